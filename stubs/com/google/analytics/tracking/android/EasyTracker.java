/*
 * Stand-in for the Google Analytics EasyTracker, which no registry here serves. It sends nothing:
 * it only keeps the activity that is on screen between activityStart and activityStop.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
	private static EasyTracker sInstance;

	/** The tracked activity while it is on screen, or null. */
	public Activity activeActivity;

	public static EasyTracker getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void activityStart(Activity activity) {
		activeActivity = activity;
	}

	public void activityStop(Activity activity) {
		if (activeActivity == activity) {
			activeActivity = null;
		}
	}
}
