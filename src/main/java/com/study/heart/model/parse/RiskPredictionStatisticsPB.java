/*
 * Maps one day of risk-prediction statistics onto a Parse object stored in the
 * "riskPredictionStatistics" class, each getter/setter pair reading or writing one column. toBean
 * turns a fetched object into a local database bean. mergeBeans goes the other way: it collapses
 * server rows that share a day, then overwrites the matching row with each local bean, or builds a
 * new object when no row matches. The list it returns is what the caller has ready for saving.
 */
package com.study.heart.model.parse;

import android.text.TextUtils;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.study.common.log.Logger;
import com.study.heart.util.GsonProvider;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Parse class name ties this subclass to the server class; Parse subclasses normally also need
 * registering before first use.
 */
@ParseClassName("riskPredictionStatistics")
public class RiskPredictionStatisticsPB extends ParseObject {

    /**
     * Write-only here: no getter reads user_study_id back, so toBean cannot carry it into the
     * bean.
     */
    public void setUserStudyId(String userStudyId) {
        put("user_study_id", userStudyId);
    }

    public String getDay() {
        return getString("day");
    }

    public void setDay(String day) {
        put("day", day);
    }

    public double getMinAfRisk() {
        return getDouble("min_af_Risk");
    }

    public void setMinAfRisk(double minAfRisk) {
        put("min_af_Risk", Double.valueOf(minAfRisk));
    }

    public double getMaxAfRisk() {
        return getDouble("max_af_risk");
    }

    public void setMaxAfRisk(double maxAfRisk) {
        put("max_af_risk", Double.valueOf(maxAfRisk));
    }

    /**
     * Parse's getInt yields 0 when the column is missing or not a number, so an unset count reads
     * as zero rather than failing; getDouble behaves the same way.
     */
    public int getPredictedCount() {
        return getInt("predicted_count");
    }

    public void setPredictedCount(int predictedCount) {
        put("predicted_count", Integer.valueOf(predictedCount));
    }

    public int getWarningCount() {
        return getInt("warning_count");
    }

    public void setWarningCount(int warningCount) {
        put("warning_count", warningCount);
    }

    public double getAvgRisk() {
        return getDouble("avg_risk");
    }

    public void setAvgRisk(double avgRisk) {
        put("avg_risk", Double.valueOf(avgRisk));
    }

    public int getHighRiskCount() {
        return getInt("high_risk_count");
    }

    public void setHighRiskCount(int highRiskCount) {
        put("high_risk_count", highRiskCount);
    }

    public int getMiddleRiskCount() {
        return getInt("middle_risk_count");
    }

    public void setMiddleRiskCount(int middleRiskCount) {
        put("middle_risk_count", middleRiskCount);
    }

    public int getLowRiskCount() {
        return getInt("low_risk_count");
    }

    public void setLowRiskCount(int lowRiskCount) {
        put("low_risk_count", lowRiskCount);
    }

    public int getSecurityRiskCount() {
        return getInt("security_risk_count");
    }

    public void setSecurityRiskCount(int securityRiskCount) {
        put("security_risk_count", securityRiskCount);
    }

    public int getResultType() {
        return getInt("result_type");
    }

    public void setResultType(int resultType) {
        put("result_type", resultType);
    }

    /**
     * Copies every statistics column plus the objectId, so the bean keeps a link to its server
     * row; user_study_id is not copied.
     */
    public RiskPredictionStatisticsBean toBean() {
        RiskPredictionStatisticsBean bean = new RiskPredictionStatisticsBean();
        bean.setAvgRisk(getAvgRisk());
        bean.setWarningCount(getWarningCount());
        bean.setPredictedCount(getPredictedCount());
        bean.setMinAfRisk(getMinAfRisk());
        bean.setMaxAfRisk(getMaxAfRisk());
        bean.setDay(getDay());
        bean.setObjectId(getObjectId());
        // A bean built from a server object is flagged with upload state 1, unlike beans created
        // locally.
        bean.setIsupload((byte) 1);
        bean.setLowRiskCount(getLowRiskCount());
        bean.setMiddleRiskCount(getMiddleRiskCount());
        bean.setHighRiskCount(getHighRiskCount());
        bean.setSecurityRiskCount(getSecurityRiskCount());
        bean.setResultType(getResultType());
        return bean;
    }

