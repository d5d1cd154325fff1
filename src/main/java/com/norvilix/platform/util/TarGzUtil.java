/*
 * Packs files and directory trees into tar archives and unpacks them, and gzip-compresses or
 * decompresses single files. tar walks each source recursively through writeTarEntry, writing each
 * directory's header before its children. unTar reads entries in archive order and checks each
 * resolved path with checkInsideDirectory before writing anything. Each public method opens and
 * closes its own streams and rethrows any IOException as a RuntimeException with the same message,
 * so callers see no checked exceptions.
 */
package com.norvilix.platform.util;

import com.norvilix.platform.log.TraceLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.IOUtils;

/**
 * tar, gzip 관련 유틸리티 클래스.
 *
 */
public class TarGzUtil {

    /**
     * 파일을 gzip으로 압축한다.
     * @param sourceFile 압축할 파일.
     */
    public static void gzip(File sourceFile) {
        // The archive sits beside the source with ".gz" appended to its absolute path, e.g.
        // /data/a.txt becomes /data/a.txt.gz.
        File gzipFile = new File(sourceFile.getAbsolutePath() + ".gz");
        gzip(sourceFile, gzipFile);
    }

    /**
     * 파일을 gzip으로 압축한다.
     * @param sourceFile 압축할 파일.
     * @param archiveFileName 압축될 파일명.
     */
    public static void gzip(File sourceFile, File archiveFileName) {
        FileInputStream fis = null;
        GZIPOutputStream gos = null;
        try {
            // The whole file is read into one array sized from its length, then handed to the
            // compressor in a single write.
            byte[] buffer = new byte[(int) sourceFile.length()];
            fis = new FileInputStream(sourceFile);
            IOUtils.readFully(fis, buffer);

            gos = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(archiveFileName)));
            gos.write(buffer);
            // flush does not complete the gzip stream; the trailer is written when close finishes
            // it in the finally block, so gos must be closed for the output to be a valid gzip
            // file.
            gos.flush();
        } catch (IOException ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        } finally {
            // Closing gos also closes the file stream it wraps; closeQuietly skips nulls, which
            // covers a failure before either stream was opened.
            IOUtils.closeQuietly(gos);
            IOUtils.closeQuietly(fis);
        }
    }

    /**
     * gzip으로 압축된 파일을 푼다.
     * @param gzipFile gzip으로 압축된파일.
     * @param targetFile 압축이 풀릴 파일.
     */
    public static void unGzip(File gzipFile, File targetFile) {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new GZIPInputStream(new FileInputStream(gzipFile));
            out = new FileOutputStream(targetFile);

            final int bufferSize = 1024 * 1024;
            byte[] buffer = new byte[bufferSize];

            int readCount = in.read(buffer);
            // With a non-empty buffer, read returns -1 only at end of data and otherwise at least
            // one byte, so a count above zero means more to copy.
            while (readCount > 0) {
                out.write(buffer, 0, readCount);
                readCount = in.read(buffer);
            }

            out.flush();
        } catch (IOException ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * 디렉토리 또는 파일들을 tar 파일로 만든다. 디렉토리가 주어진 경우 하위 파일들도 모두 tar 파일로 만든다.
     * @param tarFile tar file binary.
     * @param sourceFiles 생성 대상이 되는 디렉토리 또는 파일들.
     */
    public static void tar(File tarFile, File... sourceFiles) {
        TarArchiveOutputStream tarOut = null;

        try {
            tarOut = new TarArchiveOutputStream(new BufferedOutputStream(new FileOutputStream(tarFile)));
            for (File file : sourceFiles) {
                writeTarEntry(tarOut, file);
            }

            tarOut.flush();
        } catch (IOException ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        } finally {
            IOUtils.closeQuietly(tarOut);
        }
    }

    /**
     * tar 파일을 만든다.
     * @param tarOut tar 출력 스트림.
     * @param source tar 파일로 만들 소스파일.
     * @throws IOException IOException
     */
    private static void writeTarEntry(TarArchiveOutputStream tarOut, File source) throws IOException {
        TarArchiveEntry tarEntry = new TarArchiveEntry(source);
        if (source.isDirectory()) {
            // A directory gets a content-less header written before its children, so unTar creates
            // the directory before any file entry inside it is opened; unTar creates no parent
            // directories for file entries.
            tarOut.putArchiveEntry(tarEntry);
            tarOut.closeArchiveEntry();

            for (File file : source.listFiles()) {
                writeTarEntry(tarOut, file);
            }
        } else {
            byte[] buffer = new byte[(int) source.length()];
            FileInputStream fis = new FileInputStream(source);
            try {
                IOUtils.readFully(fis, buffer);
            } finally {
                IOUtils.closeQuietly(fis);
            }

            // The size must be set before putArchiveEntry because the header carrying it is
            // written then, and the entry's content must match that size.
            tarEntry.setSize((int) source.length());
            tarOut.putArchiveEntry(tarEntry);
            tarOut.write(buffer);
            tarOut.closeArchiveEntry();
        }

        TraceLog.debug("add tar entry. [entryname:%s, file:%s]", source.getName(), source.getAbsolutePath());
    }

    /**
     * tar 파일을 푼다.
     * @param tarFile tar 화일.
     */
    public static List<File> unTar(File tarFile) {
        // Extracts beside the archive; if tarFile has no parent, entries resolve against the
        // working directory, which checkInsideDirectory also uses for a null base.
        return unTar(tarFile, tarFile.getParentFile());
    }

    /**
     * tar 파일을 푼다.
     * @param tarFile tar 화일.
     * @param targetDir tar파일을 풀 디렉토리.
     */
    @SuppressWarnings("resource")
    public static List<File> unTar(File tarFile, File targetDir) {

        List<File> files = new ArrayList<File>();
        TarArchiveInputStream tis = null;
        try {
            tis = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(tarFile)));
            TarArchiveEntry tarEntry = tis.getNextTarEntry();
            while (tarEntry != null) {
                String entryName = tarEntry.getName();
                File targetFile = new File(targetDir, entryName);
                // Runs before anything is written for this entry, so an entry such as "../x"
                // aborts the extraction with an IOException, leaving earlier entries on disk.
                checkInsideDirectory(targetDir, targetFile, entryName);
                TraceLog.debug("write tar entry. [entryname:%s, file:%s]", entryName, targetFile.getAbsolutePath());

                if (tarEntry.isDirectory()) {
                    FileUtil.makeDirectory(targetFile.getAbsolutePath());
                } else {
                    byte[] data = new byte[(int) tarEntry.getSize()];
                    int readCount = IOUtils.read(tis, data);
                    // IOUtils.read fills the array until it is full or the entry ends; a
                    // zero-length entry reads 0 bytes and gets an empty file instead.
                    if (readCount > 0) {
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

                // Directories and files are both returned, in the order they appear in the
                // archive.
                files.add(targetFile);
                tarEntry = tis.getNextTarEntry();
            }

            return files;

        } catch (IOException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage(), ex);
        } finally {
            IOUtils.closeQuietly(tis);
        }
    }

    /**
     * tar entry가 풀릴 파일이 대상 디렉토리 안에 있는지 확인한다.
     * @param baseDir tar파일을 풀 디렉토리.
     * @param target 풀릴 파일.
     * @param entryName tar entry 이름.
     * @throws IOException 대상 디렉토리 밖을 가리키는 경우.
     */
    private static void checkInsideDirectory(File baseDir, File target, String entryName) throws IOException {
        // Canonical paths resolve "." and ".." and symbolic links, so the comparison sees where
        // the file really lands; a null base is treated as the working directory.
        String basePath = (baseDir == null ? new File("") : baseDir).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling like /data/outside from passing as inside
        // /data/out; e.g. base /data/out with entry "../etc/x" gives /data/etc/x, which neither
        // equals the base nor starts with "/data/out/", so it is rejected.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("tar entry is outside of the target directory: " + entryName);
        }
    }
}
