package com.norvilix.platform.collection;

import java.util.LinkedHashMap;

///
/// JsonObject는 JSON 객체의 이름과 값을 담는 LinkedHashMap이다.
/// jettison의 JSONObject(Map)에 그대로 넘길 수 있다.
///
public class JsonObject extends LinkedHashMap<String, Object>
{

	/**
	 * A fixed serialVersionUID keeps serialized maps readable after this class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

}
