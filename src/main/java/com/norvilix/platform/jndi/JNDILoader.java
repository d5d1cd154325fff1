package com.norvilix.platform.jndi;

import java.util.Properties;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * JNDILoader is a class that loads the JNDI entry.
 *
 */
public class JNDILoader {
	public static final String CONTAINER_PREFIX = "java:comp/env/";
	/** Logger. */
	private final Logger logger = Logger.getLogger(getClass());
	/**
	 * True to use a predefined prefix. Default is "false".
	 */
	private boolean prefixUse = false;
	
	/* JNDI manager */
	private JNDIManager jndiManager;
	
	/**
	 * Default constructor.
	 */
	public JNDILoader() {
		this(null);
	}
	/**
	 * Create a new JNDILoader instance with standard Properties.
	 * 
	 * @param env
	 *            Properties containing environment properties to use when
	 *            lookup up JNDI objects
	 */
	public JNDILoader(Properties env) {
		jndiManager = new JNDIManager(env);
	}

    /**
     * Look up the object bound to the given JNDI name, after converting
     * the name with <code>convertJndiName</code>.
     * 
     * @param jndiName
     *            the JNDI name
     * @return the located object
     * @exception NamingException
     *                if the lookup fails
     * @see #convertJndiName
     */
    protected Object lookup(String jndiName) throws NamingException {
        // Rejected here because convertJndiName calls startsWith on the name.
        if (jndiName == null) { throw new IllegalArgumentException("'jndiName' must not be null"); }
        String jndiNameToUse = convertJndiName(jndiName);
        Object jndiObject = jndiManager.lookup(jndiNameToUse);
        // The guard avoids building the message string when debug logging is off.
        if (logger.isDebugEnabled()) {
        	logger.debug("Located object with JNDI name [" + jndiNameToUse + "]");
        }
        return jndiObject;
    }
    
    /**
     * Convert the given JNDI name into the actual JNDI name to use.
     * If prefix use is enabled, the "java:comp/env/" prefix is applied
     * when no other scheme is specified. Can be overridden in subclasses.
     * @param jndiName the original JNDI name
     * @return the converted JNDI name to use
     * @see #CONTAINER_PREFIX
     */
    protected String convertJndiName(String jndiName) {
    	// The prefix is added only when enabled, when the name is not already prefixed, and when
    	// the name has no colon, since a colon marks an explicit scheme. For example, "jdbc/ds"
    	// becomes "java:comp/env/jdbc/ds", while "java:/jdbc/ds" is left unchanged.
    	if(prefixUse && !jndiName.startsWith(CONTAINER_PREFIX) && jndiName.indexOf(':')==-1) {
    		jndiName= CONTAINER_PREFIX +jndiName;
    	}
        return jndiName;
    }
    
	public boolean isPrefixUse() {
		return prefixUse;
	}
	public void setPrefixUse(boolean prefixUse) {
		this.prefixUse = prefixUse;
	}

}
