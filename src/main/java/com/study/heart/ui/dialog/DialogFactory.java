/*
 * Static helpers that build and show the app's dialogs and popups: a date picker, a one-line tip
 * and a tappable list anchored to a view, two permission prompts, and a prompt to connect a
 * device. The date picker and the GeneralDialog prompts are shown as fragments through the
 * activity's fragment manager. The tip and the list are PopupWindows dropped below an anchor view.
 * The two permission prompts use static flags that are set after show and cleared in their dismiss
 * listeners, so a repeat call while one is up does nothing. Confirm actions go to DevicesManager,
 * WearKitManager, SimplePreferenceStore or the event center.
 */
package com.study.heart.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.study.common.event.ContextAction;
import com.study.common.event.EventCenter;
import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.api.WearKitManager;
import com.study.heart.core.device.DevicesManager;
import com.study.heart.ui.callback.ListPopupCallback;
import com.study.heart.util.SimplePreferenceStore;
import com.obrora.extra.dialog.DateDialog;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.listener.DateSelectListener;

public class DialogFactory {
    // 授权弹窗正在显示时不再重复弹出
    private static boolean kitPermissionShowing = false;
    /**
     * Same guard for the wear-kit prompt; being static, both flags are shared across every
     * activity in the process.
     */
    private static boolean wearKitPermissionShowing = false;

    /**
     * The year, month and day are passed unchanged to setDate, and the listener receives the
     * chosen date; every call uses the same fixed fragment tag.
     */
    public static void showDatePicker(Activity activity, int year, int month, int day, DateSelectListener listener) {
        DateDialog.Builder builder = new DateDialog.Builder(activity).setDate(year, month, day).setDateListener(listener);
        builder.build().show(activity.getFragmentManager(), "DatePickerDialog");
    }

    public static void showTipText(Activity activity, View anchor, int textResId, int xoff, int yoff) {
        // Inflated with no parent, so the root's XML layout params are not applied; the layout
        // root must be a TextView or the cast fails.
        TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_float_tip_text, null);
        view.setText(textResId);
        PopupWindow window = new PopupWindow(activity);
        window.setContentView(view);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(null);
        // No reference to the window is kept or returned, so callers have no handle to dismiss it
        // in code.
        window.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Builds one row per entry of the string array, stacked vertically, and reports the tapped
     * row's index to the callback; onDismiss is forwarded for every close, including the one a
     * selection causes.
     */
    public static void showListPopup(Activity activity, final View anchor, int stringsArrayResId, final ListPopupCallback callback) {
        final PopupWindow pw = new PopupWindow(activity);
        final LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);

        String[] items = activity.getResources().getStringArray(stringsArrayResId);
        for (int i = 0, n = items.length; i < n; i++) {
            String item = items[i];
            TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_float_tips_item, container, false);
            tv.setText(item);
            container.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The row index is stored as the tag so the click listener can read back which row was
            // tapped; for example, the third string gets tag 2.
            tv.setTag(i);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    Logger.d("DialogFactory", "pos:" + pos);
                    // Dismissing first triggers the dismiss listener set below, so
                    // callback.onDismiss runs before onItemSelected.
                    pw.dismiss();
                    if (callback != null) {
                        callback.onItemSelected(pos);
                    }
                }
            });
        }

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });

        pw.setContentView(container);
        // The 16dp elevation is converted to pixels before being applied.
        pw.setElevation(DensityUtils.dpToPx(16));
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(activity.getDrawable(R.drawable.bg_float_list_pop));
        // The popup is 120dp wide, shifted right by that same width and raised 20dp from the
        // anchor's bottom edge, with CENTER_HORIZONTAL gravity.
        int width = DensityUtils.dpToPx(120);
        int yoff = -DensityUtils.dpToPx(20);
        pw.setWidth(width);
        pw.showAsDropDown(anchor, width, yoff, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Shows the kit permission prompt only when none is already up; tapping allow initializes
     * DevicesManager with this activity, and no handler is set for cancel.
     */
    public static void showKitPermissionDialog(final Activity activity) {
        if (!kitPermissionShowing) {
            GeneralDialog.Builder builder = new GeneralDialog.Builder(activity).setTitle(R.string.dialog_title_kit_permission).setMessage(R.string.kit_permission_description)
                    .setConfirmText(R.string.allow).setCancelText(R.string.cancel).setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Logger.d("DialogFactory", "Kit授权弹窗点击了允许");
                            DevicesManager.init(activity);
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Reopens the guard once the dialog is dismissed, so a later call can
                            // show the prompt again.
                            kitPermissionShowing = false;
                        }
                    });
            // The flag is raised only after show is requested; the tag is the activity's simple
            // class name, the same tag the wear-kit prompt uses.
            builder.build().show(activity.getFragmentManager(), activity.getClass().getSimpleName());
            kitPermissionShowing = true;
        }
    }

    /**
     * Overload with no dismiss listener.
     */
    public static void showDeviceUnconnectedDialog(final Context context) {
        showDeviceUnconnectedDialog(context, null);
    }

    /**
     * context must be an Activity, because it is cast below to reach its fragment manager. The
     * single button runs action 301 through context when it implements ContextAction, and
     * otherwise posts 301 on the public_activity channel.
     */
    public static void showDeviceUnconnectedDialog(final Context context, DialogInterface.OnDismissListener listener) {
        GeneralDialog.Builder builder = new GeneralDialog.Builder(context).setTitle(R.string.note).setMessage(R.string.connect_device_first).setSingleButton(true)
                .setConfirmText(R.string.go_connecting).setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (context instanceof ContextAction) {
                            ((ContextAction) context).applyAction(context, 301);
                        } else {
                            Logger.d("DialogFactory", "attached activity may not implement Jumper.");
                            EventCenter.postEvent("public_activity", 301);
                        }
                    }
                }).setOnDismissListener(listener);
        builder.build().show(((Activity) context).getFragmentManager(), "DeviceUnconnected");
    }

    /**
     * Mirrors the kit prompt under its own flag; allow requests the wear-kit permission with no
     * callback and immediately stores wear_kit_permission as true, so nothing here waits on the
     * request's outcome.
     */
    public static void showWearKitPermissionDialog(final Activity activity) {
        if (!wearKitPermissionShowing) {
            GeneralDialog.Builder builder = new GeneralDialog.Builder(activity).setTitle(R.string.dialog_title_wear_kit_permission)
                    .setMessage(R.string.wear_kit_permission_description).setConfirmText(R.string.allow).setCancelText(R.string.cancel)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Logger.d("DialogFactory", "WearKit授权弹窗点击了允许");
                            WearKitManager.getInstance().requestPermission(null);
                            SimplePreferenceStore.putBoolean("wear_kit_permission", true);
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            wearKitPermissionShowing = false;
                        }
                    });
            builder.build().show(activity.getFragmentManager(), activity.getClass().getSimpleName());
            wearKitPermissionShowing = true;
        }
    }
}
