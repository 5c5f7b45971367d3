/*
 * Maps one ECG detection result between the local EcgDetectResultBean and a Parse object of class
 * ecgDetectResultData. fromBean builds the upload object and gives it an access list. toBeans
 * turns downloaded objects back into beans that are flagged as already uploaded. removeDuplicates
 * and sortByTimeDesc work on a fetched list in place, and removeDuplicates loses the list order,
 * so sort after it when order matters.
 */
package com.study.heart.model.parse;

import com.parse.ParseACL;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.model.bean.db.EcgDetectResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ParseClassName("ecgDetectResultData")
public class EcgDetectResultPB extends ParseObject {

    private static final String TAG = EcgDetectResultPB.class.getSimpleName();

    /**
     * Boxed as a Long so the field reads back through getLong as a 64-bit millisecond value.
     */
    public void setTime(long time){
        put("time", new Long(time));
    }

    public long getTime(){
        return getLong("time");
    }

    /**
     * A null id is skipped, which leaves the field unset rather than clearing it; the other string
     * setters below behave the same way.
     */
    public void setUserCode(String userCode){
        if(userCode != null){
            put("user_code", userCode);
        }
    }

    public void setHandSelection(int handSelection){
        put("hand_selection", handSelection);
    }

    public int getHandSelection(){
        return getInt("hand_selection");
    }

    public void setPredictRes(int predictRes){
        put("predict_res", predictRes);
    }

    public int getPredictRes(){
        return getInt("predict_res");
    }

    public void setHeartRate(int heartRate){
        put("heartrate", heartRate);
    }

    public int getHeartRate(){
        return getInt("heartrate");
    }

    public void setSymptomsReporteds(String symptomsReporteds){
        if(symptomsReporteds != null){
            put("symptoms_reporteds", symptomsReporteds);
        }
    }

    public String getSymptomsReporteds(){
        return getString("symptoms_reporteds");
    }

    public void setProposal(int proposal){
        put("proposal", proposal);
    }

    public int getProposal(){
        return getInt("proposal");
    }

    public void setRegisterTime(String registerTime){
        if(registerTime != null){
            put("register_time", registerTime);
        }
    }

    public void setParseUid(String parseUid){
        if(parseUid != null){
            put("parse_uid", parseUid);
        }
    }

    public void setMafaId(String mafaId){
        if(mafaId != null){
            put("mafa_id", mafaId);
        }
    }

    /**
     * The mafa id comes from RegisterPrefs rather than from a parameter, so it reflects whatever
     * is stored there when this runs.
     */
    public static EcgDetectResultPB fromBean(EcgDetectResultBean bean, String uniqueId, String parseUid, String role, String registerTime){
        EcgDetectResultPB detectResult = new EcgDetectResultPB();
        detectResult.setTime(bean.getTime());
        detectResult.setUserCode(uniqueId);
        detectResult.setParseUid(parseUid);
        detectResult.setHandSelection(bean.getHandSelection());
        detectResult.setPredictRes(bean.getPredictRes());
        detectResult.setSymptomsReporteds(bean.getSymptomsReporteds());
        detectResult.setHeartRate(bean.getHeartRate());
        detectResult.setProposal(bean.getProposal());
        detectResult.setRegisterTime(registerTime);
        detectResult.setMafaId(RegisterPrefs.getMafaId());
        //设置权限：角色及当前用户可读，当前用户可写
        ParseACL acl = new ParseACL();
        // The role name is supplied by the caller, so every object built here is readable by that
        // role as well as by the current user.
        acl.setRoleReadAccess(role, true);
        acl.setReadAccess(ParseUser.getCurrentUser(), true);
        acl.setWriteAccess(ParseUser.getCurrentUser(), true);
        detectResult.setACL(acl);
        return detectResult;
    }

    /**
     * Keeps one object per time value, the one with the latest updatedAt. For example, two objects
     * at time 1000 updated at 10:00 and 10:05 leave only the 10:05 one. On equal updatedAt the one
     * met first stays.
     */
    public static void removeDuplicates(List<EcgDetectResultPB> pbs){
        Map<Long, EcgDetectResultPB> map = new HashMap<>(pbs.size());
        List<EcgDetectResultPB> needDeletes = new ArrayList<>(pbs.size());
        for(EcgDetectResultPB pb : pbs){
            long time = pb.getTime();
            if(map.containsKey(time)){
                EcgDetectResultPB last = map.get(time);
                Date lastUpdateDate = last.getUpdatedAt();
                if(lastUpdateDate.before(pb.getUpdatedAt())){
                    map.put(pb.getTime(), pb);
                }
                Logger.info(TAG, "有重复时间的数据，time:" + pb.getTime());
            }else{
                map.put(time, pb);
            }
        }
        // The survivors come back in HashMap order, not input order.
        pbs.clear();
        pbs.addAll(map.values());
    }

    /**
     * When CollectionUtils.isEmpty reports the list empty, a new empty list is returned instead of
     * null.
     */
    public static List<EcgDetectResultBean> toBeans(String uniqueId, List<EcgDetectResultPB> pbs){
        if(CollectionUtils.isEmpty(pbs)){
            return new ArrayList<>(0);
        }
        List<EcgDetectResultBean> results = new ArrayList<>(pbs.size());
        for(EcgDetectResultPB pb : pbs){
            EcgDetectResultBean bean = new EcgDetectResultBean();
            // The unique flag is the id followed by the time, e.g. id "u1" and time 1000 give
            // "u11000".
            bean.setUniqueFlag(uniqueId + pb.getTime());
            bean.setUniqueId(uniqueId);
            bean.setTime(pb.getTime());
            bean.setPredictRes(pb.getPredictRes());
            bean.setHeartRate(pb.getHeartRate());
            bean.setHandSelection(pb.getHandSelection());
            bean.setProposal(pb.getProposal());
            bean.setSymptomsReporteds(pb.getSymptomsReporteds());
            //Parse的数据说明都曾经上传过了
            bean.setUploadParse();
            // Filter and raw data upload flags are set as well, so the bean counts as fully
            // uploaded.
            bean.setFilterDataUpload();
            bean.setRawDataUpload();
            results.add(bean);
        }
        return results;
    }

    /**
     * Sorts in place, newest time first. It compares explicitly instead of subtracting, because
     * the difference of two longs cast to int could overflow and flip the order.
     */
    public static void sortByTimeDesc(List<EcgDetectResultPB> pbs){
        Collections.sort(pbs, new Comparator<EcgDetectResultPB>() {
            @Override
            public int compare(EcgDetectResultPB o1, EcgDetectResultPB o2) {
                if(o1.getTime() > o2.getTime()){
                    return -1;
                }else if(o1.getTime() < o2.getTime()){
                    return 1;
                }else{
                    return 0;
                }
            }
        });
    }
}
