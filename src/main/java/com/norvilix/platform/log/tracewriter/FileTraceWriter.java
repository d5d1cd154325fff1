/*
 * Writes each trace message plus the platform line separator to a file, flushing after every
 * message so each line reaches the file as it is traced. The level is fixed at INFO, so writeTrace
 * drops lower levels such as DEBUG.
 */
package com.norvilix.platform.log.tracewriter;

import com.norvilix.platform.util.IoUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Level;

public class FileTraceWriter extends TraceWriter
{
	private FileWriter writer;
	
	public FileTraceWriter(String traceKey, int duration, String fileName) throws IOException
	{
		super(traceKey, duration, Level.INFO);
		
		// FileWriter with a name truncates an existing file rather than appending to it.
		this.writer = new FileWriter(fileName);
	}
	public FileTraceWriter(String traceKey, int duration, File file) throws IOException
	{
		super(traceKey, duration, Level.INFO);
		
		this.writer = new FileWriter(file);
	}
	
	@Override
	protected void doWriteTrace(String traceMessage)
	{
		try
		{
			this.writer.write(traceMessage);
			this.writer.write(System.getProperty("line.separator"));
			this.writer.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void close()
	{
		IoUtil.close(writer);
	}
}
