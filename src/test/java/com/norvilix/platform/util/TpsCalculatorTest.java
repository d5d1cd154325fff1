/*
 * Runs one scenario against both TpsCalculator classes, calling methods by name through reflection
 * so that one body serves both. It watches the JVM's thread set to find the timer threads that
 * start creates, and it waits for getLastTpsCalculationTime to change between checks. It also
 * requires stop to end those threads and a later start to count again.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * util.TpsCalculator 와 common.TpsCalculator 는 같은 이름의 메소드를 가진다.
 */
public class TpsCalculatorTest {

	@Test
	public void utilCalculatorCountsEventsAndStops() throws Exception {
		countsEventsAndStops(() -> new TpsCalculator());
	}

	@Test
	public void commonCalculatorCountsEventsAndStops() throws Exception {
		countsEventsAndStops(() -> new com.norvilix.platform.common.TpsCalculator());
	}

	private static void countsEventsAndStops(Callable<Object> factory) throws Exception {
		// Any thread that is alive after start but missing from this snapshot is taken as a timer
		// thread.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		Object calc = factory.call();
		// 시작하기 전에는 timer 쓰레드가 없다
		assertTrue(before.containsAll(Thread.getAllStackTraces().keySet()));
		call(calc, "start");
		Set<Thread> timers = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		timers.removeAll(before);
		assertFalse(timers.isEmpty());
		long tick = nextTick(calc, 0);
		for (int i = 0; i < 5; i++) {
			call(calc, "increaseReadCount");
		}
		for (int i = 0; i < 3; i++) {
			call(calc, "increaseWriteCount");
		}
		nextTick(calc, tick);
		double readTps = (Double) call(calc, "getReadTps");
		assertTrue(readTps > 0);
		// Five reads against three writes in the same interval give a ratio of 5/3, whatever the
		// interval length.
		assertEquals(5.0 / 3, readTps / (Double) call(calc, "getWriteTps"), 1e-9);
		// No earlier interval had reads, so the largest read rate equals the current one.
		assertEquals(readTps, (Double) call(calc, "getLargestReadTps"), 0);
		// The boxed result must be a Long for this comparison to pass.
		assertEquals(5L, call(calc, "getReadCount"));

		call(calc, "stop");
		for (Thread timer : timers) {
			timer.join(2000);
			assertFalse(timer.getName(), timer.isAlive());
		}

		// 멈춘 calculator 는 다시 시작해서 센다
		call(calc, "start");
		call(calc, "increaseWriteCount");
		// Waits for two further calculations after the current one before it reads the largest
		// write rate.
		nextTick(calc, nextTick(calc, (Long) call(calc, "getLastTpsCalculationTime")));
		assertTrue((Double) call(calc, "getLargestWriteTps") > 0);
		call(calc, "stop");
	}

	private static long nextTick(Object calc, long last) throws Exception {
		long deadline = System.currentTimeMillis() + 3000;
		long time = last;
		// Stops on the first new value or after 3 s, and the assertion below fails on a timeout.
		while (time == last && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			time = (Long) call(calc, "getLastTpsCalculationTime");
		}
		assertNotEquals(last, time);
		return time;
	}

	private static Object call(Object target, String method) throws Exception {
		// Only public methods without parameters can be called this way.
		return target.getClass().getMethod(method).invoke(target);
	}
}
