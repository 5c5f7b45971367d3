/*
 * Starts activities from any context. Every overload builds its Intent through buildIntent, which
 * adds FLAG_ACTIVITY_NEW_TASK when the context is not an activity, and then may put a bundle under
 * "bundle" or an int under "bean". The many public names are aliases that delegate to start,
 * startWithExtra or navigate(context, action). buildActionIntent turns action codes into intents
 * and returns null for codes it does not know, so navigate and startForResult then do nothing.
 */
package com.elranor.heartstudy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elranor.heartstudy.view.activity.DevicePairActivity;
import com.elranor.heartstudy.view.activity.MainActivity;

/**
 * 页面跳转：a bundle goes in the "bundle" extra, an int (page or flow code) in the "bean" extra.
 * Action codes: 301 pair a device, 302 the heart page of the home tab, 303 the sleep page.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void start(Context context, Class<?> target) {
        context.startActivity(buildIntent(context, target));
    }

    public static void start(Context context, Class<?> target, Bundle bundle) {
        context.startActivity(buildIntent(context, target).putExtra("bundle", bundle));
    }

    public static void startWithExtra(Context context, Class<?> target, int bean) {
        context.startActivity(buildIntent(context, target).putExtra("bean", bean));
    }

    public static void startActivity(Context context, Class<?> target) {
        start(context, target);
    }

    public static void startActivity(Context context, Class<?> target, Bundle bundle) {
        start(context, target, bundle);
    }

    public static void startActivity(Context context, Class<?> target, int bean) {
        startWithExtra(context, target, bean);
    }

    public static void startActivityWithBundle(Context context, Class<?> target, Bundle bundle) {
        start(context, target, bundle);
    }

    public static void openWithExtras(Context context, Class<?> target, Bundle bundle) {
        start(context, target, bundle);
    }

    public static void launch(Context context, Class<?> target) {
        start(context, target);
    }

    public static void launch(Context context, Class<?> target, int bean) {
        startWithExtra(context, target, bean);
    }

    public static void open(Context context, Class<?> target) {
        start(context, target);
    }

    public static void navigate(Context context, Class<?> target) {
        start(context, target);
    }

    public static void navigate(Context context, Class<?> target, int bean) {
        startWithExtra(context, target, bean);
    }

    /**
     * Carries out an action code; unknown codes do nothing.
     */
    public static void navigate(Context context, int action) {
        // For example, 302 gives a MainActivity intent with "bean" set to 4, and 303 the same
        // intent with 2.
        Intent intent = buildActionIntent(context, action);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void openPage(Context context, int action) {
        navigate(context, action);
    }

    /**
     * Starts the page of an action code for a result; the code is the request code.
     */
    public static void startForResult(Activity activity, int action) {
        Intent intent = buildActionIntent(activity, action);
        if (intent != null) {
            // The action doubles as the request code, so the caller's onActivityResult sees 301
            // after a device pairing started here.
            activity.startActivityForResult(intent, action);
        }
    }

    /**
     * 打开应用市场中本应用的页面
     */
    public static void openAppMarket(Context context) {
        // The market URI names this app's own package, read from the context at call time.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The same new-task rule as buildIntent, repeated because this intent is not built there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent buildActionIntent(Context context, int action) {
        // Each case builds through buildIntent, so the new-task rule applies; per the class
        // comment the "bean" extra carries 4 for the heart page and 2 for the sleep page.
        switch (action) {
            case 301:
                return buildIntent(context, DevicePairActivity.class);
            case 302:
                return buildIntent(context, MainActivity.class).putExtra("bean", 4);
            case 303:
                return buildIntent(context, MainActivity.class).putExtra("bean", 2);
            default:
                return null;
        }
    }

    private static Intent buildIntent(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        // Outside an activity a new task is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
