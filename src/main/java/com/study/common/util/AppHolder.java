package com.study.common.util;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

public final class AppHolder {
	@SuppressLint("StaticFieldLeak")
	private static Application application;

	/**
	 * Init utils.
	 * <p>Init it in the class of Application.</p>
	 *
	 * @param app application
	 */
	public static void init(@NonNull final Application app) {
		application = app;
	}

	/**
	 * Return the context of Application object.
	 *
	 * @return the context of Application object
	 */
	public static Application get() {
		// Fails fast with NullPointerException when init has not run, instead of returning null to
		// callers.
		if (application != null) return application;
		throw new NullPointerException("u should init first");
	}
}
