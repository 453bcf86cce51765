/*
 * Every read, write and removal goes through the one static file that createFile opened last.
 * Calling createFile again with another name switches all later calls to that file. Without
 * NetworkUtils holding a Context, createFile itself fails.
 */
package com.iflytek.elpmobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装。createFile须先调用，它使用NetworkUtils.onInitActivity保存的Context。
 */
public class IniUtils {

	private static SharedPreferences sPreferences;

	/**
	 * 打开(不存在时创建)名为name的配置文件
	 */
	public static void createFile(String name) {
		sPreferences = NetworkUtils.getApplicationContext().getSharedPreferences(name,
				Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return sPreferences.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		// commit writes synchronously and returns only once the change is stored.
		sPreferences.edit().putString(key, value).commit();
	}

	/**
	 * 删除一个键
	 */
	public static void clear(String key) {
		sPreferences.edit().remove(key).commit();
	}
}
