/*
 * Builds, once at class load, a catalogue of the distinct languages among the JVM's available
 * locales, sorted by display name in the default locale. The static block fills three shared
 * collections in step: langs and langMap hold one Language per language code, and localeList holds
 * the Locale each came from, in the same order. The static lookups read langMap.
 * getLanguages(String) and getLanguageName(String, String) walk localeList again to render names
 * in another display language.
 */
package com.norvilix.platform.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 언어 목록을 표현하는 클래스이다.
 */
public class Language {
    private String languageCode;
    private String languageName;
    private static Map<String,Language> langMap;
    private static List<Language> langs;
    private static List<Locale> localeList;

    // for initialize static
    static {
        // This local array shadows the static field, which is why the field is written as
        // Language.localeList below.
        Locale localeList[] = Locale.getAvailableLocales();

        // Arrays.sort on objects is stable, so locales sharing a display language, such as every
        // English variant, keep their order from getAvailableLocales, and the first of them is the
        // one kept below.
        Arrays.sort(localeList,  new Comparator<Locale>() {
            public int compare(Locale locale1, Locale locale2) {
	            return locale1.getDisplayLanguage().compareTo(locale2.getDisplayLanguage());
            }
        });
        langs = new ArrayList<Language>();
        langMap = new LinkedHashMap<String, Language>();
	    Language lang = null;
        Language.localeList = new ArrayList<Locale>();
	    for (Locale locale : localeList) {
		    String languageCode = locale.getLanguage();
		    String languageName = locale.getDisplayLanguage();

		    // Skips locales whose language code is empty, such as the root locale.
		    if (StringUtils.isNotEmpty(languageCode)) {
			    lang = new Language(languageCode, languageName);
			    // Only the first locale seen for each code is kept, so langs and localeList stay
			    // the same length and index-aligned.
			    if (!langMap.containsKey(languageCode)) {
					langs.add(lang);
					langMap.put(lang.getLanguageCode(), lang);
                    Language.localeList.add(locale);
				}
		    }
	    }
    }

	/**
	 * Copies the code and name from the catalogue. For a code not in langMap, both fields stay
	 * null.
	 */
	public Language(String langCode){
		Language lang = langMap.get(langCode);
		if(lang!=null){
			this.languageCode = lang.getLanguageCode();
			this.languageName = lang.getLanguageName();
		}
	}

    private Language(String languageCode,String languageName){
        this.languageCode = languageCode;
        this.languageName = languageName;

    }

    /**
     * 언어 목록을 반환합니다.
     * 
     * @return 언어 목록
     */
    public static Map<String, Language> getLanguageMap() {
        // Returns the shared map itself, not a copy, so changes made through it affect every later
        // lookup.
        return langMap;
    }
    public static List<Locale> getLocales() {
        return localeList;
    }

    public static List<Language> getLanguages(String languageCode) {
        List<Language> retLangs = new ArrayList<Language>();
        Locale locale;
        String tmpLanguageCode;
        String tmpLanguageName;
        Language lang;
        // One slot per distinct language. Names are rendered in languageCode's language, or in the
        // default locale when it is null, and sorted by that name; with "de", German is listed as
        // "Deutsch".
        Language[] tmpLangs = new Language[localeList.size()];
        int count = 0;
        for (Iterator iterator = localeList.iterator(); iterator.hasNext(); ) {
            locale = (Locale) iterator.next();
            tmpLanguageCode = locale.getLanguage();
            tmpLanguageName = locale.getDisplayLanguage();
            if (languageCode != null) {
                tmpLanguageName = locale.getDisplayLanguage(new Locale(languageCode));
            }

            if (tmpLanguageCode != null) {
                lang = new Language(tmpLanguageCode, tmpLanguageName);
                tmpLangs[count++] = lang;
            }
        }
        Arrays.sort(tmpLangs, new Comparator<Language>() {
		    public int compare(Language lang1,Language lang2){
			    return lang1.getLanguageName().compareTo(lang2.getLanguageName());
		    }
	    });
        for (Language lang2 : tmpLangs) {
            retLangs.add(lang2);
        }

        return retLangs;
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
    public static String getLanguageCode(String langCode){
		Language lang = langMap.get(langCode);
		if(lang!=null){
			return lang.getLanguageCode();
		}
		return null;
    }

    /**
     * 언어 코드를 반환합니다.
     * 
     * @return 언어 코드
     */
    public String getLanguageCode(){
        return this.languageCode;
    }

    /**
     * Matches langCode case-insensitively and returns the name in languageCode's language, e.g.
     * ("FR", "fr") gives "français", or null when nothing matches. langCode must be non-null,
     * since equalsIgnoreCase is called on it.
     */
    public static String getLanguageName(String langCode, String languageCode) {
        Locale locale;
        String tmpLanguageCode;
        String tmpLanguageName;

        for (Iterator iterator = localeList.iterator(); iterator.hasNext(); ) {
            locale = (Locale) iterator.next();
            tmpLanguageCode = locale.getLanguage();
            tmpLanguageName = locale.getDisplayLanguage();
            if (languageCode != null) {
                tmpLanguageName = locale.getDisplayLanguage(new Locale(languageCode));
            }
            if (langCode.equalsIgnoreCase(tmpLanguageCode)) {
                return tmpLanguageName;
            }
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
    public static String getLanguageName(String langCode){
		Language lang = langMap.get(langCode);
		if(lang!=null){
			return lang.getLanguageName();
		}
		return null;
    }

    /**
     * 언어 이름을 반환합니다.
     * 
     * @return 언어 이름
     */
    public String getLanguageName(){
        return this.languageName;
    }


}
