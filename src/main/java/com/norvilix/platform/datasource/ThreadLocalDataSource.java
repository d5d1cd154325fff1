/*
 * Hands out one JDBC connection per thread from DriverManager and keeps it in a ThreadLocal.
 * Repeated getConnection calls on the same thread return that Connection until it is closed. The
 * constructor loads the driver class so DriverManager can find it. Every connection uses the url
 * and credentials fixed at construction.
 */
package com.norvilix.platform.datasource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class ThreadLocalDataSource implements DataSource {
	
	public ThreadLocalDataSource(String driverClassName, String url,
			String userId, String password) throws SQLException {
		this.driverClassName = driverClassName;
		// A missing driver class is reported as an SQLException carrying the class name, so
		// construction fails rather than the first getConnection.
		try {
			Class.forName(driverClassName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new SQLException("JDBC Driver Class Not Found Exception ["
					+ driverClassName + "]", e);
		}
		this.url = url;
		this.userId = userId;
		this.password = password;
	}
	
	private String driverClassName;
	
	private String url;
	
	private String userId;
	
	private String password;
	
	/**
	 * Field initializers run before the constructor body, so the ThreadLocal exists even though it
	 * is declared below the constructor.
	 */
	private ThreadLocal<Connection> connThreadLocal = new ThreadLocal<Connection>();
	
	public Connection getConnection() throws SQLException {
		Connection connection = connThreadLocal.get();
		// A cached connection that has been closed is replaced, so a caller that closes its
		// connection gets a fresh one next time.
		if (connection == null || connection.isClosed()) {
			connection = newConnection();
			if (connection != null) {
				connThreadLocal.set(connection);
			}
		}
		return connection;
	}

	/**
	 * Ignores the given username and password and returns the thread's connection, opened with the
	 * configured credentials.
	 */
	public Connection getConnection(String username, String password)
			throws SQLException {
		return getConnection();
	}

	private Connection newConnection() throws SQLException {
		return DriverManager.getConnection(url, userId, password);
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public String getUrl() {
		return url;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public PrintWriter getLogWriter() throws SQLException {
		return null;
	}

	public int getLoginTimeout() throws SQLException {
		return 0;
	}

	public void setLogWriter(PrintWriter writer) throws SQLException {

	}

	public void setLoginTimeout(int loginTimeout) throws SQLException {

	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return null;
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

}
