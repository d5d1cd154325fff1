/*
 * Runs MmcListner on a loopback port and talks to it with a plain socket using the binary frame:
 * total length, transaction id, another int, a 16-byte user, a 16-byte password, then the body.
 * SpringBeanControllerResolver finds controllers by bean name, which is the body's command name.
 * Env's mmc.user.id and mmc.user.pw are set before each test and cleared afterwards by loading an
 * empty source. A good request gets one reply and the server then closes the session; a wrong
 * password or unknown command closes with no reply. A free port is found by binding port 0 and
 * closing that socket again.
 */
package com.norvilix.platform.mmc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

import com.norvilix.platform.util.Env;

public class MmcListnerTest {

	@Before
	public void setUser() {
		Env.set("mmc.user.id", "admin");
		Env.set("mmc.user.pw", "password");
	}

	@After
	public void clearUser() throws Exception {
		Env.load(new ByteArrayInputStream(new byte[0]));
	}

	@Test
	public void servesCommandThroughSpringController() throws Exception {
		StaticApplicationContext context = new StaticApplicationContext();
		context.getBeanFactory().registerSingleton("CMD",
				(MmcController) c -> "k=" + c.getParameter("k") + ",k2=" + c.getParameter("k2"));
		context.registerSingleton("resolver", SpringBeanControllerResolver.class);
		context.refresh();
		int port;
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		MmcListner listner = new MmcListner("127.0.0.1", port, context.getBean(ControllerResolver.class));
		listner.start();
		try (Socket socket = new Socket("127.0.0.1", port)) {
			// the handler's wait for its reply must not block the I/O thread
			socket.setSoTimeout(3000);
			byte[] body = "CMD(k=v,k2=v2)".getBytes();
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			// 44 header bytes plus the body, then transaction id 77 and a zero int.
			out.writeInt(44 + body.length);
			out.writeInt(77);
			out.writeInt(0);
			// User and password, each padded to 16 bytes.
			out.write("admin           password        ".getBytes());
			out.write(body);
			out.flush();

			DataInputStream in = new DataInputStream(socket.getInputStream());
			// The length field counts itself, so 4 is subtracted; what follows starts with the
			// transaction id, and the body sits at offset 40 (44 header bytes less the length
			// int).
			byte[] reply = new byte[in.readInt() - 4];
			in.readFully(reply);
			assertEquals(77, ByteBuffer.wrap(reply).getInt());
			assertEquals("k=v,k2=v2", new String(reply, 40, reply.length - 40));
			// 응답한 뒤 서버가 세션을 닫는다
			assertEquals(-1, in.read());
		} finally {
			listner.stop();
			context.close();
		}
		// stop leaves no MINA thread behind
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Each thread named with "Nio" gets up to 5 seconds to finish after stop.
			if (thread.getName().startsWith("Nio")) {
				thread.join(5000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		}
		// 응답하고 멈춘 서버의 포트로 바로 다시 시작한다
		MmcListner again = new MmcListner("127.0.0.1", port, c -> null);
		again.start();
		again.stop();
	}

	@Test
	public void wrongPasswordRunsNoCommand() throws Exception {
		final AtomicBoolean ran = new AtomicBoolean();
		StaticApplicationContext context = new StaticApplicationContext();
		context.getBeanFactory().registerSingleton("CMD", (MmcController) c -> {
			ran.set(true);
			return "done";
		});
		context.registerSingleton("resolver", SpringBeanControllerResolver.class);
		context.refresh();
		try {
			// the server closes the connection without a reply
			assertEquals(-1, send(context.getBean(ControllerResolver.class), "admin           wrong           ", "CMD"));
			// The controller never ran, so the wrong password was rejected before dispatch.
			assertFalse(ran.get());
		} finally {
			context.close();
		}
	}

	@Test
	public void unknownCommandClosesConnection() throws Exception {
		StaticApplicationContext context = new StaticApplicationContext();
		context.registerSingleton("resolver", SpringBeanControllerResolver.class);
		context.refresh();
		try {
			// No bean is named "NONE", so the command cannot be resolved.
			assertEquals(-1, send(context.getBean(ControllerResolver.class), "admin           password        ", "NONE"));
		} finally {
			context.close();
		}
	}

	/** sends one command and returns the first byte of the reply, -1 when the server closes without one */
	private static int send(ControllerResolver resolver, String user, String body) throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		MmcListner listner = new MmcListner("127.0.0.1", port, resolver);
		listner.start();
		try (Socket socket = new Socket("127.0.0.1", port)) {
			// With the timeout, a server that neither replies nor closes fails the read after 3
			// seconds instead of hanging.
			socket.setSoTimeout(3000);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			// length() equals the byte count only because these bodies are ASCII.
			out.writeInt(44 + body.length());
			out.writeInt(1);
			out.writeInt(0);
			out.write(user.getBytes());
			out.write(body.getBytes());
			out.flush();
			return socket.getInputStream().read();
		} finally {
			listner.stop();
		}
	}
}
