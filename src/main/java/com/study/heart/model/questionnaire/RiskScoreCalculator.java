/*
 * Returns 0 unless the questionnaire is marked written; otherwise it returns the questionnaire's
 * risk factor count plus 2 when the user's age from their birth date is 75 or more. calculateAge
 * parses a dash-separated birth date and defers to DateUtils.getAge.
 */
package com.study.heart.model.questionnaire;

import android.text.TextUtils;

import com.study.common.user.UserInfoKeeper;
import com.study.heart.util.DateUtils;

public class RiskScoreCalculator {

    public static int calculateRiskScore(){
        int score = 0;
        if(QuestionnaireManager.getInstance().isQuestionnaireWritten()){
            score = QuestionnaireManager.getInstance().countRiskFactors();
            score += (calculateAge(UserInfoKeeper.getBirthDate()) >= 75 ? 2 : 0);
        }
        return score;
    }

    /**
     * 根据出生日期计算年龄
     */
    public static int calculateAge(String birthDate) {
        int year = 0;
        int month = 0;
        int day = 0;
        // The date is split on '-' into year, month and day, e.g. "1948-05-20" becomes 1948, 5,
        // 20. An empty or null string passes 0, 0, 0 to DateUtils.getAge.
        if (!TextUtils.isEmpty(birthDate)) {
            String[] dateInfo = birthDate.split("-");
            year = Integer.parseInt(dateInfo[0]);
            month = Integer.parseInt(dateInfo[1]);
            day = Integer.parseInt(dateInfo[2]);
        }
        return DateUtils.getAge(year, month, day);

    }
}
