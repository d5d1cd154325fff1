/*
 * Checks DigestTool with MD5: the digest of "abc" matches the standard MD5 test value,
 * verifyDigest accepts it for the same input and rejects it for "abd", and algorithm codes just
 * outside the BaseSecurity range throw NoSuchAlgorithmException.
 */
package com.norvilix.platform.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.NoSuchAlgorithmException;

import org.junit.Test;

import com.norvilix.platform.util.HexUtil;

public class DigestToolTest {

	@Test
	public void digestAndVerify() throws Exception {
		byte[] md5 = DigestTool.getMessageDigest(BaseSecurity.DIGEST_MD5, "abc".getBytes());
		assertEquals("900150983cd24fb0d6963f7d28e17f72", HexUtil.toHexString(md5));
		assertTrue(DigestTool.verifyDigest(BaseSecurity.DIGEST_MD5, "abc".getBytes(), md5));
		assertFalse(DigestTool.verifyDigest(BaseSecurity.DIGEST_MD5, "abd".getBytes(), md5));
	}

	@Test
	public void algorithmOutOfRangeThrows() throws Exception {
		// Minus one and one past DIGEST_SHA_512 are both outside the accepted codes.
		for (int algorithm : new int[] { -1, BaseSecurity.DIGEST_SHA_512 + 1 }) {
			try {
				DigestTool.getMessageDigest(algorithm, "abc".getBytes());
				fail("algorithm " + algorithm);
			} catch (NoSuchAlgorithmException expected) {
			}
		}
	}
}
