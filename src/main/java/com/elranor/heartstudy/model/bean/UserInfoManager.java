/*
 * Caches the user's profile in one lazily created singleton. On first use the profile is loaded
 * from PreferenceStore keys into a UserInfoBean. Each save method writes preferences with apply
 * and updates the cached bean, and most then call setupCommonUserInfo. That call copies the
 * profile into UserInfoKeeper and sets its token from the stored mafaId. The getters read only the
 * cached bean, never the preferences.
 */
package com.elranor.heartstudy.model.bean;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elranor.heartstudy.model.bean.response.MafaIdBean;
import com.elranor.heartstudy.model.bean.response.UserInfoBean;
import com.study.common.log.Logger;
import com.study.common.user.UserInfo2;
import com.study.common.user.UserInfoKeeper;
import com.study.heart.util.PreferenceStore;

/**
 * 缓存用户信息
 */
public final class UserInfoManager {
    private static final String TAG = "UserInfoManager";

    /**
     * Keys must match between getUser and the save methods. The "mafaId" key is a literal repeated
     * in getUser, saveUser and saveCommonUser.
     */
    private static final String USER_HEIGHT = "user_height";
    private static final String KEY_WEIGHT = "user_weight";
    private static final String KEY_SEX = "user_sex";
    private static final String KEY_BIRTHDAY = "user_birthday";
    private static final String KEY_PROVINCE = "user_province";
    private static final String KEY_CITY = "user_city";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_PHOTO = "user_photo";
    private static final String KEY_IMAGERUL = "user_imageUrl";

    /**
     * The cached profile. The constructor fills it through getUser, and the getters dereference it
     * directly.
     */
    private UserInfoBean mBean;
    /**
     * Held in memory only. It is never written to preferences and is lost when a new instance is
     * created.
     */
    private String mPhotohoLocalPath;


    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile UserInfoManager userInfoManager;

    /**
     * The first getInstance call reads preferences and pushes the result to UserInfoKeeper before
     * it returns.
     */
    private UserInfoManager() {
        mBean = getUser();
        Logger.d(TAG, "######UserInfoManager setmafa：");
        setupCommonUserInfo(mBean);
    }

    /**
     * Preferences are read only while mBean is null. Missing keys give 0 for ints and null for
     * strings, so a fresh install yields height 0 and name null. After the first load, preference
     * changes made elsewhere are not seen until setNull.
     */
    public UserInfoBean getUser() {
        if (mBean == null) {
            mBean = new UserInfoBean();
            mBean.setHeight(PreferenceStore.getInt(USER_HEIGHT, 0));
            mBean.setBodyweight(PreferenceStore.getInt(KEY_WEIGHT, 0));
            mBean.setSex(PreferenceStore.getInt(KEY_SEX, 0));
            mBean.setBirthDate(PreferenceStore.getString(KEY_BIRTHDAY, null));
            mBean.setProvince(PreferenceStore.getString(KEY_PROVINCE, null));
            mBean.setCity(PreferenceStore.getString(KEY_CITY, null));
            mBean.setUserPhoto(PreferenceStore.getString(KEY_PHOTO, null));
            mBean.setUsername(PreferenceStore.getString(KEY_NAME, null));
            mBean.setImageUrl(PreferenceStore.getString(KEY_IMAGERUL, null));
            mBean.setMafaId(PreferenceStore.getString("mafaId", null));
        }
        return mBean;
    }

    /**
     * 设置公共module的userInfo
     */
    private void setupCommonUserInfo(UserInfoBean bean) {
        // A new UserInfo2 is built on each call. The email comes from the "userCode" preference
        // with a default of "", not from the bean. Height, weight, province and city are not
        // copied.
        UserInfo2 commonUserInfo = new UserInfo2();
        commonUserInfo.setBirthDate(bean.getBirthDate());
        commonUserInfo.setImageUrl(bean.getImageUrl());
        commonUserInfo.setUsername(bean.getUsername());
        commonUserInfo.setEmail(PreferenceStore.getString("userCode", ""));
        commonUserInfo.setUserPhoto(bean.getUserPhoto());
        commonUserInfo.setSex(bean.getSex());
        // The token is set from mafaId before the user info is set. A null mafaId passes null
        // through.
        UserInfoKeeper.setToken(bean.getMafaId());
        Logger.d(TAG, "########setupCommonUserInfo ：setmafa");
        UserInfoKeeper.setUserInfo(commonUserInfo);
    }

