/*
 * Sends edited user info to the server and, once the request succeeds, reports that same object
 * back to a ProfileView.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.callback.ProfileView;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.model.bean.response.UserInfoBean;
import com.elranor.heartstudy.presenter.contract.UploadPresenter;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;

public class ProfileUpdatePresenter extends UploadPresenter {

    public void updateUserInfo(final UserInfoBean userInfo) {
        ApiClient.getInstance().updateUserInfo(userInfo, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {

                // The response body is ignored; the view gets the userInfo captured at call time,
                // which the anonymous callback can only capture because the parameter is final.
                if (view != null) {
                    ((ProfileView)view).onProfile(userInfo);
                }
            }

            @Override
            public void onError(ApiResponse error) {
                // Only the error's message reaches the view.
                if (view != null) {
                    ((ProfileView)view).onProfileError(error.getMsg());
                }
            }
        });
    }
}
