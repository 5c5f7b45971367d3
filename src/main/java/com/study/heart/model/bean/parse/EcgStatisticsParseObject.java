/*
 * Maps one day of ECG statistics onto a Parse object of class "EcgStatistics" and sets who may
 * access it. The static preUploadData copies the day, every count and the mean heart rate from an
 * EcgStatisticsBean. It adds the user's email, the given Parse uid, and the register time and mafa
 * id read from RegisterPrefs. Then it replaces the object's ACL. It only fills the object; saving
 * it is left to the caller.
 */
package com.study.heart.model.bean.parse;

import com.parse.ParseACL;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.study.common.user.UserInfoKeeper;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.model.bean.db.EcgStatisticsBean;

/**
 * The annotation value and NAME both hold "EcgStatistics"; keep them in step if the server class
 * name changes.
 */
@ParseClassName("EcgStatistics")
public class EcgStatisticsParseObject extends ParseObject {

    public static final String NAME = "EcgStatistics";

    public static final String USER_CODE = "userCode";
    public static final String PARSE_UID = "parse_uid";
    public static final String DAY = "day";
    //总 有效 数量
    public static final String VALID_COUNT = "validCount";
    //房早 数量
    public static final String ATRIAL_PREM_COUNT = "atrialPremCount";
    //室早 数量
    public static final String VEN_PREM_COUNT  = "venPremCount";
    //房颤 数量
    public static final String ATRIAL_COUNT  = "atrialCount";
    //正常 数量
    public static final String NORMAL_COUNT  = "normalCount";
    //心率快 数量
    public static final String HIGH_RATE_COUNT  = "highRateCount";
    //心率慢 数量
    public static final String LOW_RATE_COUNT  = "lowRateCount";
    //不确定 数量
    public static final String UNCERTAIN_COUNT  = "uncertainCount";
    //信号差 数量
    public static final String SIGNAL_BAD_COUNT  = "signalBadCount";
    //平均心率
    public static final String MEAN_HR  = "meanHr";
    public static final String MAFA_ID = "mafa_id";

    /**
     * Unlike the other keys, this one is a non-final static field, so any assignment to it changes
     * the key under which the register time is stored.
     */
    public static String registerTime = "registerTime";

    public static void preUploadData(EcgStatisticsParseObject object, String role, String parseUid, EcgStatisticsBean bean){
        // The user code is the email from UserInfoKeeper; the Parse uid passed in by the caller is
        // stored separately under parse_uid.
        object.put(USER_CODE, UserInfoKeeper.getEmail());
        object.put(PARSE_UID, parseUid);
        object.put(registerTime, RegisterPrefs.getRegisterTime());
        object.put(DAY, bean.getDay());
        object.put(VALID_COUNT, bean.getValidCount());
        object.put(ATRIAL_PREM_COUNT, bean.getAtrialPremCount());
        object.put(VEN_PREM_COUNT, bean.getVenPremCount());
        object.put(ATRIAL_COUNT, bean.getAtrialCount());
        object.put(NORMAL_COUNT, bean.getNormalCount());
        object.put(HIGH_RATE_COUNT, bean.getHighRateCount());
        object.put(LOW_RATE_COUNT, bean.getLowRateCount());
        object.put(UNCERTAIN_COUNT, bean.getUncertainCount());
        object.put(SIGNAL_BAD_COUNT, bean.getSignalBadCount());
        object.put(MEAN_HR, bean.getMeanHr());

        //绑定 mafaID
        object.put(MAFA_ID, RegisterPrefs.getMafaId());

        // A new ParseACL replaces any ACL already on the object: members of the given role may
        // read it, and the current Parse user may read and write it; no public access is granted
        // here.
        ParseACL parseACL = new ParseACL();
        //该类型权限可读
        parseACL.setRoleReadAccess(role, true);
        //该队象自己可读可写
        parseACL.setReadAccess(ParseUser.getCurrentUser(), true);
        parseACL.setWriteAccess(ParseUser.getCurrentUser(), true);
        object.setACL(parseACL);
    }
}
