/*
 * Keeps a separate MaxMind country database for IPv6 addresses in its own static state,
 * independent of the IPv4 class. startLoadAndWatch loads the file and then starts a FileObserver
 * that reloads it on create or modify events. loadDatabase is synchronized and swaps the volatile
 * service that the getCountry…V6 lookups read. Downloading with getDatabaseAndUngzip does not load
 * anything by itself.
 */
package com.norvilix.platform.util;

import com.maxmind.geoip.LookupService;
import com.norvilix.platform.log.TraceLog;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

public class GeoIpV6
{
	private static final long DEFAULT_CONFIGURE_WATCH_TIME = 10000;

	private static volatile LookupService lookupService;

	private static FileObserver configureObserver;

	public static void startLoadAndWatch(final String dataFileName) throws IOException
	{
		startLoadAndWatch(dataFileName, DEFAULT_CONFIGURE_WATCH_TIME);
	}

	public static void startLoadAndWatch(final String dataFileName, long configureWatchTime) throws IOException
	{
		// A blank file name logs a warning and returns before anything is loaded or watched.
		if (StringUtils.isBlank(dataFileName))
		{
			TraceLog.warn("geoip ver.6 database is null!!!");
			return;
		}

		if (new File(dataFileName).exists())
		{
			loadDatabase(dataFileName);

			configureObserver = new FileObserver(dataFileName, configureWatchTime)
			{
				@Override
				public void onEvent(Event event)
				{
					// Other event kinds, such as deletion, are ignored, so the last loaded
					// database keeps answering lookups.
					if (Event.CREATE == event || Event.MODIFY == event)
					{
						try
						{
							GeoIpV6.loadDatabase(dataFileName);
						}
						catch (IOException e)
						{
							String msg = String.format("error to reload geoip ver.6 database!!! [%s] - %s", dataFileName, e.getMessage());
							TraceLog.error(msg, e);
						}
					}
				}
			};

			configureObserver.start();
		}
		else
		{
			TraceLog.warn("geoip ver.6 database is not exist!!! [%s]", dataFileName);
		}
	}

	public static void stopLoadAndWatch()
	{
		if (configureObserver != null)
		{
			configureObserver.shutdown();
		}
	}

	public static synchronized void loadDatabase(String dataFileName) throws IOException
	{
		// Opening first and swapping after means a failed open keeps the previous service. The
		// synchronized method makes two reloads run one after the other, and each closes only the
		// service it replaced.
		LookupService newLookupService = new LookupService(dataFileName, LookupService.GEOIP_MEMORY_CACHE);

		LookupService oldLookupService = lookupService;

		lookupService = newLookupService;

		if (oldLookupService != null)
		{
			oldLookupService.close();
			oldLookupService = null;
		}

		TraceLog.warn("complete to load geoip ver.6 database [%s]", dataFileName);
	}

	public static String getCountryCodeV6(String ipAddress)
	{
		// Without a loaded database the result is "--" here and "N/A" for the name, with no
		// exception.
		return (lookupService == null) ? "--" : lookupService.getCountryV6(ipAddress).getCode();
	}

	public static String getCountryNameV6(String ipAddress)
	{
		return (lookupService == null) ? "N/A" : lookupService.getCountryV6(ipAddress).getName();
	}

	public static void getDatabaseAndUngzip(String sourceUrl, String destDirectory) throws IOException
	{
		URL url = new URL(sourceUrl);

		// The temporary and output names differ from the IPv4 ones (tmp.gz, GeoIP.dat), so both
		// databases can be fetched into one directory.
		File file = new File(destDirectory + "/tmpv6.gz");

		FileUtil.copyURLToFile(url, file);

		TarGzUtil.unGzip(file, new File(destDirectory + "/GeoIPv6.dat"));
	}
}
