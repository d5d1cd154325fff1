/*
 * Packs files and directory trees into a tar archive and unpacks one into a directory. tar opens
 * one output stream and hands it to writeTarEntry, which recurses through directories and writes
 * each file's whole contents as one entry. unTar reads entries in order, checks that each resolved
 * path stays under the target directory, then creates directories or writes file bytes.
 * IOExceptions surface as RuntimeException, and streams are closed in finally blocks.
 */
package com.norvilix.platform.util;

import com.norvilix.platform.log.TraceLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.IOUtils;

public class TarUtil {
	public static void tar(File tarFile, File... sourceFiles) {
		TarArchiveOutputStream tarOut = null;
		try {
			// All sources share this one stream, so the archive holds their entries in argument
			// order.
			tarOut = new TarArchiveOutputStream(new BufferedOutputStream(new FileOutputStream(tarFile)));
			for(File file : sourceFiles) {
				writeTarEntry(tarOut, file);
			}
			tarOut.flush();
		} catch(IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			IoUtil.close(tarOut);
		}
	}
	
	private static void writeTarEntry(TarArchiveOutputStream tarOut, File source) throws IOException {
		TarArchiveEntry tarEntry = new TarArchiveEntry(source);
		// A directory gets a header-only entry before its children are added, so its entry comes
		// before theirs.
		if(source.isDirectory()) {
			tarOut.putArchiveEntry(tarEntry);
			tarOut.closeArchiveEntry();
			for(File file : source.listFiles()) {
				writeTarEntry(tarOut, file);
			}
		} else {
			byte[] buffer = new byte[(int) source.length()];
			FileInputStream fis = new FileInputStream(source);
			try {
				IOUtils.readFully(fis, buffer);
			} finally {
				IoUtil.close(fis);
			}
			// The tar header records the size, so it must be set before putArchiveEntry writes
			// that header.
			tarEntry.setSize((int) source.length());
			tarOut.putArchiveEntry(tarEntry);
			tarOut.write(buffer);
			tarOut.closeArchiveEntry();
		}
		TraceLog.debug("Add Tar Entry [EntryName:%s, File:%s]", source.getName(), source.getAbsolutePath());
	}
	
	public static void unTar(File tarFile) {
		// A file with no parent gives a null targetDir, so entries resolve against the working
		// directory, which matches the "." base used below.
		unTar(tarFile, tarFile.getParentFile());
	}
	
	public static void unTar(File tarFile, File targetDir) {
		TarArchiveInputStream tin = null;
		try {
			tin = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(tarFile)));
			String basePath = (targetDir == null ? new File(".") : targetDir).getCanonicalPath();
			TarArchiveEntry tarEntry = tin.getNextTarEntry();
			while(tarEntry != null) {
				String entryName = tarEntry.getName();
				File targetFile = new File(targetDir, entryName);

				// reject entries that would be written outside the target directory
				String targetPath = targetFile.getCanonicalPath();
				// The separator suffix keeps a sibling such as /out2 from passing for base /out,
				// and an entry ../x under /out becomes /x and is rejected.
				if(!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
					throw new IOException("Tar entry is outside of the target directory: " + entryName);
				}

				TraceLog.debug("Write Tar Entry [EntryName:%s, File:%s]", entryName, targetFile.getAbsolutePath());
				if(tarEntry.isDirectory()) {
					FileUtil.mkdir(targetFile);
				} else {
					byte[] data = new byte[(int) tarEntry.getSize()];
					// The whole entry is read into memory; a zero count, as for an empty entry,
					// goes to createNewFile instead of opening a stream.
					int readCount = IOUtils.read(tin, data);
					if(readCount > 0) {
						OutputStream out = new FileOutputStream(targetFile);
						try {
							out.write(data, 0, readCount);
							out.flush();
						} finally {
							IoUtil.close(out);
						}
					} else {
						targetFile.createNewFile();
					}
				}
				tarEntry = tin.getNextTarEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			IoUtil.close(tin);
		}
	}
}
