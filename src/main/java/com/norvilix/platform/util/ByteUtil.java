/*
 * Converts between Java integers and big-endian byte arrays, and between millisecond times and
 * NTP-style timestamps. Decoding treats each byte as unsigned through unsignedByteToInt and adds
 * it at a shift or weight set by its position. Encoding shifts the value right and keeps the low
 * eight bits at each step. The compact encoders choose the fewest bytes whose range test the value
 * passes, and the long form hands int-range values to the int form.
 */
package com.norvilix.platform.util;

import java.security.InvalidParameterException;

public class ByteUtil {

	public final static int BITSIZE_PER_BYTE = 8; // 1 Byte(Octet) 당 Bit 수
	
	/**
	 * Masking with 0xFF undoes sign extension, so the byte 0xF0 yields 240 instead of -16.
	 */
	public static int unsignedByteToInt(byte b) {
		return ((int) b & 0xFF);
	}
	
	/**
	 * get short value from byte array big endian
	 * @param byteArr (0:>255)
	 * @return
	 */
	public static short toShort(byte[] byteArr) {
		if(byteArr == null) {
			throw new InvalidParameterException("byte array is null.");
		}
		
		// A single byte is widened with its sign, so {(byte)0xFF} gives -1 rather than 255.
		if(byteArr.length == 1) {
			return byteArr[0];
		}

		// Bytes past the second are ignored, so {0x01,0x02} gives (1 << 8) + 2 = 258; an empty
		// array fails when indexed.
		return (short) ((unsignedByteToInt(byteArr[0]) << 8) + unsignedByteToInt(byteArr[1]));
	}
	
	/**
	 * get int value from byte array
	 * @param byteArr
	 * @param offset
	 * @param length
	 * @return
	 */
	public static int toInt(final byte[] byteArr, int offset, int length) {
		if(byteArr == null) {
			throw new InvalidParameterException("byte array is null.");
		}
		int result = 0;
		int idx = offset;
		// The first byte gets the largest shift, 8*(length-1), which makes the read big-endian:
		// {0x01,0x00} with length 2 gives (1 << 8) + 0 = 256. A length of 0 starts at -8, skips
		// the loop and returns 0.
		int shiftSize = BITSIZE_PER_BYTE * (length - 1);
		while (shiftSize >= 0) {
			result += unsignedByteToInt(byteArr[idx++]) << shiftSize;
			shiftSize -= BITSIZE_PER_BYTE;
		}
		return result;
	}
	
	/**
	 * get int value from byte array
	 * @param byteArr (0:>2^31)
	 * @return
	 */
	public static int toInt(final byte[] byteArr) {
		return toInt(byteArr, 0, byteArr.length);
	}
	
	public static long toLong(final byte[] byteArr, int offset, int length) {
		if(byteArr == null) {
			throw new InvalidParameterException("byte array is null.");
		}
		
		long result = 0;
		int idx = offset;
		int shiftSize = BITSIZE_PER_BYTE * (length - 1);
		while (shiftSize >= 0) {
			// The cast to long comes before the shift, because an int shift uses only the low five
			// bits of shiftSize, and shifts of 32 or more would then not reach the upper half.
			result += (long) unsignedByteToInt(byteArr[idx++]) << shiftSize;
			shiftSize -= BITSIZE_PER_BYTE;
		}
		return result;
	}
	
	public static long toLong(final byte[] byteArr) {
		return toLong(byteArr, 0, byteArr.length);
	}
	
	

	/**
	 * Hex String을 Octet Array로 변환 ("d307" => {(byte)0xd3,(byte)0x07})
	 * @param hexStr Hex String (e.g. "0xd3", "d3", "dEadBe")
	 * @return octet byte array
	 */
	public static byte[] hexStrToOctet(String hexStr) {
		byte[] ret;
		// Only the lowercase "0x" prefix is removed, and each remaining pair of characters becomes
		// one byte.
		if(hexStr.startsWith("0x")) {
			hexStr = hexStr.substring(2);
		}
		// Integer division drops a trailing odd character, so "abc" yields one byte; a pair that
		// is not hex makes Integer.parseInt throw NumberFormatException.
		ret = new byte[hexStr.length()/2];
		for(int i=0; i<ret.length; i++) {
			ret[i] = (byte)Integer.parseInt(hexStr.substring(i*2, i*2+2), 16);
		}
		return ret;
	}
	
	public static byte[] toByteArray(int number) {
		// Each cast keeps the low eight bits of the shifted value, so 258 becomes {0, 0, 1, 2}.
		byte[] ret = new byte[4];
		ret[0] = (byte) (number >> 24);
		ret[1] = (byte) (number >> 16);
		ret[2] = (byte) (number >> 8);
		ret[3] = (byte) number;
		return ret;
	}

	/**
	 * only support length 0 to 0xFFFFFF;
	 */
	public static byte[] to3ByteArray(int length) {
		byte[] byteArr = new byte[3];
		byteArr[0] = (byte) (length >> 16);
		byteArr[1] = (byte) (length >> 8);
		byteArr[2] = (byte) (length);
		return byteArr;
	}
	
	public static byte[] toByteArray(long number) {
		byte[] ret = new byte[8];
		ret[0] = (byte) (number >> 56);
		ret[1] = (byte) (number >> 48);
		ret[2] = (byte) (number >> 40);
		ret[3] = (byte) (number >> 32);
		ret[4] = (byte) (number >> 24);
		ret[5] = (byte) (number >> 16);
		ret[6] = (byte) (number >> 8);
		ret[7] = (byte) number;
		return ret;
	}
	
