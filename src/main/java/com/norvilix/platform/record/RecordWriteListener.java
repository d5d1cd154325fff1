/*
 * Callbacks a record writer fires on file open, each append, and file close.
 */
package com.norvilix.platform.record;

import java.io.Writer;

public interface RecordWriteListener {
	public void fileCreatedEvent(Writer writer);
	public void newTextAppendedEvent(Writer writer, String msgTxt);
	public void fileCloseEvent(Writer writer);
}
