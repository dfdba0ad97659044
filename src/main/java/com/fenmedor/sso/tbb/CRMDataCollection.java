package com.fenmedor.sso.tbb;

/**
 * The collection type the portal returns for CRMData queries.
 */
public class CRMDataCollection extends ValueObjectCollection {
}
