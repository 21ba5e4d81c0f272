package com.framework.informacion.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.TypedValue;

import java.util.List;

public class Utils {

	/**
	 * Converts dp to pixels with the screen density of the given context.
	 */
	public static int convertToPix(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * True when a running process of the device belongs to a package whose name starts with
	 * packagePrefix.
	 */
	public static boolean isAppRunning(Context context, String packagePrefix) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.startsWith(packagePrefix)) {
					return true;
				}
			}
		}
		return false;
	}
}
