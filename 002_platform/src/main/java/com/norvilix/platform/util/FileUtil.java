package com.norvilix.platform.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.StringTokenizer;

public class FileUtil {
	public final static String FILE_SEPARATOR = System.getProperty("file.separator");

	private FileUtil() {
	}

	public static void copy(String srcFilePath, String targetFilePath) throws IOException {
		File srcFile = new File(srcFilePath);
		File targetFile = new File(targetFilePath);
		copy(srcFile, targetFile);
	}

	public static void copy(File srcFile, File targetFile) throws IOException {
		FileInputStream ifs = null;
		FileOutputStream ofs = null;
		FileChannel srcChannel = null;
		FileChannel targetChannel = null;
		try {
			ifs = new FileInputStream(srcFile);
			ofs = new FileOutputStream(targetFile);
			srcChannel = ifs.getChannel();
			targetChannel = ofs.getChannel();
			long size = srcChannel.size();
			srcChannel.transferTo(0, size, targetChannel);
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				srcChannel.close();
			} catch (Exception ignore) {
			}
			try {
				targetChannel.close();
			} catch (Exception ignore) {
			}
			try {
				ifs.close();
			} catch (Exception ignore) {
			}
			try {
				ofs.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	public static void mkdir(String dirPath) throws IOException {
		StringTokenizer st = new StringTokenizer(dirPath, FILE_SEPARATOR);
		StringBuffer temp = new StringBuffer();
		temp.append(FILE_SEPARATOR);
		while (st.hasMoreTokens()) {
			temp.append(st.nextToken());
			temp.append(FILE_SEPARATOR);
			makeDirectory(temp.toString());
		}
	}
	
	public static void makeDirectory(String directory) throws IOException {
		File file = new File(directory);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
    
    public static byte[] readFile(String filePath) throws IOException {
    	byte[] result = null;
    	FileInputStream fin = null;
    	
    	File file;
    	
    	try {
    		file = new File(filePath);
    		if (file.exists()) {
    			fin = new FileInputStream(filePath);
    			result = new byte[(int) file.length()];
    			fin.read(result);
    		}
    	} finally {
    		if (fin != null) {
    			fin.close();
    		}
    	}
    	
    	return result;
    }
    
    public static String readTextFile(String filePath) throws IOException {
    	byte[] buf = readFile(filePath);
    	if (buf != null) {
    		return new String(buf);
    	}
    	
    	return null;
    }
    
    public static void writeFile(String filePath, byte[] data, boolean append) throws IOException {
    	FileOutputStream fout = null;
    	
    	try {
			fout = new FileOutputStream(filePath, append);
			fout.write(data);
			fout.flush();
    	} finally {
    		if (fout != null) {
    			fout.close();
    		}
    	}
    }
    
    public static void writeFile(String filePath, byte[] data) throws IOException {
    	writeFile(filePath, data, false);
    }
    
    public static void writeTextFile(String filePath, String data, boolean append) throws IOException {
    	writeFile(filePath, data.getBytes(), append);
    }
    
    public static void writeTextFile(String filePath, String data) throws IOException {
		writeFile(filePath, data.getBytes(), false);
    }
}
