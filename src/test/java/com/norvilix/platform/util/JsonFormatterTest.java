/*
 * Checks JsonFormatter output: two-space indents, a space after colons, and each array element on
 * its own line.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonFormatterTest {

	@Test
	public void prettyPrints() {
		String out = new JsonFormatter().format("{\"a\":\"x\",\"b\":[1]}");
		assertEquals("{\n  \"a\": \"x\",\n  \"b\": [\n    1\n  ]\n}", out);
	}
}
