package com.norvilix.platform.log;

import com.norvilix.platform.log.tracewriter.TraceWriter;

/**
 * TraceManager 리스너
 *
 */
public interface TraceManagerListner {
	/**
	 * 추적시작이 있을때 호출되는 메서드
	 *
	 * @param traceWriter
	 */
	public void onAddTraceData(TraceWriter traceWriter);
	/**
	 * 추적종료가 있을때 호출되는 메서드
	 *
	 * @param traceWriter
	 */
	public void onRemoveTraceData(TraceWriter traceWriter);
}
