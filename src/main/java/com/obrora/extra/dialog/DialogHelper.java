/*
 * Static shortcuts that fill a GeneralDialog or MultiMessageDialog builder from a few arguments
 * and return what its build produces as a DialogFragment. String and resource-id variants differ
 * only in how title and message are passed. Each method chains setters and then calls build. The
 * caller keeps the returned fragment and can call its methods later.
 */
package com.obrora.extra.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obrora.extra.listener.ChoiceListener;

public class DialogHelper {
    /**
     * No cancelable flag is set here, so the builder's own default applies; showMessageWithCancel
     * passes the flag explicitly instead.
     */
    public static DialogFragment showMessage(Context context, String title, String message
            , View.OnClickListener confirmListener) {
        return new GeneralDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setConfirmListener(confirmListener)
                .build();
    }

    public static DialogFragment showMessageWithCancel(Context context, String title, String message
            , boolean cancelable, View.OnClickListener confirmListener) {
        return new GeneralDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setConfirmListener(confirmListener)
                .build();
    }

    /**
     * Delegates with cancelable false, so unlike showMessage this path states the flag rather than
     * leaving the builder default in place.
     */
    public static DialogFragment showMessageRes(Context context, int title, int message
            , View.OnClickListener confirmListener) {
        return showMessageResWithCancel(context, title, message, false, confirmListener);
    }

    public static DialogFragment showMessageResWithCancel(Context context, int title, int message
            , boolean cancelable, View.OnClickListener confirmListener) {
        return new GeneralDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setConfirmListener(confirmListener)
                .build();
    }

    /**
     * Same as showMessageResWithCancel, plus a dismiss listener handed to the builder alongside
     * the confirm listener.
     */
    public static DialogFragment showMessageResWithDismiss(Context context, int title, int message
            , boolean cancelable, View.OnClickListener confirmListener
            , DialogInterface.OnDismissListener dismissListener) {
        return new GeneralDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setConfirmListener(confirmListener)
                .setOnDismissListener(dismissListener)
                .build();
    }

    /**
     * Sets type 2, a selected index and items in place of a message, and asks the builder to
     * dismiss on select, so one tap both reports the item and closes. selectedIndex is forwarded
     * without any check against the length of items.
     */
    public static DialogFragment showChoice(Context context, String title, final String[] items
            , int selectedIndex, final ChoiceListener listener) {
        return new GeneralDialog.Builder(context)
                .setType(2)
                .setTitle(title)
                .setSelectedIndex(selectedIndex)
                .setItems(items)
                .setDismissOnSelect(true)
                .setItemListener(listener)
                .build();
    }

    /**
     * The iconRes argument is applied as a drawable resource id through setIconRes, not as button
     * text.
     */
    public static DialogFragment showMessageResWithNeutral(Context context, int title, int message
            , int iconRes, View.OnClickListener confirmListener) {
        // Unlike the other resource-id variants, this one sets type 4 and sets no cancelable flag.
        return new GeneralDialog.Builder(context)
                .setType(4)
                .setTitle(title)
                .setMessage(message)
                .setIconRes(iconRes)
                .setConfirmListener(confirmListener)
                .build();
    }

    /**
     * Title, message and subtitle are resolved to strings here because MultiMessageDialog.Builder
     * accepts only String values; an id that does not exist throws Resources.NotFoundException at
     * this point. In that dialog the subtitle lands in the small message view and the message in
     * the large one.
     */
    public static DialogFragment showThreeButtonMessage(Context context, int title, int message, int subTitle, int iconRes, View.OnClickListener confirmListener) {
        return new MultiMessageDialog.Builder(context)
                .setTitle(context.getResources().getString(title))
                .setMessage(context.getResources().getString(message))
                .setSubtitle(context.getResources().getString(subTitle))
                .setIconRes(iconRes)
                .setConfirmListener(confirmListener)
                .build();
    }
}
