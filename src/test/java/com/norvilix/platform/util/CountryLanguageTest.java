/*
 * Checks country and language lookups. Codes map to names in a requested locale, code case is
 * ignored, unknown codes give null, and the localized lists come back in the same count as the
 * full lists, sorted by localized name.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class CountryLanguageTest {

	@Test
	public void listsCountriesWithNamesInAGivenLocale() {
		assertEquals(Country.getCountires().size(), Country.getLocales().size());
		assertEquals("ko", new Country("KR").getLanguageCode());
		assertEquals("South Korea", Country.getCountryName("KR", "en"));
		// Both KR and kr resolve, so country codes match regardless of case.
		assertEquals("대한민국", Country.getCountryName("kr", "ko"));
		assertNull(Country.getCountryName("ZZ"));

		List<Country> inKorean = Country.getCountires("ko");
		assertEquals(Country.getCountires().size(), inKorean.size());
		// The order is checked with plain String.compareTo on the localized names.
		for (int i = 1; i < inKorean.size(); i++) {
			assertTrue(inKorean.get(i - 1).getCountryName().compareTo(inKorean.get(i).getCountryName()) <= 0);
		}
	}

	@Test
	public void listsLanguagesWithNamesInAGivenLocale() {
		assertEquals(Language.getLanguages().size(), Language.getLanguageMap().size());
		assertEquals("ko", new Language("ko").getLanguageCode());
		assertEquals("Korean", Language.getLanguageName("ko", "en"));
		// EN resolves like en, so language codes also match regardless of case.
		assertEquals("영어", Language.getLanguageName("EN", "ko"));
		assertNull(Language.getLanguageCode("xx"));

		List<Language> inKorean = Language.getLanguages("ko");
		// The size of the Korean-name list is checked against getLocales.
		assertEquals(Language.getLocales().size(), inKorean.size());
		for (int i = 1; i < inKorean.size(); i++) {
			assertTrue(inKorean.get(i - 1).getLanguageName().compareTo(inKorean.get(i).getLanguageName()) <= 0);
		}
	}
}
