/*
 * Base for trace sinks with a limited lifetime: each one carries a key, a minimum log4j level, and
 * a lifetime in minutes counted from construction. writeTrace drops messages once the writer has
 * expired or when they are below its level, and passes the rest to the subclass's doWriteTrace.
 * close releases whatever the subclass holds.
 */
package com.norvilix.platform.log.tracewriter;

import com.norvilix.platform.log.LogLevel;

import org.apache.log4j.Level;

public abstract class TraceWriter
{
	protected String traceKey;	// trace by phone numbers
	
	protected Level logLevel;
	
	protected int duration;		// in minutes
	
	protected long createTime;
	protected long expireTime;
	
	public TraceWriter(String traceKey, int duration)
	{
		this(traceKey, duration, Level.INFO);
	}
	
	public TraceWriter(String traceKey, int duration, LogLevel logLevel)
	{
		this(traceKey, duration, logLevel.toLevel());
	}
	
	public TraceWriter(String traceKey, int duration, Level logLevel)
	{
		this.traceKey = traceKey;
		this.duration = duration;
		this.logLevel = logLevel;
		
		createTime = System.currentTimeMillis();
		// Example: duration 5 gives expireTime = createTime + 300000 ms; the 1000L keeps the
		// product in long arithmetic.
		expireTime = createTime + 1000L*60*duration;
	}
	
	public String getTraceKey()
	{
		return traceKey;
	}
	
	public void setTraceKey(String traceKey)
	{
		this.traceKey = traceKey;
	}
	
	public int getDuration()
	{
		return duration;
	}
	
	public void setDuration(int duration)
	{
		this.duration = duration;
		// Expiry is recomputed from the original createTime, not from now, so a shorter duration
		// can leave the writer already expired.
		expireTime = createTime + 1000L*60*duration;
	}
	
	public long getCreateTime()
	{
		return createTime;
	}
	
	public long getExpireTime()
	{
		return expireTime;
	}
	
	public Level getLevel()
	{
		return logLevel;
	}
	
	public void setLevel(Level logLevel)
	{
		this.logLevel = logLevel;
	}
	
	public LogLevel getLogLevel()
	{
		// Linear search that returns null when no LogLevel constant maps to the current log4j
		// Level, for example after setLevel with a level outside LogLevel.
		for (LogLevel level : LogLevel.values())
		{
			if (level.toLevel().equals(logLevel))
			{
				return level;
			}
		}
		return null;
	}
	
	public void setLogLevel(LogLevel logLevel)
	{
		setLevel(logLevel.toLevel());
	}
	
	public boolean isExpired()
	{
		// The comparison is strictly greater, so at exactly expireTime the writer still accepts
		// messages.
		if (System.currentTimeMillis() > expireTime)
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}
	
	public void writeTrace(String traceMessage, Level logLevel)
	{
		if (isExpired())
		{
			return;
		}
		
		// A message passes when its level's toInt is at least the writer's; for example, a WARN
		// writer (30000) drops INFO (20000) but passes ERROR (40000).
		if (this.logLevel.toInt() > logLevel.toInt())
		{
			return;
		}
		
		doWriteTrace(traceMessage);
	}
	
	public void writeTrace(String traceMessage, LogLevel logLevel)
	{
		writeTrace(traceMessage, logLevel.toLevel());
	}
	
	protected abstract void doWriteTrace(String traceMessage);
	
	public abstract void close();
}
