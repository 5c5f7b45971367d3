/*
 * Requests the current user's profile from the API client and hands the result to the attached
 * view, or hands over the API error message on failure. Each callback checks the view when it
 * fires, so a view detached during the request receives nothing.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.callback.UserInfoView;
import com.elranor.heartstudy.model.bean.response.UserInfo;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.presenter.contract.DevicePresenter;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;

/**
 * 用户基本信息
 */
public class UserInfoPresenter extends DevicePresenter {

    public void fetchUserInfo() {
        ApiClient.getInstance().getUserInfo(new SimpleCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (view != null) {
                    ((UserInfoView) view).onUserInfo(userInfo);
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                if (view != null) {
                    ((UserInfoView) view).onUserInfoError(apiResponse.getMsg());
                }
            }
        });
    }
}
