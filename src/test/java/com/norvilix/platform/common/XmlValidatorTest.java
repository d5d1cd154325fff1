/*
 * Tests XmlValidator's SAX and DOM checks against an inline DTD in which note holds a single to
 * element. A valid document passes both checks. An invalid one yields a result with lists of
 * lines, columns and messages.
 */
package com.norvilix.platform.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.junit.Test;
import org.xml.sax.InputSource;

public class XmlValidatorTest {

	private static final String DTD = "<?xml version=\"1.0\"?>\n"
			+ "<!DOCTYPE note [<!ELEMENT note (to)><!ELEMENT to (#PCDATA)>]>\n";

	@Test
	public void validDocumentPasses() throws Exception {
		String xml = DTD + "<note><to>Kim</to></note>";
		assertTrue(XmlValidator.saxValidCheck(new ByteArrayInputStream(xml.getBytes("UTF-8"))).isValid());
		assertTrue(XmlValidator.domValidCheck(new InputSource(new StringReader(xml))).isValid());
	}

	@Test
	public void invalidDocumentReportsPlace() throws Exception {
		String xml = DTD + "<note>\n<from>Lee</from></note>";
		XmlValidateResult result = XmlValidator.saxValidCheck(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertFalse(result.isValid());
		assertEquals(Integer.valueOf(4), result.getErrorLineList().get(0));
		assertEquals(Integer.valueOf(7), result.getErrorColumnList().get(0));
		assertTrue(result.getErrorMessage(), result.getErrorMessageList().get(0).contains("from"));
	}
}
