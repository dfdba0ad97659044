package com.fenmedor.sso.tbb;

/**
 * The collection type the portal returns for AP queries.
 */
public class APCollection extends ValueObjectCollection {
}
