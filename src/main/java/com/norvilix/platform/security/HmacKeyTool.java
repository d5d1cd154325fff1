/*
 * Generates HmacSHA256 keys, either from the shared SecureRandom or from a SHA1PRNG generator
 * seeded with caller bytes. The get...Value methods return new 256-bit keys as text built from
 * Base64.encode, or null after printing the error when generation fails.
 */
package com.norvilix.platform.security;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

public class HmacKeyTool extends BaseSecurity {
	
	public static Key createHmacKey(int keysize) throws NoSuchAlgorithmException {
		
	    // keysize is passed to KeyGenerator.init unchanged, so the sizes accepted are the ones the
	    // HmacSHA256 generator allows.
	    KeyGenerator keyGen = KeyGenerator.getInstance("HmacSHA256");

	    if (secureRandom != null) {
	    	keyGen.init(keysize, secureRandom);
	    }
	    else {
	    	keyGen.init(keysize);	
	    }
	    
	    return keyGen.generateKey();	
	}

	public static Key createHmac256Key() throws NoSuchAlgorithmException {
		
	    KeyGenerator keyGen = KeyGenerator.getInstance("HmacSHA256");
	    
	    if (secureRandom != null) {
	    	keyGen.init(256, secureRandom);
	    }
	    else {
	    	keyGen.init(256);	
	    }
	    
	    return keyGen.generateKey();	
	}
	
	public static Key createHmac256Key(final byte[] seed) throws NoSuchAlgorithmException {
		
	    KeyGenerator keyGen = KeyGenerator.getInstance("HmacSHA256");
	    
	    if (secureRandom != null) {
	    	// A fresh SHA1PRNG per call, seeded with the caller's bytes before any output is
	    	// drawn, supplies the key bytes in place of the shared generator.
	    	SecureRandom seeded = SecureRandom.getInstance("SHA1PRNG");
	    	seeded.setSeed(seed);
	    	keyGen.init(256, seeded);
	    }
	    else {
	    	keyGen.init(256);	
	    }
	    
	    return keyGen.generateKey();	
	}

	public static String getSecretKey256Value() {
		
		String keyVal = null;
	    
		Key key = null; 
		byte[] result = null;
		
		try {
		    	key = createHmac256Key();
		        // A 256-bit key encodes to 32 bytes before Base64.encode.
		        result = key.getEncoded();
		    	keyVal = new String(Base64.encode(result));
		} catch (Throwable e) {
		    	e.printStackTrace();
		}
		    
		return keyVal;
	}
	
	public static String getSecretKey256Value(final byte[] seed) {
		
		String keyVal = null;
		    
		Key key = null; 
		byte[] result = null;
		
		    try {
		    	key = createHmac256Key(seed);
		        result = key.getEncoded();
		    	keyVal = new String(Base64.encode(result));
		    } catch (Throwable e) {
		    	e.printStackTrace();
		    }
		    
		    return keyVal;
	}
	
	/**
	 * Prints one randomly generated key.
	 */
	public static void main(String[] args) throws NoSuchAlgorithmException {

		System.out.println(getSecretKey256Value());
	}
}
