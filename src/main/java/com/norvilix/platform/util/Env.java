/*
 * Loads key/value settings from a .properties file into one shared static Properties table and
 * serves typed lookups from it. startLoadAndWatch finds the file, loads it once, and starts a
 * FileObserver that reloads it on create or modify events until stopLoadAndWatch shuts the
 * observer down. Each load parses into a new table, swaps the volatile reference, clears the old
 * table and logs every key with its value. Getters read whichever table is current at call time.
 */
package com.norvilix.platform.util;

import com.norvilix.platform.log.TraceLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

/**
 * 시스템 환경설정(Environment)를 로딩 및 설정 값들을 제공해 주는 클래스
 * 
 * 지정된 환경설정파일(.properties 파일) 내용을 메모리에 로딩시켜서 제공 한다.
 * 
 * java.util.Properties 클래스를 이용해서 구현 함.
 */
public class Env {

	/**
	 * Default watch interval handed to FileObserver by the one-argument startLoadAndWatch.
	 */
	private static final long DEFAULT_CONFIGURE_WATCH_TIME = 10000;			// 10 Second

	/**
	 * Volatile so a table swapped in by a reload on the observer's thread is seen by reader
	 * threads.
	 */
	private static volatile Properties prop = new Properties();

	/**
	 * Stays null unless a watch was started on an existing file, in which case stopLoadAndWatch
	 * does nothing.
	 */
	private static FileObserver configureObserver;

	private Env() {
	}

	/**
	 * Load properties, and will watch the configuration file. The file is
	 * checked every 10 seconds and reloaded when it is created or modified.
	 */
	public static void startLoadAndWatch(final String fileName) throws IOException {
		startLoadAndWatch(getConfigFile(fileName), DEFAULT_CONFIGURE_WATCH_TIME);
	}

	public static void startLoadAndWatch(final String fileName, long configureWatchTime) throws IOException {
		startLoadAndWatch(getConfigFile(fileName), configureWatchTime);
	}

	public static void startLoadAndWatch(File configureFile, long configureWatchTime) throws IOException {
		// getConfigFile never returns null, so this case only arises through the File overload.
		if (configureFile == null) {
			TraceLog.warn("configure file is null!!!");
			return;
		}

		// A missing file is only logged: nothing is loaded and no observer starts, so a file
		// created later is not picked up.
		if (configureFile.exists()) {
			load(configureFile);

			configureObserver = new FileObserver(configureFile, configureWatchTime) {
				@Override
				public void onEvent(Event event) {
					// Other event kinds are ignored.
					if (Event.CREATE == event || Event.MODIFY == event) {
						// A failed reload is logged and the current table stays in use, because
						// load(InputStream) swaps only after parsing succeeds.
						try {
							Env.load(configureFile);
						} catch (IOException e) {
							String msg = String.format("error reload env properties file!!! [%s] - %s",
									configureFile.getAbsolutePath(), e.getMessage());
							TraceLog.error(msg, e);
						}
					}
				}
			};
			configureObserver.start();
		} else {
			TraceLog.warn("configure file is not exist!!! [%s]", configureFile.getAbsolutePath());
		}
	}

	public static void stopLoadAndWatch() {
		if (configureObserver != null)
			configureObserver.shutdown();
	}

	/**
	 * InputStream으로부터 환경설정을 로딩한다.
	 * 
	 * @param ins
	 * @throws IOException
	 */
	public static void load(InputStream ins) throws IOException {
		// Parse into a fresh table first, so an IOException here leaves the current settings
		// untouched.
		Properties newProp = new Properties();
		newProp.load(ins);

		Properties oldProp = prop;
		prop = newProp;

		// Clearing the old table empties any reference a caller kept from getProperties.
		oldProp.clear();
		TraceLog.info("========================== Environment ==========================");

		Set<String> configNames = getConfNames();
		for (String configName : configNames) {
			TraceLog.info(String.format("%s [%s]", configName, get(configName)));
		}

		TraceLog.info("=======================================================================");
	}

