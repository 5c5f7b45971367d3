/*
 * Asks the user, through a dialog queued as a popup, whether to allow return visits. It keeps the
 * answer in preferences and copies it to a "VisitUserState" row on the Parse server. The
 * constructor registers a login callback that, after each successful login, reads the server state
 * when the local one is unknown and resends a choice whose upload had not succeeded. The popup is
 * queued only after both load and tryShowDialog have run while pending is still true. Otherwise
 * load's delayed check gives up and queues null instead. show then uses the activity given to
 * setActivity, and each dialog button goes through recordChoice, which saves locally and uploads
 * the choice or logs in first.
 */
package com.elranor.heartstudy.view.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.parse.GetCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.manager.popup.Popupable;
import com.elranor.heartstudy.view.manager.popup.PopupHostBase;
import com.study.common.auth.AuthCallback;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.TimeUtils;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.GeneralDialog;

public class UserVisitManager extends PopupHostBase {

    private static final String TAG = "UserVisitManager";

    private static final String KEY_VISIT_STATE = "key_visit_state";
    private static final String KEY_VISIT_CHOOSE_TIMESTAMP = "key_visit_choose_timestamp";
    /**
     * The flag defaults to true when read, so only the explicit false written by recordChoice
     * causes a retry.
     */
    private static final String KEY_VISIT_UPLOAD_SUCCESS = "key_visit_upload_success";

    // Values stored under KEY_VISIT_STATE
    private static final int VISIT_OFF = 0;
    private static final int VISIT_ALLOW = 1;
    private static final int VISIT_REJECT = 2;
    private static final int VISIT_UNKNOWN = 3;

    private Activity activity;
    private Handler handler = new Handler(Looper.getMainLooper());
    private GeneralDialog dialog;
    /**
     * Set when the dialog is shown and cleared on dismiss; showDialog only logs it and still goes
     * on.
     */
    private boolean dialogShowing = false;

