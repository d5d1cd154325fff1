package com.norvilix.platform.util;

import com.norvilix.platform.jni.Link;
import com.norvilix.platform.log.TraceLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.commons.lang.SystemUtils;

/**
 * Static file helpers. Many methods delegate to Commons IO FileUtils. The rest use plain streams,
 * and several of those rethrow IOException as RuntimeException.
 */
public class FileUtil
{
	public final static String COPY_WORD = "_copy";

	public static final String FILE_SEPARATOR;

	static {
		FILE_SEPARATOR = System.getProperty("file.separator");
	}

	private FileUtil() {
	}

	public static File[] listFiles(File directory, String regex)
	{
		IOFileFilter fileFilter = new RegexFileFilter(regex);

		// A null directory filter keeps the search to files directly inside directory. The regex
		// is matched against each file name, not the full path.
		Collection<File> collection = FileUtils.listFiles(directory, fileFilter, null);

		return FileUtils.convertFileCollectionToFileArray(collection);
	}

	public static File[] listFiles(File directory, String[] extensions, boolean recursive)
	{
		// With recursive false only direct children are listed. A null extensions array matches
		// every file.
		Collection<File> collection = FileUtils.listFiles(directory, extensions, recursive);

		return FileUtils.convertFileCollectionToFileArray(collection);
	}

	public static long sizeOfDirectory(File directory)
	{
		return FileUtils.sizeOfDirectory(directory);
	}

	public static void cleanDirectory(File directory) throws IOException
	{
		FileUtils.cleanDirectory(directory);
	}

	public static void deleteDirectory(File directory) throws IOException
	{
		FileUtils.deleteDirectory(directory);
	}

	public static void copyFileToDirectory(File srcFile, File destDir) throws IOException
	{
		FileUtils.copyFileToDirectory(srcFile, destDir);
	}

	public static void copyFileToDirectory(File[] srcFiles, File destDir) throws IOException
	{
		for (File srcFile : srcFiles)
			FileUtils.copyFileToDirectory(srcFile, destDir);
	}

	public static void copyURLToFile(URL srcUrl, File destFile) throws IOException
	{
		FileUtils.copyURLToFile(srcUrl, destFile);
	}

	public static void copyFile(File srcFile, File destFile) throws IOException
	{
		FileUtils.copyFile(srcFile, destFile);
	}

	public static void moveFileToDirectory(File srcFile, File destDir, boolean createDestDir) throws IOException
	{
		FileUtils.moveFileToDirectory(srcFile, destDir, createDestDir);
	}

	public static void moveFileToDirectory(File[] srcFiles, File destDir, boolean createDestDir) throws IOException
	{
		for (File srcFile : srcFiles)
			FileUtils.moveFileToDirectory(srcFile, destDir, createDestDir);
	}

	/**
	 * Copies with one read and one write call per byte. del must not be null, since unboxing a
	 * null Boolean throws NullPointerException.
	 */
	public static void moveFile(String tempFileName, String realFileName, Boolean del) throws IOException
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;

