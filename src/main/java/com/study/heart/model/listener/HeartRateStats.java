/*
 * Declares int counters for heart rate statistics. It has a valid count and a mean heart rate that
 * can only be read, and settable counts for high, low and abnormal readings. It also has settable
 * beat counts in af, prem and normal groups, each split into all, prem and abnormal, plus fc,
 * suspect fc and premature counts. Implementations decide how the values are derived.
 */
package com.study.heart.model.listener;

public interface HeartRateStats {
    /**
     * This count and the mean heart rate have no setter here, so implementers must fill them in by
     * other means.
     */
    int getVaildCount();

    int getMeanHr();

    void setHighCount(int highCount);
    int getHighCount();

    void setLowCount(int lowCount);
    int getLowCount();
    void setAbnormalCount(int abnormalCount);
    int getAbnormalCount();
    void setAfAllHeartBeat(int afAllHeartBeat);
    int getAfAllHeartBeat();
    void setAfPremHeartBeat(int afPremHeartBeat);
    int getAfPremHeartBeat();
    void setAfAbnormalHeartBeat(int afAbnormalHeartBeat);
    int getAfAbnormalHeartBeat();
    void setPremAllHeartBeat(int premAllHeartBeat);
    int getPremAllHeartBeat();
    void setPremPremHeartBeat(int premPremHeartBeat);
    int getPremPremHeartBeat();
    void setPremAbnormalHeartBeat(int premAbnormalHeartBeat);
    int getPremAbnormalHeartBeat();
    void setNormalAllHeartBeat(int normalAllHeartBeat);
    int getNormalAllHeartBeat();
    void setNormalPremHeartBeat(int normalPremHeartBeat);
    int getNormalPremHeartBeat();
    void setNormalAbnormalHeartBeat(int normalAbnormalHeartBeat);
    int getNormalAbnormalHeartBeat();

    void setSuspectFcCount(int suspectFcCount);
    int getSuspectFcCount();

    void setFcCount(int fcCount);
    int getFcCount();

    void setPrematureCount(int prematureCount) ;
    int getPrematureCount();


}
