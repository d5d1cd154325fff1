/*
 * Decides whether a client IP passes an allowlist, given as a string array or a DOM node list.
 * Both overloads trim each entry, apply the same rules and return true at the first match.
 */
package com.norvilix.platform.web;

import com.norvilix.platform.log.TraceLog;
import com.norvilix.platform.util.EtcUtil;

import org.w3c.dom.NodeList;

public class AccessControlManager {
	public static boolean isAllowed(String targetIP, String[] allowedIPs) {
		boolean isAllowed = false;
		String asterisk = "*";
		String regexp = "[*]";
		
		// A blank target or an empty list denies access before any entry is read.
		if (EtcUtil.isBlank(targetIP) || EtcUtil.isNone(allowedIPs)) {
			return isAllowed;
		}
		
		for (String value : allowedIPs) {
			value = value.trim();
			TraceLog.debug("checking access %s/%s", targetIP, value);
			
			if (asterisk.equals(value)) {
				return true;
			} 
			
			if (value.indexOf(asterisk) > -1) {
				String ipRange  = value.split(regexp)[0];
				if (targetIP.startsWith(ipRange)) {
					return true;
				}
			} else {
				if (matchesAddress(targetIP, value)) {
					return true;
				}
			}
		}
		
		return isAllowed;
	}
	
	private static boolean matchesAddress(String targetIP, String value) {
		if (value.isEmpty() || !targetIP.startsWith(value)) {
			return false;
		}
		if (targetIP.length() == value.length()) {
			return true;
		}
		char last = value.charAt(value.length() - 1);
		char next = targetIP.charAt(value.length());
		return last == '.' || last == ':' || next == '.' || next == ':';
	}
	
	public static boolean isAllowed(String targetIP, NodeList allowedIPs) {
		boolean isAllowed = false;
		String asterisk = "*";
		String regexp = "[*]";
		if (EtcUtil.isBlank(targetIP) || EtcUtil.isNone(allowedIPs)) {
			return isAllowed;
		}
		for (int idx = 0; idx < allowedIPs.getLength(); idx++) {
			// Each node's value holds one entry.
			String value = allowedIPs.item(idx).getNodeValue().trim();
			TraceLog.debug("checking access %s/%s", targetIP, value);
				
			if (asterisk.equals(value)) {
				return true;
			} 
				
			if(value.indexOf(asterisk) > -1) {
				String ipRange  = value.split(regexp)[0];
				if (targetIP.startsWith(ipRange)) {
					return true;
				}
			} else {
				if (matchesAddress(targetIP, value)) {
					return true;
				}
			}
		}
		return isAllowed;
	}
}
