/*
 * Stand-in for the maker's JCE provider, which no registry serves. Provider "FS" registers the
 * KeyStore type "Fenmedor", a FenmedorKeyStore that SSOClient uses to hold the API user's key.
 */
package com.fenmedor.jce.provider;

import java.security.Provider;

public class FenmedorProvider extends Provider {

	public FenmedorProvider() {
		super("FS", 1.0, "KeyStore of API user keys");
		put("KeyStore.Fenmedor", FenmedorKeyStore.class.getName());
	}
}
