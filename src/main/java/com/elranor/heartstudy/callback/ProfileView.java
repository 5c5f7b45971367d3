/*
 * Delivers a UserInfoBean profile, or only an error code string when it cannot be had.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.UserInfoBean;

public interface ProfileView extends BaseView {

    void onProfile(UserInfoBean profileBean);

    void onProfileError(String code);
}
