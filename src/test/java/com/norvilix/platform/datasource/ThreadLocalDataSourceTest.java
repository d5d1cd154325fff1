/*
 * Tests ThreadLocalDataSource. Within one thread, getConnection returns the same connection until
 * it is closed, while another thread gets its own. A closed connection is replaced by a new open
 * one, and an unknown driver class makes the constructor throw SQLException.
 */
package com.norvilix.platform.datasource;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.Test;

public class ThreadLocalDataSourceTest {

	@Test
	public void oneConnectionPerThreadReopenedWhenClosed() throws Exception {
		final ThreadLocalDataSource ds = new ThreadLocalDataSource("org.h2.Driver",
				"jdbc:h2:mem:threadlocal", "sa", "");
		Connection conn = ds.getConnection();
		assertSame(conn, ds.getConnection());

		// The one-element array lets the anonymous thread hand its connection back; join makes
		// that write visible before the checks.
		final Connection[] other = new Connection[1];
		Thread thread = new Thread() {
			public void run() {
				try {
					other[0] = ds.getConnection();
					other[0].close();
				} catch (SQLException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		thread.start();
		thread.join();
		assertNotNull(other[0]);
		assertNotSame(conn, other[0]);

		// After closing, the next getConnection must return a different connection that is open.
		conn.close();
		Connection reopened = ds.getConnection();
		assertNotSame(conn, reopened);
		assertFalse(reopened.isClosed());
		reopened.close();
	}

	@Test(expected = SQLException.class)
	public void unknownDriverFails() throws SQLException {
		new ThreadLocalDataSource("no.such.Driver", "jdbc:h2:mem:x", "sa", "");
	}
}
