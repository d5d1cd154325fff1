package com.norvilix.platform.collection;

import java.util.ArrayList;

///
/// JsonArray는 JSON 배열의 값을 담는 ArrayList이다.
/// jettison의 JSONArray(Collection)에 그대로 넘길 수 있다.
///
public class JsonArray extends ArrayList<Object>
{

	/**
	 * A fixed serialVersionUID keeps serialized lists readable after this class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

}
