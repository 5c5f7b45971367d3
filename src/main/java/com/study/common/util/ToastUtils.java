/*
 * Shows short or long toasts, either through the Application held by AppHolder, which must be
 * initialised first, or through a context the caller supplies. Int arguments are string resource
 * IDs.
 */
package com.study.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showShort(String txt) {
		Toast.makeText(AppHolder.get(), txt, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(int res) {
		Toast.makeText(AppHolder.get(), res, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(String txt) {
		Toast.makeText(AppHolder.get(), txt, Toast.LENGTH_LONG).show();
	}

	public static void showLong(int res) {
		Toast.makeText(AppHolder.get(), res, Toast.LENGTH_LONG).show();
	}

	public static void showShort(Context context, int resId) {
		// The string is resolved from the given context before the toast is built.
		Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
