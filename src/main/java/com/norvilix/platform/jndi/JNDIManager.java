package com.norvilix.platform.jndi;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * JNDIManager looks up objects in a JNDI InitialContext.
 *
 */
public class JNDIManager {
	/** environment of the InitialContext, null for the default */
	private Properties environment;

	public JNDIManager(Properties environment) {
		this.environment = environment;
	}

	/**
	 * Look up the object bound to the given name in a new InitialContext,
	 * which is closed afterwards.
	 * 
	 * @param name
	 *            the JNDI name
	 * @return the located object
	 * @exception NamingException
	 *                if the lookup fails
	 */
	public Object lookup(String name) throws NamingException {
		// A new context is made per call, and a null environment means the default InitialContext
		// settings. The finally closes it even when the lookup throws.
		Context ctx = new InitialContext(environment);
		try {
			return ctx.lookup(name);
		} finally {
			ctx.close();
		}
	}

}
