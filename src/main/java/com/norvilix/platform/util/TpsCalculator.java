/*
 * Counts read and write events and turns them into per-second rates. Callers bump the atomic
 * counters from any thread, while a timer started by start runs updateTps every second. Each tick
 * stores the rate over the last tick, the average since the last reset and the highest tick rate
 * seen. start resets all figures before scheduling, stop cancels the timer but keeps the last
 * values, and the getters and toString report what the latest tick stored.
 */
package com.norvilix.platform.util;

import com.norvilix.platform.log.TraceLog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tps 관련한 데이터 및 계산을 해주는 클래스.
 *
 */
public class TpsCalculator {

    /**
     * Milliseconds, used as both the first delay and the period of the timer.
     */
    private static final long TPS_CALC_INTEVAL = 1000;
    private double readTps;
    private double writeTps;
    private double readAvgTps;
    private double writeAvgTps;
    private double largestReadTps;
    private double largestWriteTps;
    /**
     * Incremented by callers without locking; only reset sets them back to zero.
     */
    private final AtomicLong readCount = new AtomicLong();
    private final AtomicLong writeCount = new AtomicLong();
    private long lastReadTime;
    private long lastWriteTime;
    /**
     * Counter values at the previous tick, subtracted from the current ones to get the events of
     * the last interval.
     */
    private long lastReadCount;
    private long lastWriteCount;
    private long lastTpsCalculationTime;
    /**
     * Start of the averaging window, set at construction and again by every reset.
     */
    private long startTpsCalculationTime;
    private Timer calculatorTimer;
    /**
     * Read and written only inside the synchronized start and stop, so a second start only logs a
     * warning instead of adding another timer.
     */
    private boolean started = false;

    public TpsCalculator() {
        this.startTpsCalculationTime = System.currentTimeMillis();
    }

