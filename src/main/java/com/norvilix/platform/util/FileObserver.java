/*
 * Polls one file on a background thread and reports its creation, modification and deletion to a
 * subclass through onEvent. The constructor records whether the file exists and a baseline
 * timestamp. Each pass of run compares the file's current existence and lastModified against that
 * state, fires at most one event, updates the state, then sleeps checkPeriod milliseconds.
 * shutdown sets the stop flag and interrupts the sleep so the loop exits at its next check.
 */
package com.norvilix.platform.util;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class FileObserver extends Thread {
	private static AtomicInteger idGenerator = new AtomicInteger(1);

	public enum Event {
		CREATE, MODIFY, DELETE
	}

	protected File file;

	protected boolean isExist;

	protected long lastModifyTime;

	protected long checkPeriod;

	protected boolean isShutdown = false;

	public FileObserver(String filePath, long checkPeriod) {
		this(new File(filePath), checkPeriod);
	}

	public FileObserver(File file, long checkPeriod) {
		// Thread names come from one counter shared by all instances, so they are distinct, e.g.
		// FileObserver-1 then FileObserver-2.
		super(new StringBuilder("FileObserver-").append(idGenerator.getAndIncrement()).toString());

		if (file == null) {
			throw new IllegalArgumentException("File is null");
		}

		this.file = file;
		this.checkPeriod = checkPeriod;

		if (file.exists()) {
			isExist = true;
			lastModifyTime = file.lastModified();
		} else {
			isExist = false;
			// A missing file gets the current time as its baseline; CREATE replaces it with the
			// file's own timestamp.
			lastModifyTime = System.currentTimeMillis();
		}
	}

	@Override
	public void run() {
		while (isShutdown == false) {
			if (file.exists() != isExist) {
				// 파일 생성 또는 삭제
				if (isExist) {
					onEvent(Event.DELETE);
					lastModifyTime = System.currentTimeMillis();
				} else {
					onEvent(Event.CREATE);
					lastModifyTime = file.lastModified();
				}

				isExist = file.exists();
			} else {
				// 파일 조작
				if (isExist && lastModifyTime != file.lastModified()) {
					onEvent(Event.MODIFY);
					lastModifyTime = file.lastModified();
				}
			}

			try {
				Thread.sleep(checkPeriod);
			} catch (InterruptedException ignored) {}
		}

		System.out.printf("Stop FileObserver!!! [%s]\n", file.getAbsolutePath());
	}

	public abstract void onEvent(Event event);

	public long getCheckPeriod() {
		return checkPeriod;
	}

	public void setCheckPeriod(long checkPeriod) {
		this.checkPeriod = checkPeriod;
	}

	public void shutdown() {
		this.isShutdown = true;
		interrupt();
	}
	
}
