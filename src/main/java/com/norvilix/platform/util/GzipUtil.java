/*
 * Compresses a file to gzip format and expands a gzip file back, turning any IOException into a
 * RuntimeException that keeps the cause. gzip reads the whole source into one array sized by its
 * length, then writes it through a buffered GZIPOutputStream. unGzip copies in 1 MB chunks until
 * read returns no bytes.
 */
package com.norvilix.platform.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Gzip으로 압축하거나 Gzip 포맷을 해제한다.
 */
public class GzipUtil {

	/**
	 * Gzip으로 압축한다.
	 * 
	 * @param sourceFile
	 *            원본 파일
	 * @param archiveFileName
	 *            Gzip 형태로 압축된 파일
	 */
	public static void gzip(File sourceFile, File archiveFileName) {
		FileInputStream fis = null;
		GZIPOutputStream gos = null;

		try {
			byte[] buffer = new byte[(int) sourceFile.length()];
			fis = new FileInputStream(sourceFile);
			IOUtils.readFully(fis, buffer);
			gos = new GZIPOutputStream(new BufferedOutputStream(
					new FileOutputStream(archiveFileName)));
			gos.write(buffer);
			gos.flush();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			// Closing the gzip stream writes the gzip trailer, which flush alone does not, so it
			// is closed before the input.
			IoUtil.close(gos);
			IoUtil.close(fis);
		}
	}

	/**
	 * Gzip 포맷을 해제한다.
	 */
	public static void unGzip(File gzipFile, File targetFile) {
		final int BUFFER_SIZE = 1024 * 1024; // 1Mbyte

		InputStream in = null;
		OutputStream out = null;

		try {
			in = new GZIPInputStream(new FileInputStream(gzipFile));
			out = new FileOutputStream(targetFile);

			byte[] buffer = new byte[BUFFER_SIZE];
			int readCount = in.read(buffer);
			// Each write copies only readCount bytes, so a short final chunk does not write stale
			// buffer bytes.
			while (readCount > 0) {
				out.write(buffer, 0, readCount);

				readCount = in.read(buffer);
			}
			out.flush();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			IoUtil.close(in);
			IoUtil.close(out);
		}
	}
}
