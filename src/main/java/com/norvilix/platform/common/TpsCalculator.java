/*
 * Counts read and write events and, once started, turns those counts into per-second rates on a
 * background timer. Any thread can call increaseReadCount or increaseWriteCount, which bump atomic
 * counters without locking. A java.util.Timer task calls updateTps every 1000 ms; it computes the
 * current rate from the change since the last tick and the average rate from the total since
 * start, and it raises the peak values. start resets every figure before it schedules the timer,
 * and stop cancels the timer. The volatile result fields let the getters read the latest tick
 * without taking the lock.
 */
package com.norvilix.platform.common;

import com.norvilix.platform.log.TraceLog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public class TpsCalculator {
	
	/**
	 * This is both the delay and the period of the timer, in milliseconds, so the first rate is
	 * computed one second after start.
	 */
	private static final long TPS_CALC_INTEVAL = 1000l;

	private volatile double readTps;
	private volatile double writeTps;
	private volatile double readAvgTps;
	private volatile double writeAvgTps;
	
	private volatile double largestReadTps;
	private volatile double largestWriteTps;
	
	/**
	 * Callers increment this without locking and updateTps only reads it, so a count added between
	 * two of its reads is counted at the next tick.
	 */
	private final AtomicLong readCount = new AtomicLong();
	
	private final AtomicLong writeCount = new AtomicLong();
	
	private volatile long lastReadTime;
	private volatile long lastWriteTime;
	
	/**
	 * These are the counter snapshots from the previous tick. updateTps and reset are both
	 * synchronized, so only one of them touches these fields at a time.
	 */
	private long lastReadCount;
	private long lastWriteCount;
	
	private volatile long lastTpsCalculationTime;	
	/**
	 * This is the base for the average rates. The constructor sets it, and each reset sets it
	 * again.
	 */
	private long startTpsCalculationTime;
	
	private Timer calculatorTimer;
	/**
	 * This flag keeps a second Timer from being scheduled while one is already running. It is only
	 * read and written under the object's monitor.
	 */
	private boolean started = false;

	public TpsCalculator() {
		
		startTpsCalculationTime = System.currentTimeMillis();
		
	}
	
	public synchronized void start() {
		
		if (!started) {
			// Resetting first makes the first tick measure from this start and not from
			// construction or an earlier run.
			reset();
			
			// new Timer() runs on a non-daemon thread, so that thread lives until stop cancels it.
			calculatorTimer = new Timer();
			// At a fixed rate, a late tick is followed by quicker ones that catch up. The rates
			// stay per real second because updateTps divides by the time that actually passed.
			calculatorTimer.scheduleAtFixedRate(new TimerTask() {				
				@Override
				public void run() {
					updateTps(System.currentTimeMillis());
				}
			}, TPS_CALC_INTEVAL, TPS_CALC_INTEVAL);
			
			started = true;
		} else {
			TraceLog.warn("Already Started TPS Calculator!!!");
		}
	}
	
	public synchronized void stop() {		

		if (started) {
			// A cancelled Timer cannot be scheduled again, which is why start builds a new one
			// each time.
			calculatorTimer.cancel();
		}
		
		started = false;
	}
	
	public final long getLastReadTime() {
		return lastReadTime;
	}

	public final long getLastWriteTime() {
		return lastWriteTime;
	}

	public final long getReadCount() {
		return readCount.get();
	}

	public final long getWriteCount() {
		return writeCount.get();
	}

	public final double getReadTps() {
		return readTps;
	}

	public final double getWriteTps() {
		return writeTps;
	}

	public final double getLargestReadTps() {
		return largestReadTps;
	}

	public final double getLargestWriteTps() {
		return largestWriteTps;
	}

	protected final void setLastReadTime(long lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

	protected final void setLastWriteTime(long lastWriteTime) {
		this.lastWriteTime = lastWriteTime;
	}

	/**
	 * Being synchronized with updateTps means a tick never sees fields that are only half cleared.
	 * lastReadTime and lastWriteTime are left as they are.
	 */
	public synchronized void reset() {
		readTps = 0d;
		readAvgTps = 0d;
		writeTps = 0d;
		writeAvgTps = 0d;
		largestReadTps = 0d;
		largestWriteTps = 0d;

		readCount.set(0);
		writeCount.set(0);

		lastReadCount = 0;
		lastWriteCount = 0;

		startTpsCalculationTime = System.currentTimeMillis();
		lastTpsCalculationTime = startTpsCalculationTime;
	}
	
	
	private synchronized void updateTps(long currentTime) {
		// With 250 reads at the last tick, 400 now and 1000 ms between them, readTps is
		// (400-250)*1000/1000 = 150.0.
		int interval = (int) (currentTime - lastTpsCalculationTime);
		int avgInterval = (int) (currentTime - startTpsCalculationTime);
		long readMessages = readCount.get();
		long writtenMessages = writeCount.get();
				
		readTps = (double) (readMessages - lastReadCount) * 1000.0 / interval;
		
		// With 3000 reads counted 20000 ms after start, readAvgTps is 3000*1000/20000 = 150.0.
		readAvgTps = (readMessages * 1000.0) / avgInterval;
		
		writeTps = (double) (writtenMessages - lastWriteCount) * 1000.0 / interval;
		
		writeAvgTps = (writtenMessages * 1000.0) / avgInterval;
		
		// The peaks only rise here; only reset lowers them back to zero.
		if (readTps > largestReadTps) {
			largestReadTps = readTps;
		}

		if (writeTps > largestWriteTps) {
			largestWriteTps = writeTps;
		}

		// These snapshots become the baseline for the next tick's change in count.
		lastReadCount = readMessages;
		lastWriteCount = writtenMessages;

		lastTpsCalculationTime = currentTime;
	}
	
	/**
	 * The time passed in only sets lastReadTime; the rate math uses the timer's own clock.
	 */
	public final void increaseReadCount(long currentTime) {
		readCount.incrementAndGet();
		lastReadTime = currentTime;
	}

	public final void increaseReadCount() {
		increaseReadCount(System.currentTimeMillis());
	}

	public final void increaseWriteCount(long currentTime) {
		writeCount.incrementAndGet();
		lastWriteTime = currentTime;
	}

	public final void increaseWriteCount() {
		increaseWriteCount(System.currentTimeMillis());
	}

	/**
	 * @return the lastTpsCalculationTime
	 */
	public long getLastTpsCalculationTime() {
		return lastTpsCalculationTime;
	}
	
	@Override
	public String toString() {
		// This method is not synchronized, so the figures it prints can come from two neighbouring
		// ticks.
		StringBuilder strBuf = new StringBuilder(528);
		
		Date date = new Date(lastTpsCalculationTime);
		
		strBuf.append("Caculation Time ------ [").append(date).append("]\n")
				.append("Read Count ----------- [").append(readCount).append("]\n")
				.append("Write Count ---------- [").append(writeCount).append("]\n")
				.append("Read TPS ------------- [").append(String.format("%.2f", readTps)).append("]\n")
				.append("Write TPS ------------ [").append(String.format("%.2f", writeTps)).append("]\n")
				.append("Lagest Read TPS ------ [").append(String.format("%.2f", largestReadTps)).append("]\n")
				.append("Lagest Write TPS ----- [").append(String.format("%.2f", largestWriteTps)).append("]\n")
				.append("Average Read TPS ----- [").append(String.format("%.2f", readAvgTps)).append("]\n")
				.append("Average Write TPS ---- [").append(String.format("%.2f", writeAvgTps)).append("]\n");
		return strBuf.toString();
	}
}
