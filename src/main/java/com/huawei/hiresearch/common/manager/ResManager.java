/*
 * Looks up app string resources by code, building the resource name as prefix plus code and
 * resolving it in the package of the Context given to init. init must run first: until an instance
 * exists, the static getString helpers return an empty string.
 */
package com.huawei.hiresearch.common.manager;

import android.content.Context;

public class ResManager {
    private final Context context;
    private final String packageName;

    private static final String PREFIX_DEFAULT = "msg_";
    private static final String TYPE_DEFAULT = "string";

    private static volatile ResManager instance;
    private static final Object lockObj = new Object();

    /**
     * Double-checked locking on the volatile field. The first non-null context wins, later calls
     * return that instance, and a null context leaves it unset and returns null.
     */
    public static ResManager init(Context context) {
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null && context != null) {
                    instance = new ResManager(context, context.getPackageName());
                }
            }
        }
        return instance;
    }

    public static synchronized ResManager getInstance() {
        return instance;
    }

    /**
     * Example: 1001 becomes the resource name "msg_1001".
     */
    public static String getString(int code) {
        String codeString = String.valueOf(code);
        return getString(PREFIX_DEFAULT, codeString);
    }

    public static String getString(String code) {
        return getString("", code);
    }

    public static String getString(String prefix, String code) {
        if (getInstance() == null) {
            return "";
        }
        return getInstance().getStringByCode(prefix, code);
    }

    private ResManager(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public int getResId(String prefix, String code) {
        String id = prefix + code;
        return context.getResources().getIdentifier(id, TYPE_DEFAULT, packageName);
    }

    public String getStringByCode(String prefix, String code) {
        int resId = getResId(prefix, code);
        // getIdentifier returns 0 when no string resource has that name, which maps to an empty
        // result.
        if (resId <= 0) {
            return "";
        }
        return context.getResources().getString(resId);
    }

    public String getStringByCode(String code) {
        if (code != null) {
            // Goes through the static singleton rather than this instance, with an empty prefix.
            return getString("", String.valueOf(code));
        }
        return "";
    }

    public String getStringByCode(int code) {
        String codeString = String.valueOf(code);
        return getString(PREFIX_DEFAULT, codeString);
    }
}
