package com.norvilix.platform.util;

import java.util.LinkedList;
import java.util.List;

public class StopWatch {
	private long startTime;
	private long endTime;
	private long elapsedTime;
	private String taskName;
	private boolean isRun;
	private boolean keepLastTask;
	private TaskInfo lastTask;
	private List<TaskInfo> taskList;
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
		this.taskList = new LinkedList<TaskInfo>();
	}
	
	public void start() {
		this.start("");
	}
	
	public void start(String taskName) {
		if(this.isRun) {
			throw new IllegalStateException("Can't start StopWatch: it's already running");
		}
		this.taskName = taskName;
		this.startTime = System.currentTimeMillis();
		this.isRun = true;
	}
	
	public void stop() {
		if(!this.isRun) {
			throw new IllegalStateException("Can't stop StopWatch: it's not running");
		}
		this.isRun = false;
		this.endTime = System.currentTimeMillis();
		this.elapsedTime = this.endTime - this.startTime;
		this.lastTask = new TaskInfo(this.taskName, this.elapsedTime);
		if(this.keepLastTask) {
			this.taskList.add(this.lastTask);
		}
	}

	public boolean isRun() {
		return this.isRun;
	}
	
	public int getTaskCount() {
		return taskCount;
	}
	
	public long getElapsedTimeMillis() {
		return this.elapsedTime;
	}
	
	public long getElapsedTimeSeconds() {
		return this.elapsedTime / 1000;
	}
	
	public String getTaskName() {
		return taskName;
	}
	
	public long getLaskTaskTimeMllis() {
		return this.lastTask.getTimeMillis();
	}
	
	public String getLastTaskName() {
		return this.lastTask.getTaskName();
	}
	
	public TaskInfo[] getTaskInfos() {
		if(!this.keepLastTask) {
			throw new UnsupportedOperationException("Task info is not being kept!");
		}
		return taskList.toArray(new TaskInfo[taskList.size()]);
	}

	public boolean isKeepLastTask() {
		return keepLastTask;
	}

	public void setKeepLastTask(boolean keepLaskTask) {
		this.keepLastTask = keepLaskTask;
	}
}
