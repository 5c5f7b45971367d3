/*
 * Mutable profile bean that updateUserInfo sends as the request body, and that the profile
 * presenter hands back to its view once the save succeeds. The getters and setters have no checks,
 * so a field never set stays null or 0.
 */
package com.elranor.heartstudy.model.bean.response;

public class UserInfoBean {
    private String username;
    private String userPhoto;
    private String imageUrl;
    /**
     * An int code with no range check; any value is stored and sent.
     */
    private int sex;
    /**
     * Kept as text, not a date type, so its format is whatever the caller sets.
     */
    private String birthDate;
    /**
     * Height and bodyweight are plain ints with no unit or range check; 0 also means unset.
     */
    private int height;
    private int bodyweight;
    private String province;
    private String city;
    private String mafaId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBodyweight() {
        return bodyweight;
    }

    public void setBodyweight(int bodyweight) {
        this.bodyweight = bodyweight;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMafaId() {
        return mafaId;
    }

    public void setMafaId(String mafaId) {
        this.mafaId = mafaId;
    }
}
