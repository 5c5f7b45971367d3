/*
 * Starts activities from a context by building an explicit Intent for the target class and
 * optionally attaching one extra. Every path goes through startIntent, which calls
 * context.startActivity without adding flags.
 */
package com.study.heart.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class ActivityLauncher {

    public static void startActivityWithBundle(Context context,
                                               Class<? extends Activity> cls, Bundle bundle) {
        // A null bundle means no activity is started at all, with no error or log.
        if (bundle == null) {
            return;
        }

        Intent intent = new Intent(context, cls);
        intent.putExtra("bundle", bundle);
        startIntent(context, intent);
    }

    public static void startIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void startActivityWithParcelable(Context context,
                                                   Class<? extends Activity> cls, Parcelable parcelable) {
        Intent intent = new Intent(context, cls);
        // Parcelable and Serializable payloads share the key "bean", so the receiving activity
        // reads the same key whichever method started it.
        intent.putExtra("bean", parcelable);
        startIntent(context, intent);
    }

    public static void startActivityWithSerializable(
            Context context, Class<? extends Activity> cls, Serializable value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("bean", value);
        startIntent(context, intent);
    }

    public static void startActivityOfClass(Context context,
                                            Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        startIntent(context, intent);
    }
}
