/*
 * Accepts text records, reports the current file path, and takes one listener.
 */
package com.norvilix.platform.record;

public interface RecordWriter {
	void addListener(RecordWriteListener listener);
	
	String getPath();
	
	boolean write(String str);
}
