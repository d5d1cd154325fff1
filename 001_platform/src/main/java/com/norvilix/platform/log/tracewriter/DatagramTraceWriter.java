package com.norvilix.platform.log.tracewriter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.apache.log4j.Level;

public abstract class DatagramTraceWriter extends TraceWriter {

	protected InetAddress remoteAddr;
	protected int port;
	protected DatagramSocket socket;

	public DatagramTraceWriter(String traceKey, int duration, Level logLevel, String ipAddr, int port) throws IOException {
		this(traceKey, duration, logLevel, InetAddress.getByName(ipAddr), port);
	}

	public DatagramTraceWriter(String traceKey, int duration, Level logLevel, InetAddress remoteAddr, int port) throws IOException {
		super(traceKey, duration, logLevel);
		this.remoteAddr = remoteAddr;
		this.port = port;
		this.socket = new DatagramSocket();
	}

	@Override
	protected void doWriteTrace(String traceMessage) {
		try {
			byte[] data = encodeMessage(traceMessage);
			// 지정된 host와 port로 정보 전송
			this.socket.send(new DatagramPacket(data, data.length, remoteAddr, port));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		this.socket.close();
	}

	protected abstract byte[] encodeMessage(String traceMessage);

}
