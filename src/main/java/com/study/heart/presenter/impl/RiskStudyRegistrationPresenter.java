/*
 * Withdraws the current user from the risk prediction study in two background Parse steps. refresh
 * finds the newest record with user_status 0 for the user's data id in
 * "riskPredictionStudyUserInfo". exitStudy stamps that record with an exit time and status 1 and
 * saves it. Only after the save succeeds are the local manager state and the three risk
 * repositories cleared and the view told the refresh completed. Every failure reaches the view as
 * a BaseResponseBean with error code 1 and a message.
 */
package com.study.heart.presenter.impl;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.study.common.auth.AuthManager;
import com.study.common.http.BaseResponseBean;
import com.study.common.log.Logger;
import com.study.heart.manager.AfRiskManager;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.model.dao.RiskPredictionHistoryRepository;
import com.study.heart.model.dao.RiskPredictionRepository;
import com.study.heart.model.dao.RiskPredictionStatisticsRepository;
import com.study.heart.model.parse.RiskPredictionStudyUserInfoPB;
import com.study.heart.mvp.presenter.impl.RefreshPresenter;

public class RiskStudyRegistrationPresenter extends RefreshPresenter {

    @Override
    public void refresh() {
        ParseQuery<RiskPredictionStudyUserInfoPB> query = ParseQuery.getQuery("riskPredictionStudyUserInfo");
        query.whereEqualTo("user_study_id", RiskPredictionManager.getInstance().getDataId());
        query.whereEqualTo("user_status", 0);
        // Newest first, so getFirstInBackground returns the latest active registration.
        query.orderByDescending("createdAt");
        query.getFirstInBackground(new GetCallback<RiskPredictionStudyUserInfoPB>() {
            @Override
            public void done(RiskPredictionStudyUserInfoPB riskUserInfo, ParseException e) {
                if (riskUserInfo == null) {
                    // No record, with either no error or OBJECT_NOT_FOUND, is reported as "not
                    // registered" through onRefreshError rather than as a failure.
                    if (e == null || ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                        Logger.info(tag, "用户没有注册");
                        if (view != null) {
                            BaseResponseBean baseResponseBean = new BaseResponseBean();
                            baseResponseBean.setMsg("用户没有加入风险预警研究。");
                            baseResponseBean.setErrorCode(1);
                            view.onRefreshError(baseResponseBean);
                        }
                    } else {
                        // e is non-null here because the null case was handled above.
                        Logger.error(tag, "获取风险注册数据失败，code:" + e.getCode() + "," + Log.getStackTraceString(e));
                        // An invalid session token sets AuthManager's login flag to true before
                        // the error is shown.
                        if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                            AuthManager.getInstance().setLogin(true);
                        }
                        if (view != null) {
                            BaseResponseBean baseResponseBean = new BaseResponseBean();
                            baseResponseBean.setMsg("获取用户风险预警研究注册数据失败。");
                            baseResponseBean.setErrorCode(1);
                            view.onRefreshError(baseResponseBean);
                        }
                    }
                } else {
                    Logger.debug(tag, "获取风险注册数据成功，" + riskUserInfo.getUserStudyId());
                    // A registration record exists, so the exit step runs with it.
                    exitStudy(riskUserInfo);
                }
            }
        });
    }

    /**
     * 将注册记录标记为已退出，并清除本地风险预警数据。
     */
    private void exitStudy(final RiskPredictionStudyUserInfoPB riskUserInfo) {
        // Exit time is stored in milliseconds since the epoch.
        riskUserInfo.setExitTime(System.currentTimeMillis());
        riskUserInfo.setUserStatus(1);
        riskUserInfo.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    Logger.info(tag, "退出风险预警研究成功，objectId:" + riskUserInfo.getObjectId());
                    // Local state is cleared only after the server save succeeds, so a failed save
                    // leaves the local risk data in place.
                    RiskPredictionManager.getInstance().clearData();
                    RiskPredictionManager.getInstance().setJoinRiskPredictionStudy(2);
                    // 清空风险预警数据
                    RiskPredictionHistoryRepository.getInstance().deleteAll();
                    RiskPredictionRepository.getInstance().deleteAll();
                    RiskPredictionStatisticsRepository.getInstance().deleteAll();
                    AfRiskManager.getInstance().clearData();
                    RiskPredictionManager.getInstance().setJoinRiskPredictionStudy(2);

                    if (view != null) {
                        view.onRefreshComplete();
                    }
                } else {
                    Logger.error(tag, "退出风险预警研究失败，" + Log.getStackTraceString(e));
                    // Same session-token handling as in refresh.
                    if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }

                    if (view != null) {
                        BaseResponseBean baseResponseBean = new BaseResponseBean();
                        baseResponseBean.setMsg("退出风险预警研究失败。");
                        baseResponseBean.setErrorCode(1);
                        view.onRefreshError(baseResponseBean);
                    }
                }
            }
        });
    }
}
