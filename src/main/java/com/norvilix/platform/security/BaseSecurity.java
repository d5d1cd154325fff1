/*
 * Holds state and constants shared by the key, digest and encryption helpers that extend it. These
 * are one static SecureRandom, a round-robin pool of ten more, and name tables indexed by the int
 * constants. It also holds the mode and padding names that EncryptTool joins into transformation
 * strings such as AES/CBC/PKCS5Padding.
 */
package com.norvilix.platform.security;

import java.security.SecureRandom;

public class BaseSecurity {

	/**
	 * One instance shared by every caller; EncryptTool calls setSeed on it, which adds to its seed
	 * state rather than replacing it.
	 */
	public static final SecureRandom secureRandom = new SecureRandom();
	
	private static int count = 0;
	private static int secureRandomLen = 10;
	private static final SecureRandom[] secureRandomList = {	new SecureRandom(),
															new SecureRandom(),
															new SecureRandom(),
															new SecureRandom(),
															new SecureRandom(),
															new SecureRandom(),
															new SecureRandom(),
															new SecureRandom(),
															new SecureRandom(),
															new SecureRandom() };

	// 준비된 SecureRandom 들을 순환하며 반환한다.
	public static SecureRandom getSecureRandom() {
		
		// After Integer.MAX_VALUE calls the post-increment wraps negative, and the id < 0 branch
		// restarts at 0 so the modulo never gives a negative index. Example: count 23 gives id 23
		// and entry 23 % 10 = 3.
		int id = count++;

		if (id < 0) {
			id = 0;
			count = 0;
		}

		return secureRandomList[id % secureRandomLen];
	}
	
	/** @ko -----------------------------------------------------------------------
	 *					Symmetric 
	 *-----------------------------------------------------------------------**/	
	public static final int KEY_TYPE_SYMMETRIC_AES = 0x0000_0000;
	
	/**
	 * Indexed by KEY_TYPE_SYMMETRIC_AES, while the asymmetric constants index KEY_ASYMMETRIC,
	 * which is why AES and RSA can both be 0.
	 */
	protected static final String[] KEY_SYMMETRIC = { "AES" };

	/** @ko -----------------------------------------------------------------------
	 *					Asymmetric 
	 *-----------------------------------------------------------------------**/	
	public static final int KEY_TYPE_ASYMMETRIC_RSA = 0x0000_0000;
	public static final int KEY_TYPE_ASYMMETRIC_DSA = 0x0000_0001;
	
	protected static final String[] KEY_ASYMMETRIC = {"RSA","DSA"};
	
	public static final String MODES_NONE = "NONE";
	public static final String MODES_ECB = "ECB";
	public static final String MODES_CBC = "CBC";
	public static final String MODES_OFB8 = "OFB8";
	public static final String MODES_CFB8 = "CFB8";
	public static final String MODES_SIC = "SIC";	
	public static final String MODES_OpenPGPCFB = "OpenPGPCFB";
	public static final String MODES_CTS = "CTS";
	public static final String MODES_GOFB = "GOFB";
	public static final String MODES_CCM = "CCM";
	public static final String MODES_EAX = "EAX";
	
	public static final String PADDING_NONE = "NoPadding";
	public static final String PADDING_PKCS5 = "PKCS5Padding";
	public static final String PADDING_PKCS7 = "PKCS7Padding";	
	public static final String PADDING_ISO10126_2 = "ISO10126d2Padding";	
	public static final String PADDING_ISO7816_4 = "ISO7816d4Padding";
	public static final String PADDING_X923 = "X923Padding";
	public static final String PADDING_ZeroByte = "ZeroBytePadding";	
	
	/** @ko -----------------------------------------------------------------------
	 *						MessageDigest
	 *-----------------------------------------------------------------------**/		
	/**
	 * Index into {@link #DIGEST}
	 **/
	public static final int DIGEST_MD2 = 0x0000_0000;
	public static final int DIGEST_MD4 = 0x0000_0001;
	public static final int DIGEST_MD5 = 0x0000_0002;	
	public static final int DIGEST_SHA1 = 0x0000_0003;	
	public static final int DIGEST_SHA_224 = 0x0000_0004;
	public static final int DIGEST_SHA_256 = 0x0000_0005;
	public static final int DIGEST_SHA_384 = 0x0000_0006;
	public static final int DIGEST_SHA_512 = 0x0000_0007;
	
	/**
	 * Positions must match the DIGEST_ constants: DIGEST_MD5 = 2 selects MD5 and DIGEST_SHA_256 =
	 * 5 selects SHA-256.
	 */
	protected static final String[] DIGEST = { "MD2", "MD4", "MD5", "SHA1", "SHA-224", "SHA-256", "SHA-384", "SHA-512"};
	
	protected static final byte[] initializationVector = new byte[16];
	
	/**
	 * Sixteen bytes, the AES block size; EncryptTool copies this many key bytes to build the CBC
	 * IV.
	 */
	public static final int IV_LENGTH = 16;
	public static final byte NULL_PADDING_VAL = 0x00;
}