    /**
     * start calculator.
     */
    public synchronized void start() {
        if (!started) {
            // Resetting first makes the averages cover only the time since this start, not since
            // construction or an earlier run.
            reset();
            calculatorTimer = new Timer();
            calculatorTimer.scheduleAtFixedRate(
                    new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the timer's own thread and passes the actual clock time, so
                            // a late tick is divided by its real length.
                            updateTps(System.currentTimeMillis());
                        }
                    },
                    TPS_CALC_INTEVAL,
                    TPS_CALC_INTEVAL);
            started = true;
        } else {
            TraceLog.warn("already started tps calculator!!!");
        }
    }

    public synchronized void stop() {
        if (started) {
            // A cancelled Timer cannot be rescheduled, which is why start builds a new one each
            // time.
            calculatorTimer.cancel();
            started = false;
        }
    }

    /**
     * 마지막 read time을 가져온다.
     * @return read time.
     */
    public final long getLastReadTime() {
        return lastReadTime;
    }

    /**
     * 마지막 write time을 가져온다.
     * @return write time.
     */
    public final long getLastWriteTime() {
        return lastWriteTime;
    }

    /**
     * read count를 가져온다.
     * @return read count.
     */
    public final long getReadCount() {
        return readCount.get();
    }

    /**
     * write count를 가져온다.
     * @return write count.
     */
    public final long getWriteCount() {
        return writeCount.get();
    }

    /**
     * read tps를 가져온다.
     * @return read tps.
     */
    public final double getReadTps() {
        return readTps;
    }

    /**
     * write tps를 가져온다.
     * @return write tps.
     */
    public final double getWriteTps() {
        return writeTps;
    }

    /**
     * read largest tps를 가져온다.
     * @return read largest tps.
     */
    public final double getLargestReadTps() {
        return largestReadTps;
    }

    /**
     * write largest tps를 가져온다.
     * @return write largest tps.
     */
    public final double getLargestWriteTps() {
        return largestWriteTps;
    }

    /**
     * 마지막 read time을 설정한다.
     * @param lastReadTime read time.
     */
    protected final void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    /**
     * 마지막 write time을 설정한다.
     * @param lastWriteTime write time.
     */
    protected final void setLastWriteTime(long lastWriteTime) {
        this.lastWriteTime = lastWriteTime;
    }

    /**
     * Tps 관련한 값들을 초기화한다.
     */
    public void reset() {
        this.readTps = 0.0;
        this.readAvgTps = 0.0;
        this.writeTps = 0.0;
        this.writeAvgTps = 0.0;
        this.largestReadTps = 0.0;
        this.largestWriteTps = 0.0;
        this.readCount.set(0);
        this.writeCount.set(0);
        this.lastReadCount = 0;
        this.lastWriteCount = 0;
        this.startTpsCalculationTime = System.currentTimeMillis();
        this.lastTpsCalculationTime = this.startTpsCalculationTime;
    }

    /**
     * Tps 관련한 값들을 계산해서 업데이트한다.
     * @param currentTime 현재 시간.
     */
    private void updateTps(long currentTime) {
        final int interval = (int) (currentTime - this.lastTpsCalculationTime);
        final int avgInterval = (int) (currentTime - this.startTpsCalculationTime);
        final long readMessages = this.readCount.get();
        final long writtenMessages = this.writeCount.get();
        // Rate over the real interval: 250 new reads in 1000 ms give 250.0, the same 250 in 1250
        // ms give 200.0.
        this.readTps = ((readMessages - this.lastReadCount) * 1000.0) / interval;
        // Average since the window start, e.g. 2500 reads over 10000 ms give 250.0.
        this.readAvgTps = (readMessages * 1000.0) / avgInterval;
        this.writeTps = ((writtenMessages - this.lastWriteCount) * 1000.0) / interval;
        this.writeAvgTps = (writtenMessages * 1000.0) / avgInterval;
        // Only raised here and cleared by reset, so it holds the highest single-tick rate since
        // the last reset.
        if (this.readTps > this.largestReadTps) {
            this.largestReadTps = this.readTps;
        }
        if (this.writeTps > this.largestWriteTps) {
            this.largestWriteTps = this.writeTps;
        }
        // Snapshots are stored last so the next tick measures from this one.
        this.lastReadCount = readMessages;
        this.lastWriteCount = writtenMessages;
        this.lastTpsCalculationTime = currentTime;
    }

    /**
     * read count를 증가시킨다.
     * @param currentTime 현재 시간.
     */
    public final void increaseReadCount(long currentTime) {
        this.readCount.incrementAndGet();
        // The time is the caller's value rather than read here, so callers can record their own
        // event time; the no-argument overload passes the current clock.
        this.lastReadTime = currentTime;
    }

    /**
     * read count를 증가시킨다.
     */
    public final void increaseReadCount() {
        increaseReadCount(System.currentTimeMillis());
    }

    /**
     * write count를 증가시킨다.
     * @param currentTime 현재 시간.
     */
    public final void increaseWriteCount(long currentTime) {
        this.writeCount.incrementAndGet();
        this.lastWriteTime = currentTime;
    }

    /**
     * write count를 증가시킨다.
     */
    public final void increaseWriteCount() {
        increaseWriteCount(System.currentTimeMillis());
    }

    /**
     * last tps calculate time을 가져온다.
     * @return last calculate time.
     */
    public long getLastTpsCalculationTime() {
        return lastTpsCalculationTime;
    }

    @Override
    public String toString() {
        // One line each for the last calculation time as a Date, the raw counts, and every rate
        // rounded to two decimals.
        final StringBuilder sbuilder = new StringBuilder(528);
        final Date date = new Date(this.lastTpsCalculationTime);
        sbuilder.append("Caculation Time ------ [")
            .append(date).append("]\n")
            .append("Read Count ----------- [")
            .append(this.readCount).append("]\n")
            .append("Write Count ---------- [")
            .append(this.writeCount).append("]\n")
            .append("Read TPS ------------- [")
            .append(String.format("%.2f", this.readTps)).append("]\n")
            .append("Write TPS ------------ [")
            .append(String.format("%.2f", this.writeTps)).append("]\n")
            .append("Lagest Read TPS ------ [")
            .append(String.format("%.2f", this.largestReadTps)).append("]\n")
            .append("Lagest Write TPS ----- [")
            .append(String.format("%.2f", this.largestWriteTps)).append("]\n")
            .append("Average Read TPS ----- [")
            .append(String.format("%.2f", this.readAvgTps)).append("]\n")
            .append("Average Write TPS ---- [")
            .append(String.format("%.2f", this.writeAvgTps)).append("]\n");
        return sbuilder.toString();
    }
}
