/*
 * A javax.sql.DataSource that opens a new JDBC connection through DriverManager on every
 * getConnection call, with no pooling, using the driver class name, URL and credentials held in
 * four mutable fields that the constructor or setters fill in. Each connection request first loads
 * the driver class by name and then connects. The logging and login-timeout methods do nothing and
 * return null or zero, and unwrapping accepts only the DataSource interface itself.
 */
package com.norvilix.platform.datasource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/** SimpleDataSource */
/**
 * global datasource
 */
public class SimpleDataSource implements DataSource {

    /** user id */
    private String dbUserId;

    /** user password */
    private String dbUserPasswd;

    /** driver name */
    private String dbDriverName;

    /** database URL */
    private String dbURL;

    /**
     * constructor
     * 
     * @param dbUserId
     * @param dbUserPasswd
     * @param dbDriverName
     * @param dbURL
     */
    public SimpleDataSource(String dbUserId, String dbUserPasswd, String dbDriverName, String dbURL) {
        // Values are stored as given; none are checked until getConnection uses them.
        this.dbUserId = dbUserId;
        this.dbUserPasswd = dbUserPasswd;
        this.dbDriverName = dbDriverName;
        this.dbURL = dbURL;
    }

    /**
     * @return the dbUserId
     */
    public String getDbUserId() {
        return dbUserId;
    }

    /**
     * @param dbUserId
     *            the dbUserId to set
     */
    public void setDbUserId(String dbUserId) {
        this.dbUserId = dbUserId;
    }

    /**
     * @return the dbUserPasswd
     */
    public String getDbUserPasswd() {
        return dbUserPasswd;
    }

    /**
     * @param dbUserPasswd
     *            the dbUserPasswd to set
     */
    public void setDbUserPasswd(String dbUserPasswd) {
        this.dbUserPasswd = dbUserPasswd;
    }

    /**
     * @return the dbDriverName
     */
    public String getDbDriverName() {
        return dbDriverName;
    }

    /**
     * @param dbDriverName
     *            the dbDriverName to set
     */
    public void setDbDriverName(String dbDriverName) {
        this.dbDriverName = dbDriverName;
    }

    /**
     * @return the dbURL
     */
    public String getDbURL() {
        return dbURL;
    }

    /**
     * @param dbURL
     *            the dbURL to set
     */
    public void setDbURL(String dbURL) {
        this.dbURL = dbURL;
    }

    @Override
    public PrintWriter getLogWriter() throws SQLException {
        // A null log writer means logging is disabled under the DataSource contract.
        return null;
    }

    @Override
    public void setLogWriter(PrintWriter out) throws SQLException {
    }

    /**
     * The requested timeout is discarded, so getLoginTimeout keeps returning 0, which the contract
     * reads as the system default or no timeout.
     */
    @Override
    public void setLoginTimeout(int seconds) throws SQLException {
    }

    @Override
    public int getLoginTimeout() throws SQLException {
        return 0;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // Returns null instead of throwing SQLFeatureNotSupportedException.
        return null;
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Only an exact match on DataSource.class passes, so unwrap(SimpleDataSource.class) throws
        // even though this object is one; isWrapperFor below follows the same rule.
        if (!DataSource.class.equals(iface)) {
            throw new SQLException(String.format(
                    "dataSource of type [%s] can only be unwrapped as [%s], not as [%s]", getClass()
                            .getName(), javax.sql.DataSource.class.getName(), iface.getName()));
        }
        return (T) this;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return javax.sql.DataSource.class.equals(iface);
    }

    @Override
    public Connection getConnection() throws SQLException {
        try {
            // Loading the driver class lets it register itself with DriverManager before the
            // connect; a missing class becomes an SQLException that keeps the original cause, so
            // callers only handle SQLException.
            Class.forName(dbDriverName);
            return DriverManager.getConnection(dbURL, dbUserId, dbUserPasswd);
        } catch (ClassNotFoundException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        try {
            Class.forName(dbDriverName);
            // Uses the given credentials instead of the stored user id and password, but still the
            // stored URL and driver.
            return DriverManager.getConnection(dbURL, username, password);
        } catch (ClassNotFoundException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
