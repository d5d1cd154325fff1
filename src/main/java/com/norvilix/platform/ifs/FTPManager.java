/*
 * Wraps an Apache Commons Net FTPClient to open an authenticated binary-mode session, upload local
 * files and close the connection. connect() first refreshes host, port, user id and password from
 * Env settings, with the current field values as fallbacks, then connects, checks the server reply
 * and logs in. The caller owns the returned client and passes it to changeWorkingDirectory and
 * put, then to disconnect. Any failure inside connect disconnects the client and surfaces as an
 * FTPException.
 */
package com.norvilix.platform.ifs;

import com.norvilix.platform.exception.FTPException;
import com.norvilix.platform.log.TraceLog;
import com.norvilix.platform.util.Env;
import com.norvilix.platform.util.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/** FTP I/F */
public class FTPManager {

    /**
     * host name(ip)
     * <p>
     * default : 192.168.1.46
     */
    private String host = "192.168.1.46";

    /**
     * port
     * <p>
     * default : 21
     */
    private int port = FTP.DEFAULT_PORT;

    /** user id */
    private String userId = null;

    /** password */
    private String password = null;

    /**
     * @return host
     */
    public String getHost() {
        return host;
    }

    /**
     * @param host
     *            set host
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return port
     */
    public int getPort() {
        return port;
    }

    /**
     * @param port
     *            set the port
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * @return user id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            set the userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password
     *            set the password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * connect
     * 
     * @throws FTPException
     * @return FTPClient
     */
    public FTPClient connect() throws FTPException {
        // Env values are written back through the setters, so the fields keep the resolved
        // settings after the call; with no ftp.port key, for example, port stays FTP.DEFAULT_PORT
        // (21).
        setHost(Env.get("ftp.host", host));
        setPort(Env.getInt("ftp.port", port));
        setUserId(Env.get("ftp.user.id", userId));
        setPassword(Env.get("ftp.user.pw", password));

        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.connect(host, port);

            // ### check connection
            int reply = ftpClient.getReplyCode();
            TraceLog.debug("check ftp reply [replyCode:%d]", reply);
            // A socket connection can succeed while the server still refuses the session, so the
            // reply code must be a positive completion (2xx) before logging in.
            if (!FTPReply.isPositiveCompletion(reply)) {

                String errorMsg = String.format("ftp server refused connection [ip:%s, reply:%d]",
                        host, reply);
                // Thrown inside the try, so the catch below disconnects and re-wraps it: the
                // caller gets an FTPException with the same message and this one as its cause.
                throw new FTPException(errorMsg);
            }
            TraceLog.info("connect to ftp server [host:%s, port:%d]", host, port);

            // ### login
            if (!ftpClient.login(userId, password)) {
                // The messages show only the user id; the password is replaced by a placeholder.
                String errorMsg = String.format("ftp login fail [id:%s, password:?????]", userId);
                throw new FTPException(errorMsg);
            }
            TraceLog.info("login ftp server [id:%s, password:?????]", userId);
            // Binary mode keeps uploaded bytes unchanged, with no ASCII line-ending conversion.
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            return ftpClient;
        } catch (Exception e) {
            // Disconnecting here releases the socket before rethrowing, since the caller never
            // receives the client on failure.
            disconnect(ftpClient);
            throw new FTPException(e.getMessage(), e);
        }
    }

    /**
     * working directory move
     * 
     * @param pathname
     * @throws IOException
     */
    public boolean changeWorkingDirectory(FTPClient ftpClient, String pathname) throws IOException {
        // A rejected directory change yields false rather than an exception; relative remote names
        // in put resolve against this directory.
        return ftpClient.changeWorkingDirectory(pathname);
    }

    /**
     * put
     * 
     * @param file
     * @param remote
     * @throws IOException
     * @throws FTPException
     */
    public void put(FTPClient ftpClient, File file, String remote) throws IOException,
            FTPException {
        InputStream local = null;
        try {
            local = new FileInputStream(file);
            // A server-side rejection comes back as false and is turned into an FTPException; I/O
            // errors propagate as IOException.
            if (!ftpClient.storeFile(remote, local)) {
                throw new FTPException(
                        String.format("ftp upload fail [uploadFile:%s]", remote));
            }
        } finally {
            // Runs on success and failure alike; local is still null if opening the file threw.
            IoUtil.close(local);
        }
    }

    /**
     * disconnect
     * 
     * @param ftpClient
     */
    public void disconnect(FTPClient ftpClient) {
        try {
            if (ftpClient != null) {
                // The IOException is logged rather than rethrown, so connect can call this from
                // its catch without hiding the original error.
                ftpClient.disconnect();
            }
        } catch (IOException e) {
            TraceLog.printStackTrace(e);
        }
    }
}
