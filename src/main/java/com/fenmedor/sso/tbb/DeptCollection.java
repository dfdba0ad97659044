/*
 * Stores Dept objects in the inherited map under their boxed id, so a later Dept with the same id
 * replaces the earlier one.
 */
package com.fenmedor.sso.tbb;

public class DeptCollection extends ValueObjectCollection
{
   public void put(Dept dept)
   {
      map.put(new Integer(dept.getId()), dept);
   }

   public Dept get(int id)
   {
      return (Dept) map.get(new Integer(id));
   }

   public boolean contains(Dept dept)
   {
      return map.containsKey(new Integer(dept.getId()));
   }

   public boolean add(Object o)
   {
      put((Dept) o);
      return true;
   }
}
