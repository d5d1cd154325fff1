/*
 * Builds a small folder tree, archives it once with TarGzUtil and once with TarUtil plus GzipUtil,
 * unpacks it into another folder and compares file contents byte for byte. A third test
 * hand-writes a tar whose entry climbs out of the target folder and expects both unpackers to
 * refuse it.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TarGzUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String[] NAMES = { "a.txt", "sub/b.bin", "sub/empty" };

	private File tree() throws Exception {
		// newFolder creates src/sub and returns sub, so its parent is the src root.
		File src = tmp.newFolder("src", "sub").getParentFile();
		FileUtil.writeFile(new File(src, "a.txt"), "hello");
		byte[] bin = new byte[70000];
		// A fixed seed keeps the 70000 bytes the same on every run.
		new Random(1).nextBytes(bin);
		FileUtil.writeFile(new File(src, "sub/b.bin"), bin);
		// The empty file checks that zero-length entries survive the round trip.
		FileUtil.writeFile(new File(src, "sub/empty"), new byte[0]);
		return src;
	}

	/** tar entry 이름은 원본의 경로를 그대로 갖는다. */
	private void assertSameTree(File src, File out) {
		File copy = new File(out, src.getAbsolutePath());
		for (String name : NAMES)
			assertArrayEquals(name, FileUtil.readFile(new File(src, name)), FileUtil.readFile(new File(copy, name)));
	}

	@Test
	public void tarGzUtilRoundTripsAFolder() throws Exception {
		File src = tree();
		File tar = new File(tmp.getRoot(), "t.tar");
		TarGzUtil.tar(tar, src);
		// gzip writes t.tar.gz next to t.tar, and the test opens it by that name.
		TarGzUtil.gzip(tar);
		File tar2 = new File(tmp.newFolder("out"), "t.tar");
		TarGzUtil.unGzip(new File(tar.getPath() + ".gz"), tar2);
		// unTar extracts next to tar2, and its five entries match the three files and two folders
		// of the tree.
		assertEquals(5, TarGzUtil.unTar(tar2).size());
		assertSameTree(src, tar2.getParentFile());
	}

	@Test
	public void tarUtilAndGzipUtilRoundTripAFolder() throws Exception {
		File src = tree();
		File tar = new File(tmp.getRoot(), "t.tar");
		File gz = new File(tmp.getRoot(), "t.tar.gz");
		TarUtil.tar(tar, src);
		GzipUtil.gzip(tar, gz);
		File tar2 = new File(tmp.newFolder("out"), "t.tar");
		GzipUtil.unGzip(gz, tar2);
		TarUtil.unTar(tar2);
		assertSameTree(src, tar2.getParentFile());
	}

	@Test
	public void entriesOutsideTheTargetFolderAreRefused() throws Exception {
		File tar = tmp.newFile("evil.tar");
		TarArchiveOutputStream out = new TarArchiveOutputStream(new FileOutputStream(tar));
		TarArchiveEntry entry = new TarArchiveEntry("../evil.txt");
		entry.setSize(1);
		out.putArchiveEntry(entry);
		// The single byte matches the declared entry size of 1.
		out.write('x');
		out.closeArchiveEntry();
		out.close();
		File target = new File(tmp.getRoot(), "out");
		try {
			TarGzUtil.unTar(tar, target);
			fail();
		} catch (RuntimeException expected) {
		}
		try {
			TarUtil.unTar(tar, target);
			fail();
		} catch (RuntimeException expected) {
		}
		// Nothing may appear in the target's parent, which is where ../evil.txt would land.
		assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
	}
}