    public static UserInfoManager getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from constructing twice.
        if (userInfoManager == null) {
            synchronized (UserInfoManager.class) {
                if (userInfoManager == null) {
                    userInfoManager = new UserInfoManager();
                }
            }
        }
        return userInfoManager;
    }

    /**
     * Clearing the cache first forces getUser to reload from preferences. UserInfoKeeper is not
     * updated here, so it keeps the values it last received.
     */
    public void setNull() {
        mBean = null;
        //重新获取
        mBean = getUser();
    }

    /**
     * The next getInstance call builds a new manager, which reloads preferences and republishes to
     * UserInfoKeeper. Callers holding the old instance keep using its cache.
     */
    public void clearNull() {
        userInfoManager = null;
    }

    /**
     * getHeadImage and getUserPhoto return the same field, as do getPickName and getName.
     */
    public String getHeadImage() {
        return mBean.getUserPhoto();
    }

    public String getPickName() {
        return mBean.getUsername();
    }

    public int getSex() {
        return mBean.getSex();
    }

    public int getHeight() {
        return mBean.getHeight();
    }

    public int getWeight() {
        return mBean.getBodyweight();
    }

    public String getName() {
        return mBean.getUsername();
    }

    public String getUserPhoto() {
        return mBean.getUserPhoto();
    }

    public String getImageUrl() {
        return mBean.getImageUrl();
    }

    public String getProvince() {
        return mBean.getProvince();
    }

    public String getCity() {
        return mBean.getCity();
    }

    public String getBirthDate() {
        return mBean.getBirthDate();
    }

    public String getMafaId() {
        return mBean.getMafaId();
    }

    /**
     * A null or empty date is ignored. Otherwise the date is stored and cached, but UserInfoKeeper
     * is not updated by this method.
     */
    public void saveBirthDate(String birthDate) {
        if (TextUtils.isEmpty(birthDate)) {
            return;
        }
        save(KEY_BIRTHDAY, birthDate);
        mBean.setBirthDate(birthDate);
    }

    private void save(String key, String value) {
        PreferenceStore.putString(key, value);
    }


    /**
     * Overwrites all ten stored fields with whatever the bean holds, including null. For example,
     * a null city is passed to putString(KEY_CITY, null), which removes the key, so the next load
     * reads null.
     */
    public void saveUser(UserInfoBean ub) {
        if (ub != null) {
            int height = ub.getHeight();
            int weight = ub.getBodyweight();
            int sex = ub.getSex();
            String birthDate = ub.getBirthDate();
            String province = ub.getProvince();
            String city = ub.getCity();
            String name = ub.getUsername();
            String photoUrl = ub.getUserPhoto();
            String imgurl = ub.getImageUrl();
            String mafaId = ub.getMafaId();
            // apply writes asynchronously, and the cache is updated straight after. In-memory
            // reads therefore see the new values before the disk write ends.
            PreferenceStore.getPrefs().edit()
                    .putInt(USER_HEIGHT, height)
                    .putInt(KEY_WEIGHT, weight)
                    .putInt(KEY_SEX, sex)
                    .putString(KEY_BIRTHDAY, birthDate)
                    .putString(KEY_PROVINCE, province)
                    .putString(KEY_CITY, city)
                    .putString(KEY_NAME, name)
                    .putString(KEY_PHOTO, photoUrl)
                    .putString(KEY_IMAGERUL, imgurl)
                    .putString("mafaId", mafaId)
                    .apply();
            mBean.setHeight(height);
            mBean.setBodyweight(weight);
            mBean.setSex(sex);
            mBean.setBirthDate(birthDate);
            mBean.setProvince(province);
            mBean.setCity(city);
            mBean.setUsername(name);
            mBean.setUserPhoto(photoUrl);
            mBean.setImageUrl(imgurl);
            mBean.setMafaId(mafaId);
            Logger.d(TAG, "######+saveUser+setmafa");
            setupCommonUserInfo(mBean);
        } else {
            // A null bean is only logged, and nothing is saved.
            Logger.e(TAG, "请不要整个空user对象好不");
        }
    }

    /**
     * 保存mafaId、性别和生日
     */
    public void saveCommonUser(MafaIdBean mafaIdBean) {
        // Only sex, birth date and mafaId are written. Height, name and the other cached fields
        // stay as they were.
        if (mafaIdBean != null) {
            int sex = mafaIdBean.getSex();
            String birthDate = mafaIdBean.getBirthDate();
            PreferenceStore.getPrefs().edit()
                    .putInt(KEY_SEX, sex)
                    .putString(KEY_BIRTHDAY, birthDate)
                    .putString("mafaId", mafaIdBean.getMafaId())
                    .apply();
            mBean.setSex(sex);
            mBean.setBirthDate(birthDate);
            Logger.d(TAG, "######saveCommonUser+setmafa");
            mBean.setMafaId(mafaIdBean.getMafaId());
            setupCommonUserInfo(mBean);
        } else {
            Logger.e(TAG, "请不要整个空user对象好不");
        }
    }

    /**
     * 保存部分信息
     */
    public void savePartialInfo(UserInfoBean user) {
        // user must be non-null, because its getters are called directly. Strings are saved only
        // when non-empty, and height and weight only when positive. For example, a bean with
        // height 0 and weight 65 keeps the stored height and changes the weight to 65. Sex is
        // saved whenever it is 0 or more.
        SharedPreferences.Editor editor = PreferenceStore.getPrefs().edit();
        String userPhoto = user.getUserPhoto();
        if (!TextUtils.isEmpty(userPhoto)) {
            editor.putString(KEY_PHOTO, userPhoto);
            mBean.setUserPhoto(userPhoto);
        }
        String username = user.getUsername();
        if (!TextUtils.isEmpty(username)) {
            editor.putString(KEY_NAME, username);
            mBean.setUsername(username);
        }
        int userHeight = user.getHeight();
        if (userHeight > 0) {
            editor.putInt(USER_HEIGHT, userHeight);
            mBean.setHeight(userHeight);
        }
        int weight = user.getBodyweight();

        if (weight > 0) {
            editor.putInt(KEY_WEIGHT, weight);
            mBean.setBodyweight(weight);
        }
        int sex = user.getSex();

        if (sex >= 0) {
            editor.putInt(KEY_SEX, sex);
            mBean.setSex(sex);
        }
        String birthDate = user.getBirthDate();
        if (!TextUtils.isEmpty(birthDate)) {
            editor.putString(KEY_BIRTHDAY, birthDate);
            mBean.setBirthDate(birthDate);
        }

        String province = user.getProvince();
        if (!TextUtils.isEmpty(province)) {
            editor.putString(KEY_PROVINCE, province);
            mBean.setProvince(province);
        }
        String city = user.getCity();
        if (!TextUtils.isEmpty(city)) {
            editor.putString(KEY_CITY, city);
            mBean.setCity(city);
        }
        String imageUrl = user.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            editor.putString(KEY_IMAGERUL, imageUrl);
            mBean.setImageUrl(imageUrl);
        }

        // A single apply commits all the puts collected above. mafaId is never changed by this
        // method.
        editor.apply();
        Logger.d(TAG, "######savePartialInfo+setmafa");
        // Republishes the merged cache so UserInfoKeeper matches the preferences.
        setupCommonUserInfo(mBean);
    }

    public String getPhotohoLocalPath() {
        return mPhotohoLocalPath;
    }

    /**
     * Only sets the in-memory path; it is never written to preferences.
     */
    public void setPhotohoLocalPath(String mPhotohoLocalPath) {
        this.mPhotohoLocalPath = mPhotohoLocalPath;
    }
}
