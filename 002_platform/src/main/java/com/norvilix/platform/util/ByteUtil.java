package com.norvilix.platform.util;

import java.security.InvalidParameterException;

public class ByteUtil {
	public static final int BITSIZE_PER_BYTE = Byte.SIZE;

	public static int unsignedByteToInt(byte b) {
		return (int) b & 0xff;
	}

	public static short toShort(byte[] byteArr) {
		if (byteArr == null) {
			throw new InvalidParameterException("Byte array is null.");
		}
		if (byteArr.length == 1) {
			return (short) byteArr[0];
		}
		return (short) ((unsignedByteToInt(byteArr[0]) << 8) + unsignedByteToInt(byteArr[1]));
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
			ret[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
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
		if (number <= 0x7F && number >= -0x80) {
			// 1 byte enough
			ret = new byte[1];
			ret[0] = (byte) number;
		} else if (number <= 0x7FFF && number >= -0x8000) {
			// 2 bytes enough
			ret = new byte[2];
			ret[0] = (byte) (number >> 8);
			ret[1] = (byte) number;
		} else if (number <= 0xFFFFFF && number >= -0x1000000) {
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
		if (number <= 0x7FFFFFFFL && number >= -0x80000000L) {
			return toCompactByteArray((int) number);
		} else if (number <= 0xFFFFFFFFFFL && number >= -0x10000000000L) {
			// 5 bytes enough
			ret = new byte[5];
			ret[0] = (byte) (number >> 32);
			ret[1] = (byte) (number >> 24);
			ret[2] = (byte) (number >> 16);
			ret[3] = (byte) (number >> 8);
			ret[4] = (byte) number;
		} else if (number <= 0xFFFFFFFFFFFFL && number >= -0x1000000000000L) {
			// 6 bytes enough
			ret = new byte[6];
			ret[0] = (byte) (number >> 40);
			ret[1] = (byte) (number >> 32);
			ret[2] = (byte) (number >> 24);
			ret[3] = (byte) (number >> 16);
			ret[4] = (byte) (number >> 8);
			ret[5] = (byte) number;
		} else if (number <= 0xFFFFFFFFFFFFFFL && number >= -0x100000000000000L) {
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
	public static long decodeTimestamp(byte[] array) {
		double r = 0;

		for (int i = 0; i < array.length; i++) {
			r += array[i] * Math.pow(2, (3 - i) * 8);
		}

		// 2208988800 = seconds from 1900-01-01 to 1970-01-01
		return (long) ((r - 2208988800.0) * 1000L);
	}

	public static byte[] encodeTimestamp(long timeInMillis, int byteLength) {
		double timestamp = (double) timeInMillis / 1000L + 2208988800.0;
		byte[] array = new byte[byteLength];
		for (int i = 0; i < byteLength; i++) {
			double base = Math.pow(2, (3 - i) * 8);
			array[i] = (byte) (timestamp / base);
			timestamp -= array[i] * base;
		}

		if (byteLength > 7) {
			array[7] = (byte) (Math.random() * 0xFF);
		}

		return array;
	}
}
