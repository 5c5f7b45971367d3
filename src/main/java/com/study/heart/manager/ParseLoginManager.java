/*
 * Registers a login callback with the shared AuthManager and, once a login is known to have
 * succeeded, reports the current Parse user's object id to HeartClient. The server's reply
 * supplies a name that is cached here together with the object id and handed to
 * EcgDetectDataSynManager, after which statistics and detection-data syncs are started. The object
 * id is also persisted in PreferenceStore, so a later run can log when it differs from the current
 * user's id.
 */
package com.study.heart.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.parse.ParseUser;
import com.study.common.auth.AuthCallback;
import com.study.common.auth.AuthManager;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.response.UserParseRole;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;

public class ParseLoginManager {
    private static final String TAG = "j";

    /**
     * Both stay null until postParseId receives a non-null response; the getters return whatever
     * the last successful reply set.
     */
    private String parseName;
    private String parseObjectId;
    private AuthCallback loginListener;

    public String getParseName() {
        return parseName;
    }

    public String getParseObjectId() {
        return parseObjectId;
    }

    /**
     * The listener is built only on the first call and reused, so later calls register the same
     * instance again. If AuthManager already reports a login, the id is posted right away;
     * otherwise posting waits for the listener's onSuccess.
     */
    public void login() {
        if (loginListener == null) {
            loginListener = new AuthCallback() {
                @Override
                public void onSuccess() {
                    Logger.info(TAG, "parse server 登录成功.");
                    postParseId();
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger.info(TAG, "parse server 登录失败，" + Log.getStackTraceString(t));
                }

                @Override
                public void onComplete() {
                    Logger.info(TAG, "parse server 登录取消");
                }
            };
        }

        AuthManager.getInstance().addCallback(loginListener);
        if (AuthManager.getInstance().isLogin()) {
            postParseId();
        }
    }

    private void postParseId() {
        String oldObjectId = PreferenceStore.getString("key_heartstudy_objectid", "");
        if (!TextUtils.isEmpty(oldObjectId) && !TextUtils.equals(oldObjectId, ParseUser.getCurrentUser().getObjectId())) {
            Logger.warn(TAG, "objectid changge");
        }
        PreferenceStore.putString("key_heartstudy_objectid", ParseUser.getCurrentUser().getObjectId());
        HeartClient.getInstance().parseUserId(ParseUser.getCurrentUser().getObjectId(), new SimpleCallback<UserParseRole>() {
            @Override
            public void onSuccess(UserParseRole response) {
                Logger.info(TAG, "postParseId success, " + GsonProvider.getGson().toJson(response));
                if (response != null) {
                    parseName = response.getName();
                    parseObjectId = ParseUser.getCurrentUser().getObjectId();
                    // setParseInfo runs before the two sync calls, and none of the three runs when
                    // the response is null.
                    EcgDetectDataSynManager.getInstance().setParseInfo(parseName, parseObjectId);
                    EcgStatisticsManager2.getInstance().sync();
                    EcgDetectDataSynManager.getInstance().synData();
                }
            }

            @Override
            public void onError(ApiResponse err) {
                Logger.error(TAG, "postParseId failed, " + new Gson().toJson(err));
            }
        });
    }

    public static synchronized ParseLoginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ParseLoginManager INSTANCE = new ParseLoginManager();
    }

    private ParseLoginManager() {}
}
