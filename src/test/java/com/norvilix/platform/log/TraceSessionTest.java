/*
 * Tests trace sessions: while TraceLog has a session key set, log lines carry a "[key]" prefix,
 * and TraceManager copies them to the trace writer registered under that key, subject to the
 * writer's own level. Writers send to a file, UDP, a TCP socket or a socket channel; the test
 * binds loopback endpoints on ephemeral ports and reads what arrives. A manager must be
 * initialized before writers are added, and writers are kept where a second manager and the static
 * getTraceWriter can see them. tearDown clears the session, destroys the manager and removes the
 * appenders the tests configured.
 */
package com.norvilix.platform.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvilix.platform.log.tracewriter.DatagramTraceWriter;
import com.norvilix.platform.log.tracewriter.FileTraceWriter;
import com.norvilix.platform.log.tracewriter.SocketChannelWriter;
import com.norvilix.platform.log.tracewriter.SocketTraceWriter;
import com.norvilix.platform.log.tracewriter.TraceWriter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Trace 세션: 세션 키가 붙은 로그, TraceManager 에 등록된 trace writer 로의 복사
 */
public class TraceSessionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The handle for this class's logger that the TraceLog level methods take.
	 */
	private final int logId = TraceLog.openLogger(TraceSessionTest.class);
	private final TraceManager manager = new TraceManager();

	@After
	public void tearDown() {
		// Each step undoes state that outlives the test instance: the session key, the manager's
		// writers, and appenders on the shared log4j logger.
		TraceLog.removeTraceSession();
		manager.destroy();
		Logger.getLogger(TraceSessionTest.class).removeAllAppenders();
	}

	@Test
	public void traceAppendersPrefixTheSessionKey() throws Exception {
		File logFile = new File(tmp.getRoot(), "trace.log");
		Properties props = new Properties();
		String name = "log4j.logger." + TraceSessionTest.class.getName();
		// The logger writes to both appenders, and with additivity off nothing goes to the root
		// logger.
		props.setProperty(name, "INFO, file, console");
		props.setProperty("log4j.additivity." + TraceSessionTest.class.getName(), "false");
		props.setProperty("log4j.appender.file", TraceDailyRollingFileAppender.class.getName());
		props.setProperty("log4j.appender.file.File", logFile.getPath());
		props.setProperty("log4j.appender.file.layout", "org.apache.log4j.PatternLayout");
		props.setProperty("log4j.appender.file.layout.ConversionPattern", "%m%n");
		props.setProperty("log4j.appender.console", TraceConsoleAppender.class.getName());
		props.setProperty("log4j.appender.console.layout", "org.apache.log4j.PatternLayout");
		props.setProperty("log4j.appender.console.layout.ConversionPattern", "%m%n");
		// System.out is replaced before configure so the console appender writes into the buffer;
		// the finally restores it even if logging throws.
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			PropertyConfigurator.configure(props);
			TraceLog.newTraceSession("S-100");
			TraceLog.trace("call %d", 1);
			// log4j Logger 로 직접 남긴 줄에는 appender 만 키를 붙인다
			Logger.getLogger(TraceSessionTest.class).info("second line");
			TraceLog.removeTraceSession();
			// With the session removed this line has no prefix, checked as the third line.
			TraceLog.info(logId, "no session");
		} finally {
			System.setOut(out);
		}
		// The same three lines are checked in the file and in the captured console; with the
		// "%m%n" pattern each line ends with the message and the prefix comes first.
		for (String lines : new String[] { FileUtils.readFileToString(logFile, "UTF-8"), console.toString() }) {
			String[] line = lines.split("\r?\n");
			assertTrue(line[0], line[0].startsWith("[S-100]") && line[0].endsWith("call 1"));
			assertTrue(line[1], line[1].startsWith("[S-100]") && line[1].endsWith("second line"));
			assertEquals("no session", line[2]);
		}
	}

	@Test
	public void writersReceiveTheirSessionLinesOnly() throws Exception {
		// DEBUG on the logger lets debug calls through; the file writer, built without a level,
		// still receives no debug line, as its three-line file shows.
		Logger.getLogger(TraceSessionTest.class).setLevel(Level.DEBUG);
		manager.init();
		File file = new File(tmp.getRoot(), "file-trace.txt");
		manager.addTraceWriter(new FileTraceWriter("file-key", 5, file));

		DatagramSocket udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		udp.setSoTimeout(5000);
		// Each anonymous writer overrides encodeMessage to send plain bytes; UDP sends no newline
		// since one datagram carries one message, while the stream writers add "\n" so readLine
		// can split lines.
		manager.addTraceWriter(new DatagramTraceWriter("udp-key", 5, LogLevel.INFO, "127.0.0.1", udp.getLocalPort()) {
			protected byte[] encodeMessage(String message) {
				return message.getBytes();
			}
		});

		ServerSocket server = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(5000);
		// At WARN this writer passes only the warn and error lines.
		manager.addTraceWriter(new SocketTraceWriter("tcp-key", 5, Level.WARN,
				new Socket("127.0.0.1", server.getLocalPort())) {
			protected byte[] encodeMessage(String message) {
				return (message + "\n").getBytes();
			}
		});
		// The backlog of 2 queues both connections; each accept follows the connect it matches, so
		// tcpPeer pairs with the TCP writer and nioPeer with the channel writer.
		Socket tcpPeer = server.accept();
		manager.addTraceWriter(new SocketChannelWriter("nio-key", 5, Level.INFO,
				SocketChannel.open(new InetSocketAddress("127.0.0.1", server.getLocalPort()))) {
			protected byte[] encodeMessage(String message) {
				return (message + "\n").getBytes();
			}
		});
		Socket nioPeer = server.accept();

		// Each new session replaces the last; "other-key" has no writer, so its lines go to none.
		for (String key : new String[] { "file-key", "udp-key", "tcp-key", "nio-key", "other-key" }) {
			TraceLog.newTraceSession(key);
			TraceLog.debug(logId, "debug of %s", key);
			TraceLog.info(logId, "info of %s", key);
			TraceLog.warn(logId, "warn of %s", key);
			TraceLog.error(logId, "error of %s", key);
		}
		TraceLog.removeTraceSession();

		// The file holds only its own key's info, warn and error lines, each prefixed with the
		// key.
		List<String> fileLines = FileUtils.readLines(file, "UTF-8");
		assertEquals("[file-key] info of file-key", fileLines.get(0));
		assertEquals("[file-key] warn of file-key", fileLines.get(1));
		assertEquals("[file-key] error of file-key", fileLines.get(2));
		assertEquals(3, fileLines.size());

		DatagramPacket packet = new DatagramPacket(new byte[512], 512);
		// The first datagram is the info line; debug was dropped by the writer's INFO level.
		udp.receive(packet);
		assertEquals("[udp-key] info of udp-key", new String(packet.getData(), 0, packet.getLength()));

		BufferedReader tcp = new BufferedReader(new InputStreamReader(tcpPeer.getInputStream()));
		assertEquals("[tcp-key] warn of tcp-key", tcp.readLine());
		assertEquals("[tcp-key] error of tcp-key", tcp.readLine());
		BufferedReader nio = new BufferedReader(new InputStreamReader(nioPeer.getInputStream()));
		assertEquals("[nio-key] info of nio-key", nio.readLine());
		assertEquals("[nio-key] warn of nio-key", nio.readLine());
		assertEquals("[nio-key] error of nio-key", nio.readLine());

		// 제거하면 writer 를 닫는다
		assertTrue(manager.removeTraceWriter("tcp-key"));
		// End of stream at the peer shows that removing the writer closed its socket.
		assertNull(tcp.readLine());
		// A second removal of the same key finds nothing and returns false.
		assertFalse(manager.removeTraceWriter("tcp-key"));
		// destroy closes the writers left, seen as end of stream on the channel peer and an empty
		// writer list.
		manager.destroy();
		assertNull(nio.readLine());
		assertTrue(manager.getAllTraceWriters().isEmpty());
		udp.close();
		server.close();
	}

	@Test
	public void logKeyMarksTheLinesAndTraceKeyPicksTheWriter() throws Exception {
		// Lines are captured in memory with the logger's other appenders removed.
		MemoryAppender appender = MemoryAppender.attach(Logger.getLogger(TraceSessionTest.class));
		manager.init();
		File file = new File(tmp.getRoot(), "two-keys.txt");
		TraceWriter writer = new FileTraceWriter("T-1", 5, file);
		writer.setLogLevel(LogLevel.WARN);
		assertEquals(LogLevel.WARN, writer.getLogLevel());
		manager.addTraceWriter(writer);

		// Two keys: "L-1" marks the logged lines, "T-1" selects the writer.
		TraceLog.newTraceSession("L-1", "T-1");
		TraceLog.info(logId, "info");
		TraceLog.warn(logId, "warn");
		TraceLog.removeTraceSession();
		TraceLog.warn(logId, "after");
		// writeTrace bypasses the session, so the line is written with no prefix; ERROR passes the
		// WARN level.
		writer.writeTrace("direct", LogLevel.ERROR);

		// The log keeps the INFO line, but the writer's WARN level drops it, leaving "[L-1] warn"
		// and "direct" in the file; "after" has no session and reaches no writer.
		assertEquals("[INFO [L-1] info, WARN [L-1] warn, WARN after]", appender.lines.toString());
		assertEquals("[[L-1] warn, direct]", FileUtils.readLines(file, "UTF-8").toString());
	}

	@Test
	public void expiredWriterIsDroppedByTheChecker() throws Exception {
		manager.init();
		File file = new File(tmp.getRoot(), "expired.txt");
		// With 0 as the second argument and a 5 ms sleep, the writer has expired, and the error
		// line is not written, so the file stays empty.
		TraceWriter writer = new FileTraceWriter("expired-key", 0, file);
		manager.addTraceWriter(writer);
		Thread.sleep(5);
		TraceLog.newTraceSession("expired-key");
		TraceLog.error(logId, "too late");
		assertEquals(0, file.length());

		// 새 TraceManager 의 checker 는 init 즉시 한 번 돈다
		TraceManager other = new TraceManager();
		// The other manager's checker runs at once on init.
		other.init();
		try {
			long deadline = System.currentTimeMillis() + 5000;
			// Polls for up to 5 seconds; the key vanishing from the first manager shows the
			// registry is shared between managers.
			while (manager.existTraceWriter("expired-key") && System.currentTimeMillis() < deadline) {
				Thread.sleep(10);
			}
			assertNull(TraceManager.getTraceWriter("expired-key"));
		} finally {
			other.destroy();
		}
	}

	@Test(expected = IllegalStateException.class)
	public void writerNeedsAnInitializedManager() throws Exception {
		// Adding a writer to a manager that was never initialized throws IllegalStateException.
		manager.addTraceWriter(new FileTraceWriter("k", 1, new File(tmp.getRoot(), "x")));
	}
}
