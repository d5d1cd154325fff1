/*
 * Checks the byte helpers: fixed-width big-endian packing of ints and longs, reading them back
 * from any offset and width, and a compact form that uses the fewest bytes that keep the sign. It
 * also checks hex text parsing and 4- and 8-byte NTP-style timestamps.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.InvalidParameterException;

import org.junit.Test;

public class ByteUtilTest {

	@Test
	public void convertsNumbersToBytesAndBack() {
		byte[] buf = new byte[14];
		// The bytes 12 34 56 78 land at indexes 2 to 5, so reading two bytes from index 3 gives
		// 0x3456. This shows the reads are big-endian at any offset and width.
		System.arraycopy(ByteUtil.toByteArray(0x12345678), 0, buf, 2, 4);
		System.arraycopy(ByteUtil.toByteArray(-2L), 0, buf, 6, 8);
		assertEquals(0x12345678, ByteUtil.toInt(buf, 2, 4));
		assertEquals(0x3456, ByteUtil.toInt(buf, 3, 2));
		assertEquals(-2L, ByteUtil.toLong(buf, 6, 8));
		// -300 is FED4 in two bytes, and toShort sign-extends it back to -300.
		assertEquals((short) -300, ByteUtil.toShort(ByteUtil.toCompactByteArray(-300)));
		assertEquals(0xABCDEF, ByteUtil.toInt(ByteUtil.to3ByteArray(0xABCDEF)));
		// An optional 0x prefix and mixed-case digits are both accepted.
		assertArrayEquals(new byte[] { (byte) 0xd3, 0x07 }, ByteUtil.hexStrToOctet("0xd307"));
		assertArrayEquals(ByteUtil.hexStrToOctet("dEadBe"), ByteUtil.toCompactByteArray(0xDEADBE));
		// A null array is rejected with InvalidParameterException.
		assertThrows(InvalidParameterException.class, () -> ByteUtil.toLong(null, 0, 1));
	}

	@Test
	public void compactFormTakesTheFewestBytes() {
		// Each boundary is where one more byte is needed to keep the sign bit. 127 fits in one
		// byte but 128 needs two, -32768 fits in two but 32768 needs three, and 2^24 needs four.
		assertEquals(1, ByteUtil.toCompactByteArray(127).length);
		assertEquals(2, ByteUtil.toCompactByteArray(128).length);
		assertEquals(2, ByteUtil.toCompactByteArray(-32768).length);
		assertEquals(3, ByteUtil.toCompactByteArray(32768).length);
		assertEquals(4, ByteUtil.toCompactByteArray(16777216).length);
		// Longs follow the same rule: -1 fits in one byte, 2^32 needs five, 2^48 seven, and
		// Long.MIN_VALUE all eight.
		assertEquals(1, ByteUtil.toCompactByteArray(-1L).length);
		assertEquals(5, ByteUtil.toCompactByteArray(1L << 32).length);
		assertEquals(7, ByteUtil.toCompactByteArray(1L << 48).length);
		assertEquals(8, ByteUtil.toCompactByteArray(Long.MIN_VALUE).length);
		assertEquals(1L << 48, ByteUtil.toLong(ByteUtil.toCompactByteArray(1L << 48)));
	}

	@Test
	public void ntpTimestampRoundTripOfAKnownDate() {
		long millis = 1577836800000L; // 2020-01-01 00:00:00 UTC
		byte[] ntp = ByteUtil.encodeTimestamp(millis, 4);
		// With 4 bytes only the whole seconds since 1900 are kept. 1577836800 + 2208988800 =
		// 3786825600, which is 0xE1B65F80.
		assertEquals(0xE1B65F80, ByteUtil.toInt(ntp));
		assertEquals(millis, ByteUtil.decodeTimestamp(ntp));
		// With 8 bytes the fraction is kept as well, so the extra 250 ms survives the round trip.
		assertEquals(millis + 250, ByteUtil.decodeTimestamp(ByteUtil.encodeTimestamp(millis + 250, 8)));
	}
}
