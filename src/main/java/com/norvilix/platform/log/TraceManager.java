/*
 * Keeps each thread's log key and trace key, plus one static map of trace writers keyed by trace
 * key, and expires those writers on a timer. TraceLog reads getLogKey and getTraceKey on every
 * write: it prefixes the message with the log key and forwards it to the writer found under the
 * trace key. getInstance creates and initializes one shared manager. init starts the expiry
 * checks, and addTraceWriter throws before init or after destroy. destroy cancels the timer and
 * closes every registered writer.
 */
package com.norvilix.platform.log;

import com.norvilix.platform.log.tracewriter.TraceWriter;
import com.norvilix.platform.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TraceManager {

	/**
	 * Picks which entry in traceWriters receives this thread's log lines; newTraceSession sets it
	 * together with logKeys.
	 */
	private static ThreadLocal<String> traceKeys = new ThreadLocal<String>();

	/** 로그앞에 붙일 로그키를 담은 쓰레드로컬변수 */
	private static ThreadLocal<String> logKeys = new ThreadLocal<String>();

	/**
	 * Trace Expire 확인 시간(단위 : ms)
	 */
	private static final long TRACE_CHECK_TIME = 60 * 1000;

	/**
	 * Static, so it is shared by every TraceManager instance. Its ConcurrentHashMap iterators stay
	 * valid while entries are removed during iteration.
	 */
	private static Map<String, TraceWriter> traceWriters = new ConcurrentHashMap<String, TraceWriter>();

	/** 유일한 인스턴스 */
	private static TraceManager instance;

	private final Timer checkTimer;
	/**
	 * init and destroy each run their body at most once; after destroy, initailized stays true, so
	 * init cannot restart the cancelled timer.
	 */
	private boolean initailized = false;
	private boolean destroy = false;

	public TraceManager() {
		this.checkTimer = new Timer("TraceManagerTimer");
	}

	public synchronized void init() {
		if (!initailized) {
			initailized = true;
			// The first check runs at once because the start time is new Date(), then it repeats
			// every TRACE_CHECK_TIME, which is 60,000 ms.
			checkTimer.schedule(new TraceDurationChecker(), new Date(), TRACE_CHECK_TIME);
		}
	}

	public synchronized void destroy() {
		if (!destroy) {
			destroy = true;
			checkTimer.cancel();
			removeAllTraceWriter();
		}
	}

	/**
	 * 초기화된 공용 TraceManager를 가져온다
	 *
	 * @return TraceManager
	 */
	public static synchronized TraceManager getInstance() {
		if (instance == null) {
			instance = new TraceManager();
			instance.init();
		}
		return instance;
	}

	public boolean isInitailized() {
		return initailized;
	}

	public boolean isDestroy() {
		return destroy;
	}

	public void addTraceWriter(TraceWriter traceWriter) {
		if (!initailized) {
			throw new IllegalStateException("TraceManager is not initailized!!!");
		}
		if (destroy) {
			throw new IllegalStateException("TraceManager is already destroy!!!");
		}
		// A writer with an existing trace key replaces the old one, which is then closed; adding
		// two writers for key "T1" leaves the second in the map and closes the first.
		TraceWriter oldTraceWriter = traceWriters.put(traceWriter.getTraceKey(), traceWriter);
		if (oldTraceWriter != null) {
			oldTraceWriter.close();
		}
	}

	public static TraceWriter getTraceWriter(String traceKey) {
		return traceWriters.get(traceKey);
	}

	public void removeAllTraceWriter() {
		Set<String> keys = traceWriters.keySet();
		Iterator<String> it = keys.iterator();
		while(it.hasNext()){
			String traceKey = it.next();
			removeTraceWriter(traceKey);
		}
	}

	public boolean removeTraceWriter(String traceKey) {
		boolean result = false;

		// Logged through TraceLog before removal, so a thread whose trace key equals traceKey may
		// also send this line to the writer being removed.
		TraceLog.info("remove trace [traceNumber:%s]", traceKey);

		TraceWriter writer =  traceWriters.remove(traceKey);
		if (null != writer) {
			writer.close();
			result = true;
		}

		return result;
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
	 * 등록된 모든 traceWriter 를 삭제한다.
	 */
	public void clearAllTrace() {
		Iterator<TraceWriter> it = traceWriters.values().iterator();
		while (it.hasNext()) {
			TraceWriter writer = it.next();
			// The entry leaves the map before close, so no new lookup finds a writer that is
			// closing.
			it.remove();
			writer.close();
		}
	}

	public List<TraceWriter> getAllTraceWriters() {
		List<TraceWriter> traceList = new ArrayList<TraceWriter>(traceWriters.size());
		Set<String> keySet = traceWriters.keySet();
		Iterator<String> it = keySet.iterator();
		while (it.hasNext()) {
			String traceKey = it.next();
			traceList.add(traceWriters.get(traceKey));
		}
		return traceList;
	}

	private class TraceDurationChecker extends TimerTask {
		@Override
		public void run() {
			Set<String> traceKeys = traceWriters.keySet();
			Iterator<String> it = traceKeys.iterator();
			while(it.hasNext()){
				String traceKey = it.next();
				try {
					TraceWriter traceWriter = traceWriters.get(traceKey);
					if (traceWriter == null) {
						continue;
					}
					if (traceWriter.isExpired()) {
						removeTraceWriter(traceKey);
						TraceLog.debug("expire trace writer [txId:%s, duration:%d, createTime:%s]", traceKey,
								traceWriter.getDuration(), DateUtil.dateToString(new Date(traceWriter.getCreateTime()), "yyyy/MM/dd HH:mm:ss"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					TraceLog.error(e.getMessage(), e);
				}
			}
		}
	}

	public static void newTraceSession(String traceKey) {
		// One key then serves both as the log prefix and as the writer selector.
		newTraceSession(traceKey, traceKey);
	}

	/**
	 * 로그앞에 붙일 로그키와 trace writer 를 고를 트레이스키를 따로 설정한다
	 *
	 * @param logKey	로그키
	 * @param traceKey	트랜잭션ID
	 */
	public static void newTraceSession(String logKey, String traceKey) {
		logKeys.set(logKey);
		traceKeys.set(traceKey);
	}

	public static String getTraceKey() {
		return traceKeys.get();
	}

	public static String getLogKey() {
		return logKeys.get();
	}

	public static void removeTraceSession() {
		// Both keys are cleared so a reused thread carries no stale session into its next task.
		logKeys.remove();
		traceKeys.remove();
	}

}
