/*
 * Drives the transaction manager through creation, success, failure and timeout. Each listener
 * callback is recorded as text so the full order can be compared at once. Each test gets a fresh
 * manager, and @After disables it if it is still enabled so its threads do not outlive the test.
 * The timeout callback also stores the thread it ran on, so the test can check that disable stops
 * that thread.
 */
package com.norvilix.platform.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

public class TransactionManagerTest {

	private final TransactionManager manager = new TransactionManager(10);

	/**
	 * Callbacks can run on the manager's own thread, and CopyOnWriteArrayList keeps those appends
	 * visible to the test thread.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	/**
	 * This field is volatile because it is written on the thread that fires timeouts and read on
	 * the test thread afterwards.
	 */
	private volatile Thread timerThread;

	// 001 의 TrasactionListener 로 쓴 listener 도 등록된다
	private final TrasactionListener listener = new TrasactionListener() {
		public void onCreateTransaction(Transaction transaction) {
			events.add("create " + transaction.getTransactionId());
		}

		public void onTimeoutTransaction(Transaction transaction) {
			// The thread is recorded so the test can join it after disable and check that it
			// ended.
			timerThread = Thread.currentThread();
			events.add("timeout " + transaction.getTransactionId());
		}

		public void onSuccessTransaction(Transaction transaction) {
			events.add("success " + transaction.getTransactionId());
		}

		public void onFailTransaction(Transaction transaction) {
			events.add("fail " + transaction.getTransactionId());
		}
	};

	@After
	public void disable() {
		if (manager.isEnable()) {
			manager.disable();
		}
	}

	/**
	 * The manager tells transactions apart only by this id; success, fail and lookup all use it.
	 */
	private static TransactionalMessage message(final String id) {
		return new TransactionalMessage() {
			public Object getTransactionId() {
				return id;
			}
		};
	}

	@Test
	public void tracksSuccessFailAndTimeout() throws Exception {
		manager.addTransactionListner(listener);
		Transaction a = manager.newTransaction(message("a"), 10000);
		Transaction b = manager.newTransaction(message("b"), 10000);
		assertEquals(2, manager.getTransactionCount());
		// Success and fail each return the transaction they remove, so the count drops back to 0.
		assertSame(a, manager.successTransaction("a"));
		assertSame(b, manager.failTransaction("b"));
		assertEquals(0, manager.getTransactionCount());

		manager.newTransaction(message("long"), 10000);
		// Only the 50 ms transaction should expire. The loop waits up to five seconds for the
		// count to fall to one.
		manager.newTransaction(message("short"), 50);
		long deadline = System.currentTimeMillis() + 5000;
		while (manager.getTransactionCount() > 1 && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		assertNull(manager.getTransaction("short"));
		assertNotNull(manager.getTransaction("long"));
		// An expiry fires onTimeoutTransaction, not onFailTransaction, and only for the
		// transaction that expired.
		assertEquals("[create a, create b, success a, fail b, create long, create short, timeout short]", events.toString());

		manager.disable();
		// The bounded join keeps a stuck thread from hanging the build, and isAlive then decides
		// the result.
		timerThread.join(2000);
		assertFalse(timerThread.isAlive());
	}

	@Test
	public void unknownIdReturnsNullAndFiresNothing() {
		manager.addTransactionListner(listener);
		manager.newTransaction(message("a"), 10000);
		// Unknown ids return null and fire no callback, and the known transaction stays counted.
		assertNull(manager.successTransaction("x"));
		assertNull(manager.failTransaction("x"));
		assertEquals(1, manager.getTransactionCount());
		assertEquals("[create a]", events.toString());
	}

	@Test
	public void disabledManagerRefusesWork() {
		manager.newTransaction(message("a"), 10000);
		// Disabling discards the pending transaction, and the calls that follow throw
		// IllegalStateException. No listener is registered in this test.
		manager.disable();
		assertEquals(0, manager.getTransactionCount());
		try {
			manager.newTransaction(message("b"), 10000);
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			manager.successTransaction("a");
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
