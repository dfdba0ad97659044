/*
 * Serializable value holder that pairs an int id, which DeptCollection uses as its map key, with a
 * code string that toString prints after a fixed prefix.
 */
package com.fenmedor.sso.tbb;

import java.io.Serializable;

public class Dept implements Serializable
{
   int id = 0;
   String code = null;

   public Dept()
   {
   }

   public String getCode()
   {
      return code;
   }

   public int getId()
   {
      return id;
   }

   public void setCode(String value)
   {
      this.code = value;
   }

   public String toString()
   {
      return ("Dept: " + code);
   }

   public void setId(int value)
   {
      this.id = value;
   }
}
