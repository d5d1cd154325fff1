/*
 * Loads a properties file into the static Env store and checks the typed getters with and without
 * defaults. It then starts the file watcher, rewrites the file and waits for the new values to
 * appear. Env is global, so @After loads an empty stream to clear it before the next test.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnvTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void clear() throws Exception {
		Env.load(new ByteArrayInputStream(new byte[0]));
	}

	@Test
	public void loadsTypedValuesAndReloadsChangedFile() throws Exception {
		File conf = tmp.newFile("env.properties");
		write(conf, "name = norvilix\nport=8080\nsize=12345678901\ndebug=true\nhosts=a,b,c\npath=x|y\nbad=abc\n");
		Env.load(conf);
		assertEquals("norvilix", Env.get("name"));
		assertEquals("none", Env.get("missing", "none"));
		assertEquals(8080, Env.getInt("port"));
		// abc does not parse as an int, so the default 7 is returned.
		assertEquals(7, Env.getInt("bad", 7));
		assertEquals(12345678901L, Env.getLong("size"));
		assertEquals(3L, Env.getLong("missing", 3L));
		assertTrue(Env.getBoolean("debug"));
		assertFalse(Env.getBoolean("missing"));
		assertEquals(Arrays.asList("a", "b", "c"), Env.getCsv("hosts"));
		assertEquals(Arrays.asList("x", "y"), Env.getList("path", "|"));
		// A missing CSV key gives an empty list.
		assertTrue(Env.getCsv("missing").isEmpty());

		Env.startLoadAndWatch(conf, 20);
		// The watcher thread is read from the private configureObserver field by reflection, so
		// the test can join it after stopping.
		Field field = Env.class.getDeclaredField("configureObserver");
		field.setAccessible(true);
		Thread observer = (Thread) field.get(null);
		write(conf, "port=9090\n");
		// Moving the timestamp two seconds ahead makes sure it differs from the value seen at
		// load, even where the clock only counts whole seconds.
		conf.setLastModified(conf.lastModified() + 2000);
		long deadline = System.currentTimeMillis() + 5000;
		while (Env.getInt("port", 0) != 9090 && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		assertEquals(9090, Env.getInt("port", 0));
		// The reload replaces the whole set, so name, absent from the new file, is gone.
		assertNull(Env.get("name"));

		Env.stopLoadAndWatch();
		// The bounded join keeps a stuck watcher from hanging the build, and isAlive decides the
		// result.
		observer.join(5000);
		assertFalse(observer.isAlive());
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}
}
