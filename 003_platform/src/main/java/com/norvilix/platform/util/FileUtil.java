package com.norvilix.platform.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.StringTokenizer;

public class FileUtil {
	public static final String FILE_SEPARATOR;

	static {
		FILE_SEPARATOR = System.getProperty("file.separator");
	}

	private FileUtil() {
	}

	/**
	 * 파일을 복사한다.
	 * 
	 * @param srcFilePath
	 *            원본 파일 경로명
	 * @param targetFilePath
	 *            복사본 파일 경로명
	 */
	public static void copy(String srcFilePath, String targetFilePath) {
		File srcFile = new File(srcFilePath);
		File targetFile = new File(targetFilePath);
		copy(srcFile, targetFile);
	}

	/**
	 * 파일을 복사한다.
	 * 
	 * @param source
	 *            원본 파일
	 * @param target
	 *            복사본 파일
	 */
	public static void copy(File source, File target) {
		if (source.isDirectory()) {
			mkdir(target);

			String[] children = source.list();
			for (int i = 0; i < children.length; i++) {
				copy(new File(source, children[i]), new File(target, children[i]));
			}

			return;
		}

		FileInputStream ifs = null;
		FileOutputStream ofs = null;
		FileChannel srcChannel = null;
		FileChannel targetChannel = null;
		try {
			ifs = new FileInputStream(source);
			ofs = new FileOutputStream(target);
			srcChannel = ifs.getChannel();
			targetChannel = ofs.getChannel();
			long size = srcChannel.size();
			srcChannel.transferTo(0, size, targetChannel);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			IoUtil.close(srcChannel);
			IoUtil.close(targetChannel);
			IoUtil.close(ifs);
			IoUtil.close(ofs);
		}
	}

	/**
	 * 디렉토리를 생성한다.
	 */
	public static void mkdir(File directory) {
		mkdir(directory.getAbsolutePath());
	}

	/**
	 * 디렉토리를 생성한다.
	 * 
	 * @param dirPath
	 *            디렉토리 경로명
	 */
	public static void mkdir(String dirPath) {
		StringTokenizer st = new StringTokenizer(dirPath, "/");
		StringBuffer temp = new StringBuffer(dirPath.length() + 4);
		while (st.hasMoreTokens()) {
			temp.append("/").append(st.nextToken());
			makeDirectory(temp.toString());
		}

	}

	/**
	 * 디렉토리를 생성한다.
	 * 
	 * @param dirPath
	 *            디렉토리 경로명
	 */
	public static void makeDirectory(String dirPath) {
		makeDirectory(new File(dirPath));
	}

	/**
	 * 디렉토리를 생성한다.
	 * 
	 * @param directory
	 *            디렉토리
	 */
	public static void makeDirectory(File directory) {
		if (!(directory.exists())) {
			directory.mkdirs();
		}
	}

	/**
	 * 바이너리 파일을 읽는다.
	 * 
	 * @param filePath
	 *            파일 경로명
	 * @return 파일 내용
	 */
	public static byte[] readFile(String filePath) {
		return readFile(new File(filePath));
	}

	/**
	 * 바이너리 파일을 읽는다.
	 * 
	 * @param filePath
	 *            파일 경로명
	 * @param offset
	 *            파일의 내용을 읽기 시작할 부분
	 * @param length
	 *            파일 내용의 길이
	 * @return 파일 내용
	 */
	public static byte[] readFile(String filePath, int offset, int length) {
		return readFile(new File(filePath), offset, length);
	}

	/**
	 * 바이너리 파일을 읽는다.
	 * 
	 * @param file
	 *            파일 객체
	 * @return 파일 내용
	 */
	public static byte[] readFile(File file) {
		return readFile(file, 0, Integer.MAX_VALUE);
	}

	/**
	 * 바이너리 파일을 읽는다.
	 * 
	 * @param file
	 *            파일
	 * @param offset
	 *            파일의 내용을 읽기 시작할 부분
	 * @param length
	 *            파일 내용의 길이
	 * @return 파일 내용
	 */
	public static byte[] readFile(File file, int offset, int length) {
		byte[] result = null;

		FileInputStream fin = null;
		try {
			if (file.exists()) {
				int bufSize = length;
				if (file.length() < length)
					bufSize = (int) file.length();

				result = new byte[bufSize];
				fin = new FileInputStream(file);
				fin.read(result, offset, bufSize);
			}
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			IoUtil.close(fin);
		}

		return result;
	}

	/**
	 * 텍스트 파일을 읽는다.
	 * 
	 * @param filePath
	 *            파일 경로명
	 * @return 파일 내용
	 */
	public static String readTextFile(String filePath) {
		return readTextFile(new File(filePath));
	}

	/**
	 * 텍스트 파일을 읽는다.
	 * 
	 * @param filePath
	 *            파일 경로명
	 * @param offset
	 *            파일의 내용을 읽기 시작할 부분
	 * @param length
	 *            파일 내용의 길이
	 * @return 파일 내용
	 */
	public static String readTextFile(String filePath, int offset, int length) {
		return readTextFile(new File(filePath), offset, length);
	}

	/**
	 * 텍스트 파일을 읽는다.
	 * 
	 * @param file
	 *            파일 객체
	 * @return 파일 내용
	 */
	public static String readTextFile(File file) {
		return readTextFile(file, 0, Integer.MAX_VALUE);
	}

