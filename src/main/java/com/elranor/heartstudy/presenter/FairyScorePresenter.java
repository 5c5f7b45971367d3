/*
 * Fetches the user's score through ApiClient and gives it to the view, cast to FairyScoreView, if
 * one is attached.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.presenter.contract.ChartPresenter;
import com.elranor.heartstudy.callback.FairyScoreView;
import com.elranor.heartstudy.model.bean.FairyUserScore;
import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;

/**
 * 我的积分
 */
public class FairyScorePresenter extends ChartPresenter {

    public void loadFairyScore() {
        ApiClient.getInstance().getUserScore(new SimpleCallback<FairyUserScore>() {
            @Override
            public void onSuccess(FairyUserScore response) {
                if (view != null) {
                    ((FairyScoreView) view).onFairyScore(response);
                }
            }

            @Override
            public void onError(ApiResponse err) {
                // Failures are only logged. The view gets no error callback and keeps whatever it
                // was already showing.
                Logger.e(tag, "查询用户积分失败，" + err.getMsg());
            }
        });
    }
}
