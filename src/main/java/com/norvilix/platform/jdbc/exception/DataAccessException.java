package com.norvilix.platform.jdbc.exception;

/**
 * Exception thrown when a database access fails. It is unchecked and carries
 * the underlying SQLException as its cause, if any.
 */
public class DataAccessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DataAccessException(String message) {
		super(message);
	}

	/**
	 * Keeps the failing SQLException, or any other Throwable, as the cause so its stack trace is
	 * kept.
	 */
	public DataAccessException(String message, Throwable cause) {
		super(message, cause);
	}

}
