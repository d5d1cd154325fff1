package com.norvilix.platform.mmc.server;

import com.norvilix.platform.log.TraceLog;
import com.norvilix.platform.mmc.message.MmcMessageDecoder;
import com.norvilix.platform.mmc.message.MmcMessageEncoder;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * Runs the MMC command server. It decodes messages and passes them to MmcServerHandler on executor
 * threads.
 */
public class MmcListner {

	private String host;
	private int port;
	private ControllerResolver controllerResolver;

	private NioSocketAcceptor acceptor;
	private ExecutorFilter executorFilter;

	/**
	 * MmcListner를 생성한다
	 * @param host 바인드할 주소
	 * @param port 바인드할 포트
	 * @param controllerResolver 명령을 처리할 MmcController를 찾아주는 resolver
	 */
	public MmcListner(String host, int port, ControllerResolver controllerResolver) {
		this.host = host;
		this.port = port;
		this.controllerResolver = controllerResolver;
	}

	/**
	 * MMC 명령 서버를 시작한다
	 */
	public synchronized void start() throws IOException {
		acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MmcMessageEncoder(), new MmcMessageDecoder()));
		// MmcServerHandler는 응답이 쓰여질때까지 기다리므로 I/O 쓰레드 밖에서 처리한다
		executorFilter = new ExecutorFilter();
		acceptor.getFilterChain().addLast("executor", executorFilter);
		acceptor.setHandler(new MmcServerHandler(controllerResolver));
		// 멈춘 서버를 같은 포트로 바로 다시 시작할 수 있도록 한다
		acceptor.setReuseAddress(true);
		try {
			acceptor.bind(new InetSocketAddress(host, port));
		} catch (IOException e) {
			// Releases the acceptor and the executor threads when binding fails, so a failed start
			// leaves nothing running.
			acceptor.dispose(true);
			executorFilter.destroy();
			throw e;
		}
		TraceLog.info("MMC Listner started on %s:%d", host, port);
	}

	/**
	 * MMC 명령 서버를 멈춘다
	 */
	public synchronized void stop() {
		// Must follow a successful start, since acceptor and executorFilter are set only there.
		acceptor.dispose(true);
		executorFilter.destroy();
		TraceLog.info("MMC Listner stopped on %s:%d", host, port);
	}
}
