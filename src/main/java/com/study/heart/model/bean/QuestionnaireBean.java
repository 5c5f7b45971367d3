/*
 * Holds one questionnaire submission: a commit time, whether the questionnaire was filled in,
 * whether a score has been calculated, the score, and eight int answer fields. Nothing here
 * computes questionScore from the answers or sets isCalculate, so both hold whatever callers last
 * stored. Every field starts at 0 or false.
 */
package com.study.heart.model.bean;

public class QuestionnaireBean {

    /**
     * Stays 0 until setCommitTime is called, and no time unit or conversion is applied here.
     */
    private long commitTime;
    private boolean writeQuestionnaire; //是否填写了问卷
    /**
     * The accessor pair is isCalculate and setCalculate, not setIsCalculate.
     */
    private boolean isCalculate;

    /**
     * Not tied to the eight answer fields below, so changing an answer leaves this score as it
     * was.
     */
    private int questionScore;

    /**
     * The eight answer fields take any int without range checks and default to 0.
     */
    private int xfxc;
    private int xhqd;
    private int gxy;//高血压
    private int tnb;//糖尿病
    private int gxb ;
    private int yjsmhxza;
    private int xlsj ;
    private int jzxgnkj;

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

    public long getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public boolean isWriteQuestionnaire() {
        return writeQuestionnaire;
    }

    public void setWriteQuestionnaire(boolean writeQuestionnaire) {
        this.writeQuestionnaire = writeQuestionnaire;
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
}
