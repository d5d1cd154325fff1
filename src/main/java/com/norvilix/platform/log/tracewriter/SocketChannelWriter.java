/*
 * Writes each encoded trace message to a caller-supplied SocketChannel, which this writer then
 * closes in close. Subclasses choose the byte format through encodeMessage, and the bytes are
 * copied into a fresh heap buffer sized to exactly that message.
 */
package com.norvilix.platform.log.tracewriter;

import com.norvilix.platform.util.IoUtil;

import com.norvilix.platform.log.LogLevel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import org.apache.log4j.Level;

public abstract class SocketChannelWriter extends TraceWriter
{
	protected SocketChannel socketChannel;
	
	public SocketChannelWriter(String traceKey, int duration, LogLevel logLevel, SocketChannel socketChannel) throws IOException {
		this(traceKey, duration, logLevel.toLevel(), socketChannel);
	}
	
	public SocketChannelWriter(String traceKey, int duration, Level logLevel,
			SocketChannel socketChannel) throws IOException
	{
		super(traceKey, duration, logLevel);
		
		this.socketChannel = socketChannel;
	}
	
	@Override
	public void close()
	{
		IoUtil.close(this.socketChannel);
	}
	
	@Override
	protected void doWriteTrace(String traceMessage)
	{
		try
		{
			byte[] data = encodeMessage(traceMessage);
			
			ByteBuffer byteBuf = ByteBuffer.allocate(data.length);
			byteBuf.put(data);
			// flip sets the limit to the bytes just put and the position to zero; without it the
			// buffer would look empty to write and nothing would be sent.
			byteBuf.flip();
			this.socketChannel.write(byteBuf);
		}
		catch (Exception e)
		{
			// Encoding and channel failures are printed and swallowed, so they never reach the
			// caller of writeTrace.
			e.printStackTrace();
		}
	}

	protected abstract byte[] encodeMessage(String message);
}
