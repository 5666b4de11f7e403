/*
 * Plays the platform slide transition, in from the left and out to the right, on the activity's
 * pending screen change.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Activity;

public class AnimationUtil {
	/** Slides the screen that was just started in. */
	public static void setActivityAnimation(Activity activity, int type) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
