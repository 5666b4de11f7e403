/*
 * Formats a refresh time as local "yyyy-MM-dd HH:mm"; zero or negative millis give an empty
 * string, so the header shows no time.
 */
package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {
	/** The refresh time for the list header; empty when there was none. */
	public static String formatFreshDateTime(long millis) {
		return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}
}
