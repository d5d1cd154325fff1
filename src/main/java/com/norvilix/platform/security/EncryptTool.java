/*
 * Encrypts and decrypts byte arrays with AES and Triple DES, and signs strings with HMAC-SHA256,
 * getting keys from AESKeyTool or DESKeyTool. When encryption generates an IV, prependIv writes
 * the result as one length byte, the IV, then the ciphertext, and the matching decrypt method
 * reads that prefix back first. Each encrypt method pairs with the decrypt method of the same key
 * type and mode. CBC AES output has no prefix because both sides derive the IV from the key.
 */
package com.norvilix.platform.security;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptTool extends BaseSecurity {
	
	/** @ko -----------------------------------------------------------------------
	 *			Advanced Encryption Standard 
	 *-----------------------------------------------------------------------**/
	public static byte[] encryptionWithAES(final byte[] key, final byte[] data)
				throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
						InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		
		// Plain AES takes the provider's default mode and padding (ECB with PKCS5 padding in the
		// standard provider), so no IV is produced and decryptionWithAES with the same key undoes
		// it.
		Cipher cipher = Cipher.getInstance("AES");
		// Mixes the current time into the shared SecureRandom, adding to its state rather than
		// replacing it.
		secureRandom.setSeed(System.currentTimeMillis());
		// The key array must be 16, 24 or 32 bytes long, or init throws InvalidKeyException.
		cipher.init(Cipher.ENCRYPT_MODE, AESKeyTool.getAESKey(key), secureRandom);
		
		return cipher.doFinal(data);
	}
	
	public static byte[] encryptionWithAES(final Key key, final byte[] data)
		throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
				InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

	Cipher cipher = Cipher.getInstance("AES");
	secureRandom.setSeed(System.currentTimeMillis());
	cipher.init(Cipher.ENCRYPT_MODE, key, secureRandom);

	return cipher.doFinal(data);
	}
	
	/**
	 * mode and padding are joined as AES/mode/padding, e.g. AES/CBC/PKCS5Padding; with NoPadding
	 * the input length must be a multiple of 16.
	 */
	public static byte[] encryptionWithAES(final byte[] key, final byte[] data, final String mode, final String padding) 
		throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
		InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException  {
		
		// 16 byte aligned			-> Padding not required
		// 16 byte not aligned		-> Padding required.
		
		Cipher cipher = Cipher.getInstance("AES" + "/" + mode + "/" + padding);
		secureRandom.setSeed(System.currentTimeMillis());
		// Matched case-sensitively, so only the exact string CBC takes this branch.
		if(MODES_CBC.equals(mode)) {

			// CBC 모드의 IV 는 키의 앞 16 바이트를 사용한다.
			byte[] iv = new byte[IV_LENGTH];
			// Copies key bytes 0 to 15 into the IV, so the key must be at least 16 bytes; nothing
			// is prepended because decryption rebuilds the same IV from the key.
			System.arraycopy(key, 0, iv, 0, IV_LENGTH);
			cipher.init(Cipher.ENCRYPT_MODE, AESKeyTool.getAESKey(key), new IvParameterSpec(iv), secureRandom);
		}
		else {
			cipher.init(Cipher.ENCRYPT_MODE, AESKeyTool.getAESKey(key), secureRandom);
			// ECB leaves getIV null and falls through to a bare ciphertext. Modes that need an IV
			// get a random one from init, and it is prepended. Example: a 16-byte IV with 32 bytes
			// of ciphertext gives 49 bytes, the first being 16.
			final byte[] iv = cipher.getIV();
			if (iv != null) {
				// IV 가 필요한 그 밖의 모드도 TripleDES 와 같은 형식: [IV 길이(1 byte)][IV][암호문]
				return prependIv(iv, cipher.doFinal(data));
			}
		}
		
		return cipher.doFinal(data);
	}
	
	public static byte[] decryptionWithAES(final byte[] key, final byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, AESKeyTool.getAESKey(key));
		
		return cipher.doFinal(data);
	}
	
	public static byte[] decryptionWithAES(final Key key, final byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		
		return cipher.doFinal(data);
	}

	public static byte[] decryptionWithAES(final byte[] key, final byte[] data, final String mode, final String padding) 
			throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException  {
			
			Cipher cipher = Cipher.getInstance("AES" + "/" + mode + "/" + padding);
			
			if(MODES_CBC.equals(mode)) {
				
				byte[] iv = new byte[IV_LENGTH];
				System.arraycopy(key, 0, iv, 0, IV_LENGTH);
				cipher.init(Cipher.DECRYPT_MODE, AESKeyTool.getAESKey(key), new IvParameterSpec(iv));
			}
			else if (MODES_ECB.equalsIgnoreCase(mode) || MODES_NONE.equalsIgnoreCase(mode)) {
				// ECB and NONE are matched ignoring case and take no IV.
				cipher.init(Cipher.DECRYPT_MODE, AESKeyTool.getAESKey(key));
			}
			else {
				// Any other mode reads the prefix written by prependIv. Example: data[0] = 16
				// makes bytes 1 to 16 the IV, and decryption covers data.length - 17 bytes from
				// offset 17.
				final byte[] iv = new byte[data[0]];
				System.arraycopy(data, 1, iv, 0, data[0]);
				cipher.init(Cipher.DECRYPT_MODE, AESKeyTool.getAESKey(key), new IvParameterSpec(iv));
				return cipher.doFinal(data, iv.length + 1, data.length - 1 - iv.length);
			}
			
			return cipher.doFinal(data);
	}
	
	/** @ko -----------------------------------------------------------------------
	 * 		TripleDES 암호화/복호화
	 * 		결과 형식: [IV 길이(1 byte)][IV][암호문]
	 ** @see			https://docs.oracle.com/javase/8/docs/technotes/guides/security/crypto/CryptoSpec.html#Algorithm
	 ** 					Algorithm  							                 Description
	 **					AES	/ 128                 The Advanced Encryption Standard as described in FIPS 197. The AES specification 																			  https://www.nist.gov/publications/advanced-encryption-standard-aes. (based on Rijndael algorithm by Joan Daemen and Vincent Rijmen)
	 **					DES									 The Data Encryption Standard as described in FIPS PUB 46-3.
	 **					DESede 	/ 192					 Triple DES Encryption (also known as DES-EDE, 3DES, or Triple-DES). Data is encrypted using the DES algorithm three separate times. It is first encrypted using the first subkey, then decrypted with the second subkey, and encrypted with the third subkey.
	 **					RC4		/ Arcfour				 "128, 256" https://en.wikipedia.org/wiki/RC4
	 **					RC2     / RC2              	 RSA Security's symmetric block cipher using 40-128 bit keys.
	 * -----------------------------------------------------------------------**/	
	public static byte[] encryptWithTripleDES_CBC (
			final byte[] keyBytes, 
			final byte[] input) throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException,
				InvalidParameterException, NoSuchPaddingException,
				IllegalBlockSizeException, BadPaddingException {
	
		// DESKeyTool builds the key from the first 24 bytes and rejects shorter arrays.
		Key key = DESKeyTool.createDESKey(keyBytes);
		
		return encryptWithTripleDES_CBC(key, input);
	}
	
	/**
	 * @param key
	 * 		@see DESKeyTool
	 * @param input
	 * @return
	 * @throws InvalidParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static byte[] encryptWithTripleDES_CBC (
			final Key key, 
			final byte[] input) throws InvalidParameterException, InvalidKeyException, NoSuchAlgorithmException,
				NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		
		// No IV is passed, so init generates a random 8-byte one. PKCS5 padding rounds the
		// ciphertext up to a multiple of 8, so a 10-byte input gives 16 bytes of ciphertext and a
		// 25-byte result.
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		final byte[] iv = cipher.getIV();
		final byte[] encryped = cipher.doFinal(input);
		
		return prependIv(iv, encryped);
	}
	
	/** 결과 형식: [IV 길이(1 byte)][IV][암호문] */
	private static byte[] prependIv(final byte[] iv, final byte[] encryped) {
		// The length is stored in one signed byte, which the decoders read back as is, so lengths
		// up to 127 round-trip; the IVs here are 8 or 16 bytes.
		final byte[] ret = new byte[iv.length + encryped.length + 1];
		ret[0] = (byte)iv.length; 
		System.arraycopy(iv, 0, ret, 1, iv.length);
		System.arraycopy(encryped, 0, ret, iv.length + 1, encryped.length);
		
		return ret;
	}
	
	public static byte[] decryptWithTripleDES_CBC (
			final byte[] keyBytes, 
			final byte[] input)
			throws InvalidParameterException, NoSuchAlgorithmException, InvalidKeyException,
				InvalidKeySpecException, NoSuchPaddingException,
				InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		
		Key key = DESKeyTool.createDESKey(keyBytes);
		
		return decryptWithTripleDES_CBC(key, input);
	}

	public static byte[] decryptWithTripleDES_CBC (
			final Key key, 
			final byte[] input)
			throws InvalidParameterException, NoSuchAlgorithmException,
				NoSuchPaddingException, InvalidKeyException,
				InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		// Expects the prefixed layout from encryptWithTripleDES_CBC; an empty input throws
		// ArrayIndexOutOfBoundsException.
		final byte[] iv = new byte[input[0]];
		System.arraycopy(input, 1, iv, 0, input[0]);
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
		
		return cipher.doFinal(input, iv.length + 1, input.length - 1 - iv.length);
	}
	
	public static String generateHmacSHA256Signature(final String data, final String key) 
			throws SignatureException {
	
		byte[] hmacData = null;
	     
		try {
	         // The key string's UTF-8 bytes are used directly as the HMAC key. Any failure,
	         // including a null argument, is rethrown as SignatureException carrying the original
	         // message.
	         SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
	         Mac mac = Mac.getInstance("HmacSHA256");
	         mac.init(secretKey);
	         hmacData = mac.doFinal(data.getBytes("UTF-8"));
	         return new String(Base64.encode(hmacData));
	    } catch (Exception e) {
	         throw new SignatureException("failed to generate HmacSHA256 : "+ e.getMessage());
	         
	    }
	}
}
