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

	private static Map<String, Country>	countryMap;
	private static List<Country>			countires;
	static {
		Locale[] locales = Locale.getAvailableLocales();

		Arrays.sort(locales, new Comparator<Locale>() {
			@Override
			public int compare(Locale locale1, Locale locale2) {
				return locale1.getDisplayCountry().compareTo(locale2.getDisplayCountry());
			}
		});

		countires = new ArrayList<Country>();
		countryMap = new LinkedHashMap<String, Country>();

		for (Locale locale : locales) {
			String countryCode = locale.getCountry();
			String countryName = locale.getDisplayCountry();
			String languageCode = locale.getLanguage();
			String languageName = locale.getDisplayLanguage();

			if (StringUtils.isNotEmpty(countryCode)) {
				Country country = new Country(countryCode, countryName, languageCode, languageName);
				if (!countryMap.containsKey(countryCode)) {
					countires.add(country);
					countryMap.put(country.getCountryCode(), country);
				}
			}
		}
	}

	private String countryCode;
	private String countryName;
	private String languageCode;
	private String languageName;

	public Country(String countryCode) {
		Country country = countryMap.get(countryCode);
		if (country != null) {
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

	public static Map<String, Country> getCountryMap() {
		return countryMap;
	}

	public static List<Country> getCountires() {
		return countires;
	}

	public static String getCountryName(String countryCode) {
		Country country = countryMap.get(countryCode);
		if (country != null)
			return country.getCountryName();
		return null;
	}

	public static String getLanguageCode(String countryCode) {
		Country country = countryMap.get(countryCode);
		if (country != null)
			return country.getLanguageCode();
		return null;
	}

	public static String getLanguageName(String countryCode) {
		Country country = countryMap.get(countryCode);
		if (country != null)
			return country.getLanguageName();
		return null;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public String getLanguageName() {
		return languageName;
	}
}
