/*
 * Opens the news detail screen with the bundle's extras, optionally plays the slide transition,
 * and stores the current time as the item's open time, which AppUtil later reads to mark it read.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.XmlUtils;

public class ActivityUtils {
	/** Opens the detail screen on the bundle's "entity" and records the item as read. */
	public static void startNewsDetailActivity(Context context, int appId, Intent intent, Bundle bundle, NewItem newsItem, boolean anim) {
		intent.setClass(context, NewsDetailActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (anim) {
			// With anim set, context must be an Activity; the transition call has to follow
			// startActivity.
			AnimationUtil.setActivityAnimation((Activity) context, 0);
		}
		XmlUtils.getInstance(context).saveKey(AppUtil.READED_KEY + newsItem.getContentid(), System.currentTimeMillis());
	}
}
