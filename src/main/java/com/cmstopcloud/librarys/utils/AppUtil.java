/*
 * Small app helpers: a connectivity check, and read marking of news items from the open times that
 * ActivityUtils saves under READED_KEY plus the content id.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabetro.cloud.entities.NewItem;

import java.util.List;

public class AppUtil {
	/** Prefix of the XmlUtils key that records when an item was opened. */
	public static final String READED_KEY = "readed_";

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	/** Marks the items that were opened before as read. */
	public static List<NewItem> setReadedProperty(Context context, List<NewItem> newsList) {
		XmlUtils xmlUtils = XmlUtils.getInstance(context);
		for (NewItem item : newsList) {
			// An item without a content id, such as a title row, never counts as read, and neither
			// does a saved time of 0; the list is changed in place.
			item.setReaded(item.getContentid() != null && xmlUtils.getKeyLongValue(READED_KEY + item.getContentid(), 0) != 0);
		}
		return newsList;
	}
}
