/*
 * Wraps the private "config" preferences file for long values; each getInstance call builds a new
 * wrapper over the same file.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in the app's shared preferences. */
public class XmlUtils {
	private final SharedPreferences preferences;

	private XmlUtils(Context context) {
		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static XmlUtils getInstance(Context context) {
		return new XmlUtils(context);
	}

	public long getKeyLongValue(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public void saveKey(String key, long value) {
		// apply writes to disk in the background, while the value reads back at once within this
		// process.
		preferences.edit().putLong(key, value).apply();
	}
}
