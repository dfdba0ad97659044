/*
 * Keeps ExtPrincipal objects in the inherited map under their boxed id, so a matching id replaces
 * the older entry. add casts its argument, so any other type throws ClassCastException.
 */
package com.fenmedor.sso.tbb;

public class ExtPrincipalCollection extends ValueObjectCollection
{
   public void put(ExtPrincipal extPrin)
   {
      map.put(new Integer(extPrin.getId()), extPrin);
   }

   public ExtPrincipal get(int id)
   {
      return (ExtPrincipal) map.get(new Integer(id));
   }

   public boolean contains(ExtPrincipal extPrin)
   {
      return map.containsKey(new Integer(extPrin.getId()));
   }

   public boolean add(Object o)
   {
      put((ExtPrincipal) o);
      return true;
   }
}
