/*
 * Checks that StopWatch keeps each start/stop pair as a task, in order: two tasks give a count of
 * 2, and the second is named b.
 */
package com.norvilix.platform.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StopWatchTest {

	@Test
	public void countsStoppedTasks() {
		StopWatch watch = new StopWatch(true);
		watch.start("a");
		watch.stop();
		watch.start("b");
		watch.stop();
		assertEquals(2, watch.getTaskCount());
		assertEquals("b", watch.getTaskInfos()[1].getTaskName());
	}
}
