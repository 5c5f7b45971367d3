/*
 * An update prompt that moves through caller-driven states: an offer, a progress view while work
 * runs, then install or retry. bindViews fills the version, message and button texts from the
 * builder. The caller then switches states with showProgress, updateProgress, showFinished and
 * showRetry, which toggle the button row and a progress area inflated on first use. Both buttons
 * report to the builder's listeners, and the cancelable flag decides whether a click also runs
 * base confirm.
 */
package com.obrora.extra.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrora.extra.R;

public class UpdateDialog extends BaseDialog {
    /**
     * Kept by reference, so changing its message through Builder.setMessage and then calling
     * refreshMessage updates the shown text.
     */
    private Builder builder;
    /**
     * The row holding both buttons; showProgress hides it, and showFinished and showRetry show it
     * again.
     */
    private View buttonsView;
    /**
     * Null until the first showProgress inflates the view stub; the other progress methods check
     * it before touching progressBar and progressText.
     */
    private View progressContainer;
    private ProgressBar progressBar;
    private TextView progressText;

    public UpdateDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public UpdateDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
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
        bindViews(view);
    }

    protected void bindViews(View view) {
        // confirmButton, messageView and cancelButton are inherited rather than looked up here;
        // this method only restyles and fills them.
        confirmButton.setBackgroundResource(R.drawable.bg_buttons_corner_reflection_update);
        buttonsView = view.findViewById(R.id.dialog_buttons);

        // An empty versionName leaves the layout's own text in this view.
        TextView versionNameView = view.findViewById(R.id.tv_version_name);
        if (!TextUtils.isEmpty(builder.versionName)) {
            versionNameView.setText(builder.versionName);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            messageView.setText(builder.message);
        }
        // An empty confirm text falls back to the update-now string rather than the layout's text.
        if (!TextUtils.isEmpty(builder.confirmText)) {
            confirmButton.setText(builder.confirmText);
        } else {
            confirmButton.setText(R.string.dialog_update_now);
        }
        // The notes text is shown on the cancel button, not in a separate view.
        if (!TextUtils.isEmpty(builder.notes)) {
            cancelButton.setText(builder.notes);
        }
    }

    @Override
    protected void cancel(View v) {
        // The secondary listener runs if set. When cancelable is false the cancel button then ends
        // through base confirm, not base cancel, so both buttons take the same closing path.
        if (builder.secondaryListener != null) {
            builder.secondaryListener.onClick(v);
        }

        if (!builder.cancelable) {
            super.confirm(v);
        }
    }

    @Override
    protected void confirm(View v) {
        // The primary listener runs first. Base confirm runs only when cancelable is false, so
        // otherwise the dialog's next state is up to the caller, for example via
        // showProgress.
        if (builder.primaryListener != null) {
            builder.primaryListener.onClick(v);
        }
        if (!builder.cancelable) {
            super.confirm(v);
        }
    }

    @Override
    protected void onDialogReady(Dialog dialog) {
        super.onDialogReady(dialog);
        // Dialog.setCancelable(false) stops back press and outside touches from closing it. With
        // cancelable true, the buttons skip base confirm as well, so the dialog stays until the
        // caller's code moves it on.
        if (builder.cancelable) {
            //点击区域外不可取消
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    protected void applyWindowStyle(Window window) {
        // A transparent window background leaves only the layout's drawn area visible, centred on
        // screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Dims what lies behind the dialog lightly, on a scale from 0 (none) to 1 (black).
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    public void showProgress() {
        // ViewStub.inflate works only once, because the stub replaces itself in its parent; later
        // calls just reveal the container again.
        if (progressContainer == null) {
            Dialog dialog = getDialog();
            // The stub is found through the dialog window's decor view, so this needs a created
            // dialog; getDialog returns null before that.
            ViewStub stub = dialog.getWindow().getDecorView().findViewById(R.id.vs_dialog_progress);
            View stubView = stub.inflate();
            progressContainer = stubView.findViewById(R.id.container_progress);
            progressBar = stubView.findViewById(R.id.pb_dialog_progress);
            progressText = stubView.findViewById(R.id.tv_dialog_progress);
        } else {
            progressContainer.setVisibility(View.VISIBLE);
        }
        // The buttons are hidden while progress shows, so confirm cannot be clicked again until
        // showFinished or showRetry.
        buttonsView.setVisibility(View.GONE);
    }

    public void refreshMessage() {
        if (builder != null && !TextUtils.isEmpty(builder.message)) {
            messageView.setText(builder.message);
        }
    }

    /**
     * The bar is set to 100 with the finished text before it is hidden, so a later showProgress
     * reveals it in that state rather than mid-way.
     */
    public void showFinished() {
        if (progressContainer != null) {
            progressBar.setProgress(100);
            progressText.setText(R.string.dialog_update_finished);
            progressContainer.setVisibility(View.GONE);
        }
        // The same confirm button now reads install-now, and a click reaches primaryListener
        // again, so that listener must tell the states apart itself.
        confirmButton.setText(R.string.dialog_install_now);
        buttonsView.setVisibility(View.VISIBLE);
    }


    public void showRetry(int resId) {
        // Progress and text are reset before hiding, so a later showProgress starts from
        // empty. A resId of 0 keeps the current message.
        if (progressContainer != null) {
            progressBar.setProgress(0);
            progressText.setText("");
            progressContainer.setVisibility(View.GONE);
        }
        if (resId != 0) {
            messageView.setText(resId);
        }
        confirmButton.setText(R.string.dialog_retry);
        buttonsView.setVisibility(View.VISIBLE);
    }

    public void updateProgress(int progress, String text) {
        // Does nothing until showProgress has inflated the progress views. progress is
        // measured against the ProgressBar's max, which is 100 unless the layout sets another.
        if (progressContainer != null) {
            progressBar.setProgress(progress);
            progressText.setText(text);
        }
    }

    /**
     * cancelable defaults to false, so by default each button runs base confirm after its
     * listener.
     */
    public static class Builder extends BaseBuilder {
        private boolean cancelable;
        private String versionName;
        private String confirmText;
        private String notes;
        private String message;
        private View.OnClickListener primaryListener;
        private View.OnClickListener secondaryListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setNotes(String notes) {
            this.notes = notes;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setVersionName(String name) {
            this.versionName = name;
            return this;
        }

        public Builder setPrimaryListener(View.OnClickListener primaryListener) {
            this.primaryListener = primaryListener;
            return this;
        }

        public Builder setSecondaryListener(View.OnClickListener secondaryListener) {
            this.secondaryListener = secondaryListener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder(Context context) {
            super(context);
        }

        public UpdateDialog build() {
            return new UpdateDialog(this);
        }
    }
}
