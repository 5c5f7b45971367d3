/*
 * Starts other apps from a Context: it views URIs, launches installed packages by name, and opens
 * a health deep link whose query depends on the channel and environment codes read from AppState.
 * Before starting anything, each URI or package path checks that a target exists, via
 * resolveActivity for URIs or isPackageInstalled for packages. When no target exists, it falls
 * back to a toast or a log line. launchPackageOrOpenUrl chains the two checks: it tries the
 * package first, then calls openUriWithFallback with fallback on.
 */
package com.study.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.study.common.R;
import com.study.common.log.Logger;
import com.obrora.extra.dialog.DialogHelper;

public class IntentUtils {
	private static String TAG = "j";

	private IntentUtils() {
	}
	public static void openUrl(Context context, String url) {
		openUri(context, Uri.parse(url));
	}
	public static void openUri(Context context, Uri uri) {
		Logger.info(TAG, "openBrowser：" + uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK lets the intent start from a non-Activity context such as the Application.
		// Resolving first keeps startActivity from throwing ActivityNotFoundException when nothing
		// handles the URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		//验证 Intent.ACTION_VIEW 行为
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			Logger.info(TAG, "跳转到浏览器");
			context.startActivity(intent);
		} else {
			Logger.info(TAG, "无浏览器");
			Toast.makeText(context, context.getString(R.string.device_not_done), Toast.LENGTH_SHORT).show();
		}
	}
	public static void openUriWithFallback(Context context, Uri uri, boolean fallback) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		//验证 Intent.ACTION_VIEW 行为
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			Logger.info(TAG, "尝试用其他应用打开");
			context.startActivity(intent);
		} else {
			// With fallback false, a missing handler is only logged, so the user sees nothing.
			if (fallback) {
				Toast.makeText(context, context.getString(R.string.device_not_done), Toast.LENGTH_SHORT).show();
			} else {
				Logger.info(TAG, "nothing");
			}
		}
	}

	public static void openHuaweiHealth(Context context) {
		launchPackageOrToast(context, "com.huawei.health");
	}
	/**
	 * The toast text is a fixed resource, whatever packageName is passed.
	 */
	public static void launchPackageOrToast(Context context, String packageName) {
		if (isPackageInstalled(context, packageName)) {
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
		} else {
			Toast.makeText(context, R.string.huawei_health_is_not_install, Toast.LENGTH_LONG).show();
			Logger.d(TAG, "not install huawei health");
		}
	}
	public static void launchPackageOrOpenUrl(Context context, String packageName, String tips, String url) {
		if (isPackageInstalled(context, packageName)) {
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
		} else {
			// A null or empty url shows tips. Otherwise the URL is opened with fallback on, so a
			// missing handler shows a toast instead.
			if (TextUtils.isEmpty(url)) {
				Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
			} else {
				openUriWithFallback(context, Uri.parse(url), true);
			}
		}
	}
	public static void openHealthDeepLink(Context context) {
		String uri = "";
		int currentCode = AppState.getEnvironment();
		int channelCode=AppState.getChannel();
		Logger.info(TAG, "currentCode:" + currentCode);
		// Channel code 1 takes priority over the environment code; only environment codes 4 and 2
		// pick the other two links.
		if(1==channelCode){
			uri = "huaweischeme://healthapp/basicHealth?healthType=12&from=hearthealth";
		}else if(currentCode==4){
			uri="huaweischeme://healthapp/basicHealth?healthType=11&from=hearthealth";
		}else if(currentCode==2){
				uri = "huaweischeme://healthapp/basicHealth?healthType=1&from=hearthealth";
			}
		Logger.info(TAG, "uri:" + uri);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(uri));

		if (AppVersionUtils.isHealthVersionOk()) {
			context.startActivity(intent);
		} else {
			// Precondition: when the version check fails, context must be an Activity, because the
			// cast and its fragment manager are needed to show the dialog.
			Activity activity = (Activity) context;
			DialogHelper.showMessageRes(context, R.string.note,
					R.string.not_install_huawei_health, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse("market://details?id=com.huawei.health");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							// A missing app store only prints the stack trace.
							try {
								context.startActivity(it);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					}).show(activity.getFragmentManager(), "not_install_huawei_health");
		}
	}
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that case maps to false.
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