	/**
	 * 환경설정이 써져있는 File 객체로 부터 환경설정을 로딩한다.
	 * 
	 * @param file
	 * @throws IOException
	 */
	public static synchronized void load(File file) throws IOException {
		// Synchronized so a reload by the observer and a load by a caller do not run at the same
		// time; the stream is closed even when parsing throws.
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			load(fis);
		} finally {
			IoUtil.close(fis);
		}
	}
	
	/**
	 * Load configuration
	 * 
	 * 파일 이름으로부터 환경설정을 로딩한다.
	 * 
	 * @param fileName
	 * @throws IOException
	 */
	public static synchronized void load(String fileName) throws IOException {
		File configFile = getConfigFile(fileName);
		load(configFile);
	}

	/**
	 * Looks up the name on the context classpath, then with a leading slash, and uses that
	 * resource only if it is a real file; otherwise it falls back to the plain path, e.g. an
	 * unfound "env.properties" becomes a path relative to the working directory.
	 */
	private static File getConfigFile(final String fileName) {
		File configFile = new File(fileName);

		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		URL confFileUrl = classLoader.getResource(fileName);
		if (confFileUrl == null && !fileName.startsWith("/")) {
			confFileUrl = classLoader.getResource("/" + fileName);
		}
		if (confFileUrl != null) {
			String configFilePath = confFileUrl.getFile();
			File tempConfigFile = new File(configFilePath);

			if (tempConfigFile.exists()) {
				configFile = tempConfigFile;
			}
		} else {
			configFile = new File(fileName);
		}
		return configFile;
	}

	/**
	 * 환경설정 Key값과 Value값을 설정한다.
	 * 
	 * @param name
	 * @param value
	 */
	public static void set(String name, String value) {
		// Changes only the current table; the next reload replaces it and drops this value.
		prop.setProperty(name, value);
	}

	/**
	 * 환경설정 Key값으로 부터 Value값을 가져온다.
	 * 
	 * @param name
	 */
	public static String get(String name) {
		return prop.getProperty(name);
	}

	/**
	 * 환경설정 Key값으로 부터 Value값을 가져온다.
	 * 만약 Key값에 해당하는 Value가 없다면 뒤에 입력된 기본값(defaultValue)을 리턴한다.
	 * 
	 * @param name
	 * @param defaultValue
	 */
	public static String get(String name, String defaultValue) {
		return prop.getProperty(name, defaultValue);
	}

	public static int getInt(String name) {
		// A missing key passes null to parseInt, which throws NumberFormatException.
		return Integer.parseInt(get(name));
	}

	public static int getInt(String name, int defaultValue) {
		String value = prop.getProperty(name);
		if (value != null) {
			// An unparseable value such as "10s" is logged and the default is returned.
			try {
				return Integer.parseInt(value);
			} catch (Exception e) {
				TraceLog.error(e.getMessage(), e);
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	public static long getLong(String name) {
		return Long.parseLong(get(name));
	}

	public static long getLong(String name, long defaultValue) {
		String value = prop.getProperty(name);
		if (value != null) {
			try {
				return Long.parseLong(value);
			} catch (Exception e) {
				TraceLog.error(e.getMessage(), e);
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	public static boolean getBoolean(String name) {
		return getBoolean(name, false);
	}

	public static boolean getBoolean(String name, boolean defaultValue) {
		String value = prop.getProperty(name);
		if (value != null) {
			try {
				// parseBoolean does not throw: "TRUE" gives true and "yes" gives false, so the
				// default only applies when the key is absent.
				return Boolean.parseBoolean(value);
			} catch (Exception e) {
				TraceLog.error(e.getMessage(), e);
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	public static List<String> getCsv(String name) {
		return getList(name, ",");
	}

	public static List<String> getList(String name, String seperator) {
		List<String> results = new ArrayList<String>();

		String value = prop.getProperty(name);
		if (StringUtils.isNotEmpty(value)) {
			// Every character of the separator acts as a delimiter, empty tokens are dropped and
			// tokens are not trimmed: "a,,b" gives [a, b], and "a, b" gives ["a", " b"].
			StringTokenizer tockenizer = new StringTokenizer(value, seperator);
			while (tockenizer.hasMoreTokens()) {
				results.add(tockenizer.nextToken());
			}

			return results;
		} else {
			return results;
		}
	}

	public static Set<String> getConfNames() {
		if (null != prop)
			return prop.stringPropertyNames();
		return null;
	}

	/**
	 * Returns the live table, which a later reload clears after swapping in a new one.
	 */
	public static Properties getProperties() {
		return prop;
	}

}
