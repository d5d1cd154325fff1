package com.norvilix.platform.security;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing helpers that return the digest or write it to a stream or file, plus hex conversions.
 */
public class HashCodeGenerator {
	/** MD5 Algorithm Name */
	public static final String MD5 = "MD5";
	/** SHA Algorithm Name */
	public static final String SHA = "SHA";

	/**
	 * 전달된 배열(byte[])의 값과 전달된 알고리즘의 이름을 통해 해시코드(HashCode)를 생성하는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param algorithmName 해시 생성에 사용될 알고리즘의 이름
	 * @return 전달된 배열을 해시값으로 변환한 해시코드 
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 */
	public static byte[] createHashCode(byte[] data, String algorithmName) throws NoSuchAlgorithmException {
		// Unknown names throw NoSuchAlgorithmException. MD5 gives 16 bytes and SHA (SHA-1) gives
		// 20.
		MessageDigest messageDigest = MessageDigest.getInstance(algorithmName);
		return messageDigest.digest(data);
	}

	/**
	 * 전달된 문자열(String)의 값과 전달된 알고리즘의 이름을 통해 해시코드(HashCode)를 생성하는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param algorithmName 해시 생성에 사용될 알고리즘의 이름
	 * @return 전달된 문자열을 해시값으로 변환한 해시코드 
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 */
	public static byte[] createHashCode(String data, String algorithmName) throws NoSuchAlgorithmException {
		// getBytes() uses the platform default charset, so non-ASCII text hashes differently under
		// different defaults. The same applies to the MD5 and SHA string overloads.
		return createHashCode(data.getBytes(), algorithmName);
	}

	/**
	 * 전달된 문자열(String)의 값과 전달된 알고리즘의 이름을 통해 해시코드(HashCode)를 생성하고
	 * 전달된 OutputStream에 해시값으로 쓰는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param targetStream 해시코드를 쓸 대상 스트림.
	 * @param algorithmName 해시 생성에 사용될 알고리즘의 이름
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 *            targetStream에 데이터를 쓰는것과 관련된 입출력 오류가 발생
	 */
	public static void createHashCode(String data, OutputStream targetStream, String algorithmName)
		throws IOException, NoSuchAlgorithmException {
		byte[] hashCodes = createHashCode(data, algorithmName);
		// Writes raw digest bytes. It neither flushes nor closes targetStream, which stays with
		// the caller.
		targetStream.write(hashCodes, 0, hashCodes.length);
	}

	/**
	 * 전달된 문자열(String)의 값과 전달된 알고리즘의 이름을 통해 해시코드(HashCode)를 생성하고
	 * 전달된 File 객체가 가리키는 파일에 해시값으로 쓰는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param targetFile 해시코드를 쓸 대상 파일.
	 * @param algorithmName 해시 생성에 사용될 알고리즘의 이름
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 *            targetFile에 데이터를 쓰는것과 관련된 입출력 오류가 발생
	 */
	public static void createHashCode(String data, File targetFile, String algorithmName)
		throws IOException, NoSuchAlgorithmException {
		FileOutputStream fout = null;

		try {
			// Creates targetFile or truncates an existing one.
			fout = new FileOutputStream(targetFile);
			createHashCode(data, fout, algorithmName);
		} finally {
			if (fout != null) {
				try {
					// Close failures are swallowed, so an exception from hashing or writing is the
					// one that propagates.
					fout.close();
				} catch (IOException ioe) {}
			}
		}
	}

	/**
	 * 전달된 문자열(String)의 값과 전달된 알고리즘의 이름을 통해 해시코드(HashCode)를 생성하고
	 * 전달된 파일경로명이 가리키는 파일에 해시값으로 쓰는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param targetFileName 해시코드를 쓸 대상 파일을 가리키는 파일경로명
	 * @param algorithmName 해시 생성에 사용될 알고리즘의 이름
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 *            대상 파일에 데이터를 쓰는것과 관련된 입출력 오류가 발생
	 */
	public static void createHashCode(String data, String targetFileName, String algorithmName)
		throws IOException, NoSuchAlgorithmException {
		createHashCode(data, new File(targetFileName), algorithmName);
	}

