package com.miratra.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析与序列化。
 */
public class GsonHelper {

	/**
	 * One shared Gson instance serves every call; Gson is thread-safe.
	 */
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/** 解析 JSON 数组；不是数组（如 null）时得到空列表 */
	public static <T> List<T> fromJsonList(String json, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		// Malformed JSON makes parse throw JsonSyntaxException, which is not caught here.
		JsonElement root = new JsonParser().parse(json);
		if (root.isJsonArray()) {
			for (JsonElement element : root.getAsJsonArray()) {
				// Each element is converted on its own with cls, so no TypeToken is needed for the
				// list type.
				list.add(gson.fromJson(element, cls));
			}
		}
		return list;
	}

	public static String toStrJson(Object obj) {
		return gson.toJson(obj);
	}
}
