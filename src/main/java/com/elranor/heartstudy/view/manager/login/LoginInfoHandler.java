/*
 * Stores the result of a successful login. The token goes into MyApplication and preferences, the
 * project modules are initialized again, and the registered flag, user code and login time are
 * saved. When the response carries a project, its study status, flags and user profile are written
 * to their managers. A base64 user photo is written to a file whose path then replaces the photo
 * data, and an emergency contact in the response is saved as well.
 */
package com.elranor.heartstudy.view.manager.login;

import android.content.Context;
import android.text.TextUtils;

import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.view.manager.ProjectModules;
import com.elranor.heartstudy.model.bean.RegisterProjectBean;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.bean.response.UserInfoBean;
import com.elranor.heartstudy.util.FileUtils;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.common.log.Logger;
import com.study.heart.manager.EmergencyContactManager;
import com.study.heart.manager.UserFlagManager;
import com.study.heart.model.bean.request.EmergencyContactBean;
import com.study.heart.util.PreferenceStore;

/**
 * 登录结果处理
 * 保存项目信息到UserInfoManager
 */
public final class LoginInfoHandler {

    public static void handleLogin(Context context, LoginResponseBean loginResponseBean){
        Logger.info("LoginInfoHandler", "loginResponseBean.isRegistered()" + loginResponseBean.isRegistered());
        MyApplication.setToken(loginResponseBean.getToken());
        PreferenceStore.putString("token", loginResponseBean.getToken());
        // The project modules started with the token stored at the app's start; they take this one.
        ProjectModules.init(context.getApplicationContext());
        PreferenceStore.putBoolean("registered", loginResponseBean.isRegistered());
        PreferenceStore.putString("userCode", loginResponseBean.getUserCode());

        // 记录登录成功时间
        PreferenceStore.putLong("login_time", System.currentTimeMillis());

        RegisterProjectBean project = loginResponseBean.getProject();
        // Project and emergency contact are optional in the response; each is saved only when
        // present, and when one is absent this method leaves the earlier stored values alone.
        if(project != null) {
            saveProject(context, project);
        }
        EmergencyContactBean emerContact = loginResponseBean.getEmerContact();
        if(emerContact != null) {
            EmergencyContactManager.getInstance().saveContact(emerContact);
        }
    }

    private static void saveProject(Context context, RegisterProjectBean project) {

        ProjectStatusStore.saveMafaInfo(project.getMafaId(),  project.getRegisterTime());
        // A non-empty birth date marks the profile info as saved; an empty one leaves that
        // preference as it was rather than writing false.
        if(!TextUtils.isEmpty(project.getBirthDate())) {
            PreferenceStore.putBoolean("flag_is_success_save_info", true);
        }
        int flag = project.getFlag();
        // -1 means no flag. Any other value is narrowed to a byte, so values outside -128..127
        // wrap, for example 200 becomes -56.
        if(flag != -1) {
            UserFlagManager.getInstance().setFlag((byte) flag);
        }
        String startDay = project.getStartDay();
        // An empty start day keeps the one stored before.
        if(!TextUtils.isEmpty(startDay)) {
            UserFlagManager.getInstance().setStartDay(startDay);
        }
        // The premature status is written whatever value the project holds.
        UserFlagManager.getInstance().setPrematureStatus(project.getPrematureStaus());

        // The profile is copied field by field into a fresh bean; any field not copied here keeps
        // the bean's default.
        UserInfoBean userInfoBean = new UserInfoBean();

        userInfoBean.setUserPhoto(project.getUserPhoto());
        userInfoBean.setUsername(project.getUsername());
        userInfoBean.setSex(project.getSex());
        userInfoBean.setBirthDate(project.getBirthDate());
        userInfoBean.setHeight(project.getHeight());
        userInfoBean.setBodyweight(project.getBodyweight());
        userInfoBean.setProvince(project.getProvince());
        userInfoBean.setCity(project.getCity());
        userInfoBean.setImageUrl(project.getImageUrl());
        userInfoBean.setMafaId(project.getMafaId());

        saveUserInfo(context, userInfoBean);
    }

    private static void saveUserInfo(Context context, UserInfoBean result) {
        String userPhoto = result.getUserPhoto();
        if (!TextUtils.isEmpty(userPhoto)) { // 先把图片转换成文件
            // The name is IMG_ plus the current time in milliseconds with .jpg, placed in the
            // app's private files directory.
            String imgPath = new StringBuilder(context.getFilesDir().getAbsolutePath())
                    .append("/")
                    .append("IMG_")
                    .append(System.currentTimeMillis())
                    .append(".jpg")
                    .toString();
            // 保存图片
            if (FileUtils.saveBase64ToFile(userPhoto, imgPath)) {
                // Only a successful write swaps the base64 data for the file path; on failure the
                // base64 string itself is saved as the photo.
                result.setUserPhoto(imgPath);
            }
        }

        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        userInfoManager.saveUser(result);
    }
}
