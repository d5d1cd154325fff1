package com.norvilix.platform.log.tracewriter;

import com.norvilix.platform.log.LogLevel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public abstract class DatagramTraceWriter extends TraceWriter {
	
	protected InetAddress remoteAddr;
	protected int					port;
	protected DatagramSocket	socket;

	public DatagramTraceWriter(String traceKey, int duration, LogLevel logLevel, String ipAddr, int port) throws IOException {
		this(traceKey, duration, logLevel, InetAddress.getByName(ipAddr), port);
	}
	
	public DatagramTraceWriter(String traceKey, int duration, LogLevel logLevel, InetAddress remoteAddr, int port) throws IOException{
		super(traceKey, duration, logLevel);
		this.remoteAddr = remoteAddr;
		this.port = port;
		this.socket = new DatagramSocket();
	}
	
	@Override
	public void close() {
		socket.close();
	}

	@Override
	protected void doWriteTrace(String traceMessage) {
		try{
			byte[] data = encodeMessage(traceMessage);
			socket.send(new DatagramPacket(data, data.length, remoteAddr, port));			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	protected abstract byte[] encodeMessage(String traceMessage);
}
