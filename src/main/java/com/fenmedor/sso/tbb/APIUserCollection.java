package com.fenmedor.sso.tbb;

/**
 * The collection type the portal returns for APIUser queries.
 */
public class APIUserCollection extends ValueObjectCollection {
}
