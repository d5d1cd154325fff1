/*
 * Tests the AES, Triple DES and HMAC helpers. Each test generates keys, checks their decoded
 * lengths, and encrypts then decrypts one fixed payload; every round trip must give back the
 * original bytes. Each test builds its own keys, so no key or ciphertext passes from one test to
 * another.
 */
package com.norvilix.platform.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.Key;
import java.util.Base64;

import org.junit.Test;

public class EncryptToolTest {

	/**
	 * The payload is thirty-seven ASCII bytes, which is not a multiple of the 16-byte AES block.
	 * ECB and CBC therefore need PKCS5 padding here, while the OFB8 and CFB8 modes work byte by
	 * byte and run with no padding.
	 */
	private static final byte[] DATA = "norvilix platform security 0123456789".getBytes();

	@Test
	public void aesKeysAndRoundTrips() throws Exception {
		// The Base64 key strings must decode to 16 and 32 bytes, the raw sizes of 128-bit and
		// 256-bit AES keys.
		assertEquals(16, Base64.getDecoder().decode(AESKeyTool.getSecretKey128Value()).length);
		assertEquals(32, Base64.getDecoder().decode(AESKeyTool.getSecretKey256Value()).length);

		byte[] key = AESKeyTool.createAES256Key().getEncoded();
		// Both the raw-byte overload and the Key overload are round-tripped, so a change to either
		// key path fails here.
		assertArrayEquals(DATA, EncryptTool.decryptionWithAES(key, EncryptTool.encryptionWithAES(key, DATA)));
		Key key128 = AESKeyTool.createAES128Key();
		assertArrayEquals(DATA, EncryptTool.decryptionWithAES(key128, EncryptTool.encryptionWithAES(key128, DATA)));
		// The mode name doubles as the assertion message, so a failure shows which mode broke.
		for (String mode : new String[] { BaseSecurity.MODES_ECB, BaseSecurity.MODES_CBC }) {
			byte[] enc = EncryptTool.encryptionWithAES(key, DATA, mode, BaseSecurity.PADDING_PKCS5);
			assertArrayEquals(mode, DATA, EncryptTool.decryptionWithAES(key, enc, mode, BaseSecurity.PADDING_PKCS5));
		}
	}

	@Test
	public void aesModesWithRandomIvRoundTrip() throws Exception {
		byte[] key = AESKeyTool.createAES128Key().getEncoded();
		// decryptionWithAES takes no IV argument, so these round trips only pass if decryption can
		// find the IV used for encryption from the key and ciphertext alone.
		for (String mode : new String[] { BaseSecurity.MODES_OFB8, BaseSecurity.MODES_CFB8 }) {
			byte[] enc = EncryptTool.encryptionWithAES(key, DATA, mode, BaseSecurity.PADDING_NONE);
			assertArrayEquals(mode, DATA, EncryptTool.decryptionWithAES(key, enc, mode, BaseSecurity.PADDING_NONE));
		}
	}

	@Test
	public void seededKeysRepeatForTheSameSeed() throws Exception {
		byte[] seed = "A1234567890".getBytes();
		// Two derivations from the same seed must match byte for byte, for raw AES keys, Base64
		// AES key text and Base64 HMAC key text alike.
		assertArrayEquals(AESKeyTool.createAES128Key(seed).getEncoded(), AESKeyTool.createAES128Key(seed).getEncoded());
		assertEquals(AESKeyTool.getSecretKey256Value(seed), AESKeyTool.getSecretKey256Value(seed));
		assertEquals(HmacKeyTool.getSecretKey256Value(seed), HmacKeyTool.getSecretKey256Value(seed));
	}

	@Test
	public void tripleDesKeyAndRoundTrip() throws Exception {
		// A Triple DES key is 24 bytes, three 8-byte DES keys.
		assertEquals(24, Base64.getDecoder().decode(DESKeyTool.getSecretKeyValue()).length);

		byte[] key = DESKeyTool.createDESKey().getEncoded();
		byte[] enc = EncryptTool.encryptWithTripleDES_CBC(key, DATA);
		// [IV 길이][IV][암호문]
		assertEquals(8, enc[0]);
		assertArrayEquals(DATA, EncryptTool.decryptWithTripleDES_CBC(key, enc));
	}

	@Test
	public void hmacSha256OfPublishedVectorAndKeyText() throws Exception {
		// RFC 4231 test case 2
		byte[] mac = Base64.getDecoder().decode(EncryptTool.generateHmacSHA256Signature("what do ya want for nothing?", "Jefe"));
		// The message is passed first and the key text second. The Base64 result is decoded and
		// hex-printed so it can be compared with the expected digest.
		assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
				com.norvilix.platform.util.HexUtil.toHexString(mac));
		// Generated HMAC-SHA256 keys are 32 bytes, the SHA-256 output size.
		assertEquals(32, Base64.getDecoder().decode(HmacKeyTool.getSecretKey256Value()).length);
	}
}
