package com.study.apnea.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.HashMap;
import java.util.List;

/**
 * Holds one answer in a help list: the answer text, a map of integer lists, up to two related
 * questions each with a link, and flags for multiple or related questions. It implements the
 * adapter library's MultiItemEntity, whose getItemType lets a multi-type list adapter choose a
 * layout per item. Only the answer text comes from the constructor; the rest stays null or false
 * until set.
 */
public class HelperAnswerBean implements MultiItemEntity {
    private String mAnswer;
    private HashMap<Integer, List<Integer>> mPicMap;
    private String mAnswerRelated1;
    private String mAnswerRelated2;
    private String mAnswerRelated1Link;
    private String mAnswerRelated2Link;
    private boolean hasMultipleQuestion;//多个问题
    private boolean hasRelatedQuestion; // 是否有相关问题

    public HelperAnswerBean(String answer) {
        mAnswer = answer;
    }

    public HashMap<Integer, List<Integer>> getPicMap() {
        return mPicMap;
    }

    public void setPicMap(HashMap<Integer, List<Integer>> mPicMap) {
        // Keeps the caller's HashMap reference as given, so later changes to that map show through
        // this bean too.
        this.mPicMap = mPicMap;
    }

    public String getAnswerRelated1Link() {
        return mAnswerRelated1Link;
    }

    public void setAnswerRelated1Link(String mAnswerRelated1Link) {
        this.mAnswerRelated1Link = mAnswerRelated1Link;
    }

    public String getAnswerRelated2Link() {
        return mAnswerRelated2Link;
    }

    public void setAnswerRelated2Link(String mAnswerRelated2Link) {
        this.mAnswerRelated2Link = mAnswerRelated2Link;
    }

    public String getAnswerRelated1() {
        return mAnswerRelated1;
    }

    public void setAnswerRelated1(String mAnswerRelated1) {
        this.mAnswerRelated1 = mAnswerRelated1;
    }

    public String getAnswerRelated2() {
        return mAnswerRelated2;
    }

    public void setAnswerRelated2(String mAnswerRelated2) {
        this.mAnswerRelated2 = mAnswerRelated2;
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

    public void setAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }

    public boolean isHasRelatedQuestion() {
        return hasRelatedQuestion;
    }

    public void setHasRelatedQuestion(boolean hasRelatedQuestion) {
        this.hasRelatedQuestion = hasRelatedQuestion;
    }

    @Override
    public int getItemType() {
        // Every instance reports type 1, so an adapter treats all answers as the same kind of row.
        return 1;
    }
}
