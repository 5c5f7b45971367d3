package com.study.common.util;

import android.content.res.Resources;

public class ResourceUtils {

	/**
	 * AppHolder.init must run before this. Otherwise AppHolder.get throws.
	 */
	public static Resources getResources2() {
		return AppHolder.get().getResources();
	}

	public static String getString2(int resId) {
		return getResources2().getString(resId);
	}

	public static int getColor3(int resId) {
		return getResources2().getColor(resId);
	}

}
