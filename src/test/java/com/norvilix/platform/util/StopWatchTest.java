/*
 * Checks StopWatch timing with kept task history, and the exceptions for calls in the wrong order
 * or for history that was not kept.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StopWatchTest {

	@Test
	public void timesTasksAndKeepsHistory() throws Exception {
		StopWatch watch = new StopWatch(true);
		watch.start("first");
		Thread.sleep(20);
		watch.stop();
		// start returns the watch itself, so the second task is started and stopped in one
		// statement.
		watch.start("second").stop();
		assertEquals(2, watch.getTaskCount());
		assertEquals("second", watch.getLastTaskName());
		StopWatch.TaskInfo[] infos = watch.getTaskInfos();
		assertEquals("first", infos[0].getTaskName());
		assertTrue(infos[0].getTimeMillis() >= 20);
		// The elapsed time is the last task's alone, not the total of both tasks.
		assertEquals(infos[1].getTimeMillis(), watch.getElapsedTimeMillis());
	}

	@Test
	public void rejectsWrongOrderAndUnkeptHistory() {
		StopWatch watch = new StopWatch();
		assertThrows(IllegalStateException.class, watch::stop);
		watch.start();
		assertThrows(IllegalStateException.class, watch::start);
		watch.stop();
		// Without true in the constructor no history is kept, so asking for it throws.
		assertThrows(UnsupportedOperationException.class, watch::getTaskInfos);
	}
}
