package com.norvilix.platform.datasource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * global datasource
 *
 *
 */
public class SimpleDataSource implements DataSource {
	
    private String dbUserId;
    private String dbUserPasswd;
    private String dbDriverName;
    private String dbURL;
    
    public SimpleDataSource(String dbUserId, String dbUserPasswd,
            String dbDriverName, String dbURL) {
        super();
        this.dbUserId = dbUserId;
        this.dbUserPasswd = dbUserPasswd;
        this.dbDriverName = dbDriverName;
        this.dbURL = dbURL;
    }
    public String getDbUserId() {
        return dbUserId;
    }
    public void setDbUserId(String dbUserId) {
        this.dbUserId = dbUserId;
    }
    public String getDbUserPasswd() {
        return dbUserPasswd;
    }
    public void setDbUserPasswd(String dbUserPasswd) {
        this.dbUserPasswd = dbUserPasswd;
    }
    public String getDbDriverName() {
        return dbDriverName;
    }
    public void setDbDriverName(String dbDriverName) {
        this.dbDriverName = dbDriverName;
    }
    public String getDbURL() {
        return dbURL;
    }
    public void setDbURL(String dbURL) {
        this.dbURL = dbURL;
    }
    public PrintWriter getLogWriter() throws SQLException {
        return null;
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        
    }

    public void setLoginTimeout(int seconds) throws SQLException {
        
    }

    public int getLoginTimeout() throws SQLException {
        return 0;
    }

    public Object unwrap(Class iface) throws SQLException {
        if (!DataSource.class.equals(iface)) {
            throw new SQLException(new StringBuilder("DataSource of type [")
                            .append(getClass().getName())
                            .append("] can only be unwrapped as [javax.sql.DataSource], not as [")
                            .append(iface.getName()).toString());
        }
        return this;
    }

    public boolean isWrapperFor(Class iface) throws SQLException {
        return DataSource.class.equals(iface);
    }

    public Connection getConnection() throws SQLException {
       try {
            Class.forName(dbDriverName);
            return DriverManager.getConnection(dbURL, dbUserId, dbUserPasswd);
        } catch (ClassNotFoundException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public Connection getConnection(String username, String password) throws SQLException {
        try {
            Class.forName(dbDriverName);
            return DriverManager.getConnection(dbURL, username, password);
        } catch (ClassNotFoundException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
    
}
