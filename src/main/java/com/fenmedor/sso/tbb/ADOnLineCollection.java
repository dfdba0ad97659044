package com.fenmedor.sso.tbb;

/**
 * Keyed by ADID, so a second record with the same id replaces the first.
 */
public class ADOnLineCollection extends ValueObjectCollection {

	public void put(ADOnLine ad){
		map.put(new Integer(ad.getId()), ad);
	}
}
