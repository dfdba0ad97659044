package com.fenmedor.sso.tbb;

import java.io.Serializable;

/**
 * Serializable value object for a customer unit, named by its unit name.
 */
public class Unit implements Serializable
{
   int id = 0;
   String name = null;

   public Unit()
   {
   }

   public int getId()
   {
      return id;
   }

   public String getName()
   {
      return name;
   }

   public void setId(int value)
   {
      this.id = value;
   }

   public void setName(String value)
   {
      this.name = value;
   }

   public String toString()
   {
      return ("Unit: " + name);
   }
}
