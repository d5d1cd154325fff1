/*
 * Appends text lines to daily files on one background thread. write queues the work and returns
 * true at once. The queued task asks getWriter for a writer, which closes the old file and opens a
 * new one from the storage when no file is open or the day of month has changed. One optional
 * listener is told when a file is created, when each line is appended, and when a file is closed.
 */
package com.norvilix.platform.record;

import com.norvilix.platform.log.TraceLog;
import com.norvilix.platform.util.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DailyRecordWriter implements RecordWriter {

	private Date createTimeStamp = new Date();
	private Writer currentWriter;
    private File currentFile;
    private final RecordFileStorageInterface storage;
	private RecordWriteListener listener;
	/**
	 * One worker over an unbounded queue writes lines in the order write was called; the idle
	 * thread ends after one second and is recreated on demand.
	 */
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L,
			TimeUnit.SECONDS, new LinkedBlockingQueue());
	
	public DailyRecordWriter(RecordFileStorageInterface storage) {
		this.storage = storage;
		executor.allowCoreThreadTimeOut(true);
	}

	public void addListener(RecordWriteListener listener) {
		this.listener = listener;
	}
	
	public String getPath() {
			return storage.getPath();
	}
	
	public boolean write(final String text) {
		executor.execute(new Runnable () {
			public void run() {
                                try {
                                        Writer writer = getWriter();
						writer.write(new StringBuilder(text.length()+1).append(text).append("\n").toString());
						writer.flush();
						
						if (listener != null)
							listener.newTextAppendedEvent(writer, text);
				} catch (IOException e) {
					TraceLog.error("exception during write record to %s", getPath());
					TraceLog.printStackTrace(e);
				}
			}
		});
		return true;
	}
	
	public Writer getWriter() throws IOException {
		if(needNewFile()) {
			try {
				// On the first file no writer is open yet, so the listener receives null.
				if (listener != null)
					listener.fileCloseEvent(currentWriter);
				
				currentFile = storage.newFile();
				createTimeStamp = new Date();
			} finally {
				if (currentWriter != null) {
					currentWriter.close();
					currentWriter = null;
				}
			}
			
			// Opens in append mode, so content already in the same day's file is kept.
			currentWriter = new FileWriter(currentFile, true);
			
			if (listener != null)
				listener.fileCreatedEvent(currentWriter);
		}
		
		return currentWriter;
	}

	private boolean needNewFile() {
            if (currentFile == null)
                return true;
            
            // Compares only the day of month between the file's creation time and now, e.g.
            // created on the 5th and written on the 6th rolls to a new file.
            if (DateUtil.getDayOfMonth(createTimeStamp) != DateUtil.getDayOfMonth())
                return true;
            
            return false;
	}
}
