/*
 * Reads and writes string, int and boolean values in one private preferences store named by
 * ysSettingPreferencesName, opened through ApplicationData.globalContext. Each setter opens an
 * editor and commits before returning, and each getter returns the caller's default when the key
 * is absent. globalContext must be set before any call, or the lookup fails with a
 * NullPointerException.
 */
package com.jalrodex.ielts.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrodex.ielts.android.common.application.ApplicationData;

/**
 * 共享参数工具类
 * 
 * 
 */
public class ToolsPreferences {

	public static final String ysSettingPreferencesName = "APP_YASI_FLAG";
	public static final String ysFirstKey = "ysFirstKey";

	/**
	 * 获取SharedPreferences
	 */
	private static SharedPreferences getTDSettingPreferences() {
		// The store is looked up again on every call rather than cached, and MODE_PRIVATE limits
		// access to this app.
		return ApplicationData.globalContext.getSharedPreferences(ysSettingPreferencesName, Context.MODE_PRIVATE);
	}

	/**
	 * 保存值
	 * 
	 * @param Keys
	 * @param values
	 */
	public static void setPreferences(String Keys, String values) {
		SharedPreferences sp = getTDSettingPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(Keys, values);
		// commit writes synchronously, so the value has been saved by the time this method
		// returns.
		editor.commit();
	}

	/**
	 * 获取值
	 * 
	 * @param keys
	 * @param defValues
	 */
	public static String getPreferences(String keys, String defValues) {
		SharedPreferences sp = getTDSettingPreferences();
		return sp.getString(keys, defValues);
	}

	/**
	 * 保存值
	 * 
	 * @param Keys
	 * @param values
	 */
	public static void setPreferences(String Keys, int values) {
		SharedPreferences sp = getTDSettingPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(Keys, values);
		editor.commit();
	}

	/**
	 * 获取值
	 * 
	 * @param keys
	 * @param defValues
	 */
	public static int getPreferences(String keys, int defValues) {
		SharedPreferences sp = getTDSettingPreferences();
		// getInt throws ClassCastException if the key holds a non-int value, such as one saved
		// through the String setter.
		return sp.getInt(keys, defValues);
	}

	/**
	 * 获取值，不存在时返回空字符串
	 * 
	 * @param keys
	 */
	public static String getPreferences(String keys) {
		SharedPreferences sp = getTDSettingPreferences();
		// This behaves like getPreferences(keys, ""), so a missing key yields an empty string.
		return sp.getString(keys, "");
	}

	/**
	 * 保存值
	 * 
	 * @param Keys
	 * @param values
	 */
	public static void setPreferences(String Keys, boolean values) {
		SharedPreferences sp = getTDSettingPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(Keys, values);
		editor.commit();
	}

	/**
	 * 获取值
	 * 
	 * @param keys
	 * @param defValues
	 */
	public static boolean getPreferences(String keys, boolean defValues) {
		SharedPreferences sp = getTDSettingPreferences();
		return sp.getBoolean(keys, defValues);
	}

	/**
	 * 是否包含key
	 * 
	 * @param keys
	 */
	public static boolean isContainKey(String keys) {
		return getTDSettingPreferences().contains(keys);
	}

}
