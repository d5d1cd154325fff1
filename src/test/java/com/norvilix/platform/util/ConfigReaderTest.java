/*
 * Writes a small config file and checks that ConfigReader lists sections, reads tab-separated
 * records and key=value properties, and edits records in the file itself. The file has a comment
 * line, a [member] section of records and a [setting] section of properties. @Before rewrites the
 * file in a fresh temporary folder, so each test starts from the same eight lines.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.norvilix.platform.exception.NotFoundException;

public class ConfigReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File conf;

	@Before
	public void writeConf() throws Exception {
		conf = tmp.newFile("member.conf");
		// The line counts asserted later depend on this exact layout: comment, header, two
		// records, header, port with a trailing comment, blank line, home.
		Files.write(conf.toPath(), Arrays.asList("# members and settings", "[member]", "kim\t30\tseoul",
				"lee\t40\tbusan", "[setting]", "port = 8080  # listen port", "", "home=/data"));
	}

	@Test
	public void readsAddsAndDeletesSectionRecords() throws Exception {
		ConfigReader reader = new ConfigReader(conf);
		assertArrayEquals(new String[] { "member", "setting" }, reader.getSectionNames());
		// The trailing # comment and the spaces around the value are stripped.
		assertEquals("8080", reader.readSectionProperties("setting").getProperty("port"));

		// Records are read in file order after findSection, and reading stops with null at the
		// next section header.
		reader.findSection("member");
		assertArrayEquals(new String[] { "kim", "30", "seoul" }, reader.readRecord());
		assertArrayEquals(new String[] { "lee", "40", "busan" }, reader.readRecord());
		assertNull(reader.readRecord());

		reader.addRecord("member", new String[] { "park", "50", "daegu" });
		// The record whose field 0 is kim is removed, and the added park record ends up before
		// lee.
		reader.deleteRecord("member", 0, "kim");
		List<String> lines = Files.readAllLines(conf.toPath());
		assertEquals(Arrays.asList("# members and settings", "[member]", "park\t50\tdaegu", "lee\t40\tbusan",
				"[setting]"), lines.subList(0, 5));
		// A fresh reader confirms that the rewrite left the setting section intact.
		assertEquals("/data", new ConfigReader(conf).readSectionProperties("setting").getProperty("home"));
	}

	@Test
	public void missingSectionOrRecordRaisesNotFound() throws Exception {
		ConfigReader reader = new ConfigReader(conf);
		try {
			reader.readSectionProperties("none");
			fail();
		} catch (NotFoundException expected) {
		}
		try {
			reader.addRecord("none", new String[] { "choi" });
			fail();
		} catch (NotFoundException expected) {
		}
		try {
			reader.deleteRecord("setting", 0, "kim");
			fail();
		} catch (NotFoundException expected) {
		}
		// The failed calls leave the file at its original eight lines.
		assertEquals(8, Files.readAllLines(conf.toPath()).size());
	}

	@Test
	public void countsEachLineOnceAndDeletesAfterReadingFirstSection() throws Exception {
		ConfigReader reader = new ConfigReader(conf);
		reader.readSectionProperties("member");
		assertEquals(5, reader.getLineNumber());
		reader.deleteRecord("member", 0, "lee");
		// deleteRecord still works after a section has already been read, and it removes one line.
		assertEquals(7, Files.readAllLines(conf.toPath()).size());
		reader = new ConfigReader(conf);
		reader.readProperties();
		// A full readProperties pass counts all seven remaining lines.
		assertEquals(7, reader.getLineNumber());
	}
}
