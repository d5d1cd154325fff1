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

public class FileUtil
{
	public final static String COPY_WORD = "_copy";

	public static File[] listFiles(File directory, String regex)
	{
		IOFileFilter fileFilter = new RegexFileFilter(regex);

		Collection<?> collection = FileUtils.listFiles(directory, fileFilter, null);

		return FileUtils.convertFileCollectionToFileArray(collection);
	}

	public static File[] listFiles(File directory, String[] extensions, boolean recursive)
	{
		Collection<?> collection = FileUtils.listFiles(directory, extensions, recursive);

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

	public static void moveFile(String tempFileName, String realFileName, Boolean del)
	{
		FileInputStream fis;
		FileOutputStream fos;

		try
		{
			fis = new FileInputStream(tempFileName);
			fos = new FileOutputStream(realFileName);

			File f = new File(tempFileName);
			int data = 0;
			while ((data = fis.read()) != -1)
				fos.write(data);

			fis.close();
			fos.close();

			if (del)
				delete(f);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static Boolean searchFile(String dir, String fileName)
	{
		File fileDir = new File(dir);

		for (File file : fileDir.listFiles())
			if (file.isFile() && file.getName().equals(fileName))
				return true;

		return false;
	}

	public static void makeDirectory(File filepath) throws IOException
	{
		makeDirectory(filepath.getAbsoluteFile().toString());
	}

	public static void makeDirectory(String filepath) throws IOException
	{
		StringTokenizer st = new StringTokenizer(filepath, SystemUtils.FILE_SEPARATOR);
		StringBuilder sb = new StringBuilder();
		sb.append(SystemUtils.FILE_SEPARATOR);

		while (st.hasMoreTokens())
		{
			sb.append(st.nextToken());
			sb.append(SystemUtils.FILE_SEPARATOR);

			File file = new File(sb.toString());

			if (file.isDirectory() && file.exists())
				continue;
			file.mkdirs();
		}
	}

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
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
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

		for (File iterator : fileList)
		{
			TraceLog.debug("delete %s", iterator.getAbsolutePath());
			iterator.delete();
		}
	}

	public static void deleteWithMatchedExtension(File directory, final String fileExtension)
	{
		File[] fileList = directory.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String name)
			{
				return name.endsWith("." + fileExtension);
			}
		});

		for (File iterator : fileList)
			iterator.delete();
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
		for(File f : listFiles(new File(directory), null, recursive))
		{
			// a link whose target no longer exists
			if (Link.isLink(f.getCanonicalPath()) == 1)
			{
				if(!f.exists())
				{
					f.delete();
				}
			}
		}
	}
	
	public static File renameIfExist(File file)
	{
		if (createNewFile(file) == true)
			return file;

		String filename = file.getName();

		String body = filename;
		String ext = "";
		int dot = filename.lastIndexOf(".");

		if (dot != -1)
		{
			body = filename.substring(0, dot);
			ext = filename.substring(dot);
		}

		int count = 0;

		while (createNewFile(file) == false && count < 9999)
		{
			String newName = body + COPY_WORD + (++count) + ext;
			file = new File(file.getParent(), newName);
		}

		return file;
	}

	public static boolean createNewFile(File file)
	{
		try
		{
			return file.createNewFile();
		}
		catch (IOException e)
		{
			return false;
		}
	}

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

			sFileName = dest.getAbsolutePath().substring(sDirectory.length(), dest.getPath().length());
		}
		else
		{
			File newFile = FileUtil.renameIfExist(dest);
			FileUtil.moveFile(src.getAbsolutePath(), newFile.getAbsolutePath(), true);

			lastIndex = newFile.getAbsolutePath().lastIndexOf(SystemUtils.FILE_SEPARATOR);
			sDirectory = newFile.getAbsolutePath().substring(0, lastIndex + 1);

			sFileName = newFile.getAbsolutePath().substring(sDirectory.length(), newFile.getPath().length());
		}
		return sFileName;
	}
	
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
			e.printStackTrace();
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
		byte[] bytes = (byte[])null;
		try {
			if (file != null && file.exists()) {

				is = new FileInputStream(file);

				long length = file.length();
				bytes = new byte[(int) length];
				int offset = 0;
				int numRead = 0;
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
			e.printStackTrace();
		}finally {
			IOUtils.closeQuietly(is);
		}
			
		return bytes;
	}
	
	
	public static String getFilenameWithoutExtension(File file)
	{
		return getFilenameWithoutExtension(file.getName());
	}

	public static String getFilenameWithoutExtension(String filename)
	{
		String body = filename;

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
	
	
	public static String getFileExtension(String filename)
	{

		String ext = "";

		int dot = filename.lastIndexOf(".");

		if (dot != -1)
		{
			ext = filename.substring(dot + 1);
		}

		return ext;
	}

	public static void main(String[] args) throws Throwable
	{
		FileUtil.renameIfExist(new File("D://abc.txt"));
	}
}