	public static byte[] toCompactByteArray(int number) {
		
		byte[] ret = null;

		// The bands are tested from narrowest to widest, so 300 fails the byte test, passes the
		// short test and becomes {0x01, 0x2C}.
		if (number <= Byte.MAX_VALUE && number >= Byte.MIN_VALUE) {
			// 1 byte enough
			ret = new byte[1];
			ret[0] = (byte) number;
			
		} else if (number <= Short.MAX_VALUE && number >= Short.MIN_VALUE) {
			// 2 bytes enough
			ret = new byte[2];
			ret[0] = (byte) (number >> 8);
			ret[1] = (byte) number;
			
		} else if (number <= 16777215 && number >= -16777216) {
			// 3 bytes enough
			ret = new byte[3];
			ret[0] = (byte) (number >> 16);
			ret[1] = (byte) (number >> 8);
			ret[2] = (byte) number;
			
		} else {
			// anyway, 4 bytes enough
			ret = new byte[4];
			ret[0] = (byte) (number >> 24);
			ret[1] = (byte) (number >> 16);
			ret[2] = (byte) (number >> 8);
			ret[3] = (byte) number;
		}

		return ret;
	}

	public static byte[] toCompactByteArray(long number) {

		byte[] ret = null;

		// Values that fit an int get one to four bytes from the int encoder, so only larger
		// magnitudes reach the five-to-eight-byte bands.
		if (number <= Integer.MAX_VALUE && number >= Integer.MIN_VALUE) {
			return toCompactByteArray((int) number);
		}
		if (number <= 1099511627775L && number >= -1099511627776L) {
			// 5 bytes enough
			ret = new byte[5];
			ret[0] = (byte) (number >> 32);
			ret[1] = (byte) (number >> 24);
			ret[2] = (byte) (number >> 16);
			ret[3] = (byte) (number >> 8);
			ret[4] = (byte) number;
		} else if (number <= 281474976710655L && number >= -281474976710656L) {
			// 6 bytes enough
			ret = new byte[6];
			ret[0] = (byte) (number >> 40);
			ret[1] = (byte) (number >> 32);
			ret[2] = (byte) (number >> 24);
			ret[3] = (byte) (number >> 16);
			ret[4] = (byte) (number >> 8);
			ret[5] = (byte) number;
		} else if (number <= 72057594037927935L && number >= -72057594037927936L) {
			// 7 bytes enough
			ret = new byte[7];
			ret[0] = (byte) (number >> 48);
			ret[1] = (byte) (number >> 40);
			ret[2] = (byte) (number >> 32);
			ret[3] = (byte) (number >> 24);
			ret[4] = (byte) (number >> 16);
			ret[5] = (byte) (number >> 8);
			ret[6] = (byte) number;
		} else if (number <= Long.MAX_VALUE && number >= Long.MIN_VALUE) {
			// anyway, 8 bytes enough
			ret = new byte[8];
			// Every long passes this last test, so ret is never left null.
			ret[0] = (byte) (number >> 56);
			ret[1] = (byte) (number >> 48);
			ret[2] = (byte) (number >> 40);
			ret[3] = (byte) (number >> 32);
			ret[4] = (byte) (number >> 24);
			ret[5] = (byte) (number >> 16);
			ret[6] = (byte) (number >> 8);
			ret[7] = (byte) number;
		}

		return ret;
	}

	// GMT FROM 1970.1.1 00:00 (System.currentTimeMillis() / 1000)
	// NTP FROM 1900.1.1 00:00 (System.currentTimeMillis() / 1000 + 2208988800)
	/**
	 * Decodes an NTP style timestamp (seconds since 1900-01-01, first 4 bytes integer part)
	 * into milliseconds since the Unix epoch.
	 */
	public static long decodeTimestamp(byte[] array) {
		// Byte i is weighted by 2^((3-i)*8), so the first four bytes make whole seconds and later
		// bytes add fractions (byte 4 counts 1/256 s). For {0x83,0xAA,0x7E,0x80} the sum is
		// 2208988800, and the result is 0 ms.
		double r = 0;
		for (int i = 0; i < array.length; ++i) {
		    r += unsignedByteToInt(array[i]) * Math.pow(2, (3 - i) * 8);
		}
		// 2208988800 = seconds from 1900-01-01 to 1970-01-01
		return (long) ((r - 2208988800D) * 1000);
	}

	public static byte[] encodeTimestamp(long timeInMillis, int byteLength) {
		// Each byte takes the whole part of the remaining seconds divided by its weight, and that
		// part is subtracted before the next byte. For 0 ms the bytes are 0x83, 0xAA, 0x7E, 0x80,
		// followed by zeros.
		double timestamp = timeInMillis / 1000D + 2208988800L;
		byte[] array = new byte[byteLength];
		double base;
		for (int i = 0; i < byteLength; ++i) {
		    base = Math.pow(2, (3 - i) * 8);
		    array[i] = (byte) (timestamp / base);
		    timestamp -= unsignedByteToInt(array[i]) * base;
		}
		// With eight or more bytes, index 7 is replaced by a random value, so two encodings of the
		// same time can differ in that byte.
		if (byteLength > 7) array[7] = (byte) (Math.random() * 255);
		
		return array;
	}
}
