/*
 * Holds a study participant's record in the Parse class "riskPredictionStudyUserInfo": user code,
 * user study id, join and exit times, status and type. Only the study id, join time and type can
 * be read back here; user code, exit time and status are written but never read.
 */
package com.study.heart.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("riskPredictionStudyUserInfo")
public class RiskPredictionStudyUserInfoPB extends ParseObject {

    public void setUserCode(String userCode) {
        put("user_code", userCode);
    }

    public String getUserStudyId() {
        return getString("user_study_id");
    }

    public void setUserStudyId(String userStudyId) {
        put("user_study_id", userStudyId);
    }

    public long getJoinTime() {
        return getLong("join_time");
    }

    public void setJoinTime(long joinTime) {
        put("join_time", Long.valueOf(joinTime));
    }

    public void setExitTime(long exitTime) {
        put("exit_time", exitTime);
    }

    public void setUserStatus(int userStatus) {
        put("user_status", Integer.valueOf(userStatus));
    }

    public int getUserType() {
        return getInt("user_type");
    }

    public void setUserType(int userType) {
        put("user_type", Integer.valueOf(userType));
    }

}