    public static synchronized UserVisitManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final UserVisitManager INSTANCE = new UserVisitManager();
    }

    /**
     * Runs at the first getInstance call, and the callback stays registered for as long as the
     * singleton lives.
     */
    private UserVisitManager () {
        LoginManager.getInstance().addCallback(new AuthCallback() {
            @Override
            public void onSuccess() {
                Logger.info(TAG, "parse登录成功");
                fetchVisitState();
                retryUpload();
            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only ALLOW and REJECT are resent; with OFF or UNKNOWN nothing is uploaded even if the flag
     * is false.
     */
    private void retryUpload() {
        boolean success = PreferenceStore.getBoolean(KEY_VISIT_UPLOAD_SUCCESS, true);
        if (!success) {
            if (VISIT_ALLOW == visitState) {
                uploadVisitState(true);
            } else if (VISIT_REJECT == visitState) {
                uploadVisitState(false);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void saveUploadSuccess(boolean success) {
        PreferenceStore.putBoolean(KEY_VISIT_UPLOAD_SUCCESS, success);
    }

    /**
     * Stays true until the dialog is shown or load's delayed check gives up; once it is false,
     * neither tryShowDialog nor load queues this popup.
     */
    private boolean pending = true;

    private boolean started = false;
    private boolean readyToShow = false;

    /**
     * If load has already run, this queues the popup at once; otherwise the flag set here is read
     * by load's delayed runnable.
     */
    public void tryShowDialog() {
        readyToShow = true;
        if (started && pending) {
            enqueuePopup(this);
        }
    }

    @Override
    public void load() {
        started = true;
        // Waits 1000 ms for tryShowDialog; if it has not been called by then, null is queued and
        // pending ends, so later tryShowDialog calls do nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (readyToShow && pending) {
                    enqueuePopup(UserVisitManager.this);
                } else {
                    enqueuePopup((Popupable) null);
                    pending = false;
                }
            }
        }, 1000);
    }

    @Override
    public void show() {
        // pending is cleared whenever an activity is set, even when canShowDialog makes showDialog
        // return without a dialog.
        if (activity != null) {
            showDialog(activity);
            pending = false;
        }
    }

    public boolean isPending() {
        return pending;
    }

    public void recordChoice(boolean isAllow) {
        if (isAllow) {
            setVisitState(VISIT_ALLOW);
        } else {
            setVisitState(VISIT_REJECT);
        }
        chooseTimestamp = System.currentTimeMillis();
        PreferenceStore.putLong(KEY_VISIT_CHOOSE_TIMESTAMP, chooseTimestamp);
        // The flag is set to false before the upload so that a failed or unfinished upload is
        // resent by retryUpload after the next successful login.
        saveUploadSuccess(false);
        if (LoginManager.getInstance().isLogin()) {
            uploadVisitState(isAllow);
        } else {
            // When not logged in, the login's success callback performs the upload through
            // retryUpload.
            LoginManager.getInstance().login();
        }
    }

    /**
     * Stores any int without checking it against the four state values.
     */
    public void setVisitState(int visitState) {
        this.visitState = visitState;
        PreferenceStore.putInt(KEY_VISIT_STATE, visitState);
    }

    public boolean isVisitSwitchOn() {
        Logger.info(TAG, "isVisitUserSwitchOn:" + visitState);
        return VISIT_ALLOW == visitState;
    }

    private void uploadVisitState(final boolean isAllow) {
        // Finds the newest row for this user's token and updates it, or creates a new one. Any
        // query error, not only a missing row, leads to creating one.
        final int state = isAllow ? VISIT_ALLOW : VISIT_REJECT;
        ParseQuery<ParseObject> query = ParseQuery.getQuery("VisitUserState");
        query.orderByDescending("updatedAt");
        query.whereEqualTo("mafa_id", UserInfoKeeper.getToken());
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                onStateQueried(object, e);
            }

            public void onStateQueried(ParseObject object, ParseException e) {
                if (object != null) {
                    saveVisitState(object, state);
                } else {
                    Logger.error(TAG, "" + Log.getStackTraceString(e));
                    saveVisitState(null, state);
                }
            }
        });
    }

    private void saveVisitState(ParseObject object, final int state) {
        // With no Parse user nothing is saved and the upload flag stays false, so the next login
        // retries.
        if (ParseUser.getCurrentUser() == null) {
            return;
        }
        if (object == null) {
            object = new ParseObject("VisitUserState");
        }
        // The ACL is replaced on every save, existing rows included: the mafa role can read, and
        // the current user can read and write.
        ParseACL defaultAcl = new ParseACL();
        defaultAcl.setRoleReadAccess("mafa", true);
        defaultAcl.setReadAccess(ParseUser.getCurrentUser(), true);
        defaultAcl.setWriteAccess(ParseUser.getCurrentUser(), true);
        object.setACL(defaultAcl);

        object.put("visit_state", state);
        // Holds the time of the latest recordChoice, or the value loaded from preferences when the
        // instance was created.
        object.put("choose_timestamp", chooseTimestamp);
        object.put("mafa_id",  UserInfoKeeper.getToken());
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                onSaveResult(e);
            }

            // Only a successful save sets the flag to true. After an invalid-session error, the
            // relogin's success callback resends the choice through retryUpload.
            public void onSaveResult(ParseException e) {
                if (e == null) {
                    Logger.error(TAG, "上传成功：" + state);
                    saveUploadSuccess(true);
                } else {
                    Logger.error(TAG, Log.getStackTraceString(e));
                    if (com.parse.ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        Logger.error(TAG, "parse服务 session 失效");
                        LoginManager.getInstance().logout(false);
                        LoginManager.getInstance().login();
                    }
                }
            }

        });
    }

    /**
     * Asks the server only while the local state is UNKNOWN. A server row replaces the local state
     * and stored timestamp and marks the choice as uploaded.
     */
    public void fetchVisitState() {
        if (VISIT_UNKNOWN == visitState) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("VisitUserState");
            query.orderByDescending("updatedAt");
            query.whereEqualTo("mafa_id",  UserInfoKeeper.getToken());
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    onQueryResult(object, e);
                }

                public void onQueryResult(ParseObject object, ParseException e) {
                    if (object != null) {
                        int visitState = object.getInt("visit_state");
                        long timestamp = object.getLong("choose_timestamp");
                        setVisitState(visitState);
                        saveUploadSuccess(true);
                        Logger.info(TAG, "parse查询成功：" + visitState);
                        PreferenceStore.putLong(KEY_VISIT_CHOOSE_TIMESTAMP, timestamp);
                    } else if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                        Logger.info(TAG, "parse查询无数据");
                        setVisitState(VISIT_OFF);
                    } else {
                        Logger.error(TAG, "" + Log.getStackTraceString(e));
                        Logger.error(TAG, "" + e.getCode());
                    }
                }
            });

        }
    }

    /**
     * Defaults to UNKNOWN, so a first run with no stored state reads the server state before the
     * dialog may show.
     */
    private int visitState = PreferenceStore.getInt(KEY_VISIT_STATE, VISIT_UNKNOWN);

    /**
     * A default of 0 makes any REJECT check see a very large gap, so the dialog can show.
     */
    private long chooseTimestamp = PreferenceStore.getLong(KEY_VISIT_CHOOSE_TIMESTAMP, 0L);

    private boolean canShowDialog() {
        Logger.info(TAG, "canShowDialog:" + visitState);
        // ALLOW and UNKNOWN never show the dialog and OFF always does. REJECT shows it again once
        // at least TimeUtils.getMonthMillis() has passed since the choice.
        if (VISIT_ALLOW == visitState || VISIT_UNKNOWN == visitState) {
            return false;
        } else if (VISIT_OFF == visitState) {
            return true;
        } else {
            long now = System.currentTimeMillis();
            Logger.info(TAG, "KEY_CHOOSE_TIMESTAMP:" + chooseTimestamp);
            // For a rejection at time T and a month length M, the dialog shows again once now
            // reaches T + M; one millisecond earlier it stays hidden.
            return now - chooseTimestamp >= TimeUtils.getMonthMillis();
        }
    }

    public void showDialog(Activity activity) {
        if (!canShowDialog()) {
            Logger.info(TAG, "不需要弹出高风险回访弹框");
            return;
        }
        if (dialogShowing) {
            Log.i(TAG, "高风险回访弹框已弹出");
        }
        // The dialog is built once, with the first activity passed in, and reused; later calls
        // only show it again.
        if (dialog == null) {
            dialog = new GeneralDialog.Builder(activity)
                    .setTitle(R.string.warm_prompt)
                    .setSpannedMessage(buildWarningText(activity))
                    .setConfirmText(R.string.visit_allow)
                    .setCancelText(R.string.current_month_no_more)
                    .setConfirmListener(view -> onAllowClicked(view))
                    .setCancelListener(view -> onRejectClicked(view))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogShowing = false;
                        }
                    })
                    .build();
        }
        // Checking isAdded keeps the same dialog fragment from being added twice.
        if (!dialog.isAdded()) {
            Logger.info(TAG, "showDialog");
            dialogShowing = true;
            dialog.show(activity.getFragmentManager(), activity.getClass().getSimpleName());
        } else {
            Logger.info(TAG, "showDialog is added");
        }
    }

    private void onAllowClicked(View view) {
        Logger.warn(TAG, "点击了允许");
        recordChoice(true);
    }

    private void onRejectClicked(View view) {
        Logger.warn(TAG, "点击了拒绝");
        recordChoice(false);
    }

    /**
     * Colours the last characters of user_visit_tips, as many as user_visit_tips_2 has, with
     * colorGray5. For lengths 40 and 12 the span covers 28 to 40. user_visit_tips_2 must not be
     * longer than user_visit_tips, or the start goes negative and setSpan throws.
     */
    private SpannableString buildWarningText(Activity activity) {
        String warnContent = activity.getString(R.string.user_visit_tips);
        String warnHighlightContent = activity.getString(R.string.user_visit_tips_2);
        StringBuilder contentBuilder = new StringBuilder(warnContent);
        int highLightStart = warnContent.length() - warnHighlightContent.length();
        int highLightEnd = warnContent.length();
        SpannableString contentSpannable = new SpannableString(contentBuilder.toString());
        contentSpannable.setSpan(new ForegroundColorSpan(
                        activity.getResources().getColor(R.color.colorGray5)),
                highLightStart,
                highLightEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return contentSpannable;
    }
}
