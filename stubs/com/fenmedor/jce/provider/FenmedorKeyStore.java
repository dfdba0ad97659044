/*
 * Stand-in for the maker's "Fenmedor" key store, which no registry serves. getKey with a password
 * derives the API user's DES key from that password and keeps it under the alias; getKey without
 * one gives back the key kept for the alias. It holds nothing on disk.
 */
package com.fenmedor.jce.provider;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class FenmedorKeyStore extends KeyStoreSpi {

	private Hashtable keys = new Hashtable();

	public Key engineGetKey(String alias, char[] password)
			throws NoSuchAlgorithmException, UnrecoverableKeyException {
		if (password == null) {
			return (Key) keys.get(alias);
		}
		// Unlike a JDK KeyStore, which only recovers a stored key, this stub derives a DES key
		// from the password and stores it under the alias.
		try {
			DESKeySpec spec = new DESKeySpec(new String(password).getBytes("UTF-8"));
			Key key = SecretKeyFactory.getInstance("DES").generateSecret(spec);
			keys.put(alias, key);
			return key;
		} catch (Exception e) {
			throw new UnrecoverableKeyException(e.getMessage());
		}
	}

	public Certificate[] engineGetCertificateChain(String alias) {
		return null;
	}

	public Certificate engineGetCertificate(String alias) {
		return null;
	}

	public Date engineGetCreationDate(String alias) {
		return null;
	}

	public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
		keys.put(alias, key);
	}

	public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
			throws KeyStoreException {
		throw new KeyStoreException("Not supported");
	}

	public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
		throw new KeyStoreException("Not supported");
	}

	public void engineDeleteEntry(String alias) {
		keys.remove(alias);
	}

	public Enumeration engineAliases() {
		return Collections.enumeration(keys.keySet());
	}

	public boolean engineContainsAlias(String alias) {
		return keys.containsKey(alias);
	}

	public int engineSize() {
		return keys.size();
	}

	public boolean engineIsKeyEntry(String alias) {
		return keys.containsKey(alias);
	}

	public boolean engineIsCertificateEntry(String alias) {
		return false;
	}

	public String engineGetCertificateAlias(Certificate cert) {
		return null;
	}

	/**
	 * Writes nothing, and engineLoad reads nothing, unlike a JDK KeyStore.
	 */
	public void engineStore(OutputStream stream, char[] password) {
	}

	public void engineLoad(InputStream stream, char[] password) {
	}
}
