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
		
		if (algorithm < 0 || algorithm >= DIGEST.length) {
			throw new NoSuchAlgorithmException();
		}

		MessageDigest md = MessageDigest.getInstance(DIGEST[algorithm]);
		md.update(message);
		
		return md.digest();
		
	}
	
	public static boolean verifyDigest(int algorithm, final byte[] message, final byte[] digestMessage)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		
		byte[] result = getMessageDigest(algorithm, message);
		
		return Arrays.equals(result, digestMessage);
	}
	
	public static void main (String[] args) throws Throwable {

	
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "1452".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "1560".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "2008".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "0685".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "1605".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "2300".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "0464".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "1926".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "2301".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "2333".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "0472".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "2298".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "1621".getBytes("utf-8"))));
		System.out.println(HexUtil.toHexString(getMessageDigest(2, "YG74".getBytes("utf-8"))));

	}
	
}
