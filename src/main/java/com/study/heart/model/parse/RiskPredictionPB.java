/*
 * Maps AF risk prediction results between RiskPredictionBean and Parse objects of class
 * riskPredictionResult. fromBean adds a user study id, a mafa id taken from UserInfoKeeper, a
 * warning window for classification 0, and an access list when a user is logged in; toBean copies
 * the result fields back and marks the bean as uploaded. parseResponse decodes a JSON server
 * response into these objects, after which removeDuplicates keeps one per timestamp and
 * sortByTimeDesc orders them newest first.
 */
package com.study.heart.model.parse;

import com.parse.ParseACL;
import com.parse.ParseClassName;
import com.parse.ParseDecoder;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.util.GsonProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风险预测结果
 */
@ParseClassName("riskPredictionResult")
public class RiskPredictionPB extends ParseObject {
    private static final String TAG = RiskPredictionPB.class.getSimpleName();

    public RiskPredictionPB(){
        super();
    }

    /**
     * Unlike the other string setters, this one puts the value without a null check.
     */
    public void setUserStudyId(String userStudyId){
        put("user_study_id", userStudyId);
    }

    public void setMafaId(String mafaId){
        if(mafaId != null){
            put("mafa_id", mafaId);
        }
    }

    public long getTimestamp(){
        return getLong("timestamp");
    }

    public void setTimestamp(long timestamp){
        put("timestamp", new Long(timestamp));
    }

    public void setWarningStartTime(long starttime){
        put("warning_starttime", new Long(starttime));
    }

    public void setWarningEndTime(long endtime){
        put("warning_endtime", new Long(endtime));
    }

    public double getAfRisk(){
        return getDouble("af_risk");
    }

    public void setAfRisk(double afRisk){
        put("af_risk", new Double(afRisk));
    }

    /**
     * The value is stored as an Integer field, so the cast back to byte returns exactly what
     * setAfClassification wrote.
     */
    public byte getAfClassification(){
        return (byte) getInt("af_classification");
    }

    public void setAfClassification(byte afClassification){
        put("af_classification", new Integer(afClassification));
    }

    public String getAfGraph(){
        return getString("af_graph");
    }

    public void setAfGraph(String afGraph){
        if(afGraph != null){
            put("af_graph", afGraph);
        }
    }

    public String getNoneAfGraph(){
        return getString("none_af_graph");
    }

    public void setNoneAfGraph(String noneAfGraph){
        if(noneAfGraph != null){
            put("none_af_graph", noneAfGraph);
        }
    }

    public int getResultType(){
        return getInt("result_type");
    }

    public void setResultType(int resultType){
        put("result_type", resultType);
    }

    public byte getPredictValue(){
        return (byte) getInt("predict_value");
    }

    public void setPredictValue(byte predictValue){
        put("predict_value", new Integer(predictValue));
    }

    public String getSoVersion(){
        return getString("so_version");
    }

    public void setSoVersion(String soVersion){
        if(soVersion != null){
            put("so_version", soVersion);
        }
    }

    public String getModelVersion(){
        return getString("model_version");
    }

    public void setModelVersion(String modelVersion){
        if(modelVersion != null){
            put("model_version", modelVersion);
        }
    }

    public String getAppVersion(){
        return getString("app_version");
    }

    public void setAppVersion(String appVersion){
        if(appVersion != null){
            put("app_version", appVersion);
        }
    }

    public long getCalTime(){
        return getLong("cal_time");
    }

    public void setCalTime(long calTime){
        put("cal_time", new Long(calTime));
    }

    /**
     * The objectId is kept so the bean can refer to the stored row. The user study id, mafa id and
     * warning times are not copied.
     */
    public RiskPredictionBean toBean(){
        RiskPredictionBean bean = new RiskPredictionBean();
        bean.setIsupload((byte) 1);
        bean.setObjectId(getObjectId());
        bean.setAfRisk(getAfRisk());
        bean.setTimestamp(getTimestamp());
        bean.setCalTime(getCalTime());
        bean.setPredictValue(getPredictValue());
        bean.setAfClassification(getAfClassification());
        bean.setAfGraph(getAfGraph());
        bean.setNoneAfGraph(getNoneAfGraph());
        bean.setAppVersion(getAppVersion());
        bean.setSoVersion(getSoVersion());
        bean.setModelVersion(getModelVersion());
        bean.setResultType(getResultType());
        return bean;
    }