	/**
	 * 텍스트 파일을 읽는다.
	 * 
	 * @param file
	 *            파일 객체
	 * @param offset
	 *            파일의 내용을 읽기 시작할 부분
	 * @param length
	 *            파일 내용의 길이
	 * @return 파일 내용
	 */
	public static String readTextFile(File file, int offset, int length) {
		byte[] buf = readFile(file, offset, length);
		if (buf != null)
			return new String(buf);

		return null;
	}

	/**
	 * 파일을 쓴다.
	 * 
	 * @param filePath
	 *            파일 경로명
	 * @param data
	 *            쓸 데이터
	 * @param append
	 *            append 모드로 쓸 지를 지정함.
	 */
	public static void writeFile(String filePath, byte[] data, boolean append) {
		writeFile(new File(filePath), data, append);
	}

	/**
	 * 파일을 쓴다.
	 * 
	 * @param filePath
	 *            파일 경로명
	 * @param data
	 *            쓸 데이터
	 */
	public static void writeFile(String filePath, byte[] data) {
		writeFile(new File(filePath), data, false);
	}

	/**
	 * 파일을 쓴다.
	 * 
	 * @param filePath
	 *            파일 경로명
	 * @param data
	 *            쓸 데이터
	 * @param append
	 *            append 모드로 쓸 지를 지정함.
	 */
	public static void writeFile(String filePath, String data, boolean append) {
		writeFile(new File(filePath), data.getBytes(), append);
	}

	/**
	 * 파일을 쓴다.
	 * 
	 * @param filePath
	 *            파일 경로명
	 * @param data
	 *            쓸 데이터 (항상 append 모드가 아니다.)
	 */
	public static void writeFile(String filePath, String data) {
		writeFile(new File(filePath), data.getBytes(), false);
	}

	/**
	 * 파일을 쓴다.
	 * 
	 * @param file
	 *            파일
	 * @param data
	 *            쓸 데이터
	 */
	public static void writeFile(File file, String data) {
		writeFile(file, data.getBytes());
	}

	/**
	 * 파일을 쓴다.
	 * 
	 * @param file
	 *            파일
	 * @param data
	 *            쓸 데이터
	 */
	public static void writeFile(File file, byte[] data) {
		writeFile(file, data, false);
	}

	/**
	 * 파일을 쓴다.
	 * 
	 * @param file
	 *            파일
	 * @param data
	 *            쓸 데이터
	 * @param append
	 *            append 모드로 쓸 지를 지정함.
	 */
	public static void writeFile(File file, byte[] data, boolean append) {
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(file, append);
			fout.write(data);
			fout.flush();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			IoUtil.close(fout);
		}
	}

	/**
	 * path에 해당되는 Directory를 모두 삭제한다.
	 */
	public static void deleteDir(String path) {
		deleteDir(new File(path));
	}

	/**
	 * file에 해당되는 Directory 및 File을 모두 삭제한다.
	 */
	public static void deleteDir(File file) {
		if (!file.exists()) {
			return;
		}

		File[] files;
		files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				deleteDir(files[i]);
			} else {
				files[i].delete();
			}
		}
		file.delete();
	}

	/**
	 * 같은 이름의 파일이 존재하면 확장자 앞에 번호를 붙여 새 파일을 생성한다. 예: test.txt가 이미 있는 경우
	 * test1.txt, test2.txt ... 순으로 시도한다.
	 * 
	 * @return 생성된 파일
	 */
	public static File renameIfExist(File f) {
		if (createNewFile(f)) {
			return f;
		}

		// 파일 이름, 확장자 추출
		String filename = f.getName();
		String body = filename;
		String ext = "";
		int dot = filename.lastIndexOf(".");
		if (dot != -1) {
			body = filename.substring(0, dot);
			ext = filename.substring(dot);
		}

		// 이름 자동 변경
		int count = 0;
		while (createNewFile(f) == false && count < 9999) {
			++count;
			String newName = body + count + ext;
			f = new File(f.getParent(), newName);
		}

		return f;
	}

	/**
	 * 이미 있는 파일이면 생성하지 않고 false를 리턴한다.
	 * 
	 * @param f
	 *            생성할 파일
	 * @return true면 생성, false면 이미 존재
	 */
	public static boolean createNewFile(File f) {
		try {
			return f.createNewFile();
		} catch (IOException ignored) {
		}
		return false;
	}

	public static String getFilenameWithoutExtension(File file) {
		return getFilenameWithoutExtension(file.getName());
	}

	/**
	 * aaa.txt --> aaa 리턴 aaa --> aaa 리턴
	 */
	public static String getFilenameWithoutExtension(String filename) {
		String body = filename;
		int dot = filename.lastIndexOf(".");
		if (dot != -1) {
			body = filename.substring(0, dot);
		}
		return body;
	}

	public static String getFileExtension(File file) {
		return getFileExtension(file.getName());
	}

	/**
	 * aaa.txt --> txt 리턴 aaa --> 빈 문자열 리턴
	 */
	public static String getFileExtension(String filename) {
		String ext = "";
		int dot = filename.lastIndexOf(".");
		if (dot != -1) {
			ext = filename.substring(dot + 1);
		}
		return ext;
	}

}
