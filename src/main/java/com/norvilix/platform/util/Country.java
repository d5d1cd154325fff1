/*
 * Builds, once at class load, a catalogue of countries from the JVM's available locales, keeping
 * one locale per non-empty country code. Locales are sorted by country name in the default locale,
 * and the first locale seen for a code supplies its language. The list, the map and the locale
 * list share that order. Single-argument lookups use the map's default-locale names, while
 * getCountryName(code, locale) and getCountires(locale) rescan the locale list to give names in
 * another locale.
 */
package com.norvilix.platform.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class Country { 
	/**
	 * Keys are the codes exactly as Locale.getCountry returns them, and the LinkedHashMap keeps
	 * the sorted insertion order.
	 */
	private static Map<String,Country> countryMap;
	private static List<Country> countires; 
	/**
	 * Holds the locale kept for each country, in the same order as countires.
	 */
	private static List<Locale> localeList;
	
	private String countryCode;
	private String countryName;
	private String languageCode;
	private String languageName;

	static {
		
		Locale[] locales = Locale.getAvailableLocales();
		// Arrays.sort on objects is stable, so locales that share a country name keep the order
		// given by getAvailableLocales, and that order decides which language is kept below.
		Arrays.sort(locales, 
        		new Comparator<Locale>() {
					public int compare(Locale locale1, Locale locale2) {
						return locale1.getDisplayCountry().compareTo(locale2.getDisplayCountry());
					}
        		}
				);
        
        countires = new ArrayList<Country>();
        countryMap = new LinkedHashMap<String,Country>();
        localeList = new ArrayList<Locale>();
        
        for(Locale locale : locales) {
			String countryCode = locale.getCountry();
			String countryName = locale.getDisplayCountry();
			String languageCode = locale.getLanguage();
			String languageName = locale.getDisplayLanguage();
			
			if(StringUtils.isNotEmpty(countryCode)) {
				Country country = new Country(countryCode, countryName, languageCode, languageName);
				// Only the first locale for a code is stored, and later locales for the same
				// country are skipped.
				if(!countryMap.containsKey(countryCode)) {
					countires.add(country);
					countryMap.put(country.getCountryCode(), country);
					localeList.add(locale);
				}
			}
		}
	}

	/**
	 * An unknown code leaves all four fields null.
	 */
	public Country(String countryCode) {
		Country country = countryMap.get(countryCode);
		if(country != null) {
			this.countryCode = country.getCountryCode();
			this.countryName = country.getCountryName();
			this.languageCode = country.getLanguageCode();
			this.languageName = country.getLanguageName();
		}
	}

	public Country(String countryCode, String countryName, String languageCode, String languageName) {
		this.countryCode = countryCode;
		this.countryName = countryName;
		this.languageCode = languageCode;
		this.languageName = languageName;
	}
	
	/**
	 * Returns the shared map itself, so changes made by a caller reach every other user.
	 */
	public static Map<String, Country> getCountryMap() {
		return Country.countryMap;
	}

	public static List<Locale> getLocales() {
		return Country.localeList;
	}

	/** Locale 로 Country 찾기 **/
	public static List<Country> getCountires(String localeCode) {
		// Names are given in localeCode's language when it is not null. They are sorted with
		// String.compareTo, which orders by character code rather than the locale's collation, and
		// each call builds a new list.
		List<Country> retCountries = new ArrayList<Country>();
		Country[] tmpCountries = new Country[localeList.size()];
		int count = 0;

		for(Locale locale : localeList) {
			String tmpCountryCode = locale.getCountry();
			String tmpCountryName = locale.getDisplayCountry();
			if(localeCode != null) {
				tmpCountryName = locale.getDisplayCountry(new Locale(localeCode));
			}
			String tmpLanguageCode = locale.getLanguage();
			String tmpLanguageName = locale.getDisplayLanguage();
			if(localeCode != null) {
				tmpLanguageName = locale.getDisplayLanguage(new Locale(localeCode));
			}

			if(tmpCountryCode != null) {
				Country country = new Country(tmpCountryCode, tmpCountryName, tmpLanguageCode, tmpLanguageName);
				tmpCountries[count++] = country;
			}
		}

        Arrays.sort(tmpCountries, 
        		new Comparator<Country>() {
					public int compare(Country country1, Country country2) {
						return country1.getCountryName().compareTo(country2.getCountryName());
					}
        		}
				);
        
        for(Country country : tmpCountries) {
        	retCountries.add(country);
        }
		
		return retCountries;
	}

	public static List<Country> getCountires() {
		return Country.countires;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public static String getCountryName(String countryCode, String localeCode) {
		for(Locale locale : localeList) {
			String tmpCountryCode = locale.getCountry();
			String tmpCountryName = locale.getDisplayCountry();
			if(localeCode != null) {
				tmpCountryName = locale.getDisplayCountry(new Locale(localeCode));
			}

			// The match ignores case, unlike the map lookups, and the first locale in list order
			// wins.
			if(countryCode.equalsIgnoreCase(tmpCountryCode)) {
				return tmpCountryName;
			}
		}
		
		return null;
	}

	public static String getCountryName(String countryCode) {
		// Exact-case map lookup, returning the name fixed in the default locale at class load, or
		// null for an unknown code.
		Country country = countryMap.get(countryCode); 
		if(country != null) {
			return country.getCountryName();
		}
		
		return null;
	}

	public String getCountryName() {
		return countryName;
	}

	public static String getLanguageCode(String countryCode) {
		Country country = countryMap.get(countryCode); 
		if(country != null) {
			return country.getLanguageCode();
		}
		
		return null;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public static String getLanguageName(String countryCode) {
		Country country = countryMap.get(countryCode); 
		if(country != null) {
			return country.getLanguageName();
		}
		
		return null;
	}

	public String getLanguageName() {
		return languageName;
	}
}
