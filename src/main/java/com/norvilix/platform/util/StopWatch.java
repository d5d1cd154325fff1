package com.norvilix.platform.util;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Description :  처리그의 성능을 측정하기 위한 유틸리티 클래스
 * </p>
 */
public class StopWatch
{
	//여러가지 측정을 처리하기 위해서,	
	public static class TaskInfo
	{
		private final String taskName;
		private final long timeMillis;
		
		public TaskInfo(String taskName, long timeMillis)
		{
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
	
	private long startTime;
	private long endTime;
	private long elapsedTime;
	private String taskName;
	private boolean isRun;
	private boolean keepLastTask;
	private TaskInfo lastTask;
	
	private final List<TaskInfo> taskList = new LinkedList<TaskInfo>();
	
	private int taskCount;
	
	public StopWatch()
	{
		this(false);
	}
	
	/**
	 * <p> 초기화 시 keepLastTask flag를 설정한다. </p>
	 * <pre>
	 * keepLastTask = true 시에는 이전의 모든 task의 정보를 List에 보관한다. 이를 통해서 이전의 성능 측정에 대한 통계 치를 업으 수 있다.
	 * </pre>
	 * @param keepLastTask
	 */
	public StopWatch(boolean keepLastTask)
	{
		this.keepLastTask = keepLastTask;
	}
	
	public void start()
	{
		start("");
	}
	
	/**
	 * <p>성능 측정 시작한다</>
	 * @param taskName task의 이름을 지정한다.
	 * <pre>
	 * 성능측정 시작 시 현재 시간을 보관해 둔다.
	 * </pre>
	 * 
	 * @return (this) StopWatch
	 */
	public StopWatch start(String taskName)
	{
		// A running measurement is never overwritten; stop() must be called before the next
		// start().
		if(isRun)
			throw new IllegalStateException("Can't start StopWatch: it's already running");
		
		this.taskName = taskName;
		// Wall-clock time, so an elapsed value also shifts if the system clock is adjusted while a
		// task runs.
		this.startTime  = System.currentTimeMillis();
		this.isRun = true;
		
		return this;
	}
	
	/**
	 * <p>
	 * 성능 측정을 멈춘다. 
	 * </p>
	 * <pre>
	 * 성능 측정 중지 시, 현재 시간을 보관하고, 이를 이용해서 경과시간에 대한 계산을 한다.
	 * keepLastTask가 true이면 이전의 모든 task의 정보를 List에 보관한다.
	 * </pre>
	 * 
	 * @return
	 */
	public StopWatch stop()
	{
		if(!isRun)
			throw new IllegalStateException("Can't stop StopWatch: it's not running");
		
		// Cleared first, so start() is allowed again once this returns.
		isRun = false;
		
		this.endTime = System.currentTimeMillis();
		// Example: start at 10000 and stop at 12500 give 2500 ms.
		this.elapsedTime = this.endTime - this.startTime;
		this.lastTask = new TaskInfo(taskName, elapsedTime);
		// The flag is read at stop time, so tasks stopped while it was false never enter the list,
		// even if it is turned on later.
		if(this.keepLastTask) this.taskList.add(lastTask);
		// Counts every stop, whether or not the task was kept in the list.
		this.taskCount++;
		
		return this;
	}
	
	public boolean isRun()
	{
		return this.isRun;
	}
	
	public int getTaskCount() 
	{
		return taskCount;
	}
	
	public long getElapsedTimeMillis()
	{
		return elapsedTime;
	}
	
	public long getElapsedTimeSeconds()
	{
		// Integer division truncates: 2500 ms gives 2, and 999 ms gives 0.
		return elapsedTime / 1000;
	}
	
	public String getTaskName()
	{
		// After start() this already holds the new task's name, while lastTask still holds the
		// previous one.
		return this.taskName;
	}
	
	/**
	 * Valid only after the first stop(), since lastTask is unset until then.
	 */
	public long getLaskTaskTimeMllis()
	{
		return this.lastTask.getTimeMillis();
	}

	public String getLastTaskName()
	{
		return this.lastTask.getTaskName();
	}
	
	/**
	 * <p>이전의 모든 task 정보를 돌려준다.</p>
	 * @return
	 */
	public TaskInfo[] getTaskInfos()
	{
		// Throws whenever the flag is off now, even if tasks were kept while it was on.
		if(!keepLastTask) throw new UnsupportedOperationException("Task info is not being kept!");
		// Returns a new array, so later stops do not change a result already handed out.
		return this.taskList.toArray(new TaskInfo[this.taskList.size()]);
	}
	
	public boolean isKeepLastTask()
	{
		return this.keepLastTask;
	}
	
	/**
	 * <p> keepLastTask flag를 재설정한다.</p>
	 * @param keepLastTask
	 */
	public void setKeepLastTask(boolean keepLastTask)
	{
		this.keepLastTask = keepLastTask;
	}
}
