/*
 * Converts risk prediction history records between RiskPredictionHistoryBean and Parse objects of
 * class riskPredictionHistoryData. It can also serialise a list of them to a JSON array string
 * carrying cal_time, user_study_id and history_data. The fromBean methods stamp every object with
 * the given user study id, and toBean marks the returned bean as uploaded.
 */
package com.study.heart.model.parse;

import android.util.Log;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.study.common.log.Logger;
import com.study.heart.model.bean.db.RiskPredictionHistoryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ParseClassName("riskPredictionHistoryData")
public class RiskPredictionHistoryDataPB extends ParseObject {

    public RiskPredictionHistoryDataPB(){
        super();
    }

    public String getUserStudyId(){
        return getString("user_study_id");
    }

    public void setUserStudyId(String userStudyId){
        if(userStudyId != null){
            put("user_study_id", userStudyId);
        }
    }

    public String getHistoryData(){
        return getString("history_data");
    }

    public void setHistoryData(String historyData){
        if(historyData != null){
            put("history_data", historyData);
        }
    }

    public long getCalTime(){
        return getLong("cal_time");
    }

    public void setCalTime(long calTime){
        put("cal_time", new Long(calTime));
    }

    /**
     * Each bean is converted the same way as fromBean, with the same user study id on every
     * result; an empty input gives an empty list.
     */
    public static List<RiskPredictionHistoryDataPB> fromBeans(List<RiskPredictionHistoryBean> beans, String userStudyId){
        List<RiskPredictionHistoryDataPB> results = new ArrayList<>(beans.size());
        for(RiskPredictionHistoryBean bean : beans){
            RiskPredictionHistoryDataPB pb = new RiskPredictionHistoryDataPB();
            pb.setCalTime(bean.getCalTime());
            pb.setHistoryData(bean.getHistoryData());
            pb.setUserStudyId(userStudyId);
            results.add(pb);
        }
        return results;
    }

    public static RiskPredictionHistoryDataPB fromBean(RiskPredictionHistoryBean bean, String userStudyId){
        RiskPredictionHistoryDataPB pb = new RiskPredictionHistoryDataPB();
        pb.setCalTime(bean.getCalTime());
        pb.setHistoryData(bean.getHistoryData());
        pb.setUserStudyId(userStudyId);
        return pb;
    }

    /**
     * isupload is set to 1 because the data came from the server; the user study id is not copied
     * back into the bean.
     */
    public RiskPredictionHistoryBean toBean(){
        RiskPredictionHistoryBean bean = new RiskPredictionHistoryBean();
        bean.setCalTime(getCalTime());
        bean.setHistoryData(getHistoryData());
        bean.setIsupload((byte) 1);
        return bean;
    }

    /**
     * An entry whose put throws JSONException is logged and left out, so three inputs with one
     * failure yield a two-element array. An empty list gives "[]".
     */
    public static String toJson(List<RiskPredictionHistoryDataPB> pbs)  {
        List<JSONObject> results = new ArrayList<>(pbs.size());
        for(RiskPredictionHistoryDataPB pb : pbs){
            JSONObject json = new JSONObject();
            try {
                json.put("cal_time", pb.getCalTime());
                json.put("user_study_id", pb.getUserStudyId());
                json.put("history_data", pb.getHistoryData());
                results.add(json);
            } catch (JSONException e) {
                Logger.error("RiskPredictionHistoryDataPB", "把数据转为json失败，" + Log.getStackTraceString(e));
            }
        }
        JSONArray jsonArray = new JSONArray(results);
        return jsonArray.toString();
    }

}