    public static RiskPredictionPB fromBean(RiskPredictionBean bean, String userStudyId){
        RiskPredictionPB pbResult = new RiskPredictionPB();

        pbResult.setResultType(bean.getResultType());
        pbResult.setPredictValue(bean.getPredictValue());
        pbResult.setAfRisk(bean.getAfRisk());
        pbResult.setNoneAfGraph(bean.getNoneAfGraph());
        pbResult.setAfGraph(bean.getAfGraph());
        pbResult.setAfClassification(bean.getAfClassification());
        pbResult.setTimestamp(bean.getTimestamp());
        pbResult.setAppVersion(bean.getAppVersion());
        pbResult.setCalTime(bean.getCalTime());
        pbResult.setModelVersion(bean.getModelVersion());
        pbResult.setSoVersion(bean.getSoVersion());

        pbResult.setUserStudyId(userStudyId);

        // The mafa id here is the token from UserInfoKeeper, while EcgDetectResultPB reads its
        // mafa id from RegisterPrefs.
        String mafaId = UserInfoKeeper.getToken();
        pbResult.setMafaId(mafaId);

        // 预警时段为检测时间起的4小时
        if(bean.getAfClassification() == 0){
            pbResult.setWarningStartTime(bean.getTimestamp());
            pbResult.setWarningEndTime(bean.getTimestamp() + 14400000L);
        }

        // With no logged-in user, no access list is set here and the object keeps whatever default
        // Parse applies.
        if (ParseUser.getCurrentUser() != null) {
            ParseACL acl = new ParseACL();
            // The readable role is fixed to "mafa" here, whereas EcgDetectResultPB takes the role
            // as a parameter.
            acl.setRoleReadAccess("mafa", true);
            acl.setReadAccess(ParseUser.getCurrentUser(), true);
            acl.setWriteAccess(ParseUser.getCurrentUser(), true);
            pbResult.setACL(acl);
        }

        return pbResult;
    }

    /**
     * Each bean goes through fromBean, so every result gets the same user study id, mafa id and
     * access list rules.
     */
    public static List<RiskPredictionPB> fromBeans(List<RiskPredictionBean> beans, String userStudyId){
        List<RiskPredictionPB> results = new ArrayList<>(beans.size());
        for(RiskPredictionBean bean : beans){
            results.add(fromBean(bean, userStudyId));
        }
        return results;
    }

    /**
     * Keeps one object per timestamp, the one with the larger calTime. For example, calTime 5 and
     * then 8 at the same timestamp keep the 8 one. On equal calTime the one met first stays.
     * Afterwards the list is in HashMap order.
     */
    public static void removeDuplicates(List<RiskPredictionPB> pbs){
        Map<Long, RiskPredictionPB> map = new HashMap<>(pbs.size());
        List<RiskPredictionPB> needDeletes = new ArrayList<>(pbs.size());
        for(RiskPredictionPB pb : pbs){
            long time = pb.getTimestamp();
            if(map.containsKey(time)){
                RiskPredictionPB last = map.get(time);
                if(last.getCalTime() < pb.getCalTime()) {
                    map.put(time, pb);
                    Logger.info(TAG, "last.getCalTime() < pb.getCalTime()");
                }
                Logger.info(TAG, "有重复时间的数据，time:" + pb.getTimestamp());
                // When either duplicate has classification 0, both are dumped as JSON at debug
                // level so the conflicting warnings can be compared.
                if(pb.getAfClassification() == 0 || last.getAfClassification() == 0) {
                    Logger.debug(TAG, "有重复时间的数据，time:" + pb.getTimestamp()
                          + ", pb:" + GsonProvider.getGson().toJson(pb)
                          + ", last:" + GsonProvider.getGson().toJson(last));
                }
            }else{
                map.put(time, pb);
            }
        }
        pbs.clear();
        pbs.addAll(map.values());
    }


    /**
     * Sorts in place by timestamp, newest first, comparing explicitly so large long differences
     * cannot overflow an int result.
     */
    public static void sortByTimeDesc(List<RiskPredictionPB> pbs){
        Collections.sort(pbs, new Comparator<RiskPredictionPB>() {
            @Override
            public int compare(RiskPredictionPB o1, RiskPredictionPB o2) {
                if(o1.getTimestamp() > o2.getTimestamp()){
                    return -1;
                }else if(o1.getTimestamp() < o2.getTimestamp()){
                    return 1;
                }else{
                    return 0;
                }
            }
        });
    }

    /**
     * Expects a JSON object whose "data" field is an array of objects. If the field is missing or
     * not an array, getJSONArray throws JSONException, which is logged with dateStr, and the list
     * collected so far is returned. That list is empty when the failure happens before the loop.
     */
    public static List<RiskPredictionPB> parseResponse(String strResponse, String dateStr){
        List<RiskPredictionPB> predictionBeans = new ArrayList<>(0);
        try {
            JSONObject response = new JSONObject(strResponse);
            JSONArray dataArray = response.getJSONArray("data");
            if(dataArray == null){
                Logger.info(TAG, "从hiresearch查询风险预测结果,data为空，day:" + dateStr + ", size: 0");
                return predictionBeans;
            }

            for(int i=0; i<dataArray.length(); i++){
                Object object = dataArray.get(i);
                // Elements that are not JSON objects are skipped silently.
                if(object instanceof  JSONObject){
                    ParseDecoder decoder = ParseDecoder.get();
                    // The class name passed here matches this type's @ParseClassName, so the
                    // decoded object comes back as a RiskPredictionPB. A null result is logged and
                    // skipped, after the verbose dump has already run.
                    RiskPredictionPB resultPb = ParseObject.fromJSON((JSONObject)object, "riskPredictionResult", decoder);
                    Logger.verbose(TAG, "JSONArray data:" + GsonProvider.getGson().toJson(resultPb));
                    if(resultPb != null){
                        predictionBeans.add(resultPb);
                    }else{
                        Logger.error(TAG, "JSONArray转为RiskPredictionPB失败");
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "从hiresearch查询风险预测结果，数据解析失败，day:" + dateStr);
        }
        return predictionBeans;
    }

}
