/*
 * Checks JNDILoader name lookup against Spring's mock naming context, which the constructor
 * activates empty and the @After method clears and deactivates so bindings do not carry over. A
 * full "java:comp/env/" name resolves as given; the short name resolves only after
 * setPrefixUse(true), and the full name still works then.
 */
package com.norvilix.platform.jndi;

import static org.junit.Assert.*;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class JNDILoaderTest {

	private final SimpleNamingContextBuilder builder;

	public JNDILoaderTest() throws NamingException {
		builder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
	}

	@After
	public void deactivate() {
		builder.clear();
		builder.deactivate();
	}

	/**
	 * The test reaches JNDILoader only through this empty subclass.
	 */
	static class Loader extends JNDILoader {
	}

	@Test
	public void looksUpWithAndWithoutPrefix() throws NamingException {
		Object bound = new Object();
		builder.bind("java:comp/env/jdbc/ds", bound);
		Loader loader = new Loader();
		assertSame(bound, loader.lookup("java:comp/env/jdbc/ds"));
		try {
			loader.lookup("jdbc/ds");
			fail();
		} catch (NameNotFoundException e) {
			// without the prefix the name is not bound
		}
		loader.setPrefixUse(true);
		assertSame(bound, loader.lookup("jdbc/ds"));
		assertSame(bound, loader.lookup("java:comp/env/jdbc/ds"));
	}
}
