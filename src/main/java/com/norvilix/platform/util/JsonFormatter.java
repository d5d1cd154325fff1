/*
 * Pretty-prints a JSON string by parsing it into a Gson tree and writing it back with a
 * pretty-printing Gson instance; main runs this on a fixed sample.
 */
package com.norvilix.platform.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonFormatter {
	public String format(String unformattedJson) {
		JsonParser parser = new JsonParser();
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		JsonElement el = parser.parse(unformattedJson);
		return gson.toJson(el);
	}
	
	public static void main(String[] args) {
		String unformattedJson = "{\"father\":\"Joe\",\"mother\":\"Jennifer\",\"children\":[{\"name\":\"Jimmy\",\"age\":\"12\",\"gender\":\"male\"}]}";
		System.out.println(new JsonFormatter().format(unformattedJson));
	}
}
