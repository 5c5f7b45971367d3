/*
 * Starts activities from any Context; every method ends in startActivityWithIntent, which calls
 * Context.startActivity.
 */
package com.study.apnea.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtils {
    public static void startActivity(Context context, Class<? extends Activity> zClass) {
        Intent starter = new Intent(context, zClass);
        ActivityUtils.startActivityWithIntent(context, starter);
    }

    public static void startActivityWithIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * A null bundle means nothing is started. Otherwise the bundle goes in as one extra under the
     * key "bundle", and the target reads it back with getBundleExtra using that key.
     */
    public static void startActivityWithBundle(Context context, Class<? extends Activity> zClass, Bundle bundle) {
        if (null != bundle) {
            Intent starter = new Intent(context, zClass);
            starter.putExtra("bundle", bundle);
            ActivityUtils.startActivityWithIntent(context, starter);
        }
    }
}
