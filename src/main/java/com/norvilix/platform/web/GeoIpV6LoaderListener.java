/*
 * Starts GeoIpV6 loading and watching from the geoIpV6DataBaseFile context parameter at
 * application startup, and stops it at shutdown.
 */
package com.norvilix.platform.web;

import com.norvilix.platform.log.TraceLog;
import com.norvilix.platform.util.GeoIpV6;

import java.io.IOException;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class GeoIpV6LoaderListener implements ServletContextListener {

	public GeoIpV6LoaderListener() {
		
	}
	
	@Override
	public void contextInitialized(ServletContextEvent evt) {
		String geoIpV6DataBaseFile = evt.getServletContext().getInitParameter("geoIpV6DataBaseFile");
		TraceLog.info("GeoIpV6 DataBase File : %s", geoIpV6DataBaseFile);
		
		try {
			GeoIpV6.startLoadAndWatch(geoIpV6DataBaseFile);
		} catch (IOException e) {
			// A load failure is wrapped unchecked, because contextInitialized cannot declare
			// IOException, so the container sees the error with its cause.
			throw new RuntimeException("GeoIpV6 DataBase File Loading Error : " + e.getMessage(), e);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent evt) {
		// Releases the loading and watching started in contextInitialized.
		GeoIpV6.stopLoadAndWatch();
		TraceLog.info("GeoIpV6LoaderListener destroy and call GeoIpV6.stopLoadAndWatch()!!!");
	}

}
