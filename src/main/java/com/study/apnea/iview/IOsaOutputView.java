package com.study.apnea.iview;

import com.study.apnea.model.bean.statistics.OsaHeartInfo;
import com.study.apnea.model.bean.statistics.OsaSpo2Info;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;

/**
 * Statistics, SpO2 and heart-rate results arrive through separate callbacks, and a failure in any
 * of them is reported through onFaild with a message.
 */
public interface IOsaOutputView extends IView {


    /**
     * 失败
     * @param error error
     */
    void onFaild(String error);

    /**
     * @param osaStatisticsInfo osaStatisticsInfo
     */
    void onSuccessGetOsaDataInfo(OsaStatisticsInfo osaStatisticsInfo);

    /**
     * @param osaSpo2Info osaSpo2Info
     */
    void onSuccessGetSpo2DataInfo(OsaSpo2Info osaSpo2Info);

    /**
     * @param osaHeartInfo osaHeartInfo
     */
    void onSuccessGetHrDataInfo(OsaHeartInfo osaHeartInfo);
}
