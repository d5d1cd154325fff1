/*
 * Sends each trace message as one UDP datagram to a fixed host and port, and subclasses choose the
 * byte format through encodeMessage. All four constructors lead to the one taking a log4j Level
 * and an InetAddress, which stores the destination and opens the socket that close later releases.
 */
package com.norvilix.platform.log.tracewriter;

import com.norvilix.platform.log.LogLevel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.apache.log4j.Level;

public abstract class DatagramTraceWriter extends TraceWriter
{
	protected InetAddress remoteAddr;
	protected int port;
	protected DatagramSocket socket;
	
	/**
	 * Host names are resolved here, so an unknown host fails construction with an
	 * UnknownHostException, which is an IOException.
	 */
	public DatagramTraceWriter(String traceKey, int duration, LogLevel logLevel, String ipAddr, int port) throws IOException {
		this(traceKey, duration, logLevel.toLevel(), InetAddress.getByName(ipAddr), port);
	}
	
	public DatagramTraceWriter(String traceKey, int duration, LogLevel logLevel, InetAddress remoteAddr, int port) throws IOException{
		this(traceKey, duration, logLevel.toLevel(), remoteAddr, port);
	}
	
	public DatagramTraceWriter(String traceKey, int duration, Level logLevel,
			String ipAddr, int port) throws IOException
	{
		this(traceKey, duration, logLevel, InetAddress.getByName(ipAddr), port);
	}
	
	public DatagramTraceWriter(String traceKey, int duration, Level logLevel,
			InetAddress remoteAddr, int port) throws IOException
	{
		super(traceKey, duration, logLevel);
		
		this.remoteAddr = remoteAddr;
		this.port = port;
		// The socket binds to any free local port and is never connected; each packet carries the
		// destination instead.
		this.socket = new DatagramSocket();
	}
	
	@Override
	public void close()
	{
		this.socket.close();
	}
	
	@Override
	protected void doWriteTrace(String traceMessage)
	{
		try
		{
			byte[] data = encodeMessage(traceMessage);
			// 지정된 host와 port로 정보 전송
			DatagramPacket pack = new DatagramPacket(data, data.length, this.remoteAddr, this.port);
			this.socket.send(pack);
		}
		catch (Exception e)
		{
			// Encoding and send failures are printed and swallowed, so they never reach the caller
			// of writeTrace.
			e.printStackTrace();
		}
	}

	protected abstract byte[] encodeMessage(String message);
}
