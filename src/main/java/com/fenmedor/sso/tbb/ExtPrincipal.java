/*
 * Extends Principal with a region, two password-update flags, an email, an identifier, supply
 * fields and a free-form HashMap of extra fields, each with a plain getter and setter.
 * ExtPrincipalCollection stores instances under the value that getId returns.
 */
package com.fenmedor.sso.tbb;

import java.util.HashMap;

public class ExtPrincipal extends Principal
{
   /**
    * A fixed serialVersionUID means serialized instances do not depend on a computed id while the
    * fields stay compatible.
    */
   static final long serialVersionUID = -8073712746214632818L;
   int area = 0;
   int pass_update = 0;
   int transpass_update = 0;
   String email = null;
   String IDNCOD = null;
   String supplyflag = null;
   String supplyid = null;
   HashMap extField = null;

   public ExtPrincipal()
   {
   }

   /**
    * Copies each field after super(extPrn). extField is copied by reference, so both objects share
    * one HashMap and a change made through either one shows in the other.
    */
   public ExtPrincipal(ExtPrincipal extPrn)
   {
      super(extPrn);
      this.area = extPrn.area;
      this.pass_update = extPrn.pass_update;
      this.transpass_update = extPrn.transpass_update;
      this.email = extPrn.email;
      this.IDNCOD = extPrn.IDNCOD;
      this.supplyflag = extPrn.supplyflag;
      this.supplyid = extPrn.supplyid;
      this.extField = extPrn.extField;
   }

   public int getArea()
   {
      return area;
   }

   public int getPassUpdate()
   {
      return pass_update;
   }

   public int getTransPassUpdate()
   {
      return transpass_update;
   }

   public String getEmail()
   {
      return email;
   }

   public String getIDNCOD()
   {
      return IDNCOD;
   }

   public String getSupplyFlag()
   {
      return supplyflag;
   }

   public String getSupplyId()
   {
      return supplyid;
   }

   public HashMap getExtField()
   {
      return extField;
   }

   public void setArea(int value)
   {
      this.area = value;
   }

   public void setPassUpdate(int value)
   {
      this.pass_update = value;
   }

   public void setTransPassUpdate(int value)
   {
      this.transpass_update = value;
   }

   public void setEmail(String value)
   {
      this.email = value;
   }

   public void setIDNCOD(String value)
   {
      this.IDNCOD = value;
   }

   public void setSupplyFlag(String value)
   {
      this.supplyflag = value;
   }

   public void setSupplyId(String value)
   {
      this.supplyid = value;
   }

   public void setExtField(HashMap value)
   {
      this.extField = value;
   }
}
