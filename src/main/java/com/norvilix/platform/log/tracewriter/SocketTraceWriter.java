/*
 * Writes each encoded trace message to the output stream of a caller-supplied Socket, which close
 * shuts. Messages are written back to back with no separator, so any framing must come from the
 * subclass's encodeMessage.
 */
package com.norvilix.platform.log.tracewriter;

import com.norvilix.platform.log.LogLevel;
import com.norvilix.platform.util.IoUtil;

import java.io.IOException;
import java.net.Socket;

import org.apache.log4j.Level;

public abstract class SocketTraceWriter extends TraceWriter
{
	protected Socket socket;
	
	public SocketTraceWriter(String traceKey, int duration, LogLevel logLevel, Socket socket) throws IOException {
		this(traceKey, duration, logLevel.toLevel(), socket);
	}
	
	public SocketTraceWriter(String traceKey, int duration, Level logLevel,
			Socket socket) throws IOException
	{
		super(traceKey, duration, logLevel);
		
		this.socket = socket;
	}
	
	@Override
	public void close()
	{
		IoUtil.close(this.socket);
	}
	
	@Override
	protected void doWriteTrace(String traceMessage)
	{
		try
		{
			byte[] data = encodeMessage(traceMessage);
			this.socket.getOutputStream().write(data);
		}
		catch (Exception e)
		{
			// Encoding and stream failures are printed and swallowed, so they never reach the
			// caller of writeTrace.
			e.printStackTrace();
		}
	}

	protected abstract byte[] encodeMessage(String message);
}
