/*
 * Read-only holder of the user's registration fields. There are only getters, so every value is
 * filled from outside the class, and the numeric fields stay 0 until then.
 */
package com.elranor.heartstudy.model.bean;

/**
 * The project part of a login response: the registration data of the user.
 */
public class RegisterProjectBean {
    private String mafaId;
    /**
     * registerTime, birthDate and startDay are kept as plain strings; this class does no parsing
     * or format check on them.
     */
    private String registerTime;
    private String username;
    private String userPhoto;
    private String imageUrl;
    private int sex;
    private String birthDate;
    private int height;
    private int bodyweight;
    private String province;
    private String city;
    private int flag;
    private String startDay;
    /**
     * Kept as a byte, so the getter also returns a byte; if it is widened to int, the sign is
     * kept.
     */
    private byte prematureStaus;

    public String getMafaId() {
        return mafaId;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getUsername() {
        return username;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public int getHeight() {
        return height;
    }

    public int getBodyweight() {
        return bodyweight;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getFlag() {
        return flag;
    }

    public String getStartDay() {
        return startDay;
    }

    public byte getPrematureStaus() {
        return prematureStaus;
    }
}
