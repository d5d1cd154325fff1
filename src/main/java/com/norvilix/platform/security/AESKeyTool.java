/*
 * Produces AES keys, either from the shared SecureRandom inherited from BaseSecurity or from a
 * SHA1PRNG generator seeded with caller bytes, and wraps existing raw bytes as AES keys. The
 * get...Value methods call the matching create method and return the key's encoded bytes as a
 * String built from Base64.encode. On any failure they print the stack trace and return null.
 */
package com.norvilix.platform.security;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AESKeyTool extends BaseSecurity {
	 /** @ko -----------------------------------------------------------------------
	 *			Advanced Encryption Standard 
	 *-----------------------------------------------------------------------**/
	public static Key createAESKey(int keysize) throws NoSuchAlgorithmException {
		
	    // keysize goes straight to KeyGenerator.init; AES accepts 128, 192 and 256, and other
	    // values make init throw InvalidParameterException.
	    KeyGenerator keyGen = KeyGenerator.getInstance("AES");

	    if (secureRandom != null) {
	    	keyGen.init(keysize, secureRandom);
	    }
	    else {
	    	keyGen.init(keysize);	
	    }
	    
	    return keyGen.generateKey();	
	}
	
	public static Key createAES128Key() throws NoSuchAlgorithmException {
		
	    KeyGenerator keyGen = KeyGenerator.getInstance("AES");
	    
	    if (secureRandom != null) {
	    	keyGen.init(128, secureRandom);
	    }
	    else {
	    	keyGen.init(128);	
	    }
	    
	    return keyGen.generateKey();		
	}
	
	public static Key createAES128Key(final byte[] seed) throws NoSuchAlgorithmException {
		
	    KeyGenerator keyGen = KeyGenerator.getInstance("AES");
	    
	    if (secureRandom != null) {
	    	// A fresh SHA1PRNG instance is created on each call and seeded with the caller's bytes
	    	// before any output is drawn, so the key comes from that seeded source instead of the
	    	// shared one.
	    	SecureRandom seeded = SecureRandom.getInstance("SHA1PRNG");
	    	seeded.setSeed(seed);
	    	keyGen.init(128, seeded);
	    }
	    else {
	    	keyGen.init(128);	
	    }
	    
	    return keyGen.generateKey();	
	}
	
	public static Key createAES256Key() throws NoSuchAlgorithmException {
		
	    KeyGenerator keyGen = KeyGenerator.getInstance("AES");
	    
	    if (secureRandom != null) {
	    	keyGen.init(256, secureRandom);
	    }
	    else {
	    	keyGen.init(256);	
	    }
	    
	    return keyGen.generateKey();	
	}
	
	public static Key createAES256Key(final byte[] seed) throws NoSuchAlgorithmException {
		
	    KeyGenerator keyGen = KeyGenerator.getInstance("AES");
	    
	    if (secureRandom != null) {
	    	SecureRandom seeded = SecureRandom.getInstance("SHA1PRNG");
	    	seeded.setSeed(seed);
	    	keyGen.init(256, seeded);
	    }
	    else {
	    	keyGen.init(256);	
	    }
	    
	    return keyGen.generateKey();	
	}    

	/**
	 * Wraps the bytes without checking them; a later Cipher.init rejects lengths other than 16, 24
	 * or 32 bytes with InvalidKeyException.
	 */
	public static Key getAESKey(final byte[] key) {
	  	return new SecretKeySpec(key ,"AES");
	}
	
	public static String getSecretKey128Value() {
		
		String keyVal = null;
		    
		Key key = null; 
		byte[] result = null;
		
		    try {
		    	key = createAES128Key();
		        // A 128-bit key encodes to 16 bytes and a 256-bit key to 32; the String uses the
		        // platform default charset.
		        result = key.getEncoded();
		    	keyVal = new String(Base64.encode(result));
		    } catch (Throwable e) {
		    	e.printStackTrace();
		    }
		    
		    return keyVal;
	}
	
	public static String getSecretKey256Value() {
		
		String keyVal = null;
		    
		Key key = null; 
		byte[] result = null;
		
		    try {
		    	key = createAES256Key();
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
		    	key = createAES256Key(seed);
		        result = key.getEncoded();
		    	keyVal = new String(Base64.encode(result));
		    } catch (Throwable e) {
		    	e.printStackTrace();
		    }
		    
		    return keyVal;
	}
	
	public static void main(String[] args) throws NoSuchAlgorithmException {
		System.out.println(getSecretKey256Value("A1234567890".getBytes()));
		System.out.println(getSecretKey256Value("A1234567891".getBytes()));
		System.out.println(getSecretKey256Value("A1234567892".getBytes()));
		System.out.println(getSecretKey256Value("A1234567893".getBytes()));
		System.out.println(getSecretKey256Value("A1234567894".getBytes()));

		System.out.println(getSecretKey256Value());
		System.out.println(getSecretKey128Value());
	}
}
