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
		FileUtil.writeFile(script, "#!/bin/sh\necho \"$2\"\npwd -P\n");
		script.setExecutable(true);
		File dir = tmp.newFolder("work");
		// args[1]은 작업 디렉토리이자 명령의 첫 인자다.
		assertEquals("hello" + dir.getCanonicalPath(), ProcessUtil.run(script.getPath(), dir.getPath(), "hello"));
		assertEquals("", ProcessUtil.run(new File(dir, "missing").getPath(), dir.getPath()));
	}
}
