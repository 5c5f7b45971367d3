/*
 * Shows a drawable resource full screen in a zoomable PhotoView placed in an overlay that is added
 * straight to the activity's window manager. showImage builds the overlay through
 * createPreviewWindow, which first refreshes the static screen size through updateScreenSize and
 * sizes the window from it. The overlay is taken down by a tap on the image, by the back key, or
 * when the owning activity is destroyed.
 */
package com.study.heart.util;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.study.common.util.AppHolder;
import com.study.heart.R;

/**
 * 整个屏幕预览 PhotoView
 */
public class PhotoPreview {



    /**
     * Last measured display size in pixels, overwritten by updateScreenSize and read when an
     * overlay is sized; shared by every activity that calls in.
     */
    private static int screenWidth;
    private static int screenHeight;

    public static void showImage(Activity activity, int srcId) {
        PhotoView photoView = createPreviewWindow(activity);
        photoView.setImageResource(srcId);
    }

    private static PhotoView createPreviewWindow(final Activity activity) {
        final WindowManager windowManager = activity.getWindowManager();
        final RelativeLayout layout = new RelativeLayout(activity);
        final WindowManager.LayoutParams parameter = new WindowManager.LayoutParams();
        updateScreenSize(activity);
        parameter.width = screenWidth;
        parameter.height = screenHeight;
        // Context.getColor exists only from API 23, so older versions read the color through
        // Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBackgroundColor(activity.getColor(R.color.bg_white));
        }else {
            layout.setBackgroundColor(activity.getResources().getColor(R.color.bg_white));
        }
        parameter.verticalMargin = 0;

        // The overlay is added directly to the activity's window manager above its content. It
        // stays until a tap or the back key removes it, or the activity is destroyed.
        windowManager.addView(layout, parameter);
        // Each preview registers its own callback; it ignores other activities and unregisters
        // itself when its activity is destroyed, removing the overlay only if a tap or the back
        // key has not already detached it.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (layout.getParent() != null) {
                    windowManager.removeViewImmediate(layout);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });

        // The view fills the whole overlay and FIT_CENTER fits the image inside while keeping its
        // aspect ratio, so PhotoView can then zoom it.
        PhotoView photoView = new PhotoView(AppHolder.get().getApplicationContext());
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(photoView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The layout must be focusable in touch mode to receive the back key events handled below.
        layout.setFocusableInTouchMode(true);

        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                windowManager.removeView(layout);
            }
        });

        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key once the overlay is removed; other keys
                // return false and are left to other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (windowManager != null && layout != null) {
                        windowManager.removeView(layout);
                    }
                    return true;
                } else
                    return false;
            }
        });
        return photoView;
    }

    /**
     * 设置屏幕大小
     * @param activity
     */
    public static void updateScreenSize(Activity activity) {

        // Reads the default display's metrics and stores width and height in the static fields, so
        // it must run before the overlay parameters are set.
        final DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }
}
