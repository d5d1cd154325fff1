/*
 * Runs small shell scripts from a temporary folder through ProcessUtil.run and checks what it
 * returns.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runReturnsTheCommandOutput() throws Exception {
		File script = tmp.newFile("run.sh");
		// pwd -P prints the directory with symbolic links resolved, which matches
		// getCanonicalPath; the expected value shows output lines joined without a separator.
		FileUtil.writeFile(script, "#!/bin/sh\necho \"$1 $2\"\npwd -P\n");
		script.setExecutable(true);
		File dir = tmp.newFolder("work");
		// args[1]은 작업 디렉토리이고 명령의 인자는 그 뒤부터다.
		assertEquals("hello world" + dir.getCanonicalPath(), ProcessUtil.run(script.getPath(), dir.getPath(), "hello", "world"));
		// A command that does not exist yields an empty string rather than an exception.
		assertEquals("", ProcessUtil.run(new File(dir, "missing").getPath(), dir.getPath()));
	}

	/**
	 * The timeout fails the test if run hangs while the script writes 200000 bytes to its error
	 * stream, and only standard output reaches the result.
	 */
	@Test(timeout = 10000)
	public void runReturnsWhenTheCommandWritesMuchToItsErrorStream() throws Exception {
		File script = tmp.newFile("noisy.sh");
		FileUtil.writeFile(script, "#!/bin/sh\nhead -c 200000 /dev/zero | tr '\\0' ' ' >&2\necho done\n");
		script.setExecutable(true);
		assertEquals("done", ProcessUtil.run(script.getPath(), tmp.getRoot().getPath()));
	}
}
