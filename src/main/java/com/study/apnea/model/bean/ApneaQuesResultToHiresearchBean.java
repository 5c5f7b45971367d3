/*
 * Carries one filled-in questionnaire: when it was written, its score, the answers to eight
 * questions, height, weight, the user's mafaId and an id for the record. Answers, height and
 * weight are kept as Strings exactly as set, with no parsing or range check, and the score is an
 * int that stays 0 until set. The no-argument constructor gives each new record its own random id,
 * which setUniqueId can later replace.
 */
package com.study.apnea.model.bean;

import java.util.UUID;

public class ApneaQuesResultToHiresearchBean {

    private String writeQuesTime;//填写问卷时间
    private int score; // 问卷得分
    private String ques1sgtz;//问题1
    private String ques2yzdk;//问题2
    private String ques3pfjx;//问题3
    private String ques4btss;//问题4
    private String ques5gxy;//问题5
    private String ques6xmxt;//问题6
    private String ques7xlhm;//问题7
    private String ques8tmb;//问题8
    private String mafaId;//用户 id
    /**
     * Filled with a random UUID string by the constructor, so two records built that way get
     * different ids even when every other field matches.
     */
    private String uniqueId;
    /**
     * Height and weight are plain Strings; the bean neither checks their units nor converts them
     * to numbers.
     */
    private String height;//身高
    private String weight;//体重

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWriteQuesTime() {
        return writeQuesTime;
    }

    public void setWriteQuesTime(String writeQuesTime) {
        this.writeQuesTime = writeQuesTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getQues1sgtz() {
        return ques1sgtz;
    }

    public void setQues1sgtz(String ques1sgtz) {
        this.ques1sgtz = ques1sgtz;
    }

    public String getQues2yzdk() {
        return ques2yzdk;
    }

    public void setQues2yzdk(String ques2yzdk) {
        this.ques2yzdk = ques2yzdk;
    }

    public String getQues3pfjx() {
        return ques3pfjx;
    }

    public void setQues3pfjx(String ques3pfjx) {
        this.ques3pfjx = ques3pfjx;
    }

    public String getQues4btss() {
        return ques4btss;
    }

    public void setQues4btss(String ques4btss) {
        this.ques4btss = ques4btss;
    }

    public String getQues5gxy() {
        return ques5gxy;
    }

    public void setQues5gxy(String ques5gxy) {
        this.ques5gxy = ques5gxy;
    }

    public String getQues6xmxt() {
        return ques6xmxt;
    }

    public void setQues6xmxt(String ques6xmxt) {
        this.ques6xmxt = ques6xmxt;
    }

    public String getQues7xlhm() {
        return ques7xlhm;
    }

    public void setQues7xlhm(String ques7xlhm) {
        this.ques7xlhm = ques7xlhm;
    }

    public String getQues8tmb() {
        return ques8tmb;
    }

    public void setQues8tmb(String ques8tmb) {
        this.ques8tmb = ques8tmb;
    }

    public String getMafaId() {
        return mafaId;
    }

    public void setMafaId(String mafaId) {
        this.mafaId = mafaId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Replaces the random id drawn at construction; after this call the record carries whatever id
     * is passed, including null.
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public ApneaQuesResultToHiresearchBean() {
        // UUID.randomUUID gives a random version 4 UUID, rendered by toString as 36 characters, so
        // no counter or shared state is involved in making the id.
        uniqueId = UUID.randomUUID().toString();
    }

    @Override
    public String toString() {
        return "ApneaQuesResultToHiresearchBean{" +
                " writeQuesTime=" + writeQuesTime +
                ", ques1sgtz='" + ques1sgtz + '\'' +
                ", ques2yzdk='" + ques2yzdk + '\'' +
                ", ques3pfjx='" + ques3pfjx + '\'' +
                ", ques4btss='" + ques4btss + '\'' +
                ", ques5gxy='" + ques5gxy + '\'' +
                ", ques6xmxt='" + ques6xmxt + '\'' +
                ", ques7xlhm='" + ques7xlhm + '\'' +
                ", ques8tmb='" + ques8tmb + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                '}';
    }
}
