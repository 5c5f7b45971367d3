/*
 * Holds one helper answer for a multi-type list: the answer text, up to two related entries each
 * with a link string, two boolean flags, and a map from Integer keys to Integer lists. The
 * constructor sets only the answer text; the other fields start as null or false and are filled
 * through setters. Unlike the array beans in this package, nothing is copied: getPicMap returns
 * the same map object that was set, so changes made through it affect the bean.
 */
package com.study.heart.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.HashMap;
import java.util.List;

public class HelperAnswerBean implements MultiItemEntity {

    private String mAnswer;
    private String mAnswerRelated1;
    private String mAnswerRelated2;
    private String mAnswerRelated1Link;
    private String mAnswerRelated2Link;
    private boolean hasRelatedQuestion;
    private boolean hasMultipleQuestion;
    private HashMap<Integer, List<Integer>> mPicMap;

    public HelperAnswerBean(String mAnswer) {
        this.mAnswer = mAnswer;
    }

    public HashMap<Integer, List<Integer>> getPicMap() {
        return mPicMap;
    }

    public void setPicMap(HashMap<Integer, List<Integer>> picMap) {
        mPicMap = picMap;
    }

    public String getAnswerRelated1Link() {
        return mAnswerRelated1Link;
    }

    public void setAnswerRelated1Link(String answerRelated1Link) {
        mAnswerRelated1Link = answerRelated1Link;
    }

    public String getAnswerRelated2Link() {
        return mAnswerRelated2Link;
    }

    public void setAnswerRelated2Link(String answerRelated2Link) {
        mAnswerRelated2Link = answerRelated2Link;
    }

    public String getAnswerRelated1() {
        return mAnswerRelated1;
    }

    public void setAnswerRelated1(String answerRelated1) {
        mAnswerRelated1 = answerRelated1;
    }

    public String getAnswerRelated2() {
        return mAnswerRelated2;
    }

    public void setAnswerRelated2(String answerRelated2) {
        mAnswerRelated2 = answerRelated2;
    }

    public boolean isHasMultipleQuestion() {
        return hasMultipleQuestion;
    }

    public void setHasMultipleQuestion(boolean hasMultipleQuestion) {
        this.hasMultipleQuestion = hasMultipleQuestion;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
    }

    public boolean isHasRelatedQuestion() {
        return hasRelatedQuestion;
    }

    public void setHasRelatedQuestion(boolean hasRelatedQuestion) {
        this.hasRelatedQuestion = hasRelatedQuestion;
    }

    /**
     * The adapter library calls this to pick the item's view type; every instance returns the
     * fixed value 1, so all answers use the same view type whatever their fields hold.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
