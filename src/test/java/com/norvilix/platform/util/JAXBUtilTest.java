/*
 * Round-trips a small JAXB-annotated class through XML and JSON with JAXBUtil, then checks how
 * JsonObject and JsonArray values are read and written back.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvilix.platform.collection.JsonArray;
import com.norvilix.platform.collection.JsonObject;

import javax.xml.bind.annotation.XmlRootElement;

import org.junit.Test;

public class JAXBUtilTest {

	/**
	 * Public fields and the implicit no-argument constructor let JAXB bind Person without
	 * accessors.
	 */
	@XmlRootElement(name = "person")
	public static class Person {
		public String name;
		public int age;
	}

	@Test
	public void xmlAndJsonToObjectAndBack() throws Exception {
		Person p = JAXBUtil.unmarshalling("<person><name>Kim</name><age>30</age></person>", Person.class);
		assertEquals("Kim", p.name);
		assertEquals(30, p.age);

		// The JSON object is wrapped in a key named after the root element.
		p = JAXBUtil.unmarshallingJSONObject("{\"person\":{\"name\":\"Lee\",\"age\":41}}", Person.class);
		assertEquals("Lee", p.name);
		assertEquals(41, p.age);

		String xml = JAXBUtil.marshalling(p);
		assertTrue(xml, xml.contains("<name>Lee</name>") && xml.contains("<age>41</age>"));

		// The number 2 is read back as the string "2" and so is written back quoted, while the
		// JsonArray below keeps 3 unquoted.
		JsonObject jo = JAXBUtil.unmarshallJsonObject("{\"a\":\"1\",\"b\":2}");
		assertEquals("1", jo.get("a"));
		assertEquals("2", jo.get("b"));
		assertEquals("{\"a\":\"1\",\"b\":\"2\"}", JAXBUtil.marshallJSONObject(jo));

		JsonArray ja = new JsonArray();
		ja.add("x");
		ja.add(3);
		assertEquals("[\"x\",3]", JAXBUtil.marshallJSONArray(ja));
		assertEquals(2, JAXBUtil.unmarshallJSONArray("[\"x\",3]").length());
	}
}
