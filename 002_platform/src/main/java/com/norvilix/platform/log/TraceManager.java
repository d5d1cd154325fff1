package com.norvilix.platform.log;

import com.norvilix.platform.log.tracewriter.TraceWriter;
import com.norvilix.platform.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TraceManager {
	
	/**
	 * 트랜잭션 유지시간 체크를 위한 자식쓰레드 클래스 
	 */
	private class TraceDurationChecker extends TimerTask {
		@Override
		public void run() {
			Set<String> txIdSet = traceWriters.keySet();
			for(String traceKey: txIdSet) {
				try {
					TraceWriter traceWriter = traceWriters.get(traceKey);
					if(traceWriter != null) {
						if(traceWriter.isExpired()) {
							traceWriters.remove(traceKey);
							TraceLog.debug("Expire Trace Data [TxId:%s, Duration:%d, CreateTime:%s]", 
									traceKey, traceWriter.getDuration(), DateUtil.dateToString(new Date(traceWriter.getCreateTime()), "yyyy/mm/dd HH:mm:ss"));
						}
					}
				}catch(Exception e) {
					e.printStackTrace();
					TraceLog.error(e.getMessage(), e);
				}
			}
		}		
	}
	
	/** 트랜잭션 유지시간 체크주기 */
	private static final long TRACE_CHECK_TIME = 60000;
	
	/** 유일한 인스턴스 */
	private static TraceManager instance = new TraceManager();
	/** 트랜잭션id와 트레이스 라이터를 담은 테이블 */
	private Map<String, TraceWriter> traceWriters = new ConcurrentHashMap<String, TraceWriter>();
	
	/**
	 * 생성자 
	 *
	 */
	private TraceManager() {
		Timer checkTimer = new Timer();
		checkTimer.schedule(new TraceDurationChecker(), new Date(), TRACE_CHECK_TIME);
	}

	/**
	 * TraceManger 자신을 가져온다
	 *
	 * @return TraceManager
	 */
	public static TraceManager getInstance() {
		return instance;
	}

	/**
	 * 트레이스 라이터를 등록한다
	 *
	 * @param traceWriter
	 */
	public void addTraceWriter(TraceWriter traceWriter) {
		traceWriters.put(traceWriter.getTraceKey(), traceWriter);
	}

	/**
	 * 해당 트랜잭션id에 해당하는 트레이스 라이터를 가져온다
	 *
	 * @param traceKey	트랜잭션id
	 * @return 트레이스 라이터
	 */
	public TraceWriter getTraceWriter(String traceKey) {
		return traceWriters.get(traceKey);
	}
	
	/**
	 * 해당 트랜잭션id에 해당하는 트레이스 라이터를 삭제한다
	 *
	 * @param traceKey	트랜잭션id
	 * @return 해당 트레이스 라이터
	 */
	public TraceWriter removeTraceWriter(String traceKey) {
		TraceWriter traceWriter = traceWriters.get(traceKey);
		TraceLog.info("Remove Trace [TraceNumber:%s, Duration:%d]", traceKey, traceWriter != null ? traceWriter.getDuration() : null);
		return traceWriters.remove(traceKey);
	}

	/**
	 * 해당 트랜잭션id의 트레이스 라이터가 등록되어 있으면 true, 그외는 false
	 *
	 * @return boolean
	 */
	public boolean existTraceWriter(String traceKey) {
		return traceWriters.containsKey(traceKey);
	}
	
	/**
	 * 모든 등록된 트레이스 라이터를 가져온다
	 *
	 * @return List<TraceWriter>
	 */
	public List<TraceWriter> getAllTraceWriters() {
		List<TraceWriter> traceList = new ArrayList<TraceWriter>(traceWriters.size());
		Set<String> keySet = traceWriters.keySet();
		for(String traceKey: keySet) {
			traceList.add(traceWriters.get(traceKey));
		}
		return traceList;
	}

	/**
	 * 등록된 모든 traceWriter 를 삭제한다.
	 */
	public void clearAllTrace() {
		traceWriters.clear();
	}

}
