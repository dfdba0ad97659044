/*
 * Keeps Group objects in the inherited map under their boxed id, so a later Group with an id
 * already present replaces the earlier one.
 */
package com.fenmedor.sso.tbb;

public class GroupCollection extends ValueObjectCollection
{
   public void put(Group group)
   {
      map.put(new Integer(group.getId()), group);
   }

   public Group get(int id)
   {
      return (Group) map.get(new Integer(id));
   }

   public boolean contains(Group group)
   {
      return map.containsKey(new Integer(group.getId()));
   }

   public boolean add(Object o)
   {
      put((Group) o);
      return true;
   }
}