	/**
	 * 전달된 byte[] 데이터를 MD5 method를 이용하여 해시코드(HashCode)를 생성하는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @return 전달된 데이터를 해시값으로 변환한 해시코드 
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 */
	public static byte[] createMd5HashCode(byte[] data) throws NoSuchAlgorithmException {
		return createHashCode(data, MD5);
	}

	/**
	 * 전달된 문자열을 MD5 method를 이용하여 해시코드(HashCode)를 생성하는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @return 전달된 문자열을 해시값으로 변환한 해시코드 
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 */
	public static byte[] createMd5HashCode(String data) throws NoSuchAlgorithmException {
		return createHashCode(data.getBytes(), MD5);
	}

	/**
	 * 전달된 문자열을 MD5 method를 이용하여 해시코드(HashCode)를 생성하고 
	 * 전달된 OutputStream에 해시값으로 쓰는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param targetStream 해시코드를 쓸 대상 스트림.
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 *            targetStream에 데이터를 쓰는것과 관련된 입출력 오류가 발생
	 */
	public static void createMd5HashCode(String data, OutputStream targetStream)
		throws IOException, NoSuchAlgorithmException {
		createHashCode(data, targetStream, MD5);
	}

	/**
	 * 전달된 문자열을 MD5 method를 이용하여 해시코드(HashCode)를 생성하고 
	 * 전달된 파일(File)에 해시값으로 쓰는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param targetFile 해시코드를 쓸 대상 파일. 
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 *            targetFile에 데이터를 쓰는것과 관련된 입출력 오류가 발생
	 */
	public static void createMd5HashCode(String data, File targetFile)
		throws IOException, NoSuchAlgorithmException {
		createHashCode(data, targetFile, MD5);
	}

	/**
	 * 전달된 문자열을 MD5 method를 이용하여 해시코드(HashCode)를 생성하고 
	 * 전달된 파일경로명이 가리키는 파일에 해시값으로 쓰는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param targetFileName 해시코드를 쓸 대상 파일을 가리키는 파일경로명.
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 *            대상 파일에 데이터를 쓰는것과 관련된 입출력 오류가 발생
	 */
	public static void createMd5HashCode(String data, String targetFileName)
		throws IOException, NoSuchAlgorithmException {
		createHashCode(data, targetFileName, MD5);
	}

	/**
	 * 전달된 byte[] 데이터를 SHA method를 이용하여 해시코드(HashCode)를 생성하는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @return 전달된 데이터를 해시값으로 변환한 해시코드.
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 */
	public static byte[] createShaHashCode(byte[] data) throws NoSuchAlgorithmException {
		// SHA resolves to SHA-1, a 20-byte digest.
		return createHashCode(data, SHA);
	}

	/**
	 * 전달된 문자열을 SHA method를 이용하여 해시코드(HashCode)를 생성하는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @return 전달된 문자열을 해시값으로 변환한 해시코드.
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 */
	public static byte[] createShaHashCode(String data) throws NoSuchAlgorithmException {
		return createHashCode(data.getBytes(), SHA);
	}

	/**
	 * 전달된 문자열을 SHA method를 이용하여 해시코드(HashCode)를 생성하고 
	 * 전달된 OutputStream에 해시값으로 쓰는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param targetStream 해시코드를 쓸 대상 스트림.
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 *            targetStream에 데이터를 쓰는것과 관련된 입출력 오류가 발생
	 */
	public static void createShaHashCode(String data, OutputStream targetStream)
		throws IOException, NoSuchAlgorithmException {
		createHashCode(data, targetStream, SHA);
	}

	/**
	 * 전달된 문자열을 SHA method를 이용하여 해시코드(HashCode)를 생성하고 
	 * 전달된 파일(File)에 해시값으로 쓰는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param targetFile 해시코드를 쓸 대상 파일.
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 *            targetFile에 데이터를 쓰는것과 관련된 입출력 오류가 발생
	 */
	public static void createShaHashCode(String data, File targetFile)
		throws IOException, NoSuchAlgorithmException {
		createHashCode(data, targetFile, SHA);
	}

