package com.norvilix.platform.log.tracewriter;

import com.norvilix.platform.log.LogLevel;

public abstract class TraceWriter {

	protected String	traceKey;
	protected LogLevel logLevel;
	protected int duration;
	protected long createTime;
	protected long expireTime;
	
	public TraceWriter(String traceKey, int duration){
		this(traceKey, duration, LogLevel.INFO);
	}
	
	public TraceWriter(String traceKey, int duration, LogLevel logLevel){
		this.traceKey = traceKey;
		this.duration = duration;
		this.logLevel = logLevel;
		this.createTime = System.currentTimeMillis();
		this.expireTime = createTime + (duration  * 1000L * 60L);
	}
	
	public String getTraceKey(){
		return traceKey;
	}
	
	public void setTraceKey(String mdn){
		this.traceKey = mdn;
	}
	
	public int getDuration(){
		return duration;
	}
	
	public void setDuration(int duration){
		this.duration = duration;
		this.expireTime = this.createTime + (duration  * 1000L * 60L);
	}

	public long getCreateTime(){
		return createTime;
	}
	
	public long getExpireTime(){
		return expireTime;
	}
	
	
	public LogLevel getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}

	public boolean isExpired(){
		return System.currentTimeMillis() > expireTime;
	}
	
	public void writeTrace(String traceMessage, LogLevel logLevel) {
		if(!isExpired() && this.logLevel.getLevel() >= logLevel.getLevel()){
			doWriteTrace(traceMessage);
		}
	}
	
	public abstract void close();
	protected abstract void doWriteTrace(String traceMessage);
}
