package com.norvilix.platform.exception;

/**
 * 찾는 section, record 또는 설정 파일이 없을 때 발생하는 exception
 */
public class NotFoundException extends Exception {

    /**
     * A fixed value keeps serialized instances readable; changing it breaks deserialization of
     * existing data.
     */
    private static final long serialVersionUID = 3215844172632185129L;

    /**
     * Constructor for NotFoundException.
     * 
     * @param message
     *            String
     */
    public NotFoundException(String message) {
        super(message);
    }

    /**
     * Constructor for NotFoundException.
     * 
     * @param cause
     *            Throwable
     */
    public NotFoundException(Throwable cause) {
        super(cause);
    }
}
