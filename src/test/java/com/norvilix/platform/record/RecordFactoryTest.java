/*
 * Tests the record writers RecordFactory builds from configuration files. The daily writer names
 * files with a base name and an eight-digit suffix and is configured from a flat properties file
 * or a named section of a sectioned file. The text writer rotates by size into a dated folder and
 * tells listeners when a file closes. Writers do their I/O on an executor, so awaitDone shuts it
 * down and waits up to 5 seconds before any file is read; the daily writer's executor is private
 * and read by reflection.
 */
package com.norvilix.platform.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RecordFactoryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void dailyWriterWritesIntoDatedFile() throws Exception {
		File dir = new File(tmp.getRoot(), "daily");
		File props = write("daily.properties", "directory=" + dir + "\nfile=access\n");
		// Only the [daily] section applies; the file=wrong line in [other] is ignored.
		File conf = write("record.conf", "[other]\nfile=wrong\n[daily]\ndirectory=" + dir + "\nfile=audit\n");
		assertDailyLines(RecordFactory.newDailyRecordWriter(props.getPath()), dir, "access");
		assertDailyLines(RecordFactory.newDailyRecordWriter(conf.getPath(), "daily"), dir, "audit");
	}

	private static void assertDailyLines(RecordWriter writer, File dir, String name) throws Exception {
		writer.write("first line");
		writer.write("second line");
		Field field = DailyRecordWriter.class.getDeclaredField("executor");
		field.setAccessible(true);
		awaitDone((ExecutorService) field.get(writer));
		File file = new File(writer.getPath());
		assertEquals(dir, file.getParentFile());
		// The name is the base name, a dot and eight digits.
		assertTrue(file.getName(), file.getName().matches(name + "\\.\\d{8}"));
		assertEquals(Arrays.asList("first line", "second line"), Files.readAllLines(file.toPath()));
	}

	@Test
	public void textWriterRotatesBySizeAndReaderSplitsFields() throws Exception {
		File home = tmp.newFolder("home");
		// maxFileSize=10 is smaller than one 12-character record, so the second write rotates: the
		// first file is closed into the date folder and the current file holds only the second
		// line.
		File props = write("text.properties", "home=" + home + "\nservicename=svc\nsubtypename=sub\n"
				+ "fileExtension=.rec\nmaxFileSize=10\nmaxFileTime=60000\ncheckInterval=0\n");
		TextRecordWriter writer = (TextRecordWriter) RecordFactory.newSingleThreadWriter(props.getPath());
		writer.addListener(new RecordWriteListener() {
			public void fileCreatedEvent(Writer w) {
			}

			public void newTextAppendedEvent(Writer w, String msgTxt) {
			}

			// Runs as a file closes, appending "END" so the reader sees it as the last record; w
			// can be null, hence the check.
			public void fileCloseEvent(Writer w) {
				try {
					if (w != null)
						w.write("END\n");
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		writer.write("kim 30 seoul");
		writer.write("lee 40 busan");
		awaitDone(writer.getService());

		File[] days = new File(home, "svc/sub").listFiles();
		assertEquals(1, days.length);
		assertTrue(days[0].getName().matches("\\d{4}-\\d{2}-\\d{2}"));
		File[] closed = days[0].listFiles();
		assertEquals(1, closed.length);
		assertTrue(closed[0].getName().endsWith(".rec"));
		assertEquals(Arrays.asList("lee 40 busan"), Files.readAllLines(new File(writer.getPath()).toPath()));

		// Each line is split on spaces into the named fields; "END" fills only "name".
		TextRecordReader reader = new TextRecordReader(closed[0].getPath(), Arrays.asList("name", "age", "city"));
		assertTrue(reader.hasNext());
		Properties kim = reader.next();
		assertEquals("kim", kim.getProperty("name"));
		assertEquals("30", kim.getProperty("age"));
		assertEquals("seoul", kim.getProperty("city"));
		assertEquals("END", reader.next().getProperty("name"));
		assertFalse(reader.hasNext());
	}

	/**
	 * shutdown lets queued writes finish, and awaitTermination fails the test if they take longer
	 * than 5 seconds.
	 */
	private static void awaitDone(ExecutorService executor) throws InterruptedException {
		executor.shutdown();
		assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
	}

	private File write(String name, String text) throws Exception {
		File file = tmp.newFile(name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}
}
