/*
 * Creates at most one record file per day inside a directory, named as the file name followed by
 * the current date in the pattern, which defaults to a dot plus yyyyMMdd. It remembers the last
 * path it built, for getPath. Renaming is not supported.
 */
package com.norvilix.platform.record;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyRecordStorage implements RecordFileStorageInterface {
	private final String directory;
	private final String fileName;
	private String datePattern = "'.'yyyyMMdd";
        private final SimpleDateFormat  dateFmt;
	
	private String pathName = null;

	public DailyRecordStorage(String directory, String fileName) {
		this(directory, fileName, null);
	}

	public DailyRecordStorage(String directory, String fileName,
			String datePattern) {
		// Trimming means a missing directory or file name fails here, at construction.
		this.directory = directory.trim();
		this.fileName = fileName.trim();

		if (datePattern != null)
			this.datePattern = datePattern.trim();

		dateFmt = new SimpleDateFormat(this.datePattern);
	}

	public String getPath() {
		return pathName;
	}

	public File newFile() throws IOException {
		newHomeDir();
		File newFile = new File(getNewFileName());
		// An existing file for the same day is kept rather than replaced, so the writer appends to
		// it.
		if (!newFile.exists())
			newFile.createNewFile();

		return newFile;
	}

	public File rename(File oldFile) throws IOException {
		throw new UnsupportedOperationException("unsupport rename function!!!");
	}
	
	private String getNewFileName() {
		StringBuilder name = new StringBuilder(directory);
                // With directory logs, file app and the default pattern, this gives logs/app, a
                // dot, and the eight-digit current date.
                name.append('/').append(fileName).append(dateFmt.format(new Date()));
		
		pathName = name.toString();
		return pathName;
	}

	private void newHomeDir() {
                File homeDir = new File(directory);
		homeDir.mkdirs();
	}

}
