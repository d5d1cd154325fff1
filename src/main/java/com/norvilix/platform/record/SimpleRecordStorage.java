/*
 * Keeps a working file at home/service_subservice. rename moves that file into a dated archive at
 * home/service/subservice/yyyy-MM-dd/HHmmss_SSS plus the extension. newFile creates any missing
 * directories and throws when the working file already exists, so the previous working file has to
 * be renamed before a new one is made. getPath reports the last working path built.
 */
package com.norvilix.platform.record;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpleRecordStorage implements RecordFileStorageInterface {
	private final String home;
	private final String serviceName;
	private final String subServiceName;
	private final String extension;
	
	private String pathName = null;	
	
	public SimpleRecordStorage(String home, String service, String subService) {
		this.home = home;
		this.serviceName = service;
		this.subServiceName = subService;
		this.extension = "";
	}
	public SimpleRecordStorage(String home, String service, String subService, String extension) {
		this.home = home;
		this.serviceName = service;
		this.subServiceName = subService;
		this.extension = extension;
	}
	
	public String getPath() {
		return pathName;
	}
	
	public File newFile() throws IOException {
		newHomeDir();
		File newFile = new File(getNewFileName());
		if (newFile.createNewFile()) 
			return newFile;
		else
			throw new IOException("file already exists : " + newFile.getPath());
	}

	public File rename(File src) throws IOException {
		File dest = newDestFile();
		
		// A null source falls back to the current working file path.
		if (src == null)
			src = new File(getNewFileName());
		
		// A failed renameTo counts as an error only while the source still exists, so a missing
		// source returns the destination without throwing.
		if (!src.renameTo(dest) && src.exists())
			throw new IOException("cannot rename " + src.getPath() + " to " + dest.getPath());
		return dest;
	}
	
	private String getNewFileName() {
		StringBuilder name = new StringBuilder(home);
		name.append('/').append(serviceName).append('_').append(subServiceName);
		pathName = name.toString();
		return pathName;
	}
	
	private void newHomeDir() {
		File homeDir = new File(home);
		homeDir.mkdirs();
	}
	
	private File newDestFile() throws IOException {
		StringBuilder buf = new StringBuilder(home);
		// With home /r, service s, sub t and extension .txt, the destination becomes /r/s/t, then
		// the date directory, then the time name ending in .txt.
		buf.append('/').append(serviceName).append('/').append(subServiceName).append('/');
		Date current = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		buf.append(format.format(current));
		File destDirFile = new File(buf.toString());
		destDirFile.mkdirs();

		SimpleDateFormat fileNameFormat = new SimpleDateFormat("HHmmss_SSS");
		buf.append('/').append(fileNameFormat.format(current)).append(extension);

		return new File(buf.toString());
	}
}
