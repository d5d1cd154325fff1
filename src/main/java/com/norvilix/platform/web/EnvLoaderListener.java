/*
 * Ties Env configuration to the web application's lifetime. On startup it passes the configFile
 * context parameter to Env.startLoadAndWatch, and on shutdown it calls Env.stopLoadAndWatch.
 */
package com.norvilix.platform.web;

import com.norvilix.platform.log.TraceLog;
import com.norvilix.platform.util.Env;

import java.io.IOException;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class EnvLoaderListener implements ServletContextListener {
	
	public EnvLoaderListener() {
		
	}
	
	@Override
	public void contextInitialized(ServletContextEvent event) {
		String configFile = event.getServletContext().getInitParameter("configFile");
		TraceLog.info("configuration file [%s]", configFile);
		
		try {
			Env.startLoadAndWatch(configFile);
		} catch (IOException e) {
			// contextInitialized cannot declare IOException, so the failure is rethrown unchecked
			// and reaches the container instead of being swallowed.
			throw new RuntimeException("config file loading error : " + e.getMessage(), e);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent evt) {
		// stop loading and watching the config file
	    Env.stopLoadAndWatch();
	    TraceLog.info("EnvLoaderListener destroyed and call Env.stopLoadAndWatch()!!!");
	}

}
