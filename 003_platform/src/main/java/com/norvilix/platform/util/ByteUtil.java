package com.norvilix.platform.util;

import java.security.InvalidParameterException;

public class ByteUtil {
	public static final int BITSIZE_PER_BYTE = 8;

	public static int unsignedByteToInt(byte b) {
		return b & 0xFF;
	}

	public static short toShort(byte[] byteArr) {
		if (byteArr == null) {
			throw new InvalidParameterException("Byte array is null.");
		}

		if (byteArr.length == 1) {
			return byteArr[0];
		} else {
			return (short) ((unsignedByteToInt(byteArr[0]) << BITSIZE_PER_BYTE) + unsignedByteToInt(byteArr[1]));
		}
	}

	public static int toInt(byte[] byteArr, int offset, int length) {
		if (byteArr == null) {
			throw new InvalidParameterException("Byte array is null.");
		}

		int result = 0;
		int idx = 0;
		for (int shiftSize = BITSIZE_PER_BYTE * (length - 1); shiftSize >= 0; shiftSize -= BITSIZE_PER_BYTE) {
			result += unsignedByteToInt(byteArr[idx++]) << shiftSize;
		}

		return result;
	}

	public static int toInt(byte[] byteArr) {
		return toInt(byteArr, 0, byteArr.length);
	}

	public static long toLong(byte[] byteArr, int offset, int length) {
		if (byteArr == null) {
			throw new InvalidParameterException("Byte array is null.");
		}

		long result = 0;
		int idx = 0;
		for (int shiftSize = BITSIZE_PER_BYTE * (length - 1); shiftSize >= 0; shiftSize -= BITSIZE_PER_BYTE) {
			result += ((long) unsignedByteToInt(byteArr[idx++])) << shiftSize;
		}

		return result;
	}

	public static long toLong(byte[] byteArr) {
		return toLong(byteArr, 0, byteArr.length);
	}

	public static byte[] hexStrToOctet(String hexStr) {
		if (hexStr.startsWith("0x")) {
			hexStr = hexStr.substring(2);
		}

		byte[] ret = new byte[hexStr.length() / 2];

		for (int i = 0; i < ret.length; i++) {
			ret[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
		}

		return ret;
	}

	public static byte[] toByteArray(int number) {
		byte[] ret = new byte[4];
		ret[0] = (byte) (number >> 24);
		ret[1] = (byte) (number >> 16);
		ret[2] = (byte) (number >> 8);
		ret[3] = (byte) number;
		return ret;
	}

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

		if (number <= Byte.MAX_VALUE && number >= Byte.MIN_VALUE) {
			ret = new byte[1];
			ret[0] = (byte) number;
		} else if (number <= Short.MAX_VALUE && number >= Short.MIN_VALUE) {
			ret = new byte[2];
			ret[0] = (byte) (number >> 8);
			ret[1] = (byte) number;
		} else if (number <= 0xFFFFFF && number >= -0x1000000) {
			ret = new byte[3];
			ret[0] = (byte) (number >> 16);
			ret[1] = (byte) (number >> 8);
			ret[2] = (byte) number;
		} else {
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

		if (number <= Integer.MAX_VALUE && number >= Integer.MIN_VALUE) {
			return toCompactByteArray((int) number);
		} else if (number <= 0xFFFFFFFFFFl && number >= -0x10000000000l) {
			ret = new byte[5];
			ret[0] = (byte) (number >> 32);
			ret[1] = (byte) (number >> 24);
			ret[2] = (byte) (number >> 16);
			ret[3] = (byte) (number >> 8);
			ret[4] = (byte) number;
		} else if (number <= 0xFFFFFFFFFFFFl && number >= -0x1000000000000l) {
			ret = new byte[6];
			ret[0] = (byte) (number >> 40);
			ret[1] = (byte) (number >> 32);
			ret[2] = (byte) (number >> 24);
			ret[3] = (byte) (number >> 16);
			ret[4] = (byte) (number >> 8);
			ret[5] = (byte) number;
		} else if (number <= 0xFFFFFFFFFFFFFFl && number >= -0x100000000000000l) {
			ret = new byte[7];
			ret[0] = (byte) (number >> 48);
			ret[1] = (byte) (number >> 40);
			ret[2] = (byte) (number >> 32);
			ret[3] = (byte) (number >> 24);
			ret[4] = (byte) (number >> 16);
			ret[5] = (byte) (number >> 8);
			ret[6] = (byte) number;
		} else if (number <= Long.MAX_VALUE && number >= Long.MIN_VALUE) {
			ret = new byte[8];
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

	/**
	 * Decodes an NTP style timestamp (seconds since 1900-01-01, first 4 bytes integer part)
	 * into milliseconds since the Unix epoch.
	 */
	public static long decodeTimestamp(byte[] array) {
		double r = 0.0;

		for (int i = 0; i < array.length; i++) {
			r += (short) array[i] * Math.pow(2, (3 - i) * 8);
		}

		return (long) ((r - 2208988800L) * 1000L);
	}

	public static byte[] encodeTimestamp(long timeInMillis, int byteLength) {
		double timestamp = timeInMillis / 1000.0 + 2208988800L;
		byte[] array = new byte[byteLength];

		for (int i = 0; i < byteLength; i++) {
			double base = Math.pow(2, (3 - i) * 8);
			array[i] = (byte) (timestamp / base);
			timestamp -= (short) array[i] * base;
		}

		if (byteLength > 7) {
			array[7] = (byte) (Math.random() * 0xFF);
		}

		return array;
	}
}