    /**
     * Example: the server rows are day A (updated t1), day A (updated t2) and day B, and the local
     * beans are A and C. Deduplication keeps A(t2) and B. A(t2) is overwritten with the local A
     * values, and a new object is created for C. B is left out of the result.
     */
    public static List<RiskPredictionStatisticsPB> mergeBeans(List<RiskPredictionStatisticsPB> originalList,
                                                              List<RiskPredictionStatisticsBean> needUploadList,
                                                              String userStudyId) {
        // With no server rows there is nothing to match against, so every local bean becomes a
        // fresh object with no objectId.
        if (originalList == null || originalList.size() == 0) {
            return fromBeans(needUploadList, userStudyId);
        }
        // Deduplicating first leaves one server row per day, so the inner loop's first match is
        // the only candidate.
        removeDuplicates(originalList);
        List<RiskPredictionStatisticsPB> tempList = new ArrayList<>(originalList.size());
        for (RiskPredictionStatisticsBean needUploadBean : needUploadList) {
            boolean hasObject = false;
            for (RiskPredictionStatisticsPB tempBean : originalList) {
                // TextUtils.equals treats two null days as equal and a null against a non-null day
                // as different.
                if (TextUtils.equals(tempBean.getDay(), needUploadBean.getDay())) {
                    copyFromBean(tempBean, needUploadBean, userStudyId);
                    // The fetched object itself is reused, so its objectId stays set and saving it
                    // updates that server row instead of inserting a duplicate.
                    tempList.add(tempBean);
                    hasObject = true;
                    Logger.info("RiskPredictionStatisticsPB", "有重复时间的数据，" + needUploadBean.getDay());
                    break;
                }
            }
            if (!hasObject) {
                final RiskPredictionStatisticsPB newPB = fromBean(needUploadBean, userStudyId);
                tempList.add(newPB);
            }
        }
        // Only days present in needUploadList appear here; server rows for other days are dropped
        // from the returned list.
        return tempList;
    }

    /**
     * Keeps only the most recently updated entry for each day.
     */
    public static void removeDuplicates(List<RiskPredictionStatisticsPB> originalList) {
        // Keyed by day. When two rows share a day, the one with the strictly later updatedAt wins;
        // on equal timestamps the first one seen stays.
        Map<String, RiskPredictionStatisticsPB> map = new HashMap<>(originalList.size());
        for (RiskPredictionStatisticsPB pb : originalList) {
            if (map.containsKey(pb.getDay())) {
                RiskPredictionStatisticsPB lastPB = map.get(pb.getDay());
                if (lastPB.getUpdatedAt().before(pb.getUpdatedAt())) {
                    map.put(pb.getDay(), pb);
                }
                Logger.info("RiskPredictionStatisticsPB", "有重复时间的数据，last:"
                        + GsonProvider.getGson().toJson(lastPB)
                        + ", before:"
                        + GsonProvider.getGson().toJson(pb));
            } else {
                map.put(pb.getDay(), pb);
            }
        }
        // The list is rebuilt in place from the map, so callers see the change through their own
        // reference, and the order now follows HashMap iteration rather than the input order.
        originalList.clear();
        originalList.addAll(map.values());
    }

    /**
     * A newly constructed object has no objectId, so saving it creates a new server row.
     */
    private static RiskPredictionStatisticsPB fromBean(RiskPredictionStatisticsBean bean, String userStudyId) {
        RiskPredictionStatisticsPB pb = new RiskPredictionStatisticsPB();
        copyFromBean(pb, bean, userStudyId);
        return pb;
    }

    /**
     * Overwrites every statistics column and the user study id but never touches objectId, which
     * keeps an existing object bound to its row.
     */
    private static void copyFromBean(RiskPredictionStatisticsPB pb, RiskPredictionStatisticsBean bean, String userStudyId) {
        pb.setUserStudyId(userStudyId);
        pb.setAvgRisk(bean.getAvgRisk());
        pb.setDay(bean.getDay());
        pb.setMaxAfRisk(bean.getMaxAfRisk());
        pb.setMinAfRisk(bean.getMinAfRisk());
        pb.setPredictedCount(bean.getPredictedCount());
        pb.setWarningCount(bean.getWarningCount());

        pb.setHighRiskCount(bean.getHighRiskCount());
        pb.setMiddleRiskCount(bean.getMiddleRiskCount());
        pb.setLowRiskCount(bean.getLowRiskCount());
        pb.setSecurityRiskCount(bean.getSecurityRiskCount());
        pb.setResultType(bean.getResultType());
    }

    /**
     * Converts each bean independently and keeps the input order.
     */
    private static List<RiskPredictionStatisticsPB> fromBeans(List<RiskPredictionStatisticsBean> list, String userStudyId) {
        List<RiskPredictionStatisticsPB> tempList = new ArrayList<>(list.size());
        for (RiskPredictionStatisticsBean bean : list) {
            tempList.add(fromBean(bean, userStudyId));
        }
        return tempList;
    }
}
