/*
 * Iterates over records, each returned as Properties of named fields.
 */
package com.norvilix.platform.record;

import java.util.Properties;

public interface RecordReader {
	public boolean hasNext();
	
	public Properties next();
}
