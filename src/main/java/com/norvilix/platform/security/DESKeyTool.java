/*
 * Creates Triple DES (DESede) keys, either randomly from a KeyGenerator or from caller-supplied
 * bytes through SecretKeyFactory, and can return a new random key as text.
 */
package com.norvilix.platform.security;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESKeyTool extends BaseSecurity {
    /** @ko -----------------------------------------------------------------------
	 *			Data Encryption Standard	-- Triple DES-EDE
	 *					DESede 와 TripleDES 개념은 같다.
	 * 
	 * 128/192-bit key, code block size = 64
	 *-----------------------------------------------------------------------**/
	public static Key createDESKey() throws NoSuchAlgorithmException {

		// No init call, so the generator uses its provider's default size and randomness.
		KeyGenerator keyGen = KeyGenerator.getInstance("DESede");
		return keyGen.generateKey();

	}

	public static Key createDESKey(final byte[] keyBytes) throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException {
		
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		// DESedeKeySpec needs at least 24 bytes and uses the first 24; shorter arrays throw
		// InvalidKeyException.
		return keyFactory.generateSecret(new DESedeKeySpec(keyBytes));
		
	}
	
	public static String getSecretKeyValue() {
		
	    String keyVal = null;
	    
	    Key key = null; 
	    byte[] result = null;
	    
	    try {
	        key = createDESKey();
	        result = key.getEncoded();
	        // Returns null, after printing the stack trace, if anything fails.
	        keyVal = new String(Base64.encode(result));
	    } catch (Throwable e) {
	        e.printStackTrace();
	    }
	    
	    return keyVal;
	    
	}	
	
}
