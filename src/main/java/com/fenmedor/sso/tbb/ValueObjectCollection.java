package com.fenmedor.sso.tbb;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Base of the value object collections. Subclasses put their objects into map under a key of
 * their own and override add; iteration gives the values in the order they were first put.
 */
public abstract class ValueObjectCollection extends AbstractCollection implements Serializable
{
   protected LinkedHashMap map = new LinkedHashMap();

   public Iterator iterator()
   {
      return map.values().iterator();
   }

   public int size()
   {
      return map.size();
   }
}
