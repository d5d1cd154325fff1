package com.norvilix.platform.exception;

/**
 * FTP upload exception
 */
public class FTPException extends Exception {

    /**
     * A fixed serial version keeps serialized instances readable across recompiles, so change it
     * only when old serialized forms may be rejected.
     */
    private static final long serialVersionUID = -704189387465990696L;

    /**
     * constructor
     */
    public FTPException() {
    }

    /**
     * Constructor for FTPException.
     * 
     * @param message
     *            String
     * @param cause
     *            Throwable
     */
    public FTPException(String message, Throwable cause) {
        // Chains the cause so stack traces show the underlying failure.
        super(message, cause);
    }

    /**
     * Constructor for FTPException.
     * 
     * @param message
     *            String
     */
    public FTPException(String message) {
        super(message);
    }

    /**
     * Constructor for FTPException.
     * 
     * @param cause
     *            Throwable
     */
    public FTPException(Throwable cause) {
        super(cause);
    }
}
