package com.norvilix.platform.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 언어 목록을 표현하는 클래스이다.
 */
public class Language {
	private static Map<String, Language> langMap;
	private static List<Language> langs;

	private String languageCode;

	private String languageName;

	// for initialize static
	static {
		Locale[] locales = Locale.getAvailableLocales();
		Arrays.sort(locales, new Comparator<Locale>() {
			@Override
			public int compare(Locale loc1, Locale loc2) {
				return loc1.getDisplayLanguage().compareTo(loc2.getDisplayLanguage());
			}
		});

		langs = new ArrayList<Language>();
		langMap = new LinkedHashMap<String, Language>();
		for (Locale e : locales) {
			String languageCode = e.getLanguage();
			String languageName = e.getDisplayLanguage();

			if (StringUtils.isNotEmpty(languageCode)) {
				Language lang = new Language(languageCode, languageName);
				if (!langMap.containsKey(languageCode)) {
					langs.add(lang);
					langMap.put(lang.getLanguageCode(), lang);
				}
			}
		}
	}

	public Language(String langCode) {
		Language country = langMap.get(langCode);
		if (country != null) {
			this.languageCode = country.getLanguageCode();
			this.languageName = country.getLanguageName();
		}
	}

	private Language(String code, String name) {
		languageCode = code;
		languageName = name;
	}

	/**
	 * 언어 목록을 반환합니다.
	 * 
	 * @return 언어 목록
	 */
	public static Map<String, Language> getLanguageMap() {
		return langMap;
	}

	/**
	 * 언어 목록을 반환합니다.
	 * 
	 * @return 언어 목록
	 */
	public static List<Language> getLanguages() {
		return langs;
	}

	/**
	 * 언어 코드를 반환합니다.
	 * 
	 * @param langCode
	 *            언어 코드
	 * @return 언어 코드
	 */
	public static String getLanguageCode(String langCode) {
		Language lang = langMap.get(langCode);
		if (lang != null) {
			return lang.getLanguageCode();
		}
		return null;
	}

	/**
	 * 언어 이름을 반환합니다.
	 * 
	 * @param langCode
	 *            언어 코드
	 * @return 언어 이름
	 */
	public static String getLanguageName(String langCode) {
		Language lang = langMap.get(langCode);
		if (lang != null) {
			return lang.getLanguageName();
		}
		return null;
	}

	/**
	 * 언어 코드를 반환합니다.
	 * 
	 * @return 언어 코드
	 */
	public String getLanguageCode() {
		return languageCode;
	}

	/**
	 * 언어 이름을 반환합니다.
	 * 
	 * @return 언어 이름
	 */
	public String getLanguageName() {
		return languageName;
	}
}
