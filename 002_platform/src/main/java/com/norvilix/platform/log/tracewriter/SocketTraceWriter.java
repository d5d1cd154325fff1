package com.norvilix.platform.log.tracewriter;

import com.norvilix.platform.log.LogLevel;

import java.io.IOException;
import java.net.Socket;

public abstract class SocketTraceWriter extends TraceWriter {

	protected Socket socket;

	public SocketTraceWriter(String traceKey, int duration, LogLevel logLevel, Socket socket) throws IOException {
		super(traceKey, duration, logLevel);
		this.socket = socket;
	}

	@Override
	public void close() {
		try{
			socket.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	@Override
	protected void doWriteTrace(String traceMessage) {
		try{
			byte[] data = encodeMessage(traceMessage);			
			socket.getOutputStream().write(data);			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	protected abstract byte[] encodeMessage(String traceMessage);

}
