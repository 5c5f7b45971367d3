/*
 * Fetches the user's qualification for an activity id through ApiClient and gives the result or
 * the error to the view, cast to QualificationView.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.presenter.contract.InputPresenter;
import com.elranor.heartstudy.callback.QualificationView;
import com.elranor.heartstudy.model.bean.response.Qualification;
import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;

/**
 * 查询用户参与资格
 */
public class QualificationPresenter extends InputPresenter {

    @Override
    public void checkQualification(String activityId) {
        // activityId is passed straight to the qualification lookup. Both outcomes are dropped once the
        // view detaches.
        ApiClient.getInstance().getQualification(activityId, new SimpleCallback<Qualification>() {
            // SimpleCallback needs no view context, so checkQualification can be called without an
            // attached view.
            @Override
            public void onSuccess(Qualification qualification) {
                if (view != null) {
                    ((QualificationView) view).onQualification(qualification);
                }
            }

            @Override
            public void onError(ApiResponse err) {
                if (view != null) {
                    ((QualificationView) view).onQualificationError(err);
                }
            }
        });
    }
}
