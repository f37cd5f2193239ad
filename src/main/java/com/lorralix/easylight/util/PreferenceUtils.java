package com.lorralix.easylight.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具类
 *
 */

public class PreferenceUtils {

	/**
	 * Cached on first use. Every call reads and writes the one "easyhome" file obtained from the
	 * first Context passed; Context arguments passed after that are ignored.
	 */
	private static SharedPreferences mPreferences;

	private static SharedPreferences getPreferences(Context context) {
		if (mPreferences == null) {
			mPreferences = context.getSharedPreferences("easyhome", Context.MODE_PRIVATE);
		}
		return mPreferences;
	}

	/**
	 * 获取布尔值偏好设置
	 *
	 * @param context      上下文对象
	 * @param key          键
	 * @return             默认false
	 */
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	/**
	 * 获取布尔值偏好设置
	 *
	 * @param context      上下文对象
	 * @param key          键
	 * @param defValue     未查到对应值时使用的默认值
	 * @return
	 */
	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		SharedPreferences preferences = getPreferences(context);
		// If the key was stored with another type, the getter throws ClassCastException instead of
		// returning defValue.
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * 设置布尔值偏好设置
	 *
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		// commit writes to disk synchronously on the calling thread, and its success result is not
		// checked.
		editor.commit();
	}

	/**
	 * 获取字符串偏好设置
	 *
	 * @param context
	 * @param key
	 * @return         默认null
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	/**
	 * 获取字符串偏好设置
	 *
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getString(Context context, String key, String defValue) {
		SharedPreferences preferences = getPreferences(context);
		return preferences.getString(key, defValue);
	}

	/**
	 * 设置字符串偏好设置
	 *
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putString(Context context, String key, String value) {
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// The same synchronous, unchecked commit as putBoolean.
		editor.commit();
	}

	/**
	 * 获取整型偏好设置
	 *
	 * @param context
	 * @param key
	 * @return         默认-1
	 */
	public static int getInt(Context context, String key) {
		return getInt(context, key, -1);
	}

	/**
	 * 获取整型偏好设置
	 *
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static int getInt(Context context, String key, int defValue) {
		SharedPreferences preferences = getPreferences(context);
		return preferences.getInt(key, defValue);
	}

	/**
	 * 设置整型偏好设置
	 *
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putInt(Context context, String key, int value) {
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		// The same synchronous, unchecked commit as putBoolean.
		editor.commit();
	}
}
