/*
 * Carries a user's profile fields and a set of int condition flags as one request object. The
 * fields are package-private, so classes in the same package can read and write them directly, not
 * only through the accessors. The full constructor assigns every field from its parameter of the
 * same name, and the no-arg constructor leaves the int fields at 0, the strings at null and name
 * at its default. toString prints every field.
 */
package com.study.apnea.model.bean.request;

public class RegistProRequestBean {
    int sex;

    String birthDate;

    /**
     * Height and body weight are kept as strings, with no unit or format check applied here.
     */
    String height;

    String bodyweight;

    String signature;

    String province;

    String city;

    String appName;

    /**
     * This default applies only with the no-arg constructor; the full constructor always replaces
     * it with its argument, even a null one.
     */
    String name = "运动健康云";


    /**
     * 心房颤动
     */
    int xfxc;

    /**
     * Like the other int flags in this class, this one defaults to 0 and accepts any int value
     * without a range check.
     */
    int xhqd;

    /**
     * 高血压
     */
    int gxy;

    /**
     * 糖尿病
     */
    int tnb;

    int gxb;

    int yjsmhxza;

    int xlsj;

    int jzxgnkj;

    /**
     * Leaves all int fields at 0, all strings null except name, so callers must use the setters to
     * fill in the profile.
     */
    public RegistProRequestBean() {
    }

    /**
     * Many parameters share a type, so swapping two int flags or two strings in a call still
     * compiles and quietly stores values in the wrong fields; keep the argument order the same as
     * this list.
     */
    public RegistProRequestBean(int sex, String birthDate, String height, String bodyweight, String signature, String province, String city, String appName, String name, int xfxc, int xhqd, int gxy, int tnb, int gxb, int yjsmhxza, int xlsj, int jzxgnkj) {
        this.sex = sex;
        this.birthDate = birthDate;
        this.height = height;
        this.bodyweight = bodyweight;
        this.signature = signature;
        this.province = province;
        this.city = city;
        this.appName = appName;
        // Overwrites the default name, so passing null here gives a null name.
        this.name = name;
        this.xfxc = xfxc;
        this.xhqd = xhqd;
        this.gxy = gxy;
        this.tnb = tnb;
        this.gxb = gxb;
        this.yjsmhxza = yjsmhxza;
        this.xlsj = xlsj;
        this.jzxgnkj = jzxgnkj;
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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBodyweight() {
        return bodyweight;
    }

    public void setBodyweight(String bodyweight) {
        this.bodyweight = bodyweight;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getXfxc() {
        return xfxc;
    }

    public void setXfxc(int xfxc) {
        this.xfxc = xfxc;
    }

    public int getXhqd() {
        return xhqd;
    }

    public void setXhqd(int xhqd) {
        this.xhqd = xhqd;
    }

    public int getGxy() {
        return gxy;
    }

    public void setGxy(int gxy) {
        this.gxy = gxy;
    }

    public int getTnb() {
        return tnb;
    }

    public void setTnb(int tnb) {
        this.tnb = tnb;
    }

    public int getGxb() {
        return gxb;
    }

    public void setGxb(int gxb) {
        this.gxb = gxb;
    }

    public int getYjsmhxza() {
        return yjsmhxza;
    }

    public void setYjsmhxza(int yjsmhxza) {
        this.yjsmhxza = yjsmhxza;
    }

    public int getXlsj() {
        return xlsj;
    }

    public void setXlsj(int xlsj) {
        this.xlsj = xlsj;
    }

    public int getJzxgnkj() {
        return jzxgnkj;
    }

    public void setJzxgnkj(int jzxgnkj) {
        this.jzxgnkj = jzxgnkj;
    }

    @Override
    public String toString() {
        // Quotes the string fields and prints nulls as 'null'. A new instance, for example, shows
        // sex=0 and every flag as 0.
        return "{" +
                "sex=" + sex +
                ", birthDate='" + birthDate + '\'' +
                ", height='" + height + '\'' +
                ", bodyweight='" + bodyweight + '\'' +
                ", signature='" + signature + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", appName='" + appName + '\'' +
                ", name='" + name + '\'' +
                ", xfxc=" + xfxc +
                ", xhqd=" + xhqd +
                ", gxy=" + gxy +
                ", tnb=" + tnb +
                ", gxb=" + gxb +
                ", yjsmhxza=" + yjsmhxza +
                ", xlsj=" + xlsj +
                ", jzxgnkj=" + jzxgnkj +
                '}';
    }
}
