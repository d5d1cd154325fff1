/*
 * Checks HashCodeUtil digests and hex conversion, using the MD5 and SHA-1 digests of "abc" and a
 * small byte array.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HashCodeUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void md5AndShaOfStringBytesAndFile() throws Exception {
		assertEquals("90:01:50:98:3C:D2:4F:B0:D6:96:3F:7D:28:E1:7F:72",
				HashCodeUtil.byteArrayToHex(HashCodeUtil.createMd5HashCode("abc")));
		byte[] sha = HashCodeUtil.createShaHashCode("abc".getBytes());
		assertEquals("A9:99:3E:36:47:06:81:6A:BA:3E:25:71:78:50:C2:6C:9C:D0:D8:9D", HashCodeUtil.byteArrayToHex(sha));

		File file = new File(tmp.getRoot(), "md5");
		// The file form writes the raw 16-byte digest, so its hex matches the string form.
		HashCodeUtil.createMd5HashCode("abc", file);
		assertEquals("90:01:50:98:3C:D2:4F:B0:D6:96:3F:7D:28:E1:7F:72",
				HashCodeUtil.byteArrayToHex(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void hexRoundTrip() {
		byte[] bytes = { 0, 1, 0x7F, (byte) 0x80, (byte) 0xFF };
		// Hex output is uppercase with a colon between bytes, and 0x80 and 0xFF show that negative
		// bytes still print as two digits.
		assertEquals("00:01:7F:80:FF", HashCodeUtil.byteArrayToHex(bytes));
		assertArrayEquals(bytes, HashCodeUtil.hexToByteArray(HashCodeUtil.byteArrayToHex(bytes)));
		// Parsing also accepts lowercase hex without separators.
		assertArrayEquals(bytes, HashCodeUtil.hexToByteArray("00017f80ff"));
	}
}
