/*
 * Lays out three builder strings and an optional top icon once the view exists, then routes button
 * clicks and dismissal to listeners held by the builder. build() passes the builder itself to the
 * constructor. onViewCreated then copies its values into views inherited from BaseDialog, plus a
 * large-text view of its own. The button and dismiss overrides combine base behaviour and listener
 * in a fixed order, noted at each.
 */
package com.obrora.extra.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrora.extra.R;

/**
 * Shows a title, a subtitle and a large message with an optional icon above it. The builder is
 * kept by reference and read in onViewCreated; a dialog the system recreates has none and closes.
 */
public class MultiMessageDialog extends BaseDialog {
    /**
     * Held by reference, not copied; it is null only when the no-argument constructor was used.
     */
    private Builder builder;
    /**
     * Looked up in onViewCreated; it receives builder.message and, when iconRes is set, the icon
     * drawn above the text.
     */
    private TextView largeMessageView;

    /**
     * Lets the framework re-instantiate the fragment; such an instance has no builder.
     */
    public MultiMessageDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public MultiMessageDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_multi_msg;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (builder == null) {
            // Recreated by the system without its builder: the dialog is closed unshown.
            setShowsDialog(false);
            dismiss();
            return;
        }
        // A null or empty string leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        }
        // The subtitle goes into the inherited message view, while the builder's message goes into
        // the large view found below.
        if (!TextUtils.isEmpty(builder.subtitle)) {
            messageView.setText(builder.subtitle);
        }
        largeMessageView = view.findViewById(R.id.tv_dialog_message_big);
        if (!TextUtils.isEmpty(builder.message)) {
            largeMessageView.setText(builder.message);
        }
        // Centres the children horizontally so the large message and its icon sit in the middle.
        contentContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        if (builder.iconRes != 0) {
            // Gives a 14dp gap between the icon and the text beneath it.
            largeMessageView.setCompoundDrawablePadding(dpToPx(14));
            Drawable drawable = builder.context.getResources().getDrawable(builder.iconRes);
            // setCompoundDrawables uses the drawable's existing bounds, unlike the
            // WithIntrinsicBounds variant, so the bounds are set to the intrinsic size here or the
            // icon would be drawn with empty bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            largeMessageView.setCompoundDrawables(null, drawable, null, null);
        }

        // The cast requires the large view's parent in dialog_multi_msg to be a LinearLayout; any
        // other parent type throws ClassCastException.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) largeMessageView.getLayoutParams();
        param.bottomMargin = dpToPx(16);
        largeMessageView.setLayoutParams(param);
    }

    @Override
    protected void cancel(View v) {
        // A cancel listener replaces base cancel rather than adding to it, so base cancel handling
        // is skipped whenever one is present.
        if (builder.cancelListener != null) {
            builder.cancelListener.onClick(v);
        } else {
            super.cancel(v);
        }
    }

    @Override
    protected void confirm(View v) {
        // Base confirm runs before the listener, so the listener sees the dialog after base
        // handling.
        super.confirm(v);
        if (builder.confirmListener != null) {
            builder.confirmListener.onClick(v);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Base dismissal finishes first, then the builder's listener is told.
        super.onDismiss(dialog);
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss(dialog);
        }
    }

    /**
     * The enclosing dialog reads these fields directly; BaseBuilder supplies the context used to
     * load the icon.
     */
    public static class Builder extends BaseBuilder {
        private String title;
        private String subtitle;
        private String message;
        /**
         * 0 means no icon; any other value is loaded as a drawable resource id.
         */
        private int iconRes;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            confirmListener = listener;
            return this;
        }

        public Builder(Context context) {
            super(context);
        }

        /**
         * Passes this builder itself, so setter calls made after build still reach the dialog
         * until onViewCreated reads them.
         */
        public MultiMessageDialog build() {
            return new MultiMessageDialog(this);
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }
    }
}
