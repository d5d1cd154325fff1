/*
 * Hashes byte arrays with the digest chosen by its index into BaseSecurity's DIGEST table. It
 * checks a message against an expected hash by recomputing the hash and comparing the bytes. main
 * prints MD5 hex strings for a list of fixed inputs.
 */
package com.norvilix.platform.security;

import com.norvilix.platform.util.HexUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

public class DigestTool extends BaseSecurity {
	
	/** @ko -----------------------------------------------------------------------
	 *		Message Digest		
	 *-----------------------------------------------------------------------**/
	public static byte[] getMessageDigest(int algorithm, final byte[] message)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		
		// The index is validated first, so -1 or 8 fail with a NoSuchAlgorithmException that has
		// no message instead of an array index error; only 0 to 7 pass.
		if (algorithm < 0 || algorithm >= DIGEST.length) {
			throw new NoSuchAlgorithmException();
		}

		// A name in range can still throw NoSuchAlgorithmException when no installed provider
		// offers that algorithm.
		MessageDigest md = MessageDigest.getInstance(DIGEST[algorithm]);
		md.update(message);
		
		return md.digest();
		
	}
	
	public static boolean verifyDigest(int algorithm, final byte[] message, final byte[] digestMessage)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		
		byte[] result = getMessageDigest(algorithm, message);
		
		// Returns false for a null expected array or any difference in length or bytes, and true
		// only when every byte matches.
		return Arrays.equals(result, digestMessage);
	}
	
	public static void main (String[] args) throws Throwable {

	
		// Each input is encoded as UTF-8 before hashing, and HexUtil turns the 16-byte MD5 result
		// into text.
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "1452".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "1560".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "2008".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "0685".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "1605".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "2300".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "0464".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "1926".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "2301".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "2333".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "0472".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "2298".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "1621".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(DIGEST_MD5, "YG74".getBytes("utf-8"))));

	}
	
}
