/*
 * A plain holder with a getter and setter per field and no checks. Every field starts null and sex
 * starts at 0, which is what UserInfoKeeper reports until a profile is handed in.
 */
package com.study.common.user;

/**
 * The signed-in user's profile as the common module keeps it (see UserInfoKeeper).
 */
public class UserInfo2 {

    private String birthDate;

    private String imageUrl;

    private String username;

    private String email;

    private String userPhoto;

    /**
     * Stored and returned as given; no range is enforced.
     */
    private int sex;

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
