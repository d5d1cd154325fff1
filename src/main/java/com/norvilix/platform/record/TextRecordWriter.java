/*
 * Appends lines of text to a rotating series of files from a storage object, and write does all
 * its file work on one background thread. write queues a task that gets the writer from getWriter,
 * writes the text and a newline, flushes, and notifies the listener. getWriter asks needNewFile
 * whether to rotate. If it should, getWriter fires the close event, closes the writer, has storage
 * rename the old file, opens a new one and fires the create event.
 */
package com.norvilix.platform.record;

import com.norvilix.platform.log.TraceLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * 클  래   스 : TextRecordWriter
 * 설          명 : 파일 텍스트 기록용 클래스
 *            인입된 기록은 별도의 쓰레드풀에서 파일에 기록한다.
 */
public class TextRecordWriter implements RecordWriter {
	
	/**
	 * Defaults allow 5*60*1000 = 300000 ms of file age and 10*1024*1024 = 10485760 bytes of file
	 * length before rotation.
	 */
	private long maxFileTimeInterval = 5*60*1000;
	private long maxFileSize = 10 * 1024 * 1024;
	
	RecordFileStorageInterface storage;
	RecordWriteListener listener;
	
	Writer currentWriter;
	private File currentFile; 
	private Date createTimeStamp; 
	
	//파일 크기와 파일 크기 체크간의 간격 (1/1000초 단위)
	private long checkTimeStamp;
	private long checkInterval = 1000l;
	
	/**
	 * @param checkInterval the checkInterval to set
	 */
	public void setCheckInterval(long checkInterval) {
		this.checkInterval = checkInterval;
	}

	/**
	 * @param maxFileTimeInterval the maxFileTimeInterval to set
	 */
	public void setMaxFileTimeInterval(long maxFileTimeInterval) {
		this.maxFileTimeInterval = maxFileTimeInterval;
	}

	/**
	 * @param maxFileSize the maxFileSize to set
	 */
	public void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	private ExecutorService service;
	
	/**
	 * @param storage
	 */
	public TextRecordWriter(RecordFileStorageInterface storage) {
		super();
		this.storage = storage;
	}

	/* (non-Javadoc)
	 * @see com.norvilix.platform.record.RecordWriter#addListener(com.norvilix.platform.record.RecordWriteListener)
	 */
	@Override
	public void addListener(RecordWriteListener listener) {
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see com.norvilix.platform.record.RecordWriter#getPath()
	 */
	@Override
	public String getPath() {
		return storage.getPath();
	}

	/* (non-Javadoc)
	 * @see com.norvilix.platform.record.RecordWriter#write(java.lang.String)
	 */
	@Override
	public boolean write(final String text) {
		
		getService().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					Writer writer = getWriter();
					writer.write(text);
					writer.write('\n');
					writer.flush();
					if(listener != null) {
						listener.newTextAppendedEvent(writer, text);
					}
				} catch (IOException e) {
					TraceLog.error("exception during write record to %s", getPath());
					TraceLog.printStackTrace(e);
				}
			}
		});

		// True means only that the task was queued; a failed write is logged on the worker thread.
		return true;
	}
	
	synchronized ExecutorService getService() {
		
		if (service == null) {
			// One thread and an unbounded queue, so records are written one at a time in the order
			// write was called.
			ThreadPoolExecutor executor = new ThreadPoolExecutor(
					1, 1, 1L, TimeUnit.SECONDS, 
					new LinkedBlockingQueue<Runnable>());
			// The thread exits after one idle second, and a new one starts for the next queued
			// task.
			executor.allowCoreThreadTimeOut(true);
			service = executor;
		}
		
		return service;
		
	}

	public Writer getWriter() throws IOException {
		
		if (needNewFile()) {
			if (listener != null) {
				listener.fileCloseEvent(currentWriter);
			}
			
			if (currentWriter != null) {
				currentWriter.close();
				currentWriter = null;
			}
			
			// On the first rotation currentFile is still null, and that null is what
			// storage.rename receives.
			storage.rename(currentFile);
			currentFile = storage.newFile();
			createTimeStamp = new Date();
			currentWriter = new FileWriter(currentFile);
			if (listener != null) {
				listener.fileCreatedEvent(currentWriter);
			}
		}
		return currentWriter;
	}

	private boolean needNewFile() {

		File file = currentFile;

		if (file == null) {
			return true;
		}

		// Age and size are checked at most once per checkInterval, and checkTimeStamp only
		// advances when they are. Example: last check at 5000 ms and now 5400 ms gives 400 < 1000,
		// so the current file is kept.
		if (System.currentTimeMillis() - checkTimeStamp < checkInterval) {
			return false;
		}

		checkTimeStamp = System.currentTimeMillis();

		if ( (checkTimeStamp - createTimeStamp.getTime()) > maxFileTimeInterval) {
			return true;
		}

		if ((file.length() > maxFileSize)) {
			return true;
		}

		return false;
	
	}
}
