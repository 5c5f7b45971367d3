/*
 * Declares a record's target and parse ids, a mark name that can be set, and canUpdateMark, which
 * says whether the mark may change.
 */
package com.study.heart.model.listener;

public interface MarkRecord {
    String getTargetId();
    String getParseUid();
    void setMarkName(String markName);
    String getMarkName();
    boolean canUpdateMark();
}
