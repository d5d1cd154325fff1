package com.norvilix.platform.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvilix.platform.util.Env;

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
			Thread observer = startAndStop(new EnvLoaderListener(), "configFile", conf, Env.class);
			assertEquals("norvilix", Env.get("service.name"));
			assertFalse(observer.isAlive());
		} finally {
			Env.load(new ByteArrayInputStream(new byte[0]));
		}
	}

	/** contextInitialized with the init parameter, then contextDestroyed; returns the stopped observer */
	private static Thread startAndStop(ServletContextListener listener, String param, File file, Class<?> loaded)
			throws Exception {
		MockServletContext context = new MockServletContext();
		context.addInitParameter(param, file.getAbsolutePath());
		ServletContextEvent event = new ServletContextEvent(context);
		listener.contextInitialized(event);
		Field field = loaded.getDeclaredField("configureObserver");
		field.setAccessible(true);
		Thread observer = (Thread) field.get(null);
		assertTrue(observer.isAlive());
		listener.contextDestroyed(event);
		observer.join(5000);
		return observer;
	}
}
