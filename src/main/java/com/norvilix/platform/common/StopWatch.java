package com.norvilix.platform.common;

import java.util.LinkedList;
import java.util.List;

/**
 * Measures one task at a time in wall-clock milliseconds. start and stop must alternate, or
 * IllegalStateException is thrown.
 */
public class StopWatch {

	private long startTime;
	private long endTime;
	private long elapsedTime;
	private String taskName;
	private boolean isRun;
	private boolean keepLastTask;
	private TaskInfo lastTask;
	private List taskList;
	private int taskCount;

	public static class TaskInfo {

		private final String taskName;
		private final long timeMillis;

		public TaskInfo(String taskName, long timeMillis) {

			this.taskName = taskName;
			this.timeMillis = timeMillis;
		}

		public String getTaskName() {

			return taskName;
		}

		public long getTimeMillis() {

			return timeMillis;
		}
	}

	public StopWatch() {

		this(false);
	}

	public StopWatch(boolean keepLastTask) {

		this.keepLastTask = keepLastTask;
		taskList = new LinkedList();
	}

	public void start() {

		start("");
	}

	public void start(String taskName) {

		if (isRun)
			throw new IllegalStateException("Can't start StopWatch: it's already running");

		this.taskName = taskName;
		startTime = System.currentTimeMillis();

		isRun = true;
	}

	public void stop() {

		if (!isRun)
			throw new IllegalStateException("Can't stop StopWatch: it's not running");

		isRun = false;
		endTime = System.currentTimeMillis();
		elapsedTime = endTime - startTime;

		lastTask = new TaskInfo(taskName, elapsedTime);
		// taskCount counts every stop, but the task list only grows while keepLastTask is true.
		if (keepLastTask)
			taskList.add(lastTask);
		taskCount++;

	}

	public boolean isRun() {

		return isRun;
	}

	public int getTaskCount() {

		return taskCount;
	}

	/**
	 * check elapsed time millis
	 * 
	 * @return
	 */
	public long getElapsedTimeMillis() {

		return elapsedTime;
	}

	/**
	 * some time require second unit., it's not so useful
	 * 
	 * @return
	 */
	public long getElapsedTimeSeconds() {

		// Integer division drops the remainder, so 1999 ms gives 1.
		return elapsedTime / 1000;
	}

	/**
	 * return time-measured task name
	 * 
	 * @return
	 */
	public String getTaskName() {

		return taskName;
	}

	/**
	 * return last stopped task elapsed time
	 * 
	 * @return
	 */
	public long getLaskTaskTimeMllis() {

		// Valid only after the first stop(). Until then lastTask is null.
		return lastTask.getTimeMillis();
	}

	/**
	 * return last stopped task name
	 * 
	 * @return
	 */
	public String getLastTaskName() {

		return lastTask.getTaskName();
	}

	// for debugging or console print
	public TaskInfo[] getTaskInfos() {

		// Depends on the current flag, not on whether tasks were recorded. Tasks stopped while the
		// flag was off are never in the list.
		if (!keepLastTask) {
			throw new UnsupportedOperationException("Task info is not being kept!");
		}
		return (TaskInfo[]) taskList.toArray(new TaskInfo[taskList.size()]);
	}

	/**
	 * check keep (time-measured) task history
	 * 
	 * @return
	 */
	public boolean isKeepLastTask() {

		return keepLastTask;
	}

	/**
	 * set keep (time-measured) task history state
	 * 
	 * @param keepLastTask
	 */
	public void setKeepLastTask(boolean keepLastTask) {

		this.keepLastTask = keepLastTask;
	}
}
