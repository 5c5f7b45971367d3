/*
 * Decides whether a health-data authorization dialog joins the popup queue, and shows that dialog
 * when its turn comes. load() reads the sharing flag from PermissionChecker and passes
 * enqueuePopup either this presenter or null. show() builds the dialog, whose confirm button
 * requests sensor permission. Every dismissal calls bindDispatcher, the base-class hook that the
 * other popups in this package also call when they close.
 */
package com.elranor.heartstudy.view.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.c.PermissionChecker;
import com.elranor.heartstudy.model.sensor.SensorSyncManager;
import com.elranor.heartstudy.view.manager.popup.PopupHostBase;
import com.elranor.heartstudy.view.manager.popup.PopupLifecycle;
import com.elranor.heartstudy.view.manager.popup.Popupable;
import com.study.common.log.Logger;
import com.obrora.extra.dialog.GeneralDialog;

public class AuthorizationPresenter extends PopupHostBase implements PopupLifecycle, Popupable {
    /**
     * Used both as the log tag and as the fragment tag that the dialog is shown under in
     * showAuthDialog.
     */
    private static final String TAG = "t";

    private Activity activity;

    private AuthorizationPresenter(Activity activity) {
        this.activity = activity;
    }

    public static AuthorizationPresenter create(Activity activity){
        return new AuthorizationPresenter(activity);
    }

    @Override
    public void load() {
        // The dialog is queued only while the health-data sharing flag is off.
        boolean bothAuthorized = PermissionChecker.isShareHwHealthData();
        Logger.info(TAG, "requestAuthClicked " + bothAuthorized);
        if (bothAuthorized) {
            finish(null);
        } else {
            finish(this);
        }
    }

    /**
     * Every load outcome passes through here: null when the sharing flag is already on, this
     * presenter when the dialog still has to be shown.
     */
    private void finish(Popupable popupable){
        enqueuePopup(popupable);
    }

    @Override
    public void show() {
        showAuthDialog(activity);
    }

    private void showAuthDialog(Activity activity) {
        // Show auth dialog.
        new GeneralDialog.Builder(activity)
                .setTitle(R.string.user_auth_prompt)
                .setMessage(R.string.user_auth_healthsport_data)
                .setConfirmText(R.string.authorize) //Authorize
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set as soon as the request is made, whatever the user
                        // answers, so load() will not queue this dialog again.
                        SensorSyncManager.requestPermission();
                        //更新sharePrefs
                        PermissionChecker.setShareHwHealthData(true);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on any dismissal, whether or not the user confirmed, so
                        // bindDispatcher is reached on every way out of the dialog.
                        bindDispatcher();
                    }
                })
                .build()
                .show(activity.getFragmentManager(), TAG);
    }

}
