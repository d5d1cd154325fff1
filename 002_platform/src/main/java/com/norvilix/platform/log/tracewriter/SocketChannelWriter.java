package com.norvilix.platform.log.tracewriter;

import com.norvilix.platform.log.LogLevel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public abstract class SocketChannelWriter extends TraceWriter {

	protected SocketChannel socketChannel;
	
	public SocketChannelWriter(String traceKey, int duration, LogLevel logLevel, SocketChannel socketChannel) throws IOException {
		super(traceKey, duration, logLevel);
		this.socketChannel = socketChannel;
	}

	@Override
	public void close() {
		try {
			socketChannel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void doWriteTrace(String traceMessage) {
		try {
			byte[] data = encodeMessage(traceMessage);
			ByteBuffer byteBuf = ByteBuffer.allocate(data.length);
			byteBuf.put(data);
			byteBuf.flip();
			socketChannel.write(byteBuf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract byte[] encodeMessage(String traceMessage);
}
