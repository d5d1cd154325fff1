/*
 * Starts GeoIp loading and watching from the geoIpDataBaseFile context parameter when the web
 * application starts, and stops it when the application shuts down.
 */
package com.norvilix.platform.web;

import com.norvilix.platform.log.TraceLog;
import com.norvilix.platform.util.GeoIp;

import java.io.IOException;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class GeoIpLoaderListener implements ServletContextListener {
	public GeoIpLoaderListener() {
		
	}
	@Override
	public void contextInitialized(ServletContextEvent evt) {
		String geoIpDataBaseFile = evt.getServletContext().getInitParameter("geoIpDataBaseFile");
		TraceLog.info("GeoIp DataBase File : %s", geoIpDataBaseFile);
		
		try {
			GeoIp.startLoadAndWatch(geoIpDataBaseFile);
		} catch (IOException e) {
			// The interface method cannot throw IOException, so a load failure is wrapped
			// unchecked with its cause kept and passed to the container.
			throw new RuntimeException("GeoIp DataBase File Loading Error : " + e.getMessage(), e);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent evt) {
		GeoIp.stopLoadAndWatch();
		TraceLog.info("GeoIpLoaderListener destroy and call GeoIp.stopLoadAndWatch()!!!");
	}
}
