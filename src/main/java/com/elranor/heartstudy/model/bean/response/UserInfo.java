/*
 * Holds a user's mafaId together with questionnaire state: whether a score has been calculated,
 * whether the questionnaire was written, and the score itself. It also holds the answers: height,
 * body weight, province, city and eight int items. Every field is a plain value with a getter and
 * setter, and nothing here validates or computes any of them. Int fields read 0 and strings read
 * null until set, so an unanswered item looks the same as an answer of 0.
 */
package com.elranor.heartstudy.model.bean.response;

public class UserInfo {

    private String mafaId;
    /**
     * The accessors are isCalculate and setCalculate; the setter drops the is prefix that the
     * field name has.
     */
    private boolean isCalculate;
    private boolean writeQuestionnaire;
    /**
     * Stored exactly as given; nothing in this class derives it from the answers below.
     */
    private int questionScore;
    // 问卷相关信息
    private int height;
    /**
     * Height and bodyweight hold whole numbers only, so whoever sets them must round any
     * fractional value first.
     */
    private int bodyweight;
    /**
     * City and province are separate strings that are set independently; nothing in this class
     * links one to the other.
     */
    private String city;
    private String province;
    /**
     * Eight int items, each 0 until set; the range of values they take is left to the code that
     * sets them.
     */
    private int xfxc;
    private int xhqd;
    private int gxy;
    private int tnb;
    private int gxb;
    private int yjsmhxza;
    private int xlsj;
    private int jzxgnkj;

    public String getMafaId() {
        return mafaId;
    }

    public void setMafaId(String mafaId) {
        this.mafaId = mafaId;
    }

    public boolean isCalculate() {
        return isCalculate;
    }

    public void setCalculate(boolean calculate) {
        isCalculate = calculate;
    }

    public int getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(int questionScore) {
        this.questionScore = questionScore;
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

    /**
     * This pair sits last even though the field is declared second; its value has no link to
     * isCalculate.
     */
    public boolean isWriteQuestionnaire() {
        return writeQuestionnaire;
    }

    public void setWriteQuestionnaire(boolean writeQuestionnaire) {
        this.writeQuestionnaire = writeQuestionnaire;
    }
}
