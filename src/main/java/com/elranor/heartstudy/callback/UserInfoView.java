/*
 * Receives a UserInfo object, or a message string when it cannot be loaded.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.UserInfo;

public interface UserInfoView extends BaseView {

    void onUserInfo(UserInfo userInfo);

    void onUserInfoError(String message);
}
