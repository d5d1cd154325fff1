/*
 * Tests the file helpers inside a temporary folder under target, so the paths passed in are
 * relative to the working directory. It covers directory creation, writes and appends, offset
 * reads, file and tree copies, moves, listing and searching, renaming on a name clash, extension
 * splitting, symbolic links and the exceptions raised on failure.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	/** 작업 디렉토리 아래의 임시 폴더: 경로가 상대 경로(target/junit...)가 된다. */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

	@Test
	public void copiesMovesListsReadsAndWritesFiles() throws Exception {
		File dir = tmp.getRoot();
		// The path is asserted to be relative, so makeDirectory must resolve it against the
		// working directory.
		String rel = dir.getPath() + "/src/sub";
		assertFalse(new File(rel).isAbsolute());
		FileUtil.makeDirectory(rel);
		assertTrue(new File(rel).isDirectory());

		File a = new File(dir, "src/a.txt");
		FileUtil.writeFile(a, "0123456789");
		// The flag true appends, so the three writes build 0123456789ab!.
		FileUtil.writeFile(a.getPath(), "ab", true);
		FileUtil.appendByteArrayToFile(a, "!".getBytes());
		assertEquals("0123456789ab!", FileUtil.readTextFile(a));
		// Three characters from offset 2 give 234. A read past the end returns only the four bytes
		// left, 9ab!.
		assertEquals("234", FileUtil.readTextFile(a, 2, 3));
		assertArrayEquals("9ab!".getBytes(), FileUtil.readFile(a.getPath(), 9, 100));
		FileUtil.writeByteArrayToFile(new File(dir, "src/sub/b.bin"), new byte[] { 1, 2, 3 });

		FileUtil.copy(a, new File(dir, "a2.txt"));
		// Copying a directory copies the whole tree, including sub/b.bin.
		FileUtil.copy(new File(dir, "src"), new File(dir, "copy"));
		assertEquals("0123456789ab!", FileUtil.readFileToString(new File(dir, "copy/a.txt")));
		assertArrayEquals(new byte[] { 1, 2, 3 }, FileUtil.readByteArrayToFile(new File(dir, "copy/sub/b.bin")));
		FileUtil.moveFile(new File(dir, "a2.txt").getPath(), new File(dir, "moved.txt").getPath(), true);
		assertFalse(new File(dir, "a2.txt").exists());
		assertEquals("0123456789ab!", FileUtil.readTextFile(new File(dir, "moved.txt")));

		assertEquals(1, FileUtil.listFiles(dir, "mov.*\\.txt").length);
		// The recursive listing by extension finds a.txt and sub/b.bin in the copy.
		assertEquals(2, FileUtil.listFiles(new File(dir, "copy"), new String[] { "txt", "bin" }, true).length);
		assertTrue(FileUtil.searchFile(dir.getPath(), "moved.txt"));
		// a.txt exists only in subfolders, so searchFile looks only at the top level of the given
		// directory.
		assertFalse(FileUtil.searchFile(dir.getPath(), "a.txt"));

		// The free name gets _copyN before the extension. The second call gives _copy2, so the
		// first call left a file named _copy1.
		assertEquals("moved_copy1.txt", FileUtil.renameIfExist(new File(dir, "moved.txt")).getName());
		assertEquals("moved_copy2.txt", FileUtil.renameIfExist(new File(dir, "moved.txt")).getName());
		// Only the last dot splits off the extension, and a name with no dot has an empty
		// extension.
		assertEquals("a.tar", FileUtil.getFilenameWithoutExtension("a.tar.gz"));
		assertEquals("gz", FileUtil.getFileExtension(new File(dir, "a.tar.gz")));
		assertEquals("", FileUtil.getFileExtension("README"));

		FileUtil.deleteDir(new File(dir, "copy"));
		assertFalse(new File(dir, "copy").exists());
	}

	@Test
	public void overwriteReturnsTheNameOfTheFileWritten() throws Exception {
		File dest = new File(tmp.getRoot(), "d.txt");
		FileUtil.writeFile(dest, "old");
		File src = tmp.newFile("s.txt");
		FileUtil.writeFile(src, "new");
		// With true, overwrite replaces dest and returns its name. With false, it leaves dest
		// alone, moves src to the next _copy name, and src is gone afterwards.
		assertEquals("d.txt", FileUtil.overwrite(src, dest, true));
		assertEquals("new", FileUtil.readTextFile(dest));
		assertEquals("d_copy1.txt", FileUtil.overwrite(src, dest, false));
		assertFalse(src.exists());
		assertEquals("new", FileUtil.readTextFile(new File(tmp.getRoot(), "d_copy1.txt")));
	}

	@Test
	public void deletesBrokenSymbolicLinksAndKeepsGoodOnes() throws Exception {
		File target = tmp.newFile("target.txt");
		File sub = tmp.newFolder("sub");
		String good = new File(tmp.getRoot(), "good").getPath();
		String broken = new File(tmp.getRoot(), "broken").getPath();
		String deepBroken = new File(sub, "broken").getPath();
		// Creating a link returns 0, or -1 if the link path already exists. isSymbolicLink gives 1
		// for a link, 0 for a regular file and -1 once nothing is there.
		assertEquals(0, FileUtil.createSymbolicLink(target.getAbsolutePath(), good));
		assertEquals(0, FileUtil.createSymbolicLink("gone", broken));
		assertEquals(0, FileUtil.createSymbolicLink("gone", deepBroken));
		assertEquals(-1, FileUtil.createSymbolicLink("gone", good));
		assertEquals(1, FileUtil.isSymbolicLink(good));
		assertEquals(0, FileUtil.isSymbolicLink(target.getPath()));

		// With false the scan stays at the top level, so the broken link in sub survives. The
		// one-argument form also goes into subfolders. Links to an existing target, and the target
		// itself, are kept.
		FileUtil.deleteBronkenSymbolicLink(tmp.getRoot().getPath(), false);
		assertEquals(-1, FileUtil.isSymbolicLink(broken));
		assertEquals(1, FileUtil.isSymbolicLink(deepBroken));
		FileUtil.deleteBronkenSymbolicLink(tmp.getRoot().getPath());
		assertEquals(-1, FileUtil.isSymbolicLink(deepBroken));
		assertEquals(1, FileUtil.isSymbolicLink(good));
		assertTrue(target.exists());
	}

	@Test
	public void readFileFromAnOffsetPastTheEndGivesNoBytes() throws Exception {
		File a = tmp.newFile("a.txt");
		FileUtil.writeFile(a, "0123456789");
		// An offset past the end gives an empty array, not an exception.
		assertArrayEquals(new byte[0], FileUtil.readFile(a, 20, 5));
	}

	@Test
	public void overwriteReportsAMoveThatFailed() throws Exception {
		try {
			// A move from a missing source is reported as an IOException.
			FileUtil.overwrite(new File(tmp.getRoot(), "missing.txt"), new File(tmp.getRoot(), "d.txt"), false);
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void appendReportsAFileThatCannotBeOpened() throws Exception {
		try {
			// A directory cannot be opened for appending, and the IOException reaches the caller.
			FileUtil.appendByteArrayToFile(tmp.newFolder("dir"), "!".getBytes());
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void getBytesFromFileReportsAFileThatCannotBeRead() throws Exception {
		try {
			// This helper reports an unreadable file as a RuntimeException.
			FileUtil.getBytesFromFile(tmp.newFolder("dir"));
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void mkdirKeepsARelativePathUnderTheWorkingDirectory() throws Exception {
		String rel = tmp.getRoot().getPath() + "/m/n";
		assertFalse(new File(rel).isAbsolute());
		// Like makeDirectory, mkdir must resolve a relative path against the working directory.
		FileUtil.mkdir(rel);
		assertTrue(new File(rel).isDirectory());
	}

	@Test
	public void deleteDirDeletesARegularFile() throws Exception {
		File a = tmp.newFile("a.txt");
		// deleteDir also removes a plain file.
		FileUtil.deleteDir(a);
		assertFalse(a.exists());
	}
}