		try
		{
			fis = new FileInputStream(tempFileName);
			fos = new FileOutputStream(realFileName);

			File f = new File(tempFileName);
			int data = 0;
			while ((data = fis.read()) != -1)
				fos.write(data);

			// Both streams are closed before the source is deleted, so the delete happens only
			// after the whole copy was written.
			fis.close();
			fos.close();

			if (del)
				delete(f);
		}
		finally
		{
			IoUtil.close(fis);
			IoUtil.close(fos);
		}
	}

	public static Boolean searchFile(String dir, String fileName)
	{
		// dir must be an existing directory; otherwise listFiles returns null and the loop throws
		// NullPointerException. Only direct children are checked, by exact, case-sensitive name.
		File fileDir = new File(dir);

		for (File file : fileDir.listFiles())
			if (file.isFile() && file.getName().equals(fileName))
				return true;

		return false;
	}

	/**
	 * 디렉토리를 생성한다.
	 * 
	 * @param filepath
	 *            디렉토리
	 */
	public static void makeDirectory(File filepath)
	{
		makeDirectory(filepath.getAbsoluteFile().toString());
	}

	/**
	 * 디렉토리를 생성한다. 상대 경로는 작업 디렉토리 아래에 만든다.
	 * 
	 * @param filepath
	 *            디렉토리 경로명
	 */
	public static void makeDirectory(String filepath)
	{
		// Builds the path one segment at a time and creates each prefix. Example: "/a/b" tries
		// "/a/" then "/a/b/". StringTokenizer drops the leading separator, so it is added back to
		// keep an absolute path absolute.
		StringTokenizer st = new StringTokenizer(filepath, SystemUtils.FILE_SEPARATOR);
		StringBuilder sb = new StringBuilder();
		if (filepath.startsWith(SystemUtils.FILE_SEPARATOR))
			sb.append(SystemUtils.FILE_SEPARATOR);

		while (st.hasMoreTokens())
		{
			sb.append(st.nextToken());
			sb.append(SystemUtils.FILE_SEPARATOR);

			File file = new File(sb.toString());

			if (file.isDirectory() && file.exists())
				continue;
			// The mkdirs result is not checked, so a prefix that cannot be created is passed over
			// without error.
			file.mkdirs();
		}
	}

	/**
	 * Reads every line into memory in the given encoding. IO errors other than
	 * FileNotFoundException propagate.
	 */
	public static List<String> convertFileToListOfString(File file, String encoding) throws IOException
	{
		LineIterator it = null;

		List<String> ret = new ArrayList<String>();

		try
		{
			it = FileUtils.lineIterator(file, encoding);
			if (it != null)
				while (it.hasNext())
					ret.add(it.nextLine());
		}
		catch (FileNotFoundException e)
		{
			// a missing file yields an empty list
		}
		finally
		{
			// it is still null if lineIterator threw; closeQuietly accepts that.
			LineIterator.closeQuietly(it);
		}

		return ret;
	}

	public static byte[] readByteArrayToFile(File file) throws IOException
	{
		return FileUtils.readFileToByteArray(file);
	}

	public static String readFileToString(File file) throws IOException
	{
		return FileUtils.readFileToString(file);
	}

	public static void writeByteArrayToFile(File file, byte[] data) throws IOException
	{
		// The old file is removed first and the delete result is ignored, so a missing file is
		// fine. If the write then fails, the old content is already gone.
		file.delete();
		FileUtils.writeByteArrayToFile(file, data);
	}

	public static void appendByteArrayToFile(File file, byte[] data) throws IOException
	{
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(file, true);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
		}
		finally
		{
			// The buffered stream is closed first so its buffer is flushed into fos before fos
			// closes.
			IOUtils.closeQuietly(bos);
			IOUtils.closeQuietly(fos);
		}
	}

	public static void writeStringToFile(File file, String data) throws IOException
	{
		file.delete();
		FileUtils.writeStringToFile(file, data);
	}

	public static void writeStringToFile(File file, String data, String encoding) throws IOException
	{
		file.delete();
		FileUtils.writeStringToFile(file, data, encoding);
	}

	public static boolean delete(File file)
	{
		return file.delete();
	}

	/**
	 * Deletes matching files directly inside directory, without recursion. The prefix check is
	 * case-sensitive and a failed delete is ignored.
	 */
	public static void deleteWithMatchedPrefix(File directory, final String prefixFileName)
	{
		File[] fileList = directory.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String name)
			{
				return name.startsWith(prefixFileName);
			}
		});

		for (File file : fileList)
		{
			TraceLog.debug("delete %s", file.getAbsolutePath());
			file.delete();
		}
	}

	public static void deleteWithMatchedExtension(File directory, final String fileExtension)
	{
		File[] fileList = directory.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String name)
			{
				// fileExtension is given without the dot. Example: "log" matches "a.log" but not
				// "a.log.gz".
				return name.endsWith("." + fileExtension);
			}
		});

		for (File file : fileList)
			file.delete();
	}

	public static void touchFile(File file) throws IOException
	{
		FileUtils.touch(file);
	}
		
	public static int isSymbolicLink(String filePath) throws IOException
	{
		return Link.isLink(filePath);
	}
	
	public static int createSymbolicLink(String source, String target) throws IOException
	{
		return Link.createLink(source, target);
	}
	
	public static void deleteBronkenSymbolicLink(String directory) throws IOException
	{
		deleteBronkenSymbolicLink(directory, true);
	}

	public static void deleteBronkenSymbolicLink(String directory, boolean recursive) throws IOException
	{
		for(File f : new File(directory).listFiles())
		{
			// Only entries for which Link.isLink returns 0 are descended into, so entries reported
			// as links are never followed.
			int link = Link.isLink(f.getAbsolutePath());
			if (recursive && link == 0 && f.isDirectory())
				deleteBronkenSymbolicLink(f.getAbsolutePath(), true);
			// a link whose target no longer exists
			if (link == 1)
			{
				// File.exists follows the link, so it is false when the target is missing; delete
				// then removes the link itself.
				if(!f.exists())
				{
					f.delete();
				}
			}
		}
	}
	
	/**
	 * 같은 이름의 파일이 존재하면 확장자 앞에 번호를 붙여 새 파일을 생성한다. 예: test.txt가 이미 있는 경우
	 * test_copy1.txt, test_copy2.txt ... 순으로 시도한다.
	 * 
	 * @return 생성된 파일
	 */
	public static File renameIfExist(File file)
	{
		// createNewFile checks and creates in one step, so a free name is claimed as soon as it is
		// found.
		if (createNewFile(file) == true)
			return file;

		// 파일 이름, 확장자 추출
		String filename = file.getName();

		String body = filename;
		String ext = "";
		// Only the last dot splits. Example: "a.tar.gz" gives body "a.tar" and ext ".gz", so
		// copies become "a.tar_copy1.gz".
		int dot = filename.lastIndexOf(".");

		if (dot != -1)
		{
			body = filename.substring(0, dot);
			ext = filename.substring(dot);
		}

		// 이름 자동 변경
		int count = 0;

		// The first pass retries the original name and fails again, so numbering starts at 1. An
		// IOException, for example from a missing parent directory, also counts as taken, so the
		// loop can run through all 9999 names. It then returns the last name tried, which may not
		// have been created.
		while (createNewFile(file) == false && count < 9999)
		{
			String newName = body + COPY_WORD + (++count) + ext;
			file = new File(file.getParent(), newName);
		}

		return file;
	}

	/**
	 * 이미 있는 파일이면 생성하지 않고 false를 리턴한다.
	 * 
	 * @param file
	 *            생성할 파일
	 * @return true면 생성, false면 이미 존재
	 */
	public static boolean createNewFile(File file)
	{
		try
		{
			// Any IOException is also reported as false, so false does not prove the file already
			// exists.
			return file.createNewFile();
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Returns only the file name the data ended up under. With overwrite true src is copied over
	 * dest and kept; otherwise src is moved to a free name next to dest and deleted. Example: if
	 * /d/a.txt exists, the result is "a_copy1.txt".
	 */
	public static String overwrite(File src, File dest, boolean overwrite) throws IOException
	{
		int lastIndex = 0;
		String sDirectory = "";
		String sFileName = "";
		if (overwrite)
		{
			FileUtil.copyFile(src, dest);

			lastIndex = dest.getAbsolutePath().lastIndexOf(SystemUtils.FILE_SEPARATOR);
			sDirectory = dest.getAbsolutePath().substring(0, lastIndex + 1);

			sFileName = dest.getAbsolutePath().substring(sDirectory.length(), dest.getAbsolutePath().length());
		}
		else
		{
			File newFile = FileUtil.renameIfExist(dest);
			FileUtil.moveFile(src.getAbsolutePath(), newFile.getAbsolutePath(), true);

			lastIndex = newFile.getAbsolutePath().lastIndexOf(SystemUtils.FILE_SEPARATOR);
			sDirectory = newFile.getAbsolutePath().substring(0, lastIndex + 1);

			sFileName = newFile.getAbsolutePath().substring(sDirectory.length(), newFile.getAbsolutePath().length());
		}
		return sFileName;
	}
	
	/**
	 * Re-encodes the stream line by line through a temporary file in the working directory. Every
	 * line, including the last, ends with the platform line separator. is is not closed here; the
	 * caller owns the returned stream. Any failure becomes a RuntimeException.
	 */
	public static FileInputStream encoding(InputStream is, String sourceEncoding, String targetEncoding) {

		FileInputStream fis = null;
		
		
		File file = new File("tempfile." + System.currentTimeMillis());
		
		BufferedReader in = null;
		BufferedWriter out = null;

		try {
			in = new BufferedReader(new InputStreamReader(is, sourceEncoding));
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), targetEncoding));

			String s;
			while ((s = in.readLine()) != null) {
				out.write(s);
				out.newLine();
			}
			out.flush();			
			fis = new FileInputStream(file);
		
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
			if (file != null) {
				file.delete();
				TraceLog.info("deleting temprary file. [file:%s]", file.getAbsolutePath());
				
			}
		}
		
				
		
		
		return fis;
	}
	
	
	
	public static byte[] getBytesFromFile(File file) {
		InputStream is = null;
		byte[] bytes = null;
		try {
			if (file != null && file.exists()) {

				is = new FileInputStream(file);

				// Returns null when file is null or missing.
				long length = file.length();
				bytes = new byte[(int) length];
				int offset = 0;
				int numRead = 0;
				// read may return fewer bytes than asked, so the loop continues until the buffer
				// is full or the stream ends. Ending early means the file got shorter while being
				// read.
				while ((offset < bytes.length)
						&& (numRead = is.read(bytes, offset, bytes.length
								- offset)) >= 0) {
					offset += numRead;
				}
				if (offset < bytes.length) {
					throw new IOException("could not completely read file "
							+ file.getName());
				}
			}
		
		}catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}finally {
			IOUtils.closeQuietly(is);
		}
			
		return bytes;
	}
	
	
	public static String getFilenameWithoutExtension(File file)
	{
		return getFilenameWithoutExtension(file.getName());
	}

	/**
	 * aaa.txt --> aaa 리턴 aaa --> aaa 리턴
	 */
	public static String getFilenameWithoutExtension(String filename)
	{
		String body = filename;

		// Only the last dot counts. Example: "a.tar.gz" gives "a.tar"; ".profile" gives "".
		int dot = filename.lastIndexOf(".");

		if (dot != -1)
		{
			body = filename.substring(0, dot);
		}

		return body;
	}

	public static String getFileExtension(File file)
	{
		return getFileExtension(file.getName());
	}

	/**
	 * aaa.txt --> txt 리턴 aaa --> 빈 문자열 리턴
	 */
	public static String getFileExtension(String filename)
	{

		String ext = "";

		// Example: "a.tar.gz" gives "gz"; "a." gives "".
		int dot = filename.lastIndexOf(".");

		if (dot != -1)
		{
			ext = filename.substring(dot + 1);
		}

		return ext;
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
		// Directories are copied recursively. An existing target file is overwritten.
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
			long position = 0, count;
			// transferTo may move fewer bytes than requested, so it loops. A return of 0 ends the
			// loop instead of spinning.
			while (position < size && (count = srcChannel.transferTo(position, size - position, targetChannel)) > 0)
				position += count;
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
		// Splits on "/" only and calls makeDirectory for each growing prefix. Example: "/a/b"
		// calls makeDirectory("/a") then makeDirectory("/a/b").
		StringTokenizer st = new StringTokenizer(dirPath, "/");
		StringBuffer temp = new StringBuffer(dirPath.length() + 4);
		while (st.hasMoreTokens()) {
			if (temp.length() > 0 || dirPath.startsWith("/"))
				temp.append("/");
			temp.append(st.nextToken());
			makeDirectory(temp.toString());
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
				// The buffer is clamped to the bytes left after offset. Example: a 100-byte file
				// with offset 40 and length Integer.MAX_VALUE gives 60 bytes; offset 120 gives 0.
				// A missing file returns null.
				int bufSize = length;
				if (file.length() - offset < length)
					bufSize = (int) Math.max(0, file.length() - offset);

				result = new byte[bufSize];
				fin = new FileInputStream(file);
				fin.skip(offset);
				IOUtils.readFully(fin, result);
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
		// getBytes uses the platform default charset.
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
			// With append false the file is truncated first. IOException is rethrown as
			// RuntimeException.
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
		// Children are deleted first, since a non-empty directory cannot be deleted. listFiles
		// returns null for a plain file, so a file path is simply deleted. Failed deletes are
		// ignored.
		if (!file.exists()) {
			return;
		}

		File[] files;
		files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				deleteDir(files[i]);
			} else {
				files[i].delete();
			}
		}
		file.delete();
	}

	public static void writeTextFile(String filePath, String data, boolean append) throws IOException {
		// writeFile rethrows IOException as RuntimeException, so the declared IOException never
		// comes from here.
		writeFile(filePath, data.getBytes(), append);
	}

	public static void writeTextFile(String filePath, String data) throws IOException {
		writeFile(filePath, data.getBytes(), false);
	}

	public static void main(String[] args) throws Throwable
	{
		FileUtil.renameIfExist(new File("D://abc.txt"));
	}
}
