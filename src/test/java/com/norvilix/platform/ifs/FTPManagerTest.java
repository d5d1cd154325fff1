/*
 * Tests FTPManager against an in-process fake FTP server. Before each test, the server gets an
 * /upload directory and one user account and starts on a free port. Its host, port and credentials
 * are put into Env, which FTPManager reads when connecting, as the wrong-password test shows. One
 * test uploads a file and compares the bytes the server stored; the other expects FTPException for
 * a bad password.
 */
package com.norvilix.platform.ifs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.norvilix.platform.exception.FTPException;
import com.norvilix.platform.util.Env;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class FTPManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FakeFtpServer server;

	@Before
	public void startServer() throws Exception {
		UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
		fileSystem.add(new DirectoryEntry("/upload"));
		server = new FakeFtpServer();
		// Port 0 lets the server pick a free port, which is read back after start for ftp.port.
		server.setServerControlPort(0);
		server.setFileSystem(fileSystem);
		server.addUserAccount(new UserAccount("norvilix", "secret", "/"));
		server.start();
		// Waits up to about 5 seconds, checking every 10 ms, for the server to report it has
		// started.
		for (int i = 0; i < 500 && !server.isStarted(); i++) {
			Thread.sleep(10);
		}
		Env.set("ftp.host", "127.0.0.1");
		Env.set("ftp.port", String.valueOf(server.getServerControlPort()));
		Env.set("ftp.user.id", "norvilix");
		Env.set("ftp.user.pw", "secret");
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Env.load(new ByteArrayInputStream(new byte[0]));
	}

	@Test
	public void uploadsFileToWorkingDirectory() throws Exception {
		byte[] data = "first line\nsecond line\n".getBytes("UTF-8");
		File file = tmp.newFile("upload.txt");
		Files.write(file.toPath(), data);

		FTPManager manager = new FTPManager();
		FTPClient client = manager.connect();
		try {
			assertTrue(manager.changeWorkingDirectory(client, "/upload"));
			manager.put(client, file, "remote.txt");
		} finally {
			// disconnect runs in finally so the client is released even when put or the assertion
			// fails.
			manager.disconnect(client);
		}

		// Reads the stored file back from the fake file system byte by byte and compares it with
		// the bytes written locally.
		FileEntry entry = (FileEntry) server.getFileSystem().getEntry("/upload/remote.txt");
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		InputStream in = entry.createInputStream();
		for (int b; (b = in.read()) != -1;) {
			received.write(b);
		}
		in.close();
		assertArrayEquals(data, received.toByteArray());
	}

	@Test(expected = FTPException.class)
	public void wrongPasswordRaisesFTPException() throws Exception {
		// Only the password changes, so the connect failure comes from the login and surfaces as
		// FTPException.
		Env.set("ftp.user.pw", "wrong");
		new FTPManager().connect();
	}
}
