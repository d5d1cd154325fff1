/*
 * Checks two file observer threads by creating, touching and deleting a watched file. One is a
 * subclass of the util FileObserver, the other the common FileObserver with a listener. Each must
 * report exactly one CREATE, MODIFY and DELETE, in that order. changeFile waits for each event
 * before the next change, and the extra sleeps give a duplicate event time to appear before the
 * list is compared.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 파일 감시: 생성, 수정, 삭제가 각각 한 번씩 통보된다
 */
public class FileObserverTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void reportsCreateModifyDeleteOnce() throws Exception {
		File file = new File(tmp.getRoot(), "watched.txt");
		// Events arrive on the observer thread and are read on the test thread, hence a
		// CopyOnWriteArrayList.
		final List<String> events = new CopyOnWriteArrayList<String>();
		FileObserver observer = new FileObserver(file, 10) {
			@Override
			public void onEvent(Event event) {
				events.add(event.name());
			}
		};
		observer.start();
		changeFile(file, events);
		// shutdown followed by a bounded join checks that the thread really ends.
		observer.shutdown();
		observer.join(2000);
		assertFalse(observer.isAlive());
		assertEquals("[CREATE, MODIFY, DELETE]", events.toString());
	}

	@Test
	public void commonObserverReportsCreateModifyDeleteOnce() throws Exception {
		File file = new File(tmp.getRoot(), "watched2.txt");
		final List<String> events = new CopyOnWriteArrayList<String>();
		com.norvilix.platform.common.FileObserver observer = new com.norvilix.platform.common.FileObserver(file, 10,
				new com.norvilix.platform.common.FileObserver.FileWatchListner() {
					public void onModify() {
						events.add("MODIFY");
					}

					public void onCreate() {
						events.add("CREATE");
					}

					public void onDelete() {
						events.add("DELETE");
					}
				});
		// This observer is never stopped, so as a daemon it cannot keep the JVM alive.
		observer.setDaemon(true);
		observer.start();
		changeFile(file, events);
		assertEquals("[CREATE, MODIFY, DELETE]", events.toString());
	}

	@Test
	public void commonObserverStopsOnInterrupt() throws Exception {
		com.norvilix.platform.common.FileObserver observer = new com.norvilix.platform.common.FileObserver(
				new File(tmp.getRoot(), "watched3.txt"), 10,
				new com.norvilix.platform.common.FileObserver.FileWatchListner() {
					public void onModify() {
					}

					public void onCreate() {
					}

					public void onDelete() {
					}
				});
		observer.setDaemon(true);
		observer.start();
		Thread.sleep(50);
		// An interrupt alone must end the common observer's loop.
		observer.interrupt();
		observer.join(2000);
		assertFalse(observer.isAlive());
	}

	/** 파일을 만들고, 고치고, 지우며 각 이벤트를 기다린다 */
	static void changeFile(File file, List<String> events) throws Exception {
		// The pause gives the observer time to see the file as absent before it appears.
		Thread.sleep(50);
		write(file, "a");
		await(events, 1);
		// Moving the timestamp five seconds ahead changes it without rewriting the content, which
		// should produce a single MODIFY.
		file.setLastModified(file.lastModified() + 5000);
		await(events, 2);
		Thread.sleep(50);
		// The earlier pause keeps the delete from landing in the same poll as the modify.
		file.delete();
		await(events, 3);
		Thread.sleep(50);
	}

	/** 한 번에 나타나도록 임시 파일에 쓴 뒤 옮긴다 */
	private static void write(File file, String text) throws Exception {
		// Writing to a side file and renaming it means the content never changes after the file
		// appears, so the create is not followed by an extra modify.
		File tmp = new File(file.getPath() + ".tmp");
		FileWriter writer = new FileWriter(tmp);
		writer.write(text);
		writer.close();
		tmp.renameTo(file);
	}

	private static void await(List<String> events, int count) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		// This waits up to five seconds for the count, then 50 ms more so any extra event lands
		// before the next check.
		while (events.size() < count && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		Thread.sleep(50);
	}
}
