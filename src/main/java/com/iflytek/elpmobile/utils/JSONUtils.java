/*
 * Flattens the top-level members of a JSON object text into a map of strings.
 */
package com.iflytek.elpmobile.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON工具
 */
public class JSONUtils {

	/**
	 * 把一层的JSON对象转成键值表，值都转成字符串(JSON null为"null")。
	 * 输入为null或不是JSON对象时返回null。
	 */
	public static Map<String, String> ParseJson(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json);
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// getString renders numbers, booleans and nested objects as text, e.g.
				// {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}".
				map.put(key, object.getString(key));
			}
			return map;
		} catch (JSONException e) {
			return null;
		}
	}
}
