/*
 * Shows a consent dialog with Agree and Disagree buttons, using a message passed through an Intent
 * extra. launch stores the callback in a static field and then starts the activity. onCreate reads
 * the message, and onResume shows the dialog. Agree reports 0, while Disagree or the back key
 * report 1, and the activity finishes after each choice.
 */
package com.huawei.hwopensdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwopensdk.R;
import com.huawei.hwopensdk.datatype.IOpenSDKDialogSelectCallback;
import com.huawei.log.LogUtil;

public final class AuthDialogActivity extends Activity {
    /**
     * This is static because a callback object cannot travel in an Intent. All instances share it,
     * so a later launch or setSelectCallback call replaces it.
     */
    private static IOpenSDKDialogSelectCallback selectCallback;
    private String dialogMsg;
    private Dialog dialog;

    public static void setSelectCallback(IOpenSDKDialogSelectCallback callback) {
        selectCallback = callback;
    }

    public static void launch(Context context, String dialogMsg, IOpenSDKDialogSelectCallback callback) {
        setSelectCallback(callback);
        Intent intent = new Intent(context.getApplicationContext(), AuthDialogActivity.class);
        intent.putExtra("dialog_msg", dialogMsg);
        // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from the
        // application context, which is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("PermissionsActivity", "permissions check onCreate", false);
        Intent intent = getIntent();
        // When there is no intent, dialogMsg stays null and the dialog is shown without a message.
        if (intent != null) {
            this.dialogMsg = intent.getStringExtra("dialog_msg");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but only builds a dialog when none is already showing.
        if (this.dialog == null || !this.dialog.isShowing()) {
            showAuthDialog(this, this.dialogMsg);
        }
    }

    /**
     * Disagree sends result 1 and Agree sends result 0. Both buttons finish the activity after
     * reporting.
     */
    protected void showAuthDialog(Activity activity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setNegativeButton(getResources().getString(R.string.IDS_plugin_Open_SDK_Disagree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                LogUtil.log("PermissionsActivity", "Negative onclicke");
                // When no callback is set, the choice is not reported, but the activity still
                // finishes.
                if (AuthDialogActivity.selectCallback != null) {
                    AuthDialogActivity.selectCallback.onSelectResult(1);
                }
                AuthDialogActivity.this.finish();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.IDS_plugin_Open_SDK_Agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                LogUtil.log("PermissionsActivity", "Positive onclick");
                if (AuthDialogActivity.selectCallback != null) {
                    AuthDialogActivity.selectCallback.onSelectResult(0);
                }
                AuthDialogActivity.this.finish();
            }
        });
        builder.setMessage(msg);
        // The dialog is kept in a field so that onResume can check isShowing and avoid creating a
        // second one.
        this.dialog = builder.create();
        // A non-cancelable dialog cannot be dismissed by touching outside it, so only the buttons
        // close it.
        this.dialog.setCancelable(false);
        this.dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The back key reports the same result as Disagree.
        selectCallback.onSelectResult(1);
        finish();
    }
}
