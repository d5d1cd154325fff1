/*
 * Computes MessageDigest hashes of byte arrays or strings and converts between raw bytes and
 * colon-separated hex text. Every overload funnels into the byte-array createHashCode; the string,
 * stream and file variants add encoding and output steps on top of it. The MD5 and SHA shortcuts
 * only fix the algorithm name. hexToByteArray accepts the format that byteArrayToHex produces, so
 * the two round-trip.
 */
package com.norvilix.platform.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 주어진 문자열이나 바이트 배열에 대해 해쉬값을 구하는 유틸리티 클래스입니다. byteArrayToHex 메소드등으로 편하게
 * 눈으로 확인할 수 있는 형식으로 변경할 수 도 있습니다.
 */
public class HashCodeUtil
{
	public static final String MD5 = "MD5";
	/**
	 * The standard JDK providers resolve "SHA" to SHA-1, giving a 20-byte digest, while MD5 gives
	 * 16 bytes.
	 */
	public static final String SHA = "SHA";

	public static byte[] createHashCode(byte[] data, String algorithmName) throws NoSuchAlgorithmException
	{

		// A fresh digest is obtained on each call, so no state is shared between threads. An
		// unknown algorithm name throws NoSuchAlgorithmException.
		MessageDigest messageDigest = MessageDigest.getInstance(algorithmName);

		return messageDigest.digest(data);
	}

	public static byte[] createHashCode(String data, String algorithmName) throws NoSuchAlgorithmException
	{
		// getBytes() uses the platform default charset, so non-ASCII text can hash differently on
		// machines with different defaults.
		return createHashCode(data.getBytes(), algorithmName);
	}

	public static void createHashCode(String data, OutputStream targetStream, String algorithmName) throws IOException, NoSuchAlgorithmException
	{
		byte[] hashCodes = createHashCode(data, algorithmName);

		targetStream.write(hashCodes, 0, hashCodes.length);
	}

	public static void createHashCode(String data, File targetFile, String algorithmName) throws IOException, NoSuchAlgorithmException
	{
		FileOutputStream fout = null;

		try
		{
			// The target file is created or truncated and receives the raw digest bytes, not hex.
			// A failure while closing is swallowed.
			fout = new FileOutputStream(targetFile);

			createHashCode(data, fout, algorithmName);
		}
		finally
		{
			if (fout != null)
			{
				try
				{
					fout.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	public static void createHashCode(String data, String targetFileName, String algorithmName) throws IOException, NoSuchAlgorithmException
	{
		createHashCode(data, new File(targetFileName), algorithmName);
	}

	public static void createMd5HashCode(String data, OutputStream targetStream) throws IOException, NoSuchAlgorithmException
	{
		createHashCode(data, targetStream, MD5);
	}

	public static void createMd5HashCode(String data, File targetFile) throws IOException, NoSuchAlgorithmException
	{
		createHashCode(data, targetFile, MD5);
	}

	public static void createMd5HashCode(String data, String targetFileName) throws IOException, NoSuchAlgorithmException
	{
		createHashCode(data, targetFileName, MD5);
	}

	public static void createShaHashCode(String data, OutputStream targetStream) throws IOException, NoSuchAlgorithmException
	{
		createHashCode(data, targetStream, SHA);
	}

	public static void createShaHashCode(String data, File targetFile) throws IOException, NoSuchAlgorithmException
	{
		createHashCode(data, targetFile, SHA);
	}

	public static void createShaHashCode(String data, String targetFileName) throws IOException, NoSuchAlgorithmException
	{
		createHashCode(data, targetFileName, SHA);
	}

	public static byte[] createMd5HashCode(byte[] data) throws NoSuchAlgorithmException
	{
		return createHashCode(data, MD5);
	}

	public static byte[] createMd5HashCode(String data) throws NoSuchAlgorithmException
	{
		return createHashCode(data.getBytes(), MD5);
	}

	public static byte[] createShaHashCode(byte[] data) throws NoSuchAlgorithmException
	{
		return createHashCode(data, SHA);
	}

	public static byte[] createShaHashCode(String data) throws NoSuchAlgorithmException
	{
		return createHashCode(data.getBytes(), SHA);
	}

	/**
	 * hex 스트링을 바이트배열로 변경한다.
	 * 
	 * @return 바이트배열.
	 */
	public static byte[] hexToByteArray(String hex)
	{
		if (hex == null || hex.length() == 0)
			return null;

		// Stripping the separators lets "0A:FF" become "0AFF", which decodes to {10, -1}.
		hex = hex.replace(":", ""); // byteArrayToHex 의 ':' 구분자
		// Halving the length drops a trailing odd character. A non-hex pair makes parseInt throw
		// NumberFormatException.
		byte[] ba = new byte[hex.length() / 2];

		for (int i = 0; i < ba.length; i++)
			ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);

		return ba;
	}

	/**
	 * 바이트배열을 hex 스트링으로 변경한다.
	 * 
	 * @return hex 스트링.
	 */
	public static String byteArrayToHex(byte[] bytes)
	{
		if (bytes == null || bytes.length == 0)
			return null;

		StringBuilder sb = new StringBuilder(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++)
		{
			if (i != 0)
				sb.append(":");

			// Masking with 0xff turns a negative byte into its 0–255 value; for example -1 becomes
			// 255, which prints as "ff" and then "FF".
			int b = bytes[i] & 0xff;

			String hex = Integer.toHexString(b);

			// Single-digit values are zero-padded, so byte 10 gives "a" and is written as "0A",
			// which keeps every byte two characters wide for hexToByteArray.
			if (hex.length() == 1)
				sb.append("0");

			sb.append(hex.toUpperCase());
		}

		return sb.toString();
	}
}