	/**
	 * 전달된 문자열을 SHA method를 이용하여 해시코드(HashCode)를 생성하고 
	 * 전달된 파일경로명이 가리키는 파일에 해시값으로 쓰는 메소드.
	 *
	 * @param data 값이 저장된 인스턴스
	 * @param targetFileName 해시코드를 쓸 대상 파일을 가리키는 파일경로명.
	 * @exception 전달된 알고리즘을 사용할 수 없는 경우
	 *            대상 파일에 데이터를 쓰는것과 관련된 입출력 오류가 발생
	 */
	public static void createShaHashCode(String data, String targetFileName)
		throws IOException, NoSuchAlgorithmException {
		createHashCode(data, targetFileName, SHA);
	}

	/**
	 * 16진수로 된 문자열을 바이트 배열로 변환시켜 주는 메소드.
	 * @param hex 16진수로 된 문자열.
	 * @return 16진수를 바이트로 변환시킨 바이트 배열.
	 */
	public static byte[] hexToByteArray(String hex) {
		// Null or empty input returns null, not an empty array.
		if (hex == null || hex.length() == 0) {
			return null;
		}

		// Colons are removed first so byteArrayToHex output round-trips: "0A:FF" becomes {0x0A,
		// (byte)0xFF}.
		hex = hex.replace(":", ""); // byteArrayToHex 의 ':' 구분자
		// An odd digit count drops the last digit, e.g. "ABC" gives one byte, 0xAB.
		byte[] ba = new byte[hex.length() / 2];
		for(int i = 0;i < ba.length;i++) {
			// Non-hex characters throw NumberFormatException. The cast maps 255 to -1.
			ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return ba;
	}

	/**
	 * 바이트 배열을 ':'로 구분된 16진수 문자열로 변환한다.
	 * @param bytes 변환시키고자 하는 바이트 배열.
	 * @return 전달된 바이트를 16진수로 변환하고, 관련된 문자열로 변환시킨 문자열.
	 */
	public static String byteArrayToHex(byte[] bytes) {
		// Null or empty input gives null rather than "".
		if (bytes == null || bytes.length == 0) return null;
	        
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for(int i = 0; i < bytes.length; i++) {
			if (i != 0) sb.append(":");
			// Masking turns a negative byte into 0..255, e.g. -1 becomes 255 and prints as "FF"
			// rather than "ffffffff".
			int b = bytes[i] & 0xff;
			String hex = Integer.toHexString(b);
			// Pads to two digits per byte, e.g. 10 gives "0A".
			if (hex.length() == 1) {
				sb.append("0");
			}
			sb.append(hex.toUpperCase());
		}
		return sb.toString();
	}
	
	/**
	 * Hashes args[0], or a default string, and prints each digest twice: as signed decimals and as
	 * colon-separated hex.
	 */
	public static void main(String[] args) throws NoSuchAlgorithmException {
		String data = "sampleuser01";
		
		if (args.length > 0 && args[0] != null) {
			data = args[0];
		}
		
		System.out.println("Input Data : " + data);
		
		byte[] hashCode = HashCodeGenerator.createMd5HashCode(data);
		
		System.out.print("Hash Code[MD5] : ");
		for(int i = 0;i < hashCode.length;i++) {
			// Prints signed values, so 0xFF appears as -1.
			System.out.print( hashCode[i] );
			if((i + 1) == hashCode.length) {
				System.out.println("");
			} else {
				System.out.print(":");
			}
		}
		System.out.print("Hash Code[MD5] : ");
		System.out.println(HashCodeGenerator.byteArrayToHex(hashCode));

		System.out.println("");
		
		hashCode = HashCodeGenerator.createShaHashCode(data.getBytes());
		
		System.out.print("Hash Code[SHA] : ");
		for(int i = 0;i < hashCode.length;i++) {
			System.out.print( hashCode[i] );
			if((i + 1) == hashCode.length) {
				System.out.println("");
			} else {
				System.out.print(":");
			}
		}
		System.out.print("Hash Code[SHA] : ");
		System.out.println(HashCodeGenerator.byteArrayToHex(hashCode));
	}
}
