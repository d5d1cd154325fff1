/*
 * Drives the Env and GeoIp loader listeners through a mock servlet context. On startup each
 * listener reads a file path from an init parameter, loads the file into a static holder and has
 * an observer thread running, which contextDestroyed must end. The observer is found by reflection
 * in the holder class's static configureObserver field.
 */
package com.norvilix.platform.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvilix.platform.util.Env;
import com.norvilix.platform.util.GeoIp;
import com.norvilix.platform.util.GeoIpTest;
import com.norvilix.platform.util.GeoIpV6;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockServletContext;

public class LoaderListenerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void envLoaderListenerLoadsConfigFileAndStopsWatching() throws Exception {
		File conf = tmp.newFile("env.properties");
		Files.write(conf.toPath(), "service.name=norvilix\n".getBytes("UTF-8"));
		try {
			// The observer must have ended within the 5 s join, and the loaded value is checked
			// after that.
			assertFalse(startAndStop(new EnvLoaderListener(), "configFile", conf, Env.class).isAlive());
			assertEquals("norvilix", Env.get("service.name"));
		} finally {
			// Env holds static state, so it is reloaded from an empty stream afterwards.
			Env.load(new ByteArrayInputStream(new byte[0]));
		}
	}

	@Test
	public void geoIpLoaderListenersLoadDatabasesAndStopWatching() throws Exception {
		File db = tmp.newFile("GeoIP.dat");
		Files.write(db.toPath(), GeoIpTest.countryDb(GeoIpTest.KR, GeoIpTest.JP, 1));
		assertFalse(startAndStop(new GeoIpLoaderListener(), "geoIpDataBaseFile", db, GeoIp.class).isAlive());
		assertEquals("KR", GeoIp.getCountryCode("1.2.3.4"));

		File dbV6 = tmp.newFile("GeoIPv6.dat");
		// The IPv6 file swaps the countries, so getting JP rather than the KR from the IPv4 check
		// shows that this database was loaded.
		Files.write(dbV6.toPath(), GeoIpTest.countryDb(GeoIpTest.JP, GeoIpTest.KR, 12));
		assertFalse(startAndStop(new GeoIpV6LoaderListener(), "geoIpV6DataBaseFile", dbV6, GeoIpV6.class).isAlive());
		assertEquals("JP", GeoIpV6.getCountryCodeV6("2001:db8::1"));
	}

	/** contextInitialized with the init parameter, then contextDestroyed; returns the stopped observer */
	private static Thread startAndStop(ServletContextListener listener, String param, File file, Class<?> loaded)
			throws Exception {
		MockServletContext context = new MockServletContext();
		context.addInitParameter(param, file.getAbsolutePath());
		ServletContextEvent event = new ServletContextEvent(context);
		listener.contextInitialized(event);
		// get(null) reads the field without an instance, so configureObserver must be static in
		// the loaded class.
		Field field = loaded.getDeclaredField("configureObserver");
		field.setAccessible(true);
		Thread observer = (Thread) field.get(null);
		// The observer must be running before contextDestroyed, so the caller's later check shows
		// that shutdown ended it.
		assertTrue(observer.isAlive());
		listener.contextDestroyed(event);
		// Waits at most 5 s, and the caller then asserts that the thread is no longer alive.
		observer.join(5000);
		return observer;
	}
}
