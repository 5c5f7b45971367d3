/*
 * Enrols the user in the risk prediction study. The user code comes from preferences, or else from
 * the server. A study record is then saved through Parse in the background, and on success the
 * user type, an uploaded flag and the study id are stored locally. Every failure path reports to
 * the view through onLoadError, and all locally built responses carry the no-network toast text
 * with error code 1.
 */
package com.study.heart.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;
import com.study.common.auth.AuthManager;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.manager.AfRiskManager;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.parse.RiskPredictionStudyUserInfoPB;
import com.study.heart.mvp.presenter.impl.DataLoadPresenter;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.UuidGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入风险预警研究
 *
 */
public class RiskStudyPresenter extends DataLoadPresenter {

    /**
     * 加入风险预警研究
     */
    public void uploadRiskStudy(long time) {
        String userCode = PreferenceStore.getString("userCode", "");
        // A missing or empty stored code triggers a server fetch; the fetched code is used
        // directly and is not written back to preferences here.
        if (TextUtils.isEmpty(userCode)) {
            HeartClient.getInstance().getUserCode(new SimpleCallback<String>() {
                @Override
                public void onSuccess(String responseStr) {
                    try {
                        JSONObject object = new JSONObject(responseStr);
                        // optString yields an empty string when the key is absent, so a missing
                        // key is handled like an empty code.
                        String userCode = object.optString("userCode");
                        if (!TextUtils.isEmpty(userCode)) {
                            joinRiskStudy(userCode, time);
                        } else if (view != null) {
                            Logger.warn(tag, "获取UserCode失败。");
                            BaseResponseBean response = new BaseResponseBean();
                            response.setMsg(view.getViewContext().getString(R.string.toast_no_network));
                            response.setErrorCode(1);
                            view.onLoadError(response);
                        }
                    } catch (JSONException e) {
                        // A malformed response is reported to the view the same way as a missing
                        // code.
                        Logger.warn(tag, Log.getStackTraceString(e));
                        if (view != null) {
                            BaseResponseBean response = new BaseResponseBean();
                            response.setMsg(view.getViewContext().getString(R.string.toast_no_network));
                            response.setErrorCode(1);
                            view.onLoadError(response);
                        }
                    }
                }

                @Override
                public void onError(ApiResponse result) {
                    if (view != null) {
                        view.onLoadError(result);
                    }
                }
            });
        } else {
            joinRiskStudy(userCode, time);
        }
    }

    private void joinRiskStudy(String userCode, long time) {
        // User type is 1 when a recent AF event exists, otherwise 0.
        int userType = 0;
        if (AfRiskManager.getInstance().hasRecentAf()) {
            userType = 1;
        }
        RiskPredictionStudyUserInfoPB userInfo = new RiskPredictionStudyUserInfoPB();
        userInfo.setUserCode(userCode);
        userInfo.setJoinTime(time);
        // A new enrolment always starts with exit time 0 and status 0, and gets a freshly
        // generated study id.
        userInfo.setExitTime(0L);
        userInfo.setUserStatus(0);
        userInfo.setUserType(userType);
        userInfo.setUserStudyId(UuidGenerator.generate());
        // userType is reassigned above, so this final copy is what the anonymous callback
        // captures.
        final int finalUserType = userType;
        userInfo.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    Logger.info(tag, "加入风险预警研究成功");
                    Logger.debug(tag, "加入风险预警研究成功，userCode:" + userCode + ", user study id：" + userInfo.getUserStudyId());
                    // Type, flag and data id are stored only after the save succeeds, so a failed
                    // save leaves the local state unchanged.
                    PreferenceStore.putInt("risk_prediction_user_type", finalUserType);
                    PreferenceStore.putBoolean("risk_prediction_user_type_is_upload", true);
                    RiskPredictionManager.getInstance().setDataId(userInfo.getUserStudyId());
                    if (view != null) {
                        // Success is signalled to the view through onLoadStart rather than a
                        // dedicated completion call.
                        view.onLoadStart();
                    }
                } else {
                    Logger.error(tag, "加入风险预警研究失败，" + Log.getStackTraceString(e));
                    // Error code 209 also sets the login state in AuthManager; the error is still
                    // reported to the view below.
                    if (209 == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                    if (view != null) {
                        BaseResponseBean response = new BaseResponseBean();
                        response.setMsg(view.getViewContext().getString(R.string.toast_no_network));
                        response.setErrorCode(1);
                        view.onLoadError(response);
                    }
                }
            }
        });
    }
}
