/*
 * Shortcut accessors that read resources, strings and colors through the Application held by
 * AppHolder, so they throw until AppHolder.init has run.
 */
package com.study.common.util;

import android.content.res.Resources;

public class ResourceUtils {

	public static Resources getResources() {
		return AppHolder.get().getResources();
	}

	public static String getString(int resId) {
		return getResources().getString(resId);
	}

	public static int getColor(int resId) {
		return getResources().getColor(resId);
	}

}
