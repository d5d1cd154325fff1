/*
 * Checks AccessControlManager.isAllowed against allow lists given as a string array and as XML
 * text nodes: exact addresses, trailing-* prefix patterns, a lone * that allows everything, and
 * blank entries.
 */
package com.norvilix.platform.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AccessControlManagerTest {

	@Test
	public void allowsExactAddressAndPrefixPatternOnly() {
		// Surrounding spaces are ignored, so " 192.168.* " still works as a prefix pattern.
		String[] allowed = { "10.1.2.3", " 192.168.* " };
		assertTrue(AccessControlManager.isAllowed("10.1.2.3", allowed));
		assertTrue(AccessControlManager.isAllowed("192.168.7.9", allowed));
		assertFalse(AccessControlManager.isAllowed("10.1.2.30", allowed));
		assertFalse(AccessControlManager.isAllowed("172.16.0.1", allowed));
		assertFalse(AccessControlManager.isAllowed("", allowed));
		assertTrue(AccessControlManager.isAllowed("172.16.0.1", new String[] { "*" }));
	}

	@Test
	public void blankEntryAllowsNoAddress() {
		assertFalse(AccessControlManager.isAllowed("172.16.0.1", "10.1.2.3, ".split(",")));
	}

	@Test
	public void readsAllowedAddressesFromXmlNodes() throws Exception {
		String xml = "<access><ip>10.1.2.3</ip><ip>192.168.*</ip></access>";
		NodeList allowed = (NodeList) XPathFactory.newInstance().newXPath()
				.evaluate("/access/ip/text()", new InputSource(new StringReader(xml)), XPathConstants.NODESET);
		assertTrue(AccessControlManager.isAllowed("192.168.0.1", allowed));
		assertTrue(AccessControlManager.isAllowed("10.1.2.3", allowed));
		assertFalse(AccessControlManager.isAllowed("10.1.2.30", allowed));
	}
}
