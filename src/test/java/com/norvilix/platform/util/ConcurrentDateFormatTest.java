/*
 * Shares one ConcurrentDateFormat among eight pooled threads. Each thread compares its output with
 * its own SimpleDateFormat and parses the text back to the same instant, so cross-thread
 * corruption, which a shared SimpleDateFormat is prone to, would show as a false result.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class ConcurrentDateFormatTest {

	@Test
	public void formatsAndParsesFromSeveralThreads() throws Exception {
		final String pattern = "yyyy-MM-dd HH:mm:ss";
		final ConcurrentDateFormat format = new ConcurrentDateFormat(pattern);
		ExecutorService pool = Executors.newFixedThreadPool(8);
		try {
			List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
			for (int t = 0; t < 8; t++) {
				// Thread starts are 400 days apart, and each step adds one hour and one second.
				// The threads therefore work on different dates, and every formatted field
				// changes.
				final long base = t * 400L * 86400000L;
				results.add(pool.submit(() -> {
					SimpleDateFormat own = new SimpleDateFormat(pattern);
					for (int i = 0; i < 100; i++) {
						Date date = new Date(base + i * 3601000L);
						String text = format.format(date);
						// The exact millisecond comparison holds because every date is a whole
						// second and the pattern keeps seconds.
						if (!text.equals(own.format(date)) || format.parse(text).getTime() != date.getTime()) {
							return false;
						}
					}
					return true;
				}));
			}
			for (Future<Boolean> result : results) {
				// get rethrows any exception raised by a worker, so an error fails the test just
				// as a false result does.
				assertTrue(result.get());
			}
		} finally {
			pool.shutdown();
		}
	}
}
