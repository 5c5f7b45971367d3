/*
 * Stores and reads the questionnaire-written state as an int preference, where -1 means that
 * nothing has been recorded.
 */
package com.study.apnea.model.preference;

import com.study.apnea.utils.PreferenceHelper;

public final class QuestionWriteState {
    /**
     * 判断问卷是否录入
     */
    public static boolean isQuestionWritten(){
        int state = getQuestionWriteState();
        // 默认状态为-1
        return state > -1;
    }

    public static int getQuestionWriteState(){
        // This value is returned when the key was never stored, so any saved value of 0 or more
        // counts as written.
        int defValue = -1 ;
        return PreferenceHelper.getInt("apnea_key_iswritequestion_new", defValue);
    }

    public static void setQuestionWriteState(int state) {
        PreferenceHelper.putInt("apnea_key_iswritequestion_new", state);
    }
}
