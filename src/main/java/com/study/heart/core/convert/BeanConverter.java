/*
 * Converts heart-monitoring records between three shapes: server response beans, local database
 * beans that keep array fields as JSON text, and upload request beans. Response-to-database
 * methods serialize arrays with the shared GsonProvider instance. Database-to-request methods
 * parse that text back with a fresh Gson and fill in defaults for missing values. The "Other"
 * family pairs each database record with a uniqueId and a uniqueId:timestamp key, and the unwrap
 * methods turn such records back into plain beans. The converter keeps no state between calls, so
 * its methods may be called in any order through the single instance.
 */
package com.study.heart.core.convert;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.study.common.util.TimeUtils;
import com.study.heart.model.bean.AtrialDataInfoClone;
import com.study.heart.model.bean.PPGSamplePointClone;
import com.study.heart.model.bean.PeriodRriRstBean;
import com.study.heart.model.bean.PointClone;
import com.study.heart.model.bean.RRISamplePointClone;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.DeviceInfoBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.OtherCyclePPGBean;
import com.study.heart.model.bean.db.OtherCycleRRBean;
import com.study.heart.model.bean.db.OtherDailyStatisticsBean;
import com.study.heart.model.bean.db.OtherHeartRateBean;
import com.study.heart.model.bean.db.OtherSingleStatisticsBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.request.AtrialDataInfoCloneUpload;
import com.study.heart.model.bean.request.CycleDataRequestBean;
import com.study.heart.model.bean.request.CyclePpgDataRequestBean;
import com.study.heart.model.bean.request.HealthRequestBean;
import com.study.heart.model.bean.request.PPGDrawDataBean;
import com.study.heart.model.bean.request.RRDataBean;
import com.study.heart.model.bean.request.UploadDeviceInfo;
import com.study.heart.model.bean.response.DailyPPGDrawDataResultBean;
import com.study.heart.model.bean.response.DrawDataListBean;
import com.study.heart.model.bean.response.RRDrawDataBean;
import com.study.heart.util.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stateless converter. Every method builds new result objects from its arguments, and one shared
 * instance is reached through getInstance.
 */
public class BeanConverter {

    /**
     * The first call loads InstanceHolder, so the JVM's class initialization creates the instance
     * once, lazily, with no explicit locking.
     */
    public static BeanConverter getInstance() {
        return BeanConverter.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final BeanConverter INSTANCE = new BeanConverter();
    }


    /**
     * 转换周期检测
     *
     * @param list 数据
     * @return 返回bean格式
     */
    @NonNull
    public List<CycleCheckPPGBean> toCycleCheckPpgBeans(List<DailyPPGDrawDataResultBean> list) {
        // A null or empty input yields a new empty list, so callers never receive null, which
        // keeps the NonNull annotation true.
        if (list == null || list.size() <= 0) {
            return new ArrayList<>(0);
        }

        // The shared Gson serializes each array field to JSON text for storage. A null array
        // becomes the text null, which parses back to null later.
        final Gson gson = GsonProvider.getGson();
        final List<CycleCheckPPGBean> result = new ArrayList<>(list.size());
        for (DailyPPGDrawDataResultBean cyclePPGBean : list) {
            // Only entries with style 2 become cycle-check beans. Style 1 entries are handled by
            // toHeartRateBeans, and other styles are dropped. Entries without draw data are
            // skipped, so three style-2 entries with one lacking draw data give two beans.
            if (cyclePPGBean.getStyle() == 2) {
                PPGDrawDataBean ppgDrawDataBean = cyclePPGBean.getPpgDrawData();
                if (ppgDrawDataBean == null) {
                    continue;
                }
                CycleCheckPPGBean bean = new CycleCheckPPGBean();
                final long timestamp = ppgDrawDataBean.getTimeStamp();
                bean.setTime(timestamp);
                // The day string is derived from the draw data's timestamp rather than taken from
                // the response, so beans from one day share the same yyyy-MM-dd value.
                bean.setDay(TimeUtils.formatTime(timestamp, "yyyy-MM-dd"));
                bean.setAveragehr(ppgDrawDataBean.getAveragehr());
                bean.setHighesthr(ppgDrawDataBean.getHighesthr());
                bean.setLowesthr(ppgDrawDataBean.getLowesthr());
                // The response type is an int narrowed to byte, so values outside -128..127 wrap
                // around.
                bean.setType((byte) cyclePPGBean.getType());
                bean.setHeartRateArrIdx(gson.toJson(ppgDrawDataBean.getHrXIdx()));
                bean.setHeartRateArr(gson.toJson(ppgDrawDataBean.getHrYIdx()));
                bean.setTypeArr(gson.toJson(ppgDrawDataBean.getHrType()));

                bean.setInsideArr(gson.toJson(ppgDrawDataBean.getInsideIdx()));
                bean.setOutsideArr(gson.toJson(ppgDrawDataBean.getPpgDataIdx()));
                // Beans built from response data are flagged with isupload 1.
                bean.setIsupload((byte) 1);
                bean.setPredictProb(ppgDrawDataBean.getPredictProb());
                bean.setPoints(gson.toJson(ppgDrawDataBean.getPointClone()));
                bean.setProposal(cyclePPGBean.getProposal());
                bean.setSportStatus(cyclePPGBean.getSportStatus());
                // Reads the same draw data object already checked for null above.
                bean.setIsPremBeat(cyclePPGBean.getPpgDrawData().getIsPremBeat());
                bean.setPremPredictProb(cyclePPGBean.getPpgDrawData().getPremPredictProb());
                result.add(bean);
            }
        }
        return result;
    }

    @NonNull
    public List<CycleCheckRRBean> toCycleCheckRrBeans(List<RRDrawDataBean> list) {
        // Each response day expands into one bean per entry of its hrIdx list, so two days with 3
        // and 2 entries give 5 beans. hrIdx must not be null, because it is iterated directly.
        List<CycleCheckRRBean> result = new ArrayList<>(0);
        if (list == null || list.size() <= 0) {
            return result;
        }
        for (RRDrawDataBean drawDataBean : list) {
            List<PeriodRriRstBean> arr = drawDataBean.getHrIdx();
            for (PeriodRriRstBean periodRriRstBean : arr) {
                CycleCheckRRBean rrBean = new CycleCheckRRBean();
                rrBean.setTimeStamp(periodRriRstBean.getTimeStamp());
                rrBean.setRriTypeRst(periodRriRstBean.getRriTypeRst());
                rrBean.setMeanHr(periodRriRstBean.getMeanHr());
                // The date comes from the enclosing day bean, so all entries of one day share it.
                // toCycleDataRequests later groups records on this value.
                rrBean.setDate(drawDataBean.getDay());
                rrBean.setIsUpload((byte) 1);
                rrBean.setSportStatus(periodRriRstBean.getSportStatus());
                // The same shared instance is fetched for every entry. Only the per-entry type
                // array is stored as JSON.
                final Gson gson = GsonProvider.getGson();
                rrBean.setTypeArr(gson.toJson(periodRriRstBean.getHrType()));
                rrBean.setArrayHrLen(periodRriRstBean.getArrayHrLen());
                rrBean.setIsPremBeat(periodRriRstBean.getIsPremBeat());
                result.add(rrBean);
            }
        }
        return result;
    }

    /**
     * Merges two sources into one list: first every DrawDataListBean, whatever its style, then the
     * style-1 entries of the daily PPG list. Either list may be null or empty, and if both are,
     * the result is an empty list.
     */
    public List<HeartRateBean> toHeartRateBeans(List<DrawDataListBean> list, List<DailyPPGDrawDataResultBean> list1) {
        final Gson gson = GsonProvider.getGson();
        final List<HeartRateBean> result = new ArrayList<>(0);
        if (list != null && list.size() > 0) {
            for (DrawDataListBean drawDataListBean : list) {
                HeartRateBean hourlyBean = new HeartRateBean();
                hourlyBean.setTime(drawDataListBean.getTimestamp());
                hourlyBean.setTaskId(drawDataListBean.getTaskId());
                hourlyBean.setAveragehr(drawDataListBean.getAveragehr());
                hourlyBean.setHighesthr(drawDataListBean.getHighesthr());
                hourlyBean.setLowesthr(drawDataListBean.getLowesthr());
                hourlyBean.setType(drawDataListBean.getType());
                hourlyBean.setMemo(drawDataListBean.getMemo());
                hourlyBean.setHeartRateArrIdx(gson.toJson(drawDataListBean.getHrXIdx()));
                hourlyBean.setHeartRateArr(gson.toJson(drawDataListBean.getHrYIdx()));
                hourlyBean.setTypeArr(gson.toJson(drawDataListBean.getHrType()));
                hourlyBean.setInsideArr(gson.toJson(drawDataListBean.getInsideIdx()));
                hourlyBean.setOutsideArr(gson.toJson(drawDataListBean.getPpgDataIdx()));
                hourlyBean.setDistrurb(gson.toJson(drawDataListBean.getDistrurb()));
                hourlyBean.setAbnormal(gson.toJson(drawDataListBean.getAbnormal()));
                hourlyBean.setIsupload((byte) 1);
                hourlyBean.setPredictProb(drawDataListBean.getPredictProb());
                hourlyBean.setPoints(gson.toJson(drawDataListBean.getPointClone()));
                hourlyBean.setProposal(drawDataListBean.getProposal());
                hourlyBean.setSportStatus(drawDataListBean.getSportStatus());
                hourlyBean.setPremPredictProb(drawDataListBean.getPremPredictProb());
                hourlyBean.setIsPremBeat(drawDataListBean.getIsPremBeat());
                result.add(hourlyBean);
            }
        }
        if (list1 != null && list1.size() > 0) {
            for (DailyPPGDrawDataResultBean dailyPPGDrawDataResultBean : list1) {
                // Only style 1 entries that have draw data are taken here, because style 2 entries
                // go to toCycleCheckPpgBeans. These beans get no taskId, memo, disturbance or
                // abnormal arrays, since none are read from this source.
                if (dailyPPGDrawDataResultBean.getStyle() == 1) {
                    if (dailyPPGDrawDataResultBean.getPpgDrawData() != null) {
                        HeartRateBean hourlyBean = new HeartRateBean();
                        PPGDrawDataBean ppgDrawDataBean = dailyPPGDrawDataResultBean.getPpgDrawData();
                        hourlyBean.setTime(ppgDrawDataBean.getTimeStamp());
                        hourlyBean.setAveragehr(ppgDrawDataBean.getAveragehr());
                        hourlyBean.setHighesthr(ppgDrawDataBean.getHighesthr());
                        hourlyBean.setLowesthr(ppgDrawDataBean.getLowesthr());
                        hourlyBean.setType((byte) dailyPPGDrawDataResultBean.getType());
                        hourlyBean.setHeartRateArrIdx(gson.toJson(ppgDrawDataBean.getHrXIdx()));
                        hourlyBean.setHeartRateArr(gson.toJson(ppgDrawDataBean.getHrYIdx()));
                        hourlyBean.setTypeArr(gson.toJson(ppgDrawDataBean.getHrType()));
                        hourlyBean.setInsideArr(gson.toJson(ppgDrawDataBean.getInsideIdx()));
                        hourlyBean.setOutsideArr(gson.toJson(ppgDrawDataBean.getPpgDataIdx()));
                        hourlyBean.setIsupload((byte) 1);
                        hourlyBean.setPredictProb(ppgDrawDataBean.getPredictProb());
                        hourlyBean.setPoints(gson.toJson(ppgDrawDataBean.getPointClone()));
                        hourlyBean.setProposal(dailyPPGDrawDataResultBean.getProposal());
                        hourlyBean.setSportStatus(dailyPPGDrawDataResultBean.getSportStatus());
                        hourlyBean.setPremPredictProb(ppgDrawDataBean.getPremPredictProb());
                        hourlyBean.setIsPremBeat(ppgDrawDataBean.getIsPremBeat());
                        result.add(hourlyBean);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Copies a stored cycle-check PPG record into a heart-rate record without parsing, so the JSON
     * strings move across unchanged. The sqi and rri index strings land in the heart-rate record's
     * Arr fields. Predict probability, sport status and the premature-beat fields are not carried
     * over.
     */
    public HeartRateBean toHeartRateBean(CycleCheckPPGBean bean) {
        HeartRateBean hourlyBean = new HeartRateBean();
        hourlyBean.setType(bean.getType());
        hourlyBean.setTime(bean.getTime());
        hourlyBean.setSqiDataArr(bean.getSqiDataIdx());
        hourlyBean.setRriDataArr(bean.getRriDataIdx());
        hourlyBean.setTypeArr(bean.getTypeArr());
        hourlyBean.setAveragehr(bean.getAveragehr());
        hourlyBean.setHeartRateArr(bean.getHeartRateArr());
        hourlyBean.setHeartRateArrIdx(bean.getHeartRateArrIdx());
        hourlyBean.setInsideArr(bean.getInsideArr());
        hourlyBean.setOutsideArr(bean.getOutsideArr());
        hourlyBean.setHighesthr(bean.getHighesthr());
        hourlyBean.setLowesthr(bean.getLowesthr());
        hourlyBean.setPoints(bean.getPoints());
        hourlyBean.setProposal(bean.getProposal());
        return hourlyBean;
    }

    /**
     * Builds an upload request by parsing the record's JSON text fields back into arrays. A null
     * string or the JSON text null parses to null, so arrays that were absent when stored reach
     * the request as null. The inside array is the only exception.
     */
    public HealthRequestBean toHealthRequestBean(HeartRateBean bean) {
        final Gson ppgGson = new Gson();
        final Type type = new TypeToken<List<AtrialDataInfoClone>>() {
        }.getType();
        // activeData is read as a list of atrial samples. When it is null, the list is null and
        // toAtrialUploadList returns an empty list, so the request's activeData is never null.
        final List<AtrialDataInfoClone> atrialDataInfoCloneList = ppgGson.fromJson(bean.getActiveData(), type);
        final List<AtrialDataInfoCloneUpload> atrialDataInfoCloneUploads = toAtrialUploadList(atrialDataInfoCloneList);

        HealthRequestBean requestBean = new HealthRequestBean();
        requestBean.setTimestamp(bean.getTime());
        requestBean.setType(bean.getType());
        requestBean.setActiveData(atrialDataInfoCloneUploads);

        // 图表数据
        final int[] heartRateArrIdx = ppgGson.fromJson(bean.getHeartRateArrIdx(), int[].class);
        final double[] heartRateArr = ppgGson.fromJson(bean.getHeartRateArr(), double[].class);
        final byte[] typeArr = ppgGson.fromJson(bean.getTypeArr(), byte[].class);
        double[] insideArr = ppgGson.fromJson(bean.getInsideArr(), double[].class);
        // A missing inside array is replaced by seven zeros, so the request always carries that
        // field.
        if (insideArr == null) {
            insideArr = new double[]{0, 0, 0, 0, 0, 0, 0};
        }
        final double[] outsideArr = ppgGson.fromJson(bean.getOutsideArr(), double[].class);
        final int[] rriDataArr = ppgGson.fromJson(bean.getRriDataArr(), int[].class);
        final byte[] sqiDataArr = ppgGson.fromJson(bean.getSqiDataArr(), byte[].class);

        HealthRequestBean.DrawDataBean drawDataBean = new HealthRequestBean.DrawDataBean();
        drawDataBean.setAveragehr(bean.getAveragehr());
        drawDataBean.setHighesthr(bean.getHighesthr());
        drawDataBean.setLowesthr(bean.getLowesthr());
        drawDataBean.setHrType(typeArr);
        drawDataBean.setHrXIdx(heartRateArrIdx);
        drawDataBean.setHrYIdx(heartRateArr);
        drawDataBean.setInsideIdx(insideArr);
        drawDataBean.setPpgDataIdx(outsideArr);
        drawDataBean.setRriDataIdx(rriDataArr);
        drawDataBean.setSqiDataIdx(sqiDataArr);
        // Points are parsed into an array here, mirroring how toHeartRateBeans serialized
        // getPointClone.
        drawDataBean.setPointClone(ppgGson.fromJson(bean.getPoints(), PointClone[].class));
        drawDataBean.setPredictProb(bean.getPredictProb());
        drawDataBean.setIsPremBeat(bean.getIsPremBeat());
        drawDataBean.setPremPredictProb(bean.getPremPredictProb());

        requestBean.setDrawData(drawDataBean);
        requestBean.setProductType(bean.getProductType());
        // The record's product version is sent as the device version.
        requestBean.setDeviceVersion(bean.getProductVersion());
        String appVersion = bean.getAppVersion();
        // A null or empty app version falls back to a fixed default label, so the request never
        // sends an empty app version.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "V1.0.7_default";
        }
        requestBean.setAppVersion(appVersion);
        requestBean.setProposal(bean.getProposal());
        requestBean.setSportStatus(bean.getSportStatus());
        return requestBean;
    }

    /**
     * Converts each atrial sample's tick, accelerometer list and PPG list into an upload bean,
     * keeping the input order. Null input gives an empty list.
     */
    public List<AtrialDataInfoCloneUpload> toAtrialUploadList(List<AtrialDataInfoClone> atrialDataInfoCloneList) {
        final List<AtrialDataInfoCloneUpload> request = new ArrayList<>(0);
        if (atrialDataInfoCloneList != null) {
            for (AtrialDataInfoClone atrialDataInfoClone : atrialDataInfoCloneList) {
                request.add(new AtrialDataInfoCloneUpload(
                        atrialDataInfoClone.getSys_tick(),
                        atrialDataInfoClone.getAcc_data_list(),
                        atrialDataInfoClone.getPpg_data_list()
                ));
            }
        }
        return request;
    }


    /**
     * Groups stored RR records into one request per day. The list and each record's date must not
     * be null, because both are dereferenced.
     */
    public List<CycleDataRequestBean> toCycleDataRequests(List<CycleCheckRRBean> list) {
        Gson gson = new Gson();

        // Only consecutive repeats collapse into one tag: dates A,A,B give tags A,B, while A,B,A
        // give A,B,A. Each tag then scans the whole list, so in the second case both A requests
        // hold both A records.
        String previousDay = "";
        final List<String> dayTags = new ArrayList<>(list.size());
        for (CycleCheckRRBean bean : list) {
            final String day = bean.getDate();
            if (!day.equals(previousDay)) {
                dayTags.add(day);
                previousDay = day;
            }
        }

        final List<CycleDataRequestBean> cycleDataRequestBeans = new ArrayList<>(dayTags.size());
        for (String dayTag : dayTags) {
            CycleDataRequestBean requestBean = new CycleDataRequestBean();
            requestBean.setDay(dayTag);

            final List<RRDataBean> rdDataRequests = new ArrayList<>(0);
            // Makes a full pass over the list for each day tag, so the work grows with days times
            // records.
            for (CycleCheckRRBean bean : list) {
                final String day = bean.getDate();
                if (day.equals(dayTag)) {
                    // Records without raw RR data are skipped, but their day still produces a
                    // request, possibly with an empty rrDataList.
                    if (!TextUtils.isEmpty(bean.getRrData())) {
                        final RRDataBean rrDataBean = new RRDataBean();

                        // The stored summary fields are rebuilt into a PeriodRriRstBean, with the
                        // type array parsed back from JSON, so that its getRequestBean can produce
                        // the upload form.
                        PeriodRriRstBean shift = new PeriodRriRstBean(
                                bean.getTimeStamp(),
                                bean.getRriTypeRst(),
                                bean.getMeanHr(),
                                bean.getSportStatus(),
                                gson.fromJson(bean.getTypeArr(), byte[].class),
                                bean.getArrayHrLen(),
                                bean.getIsPremBeat());
                        rrDataBean.setHrIdx(shift.getRequestBean());

                        // The raw RR samples are stored as the JSON of an RRISamplePointClone.
                        // This parse runs only for text that passed the non-empty check above.
                        RRISamplePointClone rriPoint = gson.fromJson(bean.getRrData(), RRISamplePointClone.class);
                        rrDataBean.setRrdata(rriPoint.getRequest());

                        // product info
                        rrDataBean.setProductType(bean.getProductType());
                        rrDataBean.setDeviceVersion(bean.getProductVersion());
                        rrDataBean.setDeviceMeasureRst(bean.getDeviceMeasureRst());
                        String appVersion = bean.getAppVersion();
                        // Uses the same fallback app version label as the other request builders
                        // when the stored value is null or empty.
                        if (TextUtils.isEmpty(appVersion)) {
                            appVersion = "V1.0.7_default";
                        }
                        rrDataBean.setAppVersion(appVersion);
                        rdDataRequests.add(rrDataBean);
                    }
                }
            }
            requestBean.setRrDataList(rdDataRequests);
            cycleDataRequestBeans.add(requestBean);
        }
        return cycleDataRequestBeans;
    }


    /**
     * Rebuilds a PPG upload request from a stored cycle-check record. ppgData must hold a JSON
     * sample object, because its data array is read straight from the parse result.
     */
    public CyclePpgDataRequestBean toCyclePpgRequest(CycleCheckPPGBean bean) {
        final Gson gson = new Gson();
        CyclePpgDataRequestBean requestBean = new CyclePpgDataRequestBean();
        requestBean.setDay(bean.getDay());
        final Type type = new TypeToken<PPGSamplePointClone>() {
        }.getType();
        final PPGSamplePointClone ppgSamplePointClone = gson.fromJson(bean.getPpgData(), type);
        requestBean.setDataArray(ppgSamplePointClone.getDataArray());

        PPGDrawDataBean ppgDrawBean = new PPGDrawDataBean();
        ppgDrawBean.setAveragehr(bean.getAveragehr());
        ppgDrawBean.setHighesthr(bean.getHighesthr());
        ppgDrawBean.setLowesthr(bean.getLowesthr());
        ppgDrawBean.setHrType(gson.fromJson(bean.getTypeArr(), byte[].class));
        ppgDrawBean.setHrXIdx(gson.fromJson(bean.getHeartRateArrIdx(), int[].class));
        ppgDrawBean.setHrYIdx(gson.fromJson(bean.getHeartRateArr(), double[].class));
        // A missing inside array again becomes seven zeros, matching toHealthRequestBean.
        double[] insideArr = gson.fromJson(bean.getInsideArr(), double[].class);
        if (insideArr == null) {
            insideArr = new double[]{0, 0, 0, 0, 0, 0, 0};
        }
        ppgDrawBean.setInsideIdx(insideArr);
        ppgDrawBean.setPpgDataIdx(gson.fromJson(bean.getOutsideArr(), double[].class));

        // Unlike toHealthRequestBean, this record type supplies the rri and sqi indexes from its
        // Idx fields.
        ppgDrawBean.setRriDataIdx(gson.fromJson(bean.getRriDataIdx(), int[].class));
        ppgDrawBean.setSqiDataIdx(gson.fromJson(bean.getSqiDataIdx(), byte[].class));
        ppgDrawBean.setTimeStamp(bean.getTime());
        ppgDrawBean.setPredictProb(bean.getPredictProb());
        ppgDrawBean.setPointClone(gson.fromJson(bean.getPoints(), PointClone[].class));
        ppgDrawBean.setIsPremBeat(bean.getIsPremBeat());
        ppgDrawBean.setPremPredictProb(bean.getPremPredictProb());

        requestBean.setPpgDrawData(ppgDrawBean);
        // The same time value is sent both inside the draw data and on the request itself.
        requestBean.setTimeStamp(bean.getTime());
        requestBean.setType(bean.getType());

        requestBean.setProductType(bean.getProductType());
        requestBean.setDeviceVersion(bean.getProductVersion());
        requestBean.setProposal(bean.getProposal());
        String appVersion = bean.getAppVersion();
        // Falls back to the fixed default label when the stored app version is null or empty.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "V1.0.7_default";
        }
        requestBean.setAppVersion(appVersion);
        requestBean.setSportStatus(bean.getSportStatus());
        return requestBean;
    }

    /**
     * Null input gives null rather than an empty object, so callers must check the result.
     */
    public UploadDeviceInfo toUploadDeviceInfo(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean == null) {
            return null;
        }
        UploadDeviceInfo uploadDeviceInfo = new UploadDeviceInfo();
        uploadDeviceInfo.setDeviceVersion(deviceInfoBean.getDeviceVersion());
        uploadDeviceInfo.setMac(deviceInfoBean.getMac());
        uploadDeviceInfo.setProductType(deviceInfoBean.getProductType());
        uploadDeviceInfo.setMacBindTime(deviceInfoBean.getMacBindTime());
        return uploadDeviceInfo;
    }

    /**
     * Unwraps each per-user single statistics record into its plain bean, keeping the order. Null
     * input gives an empty list.
     */
    public List<SingleStatisticsBean> toSingleStatisticsBeans(List<OtherSingleStatisticsBean> list) {
        List<SingleStatisticsBean> otherSingleStatisticsBeans = new ArrayList<>(0);
        if (list != null) {
            for (OtherSingleStatisticsBean bean : list) {
                otherSingleStatisticsBeans.add(bean.getSingleStatisticsBean());
            }
        }
        return otherSingleStatisticsBeans;
    }

    /**
     * Unwraps each per-user daily statistics record in order. Null input gives an empty list.
     */
    public List<DailyStatisticsBean> toDailyStatisticsBeans(List<OtherDailyStatisticsBean> list) {
        List<DailyStatisticsBean> otherSingleStatisticsBeans = new ArrayList<>(0);
        if (list != null) {
            for (OtherDailyStatisticsBean bean : list) {
                otherSingleStatisticsBeans.add(bean.getDailyStatisticsBean());
            }
        }
        return otherSingleStatisticsBeans;
    }

    /**
     * Unwraps each per-user heart-rate record in order. Null input gives an empty list.
     */
    public List<HeartRateBean> toHeartRateBeansFromOther(List<OtherHeartRateBean> list) {
        List<HeartRateBean> otherSingleStatisticsBeans = new ArrayList<>(0);
        if (list != null) {
            for (OtherHeartRateBean bean : list) {
                otherSingleStatisticsBeans.add(bean.getHeartRateBean());
            }
        }
        return otherSingleStatisticsBeans;
    }

    /**
     * Here the list must be non-null, because it is iterated directly without the check the
     * neighbouring unwrap methods make.
     */
    public List<CycleCheckRRBean> toCycleCheckRrBeansFromOther(List<OtherCycleRRBean> list) {
        List<CycleCheckRRBean> otherSingleStatisticsBeans = new ArrayList<>(0);
        for (OtherCycleRRBean bean : list) {
            otherSingleStatisticsBeans.add(bean.getCycleCheckRRBean());
        }
        return otherSingleStatisticsBeans;
    }

    /**
     * Unwraps each per-user PPG cycle record in order. Null input gives an empty list.
     */
    public List<CycleCheckPPGBean> toCycleCheckPpgBeansFromOther(List<OtherCyclePPGBean> list) {
        List<CycleCheckPPGBean> otherSingleStatisticsBeans = new ArrayList<>(0);
        if (list != null) {
            for (OtherCyclePPGBean bean : list) {
                otherSingleStatisticsBeans.add(bean.getCycleCheckPPGBbean());
            }
        }
        return otherSingleStatisticsBeans;
    }

    /**
     * Tags each single statistics bean with uniqueId through its toOtherBean. A null list gives an
     * empty list.
     */
    public List<OtherSingleStatisticsBean> toOtherSingleStatistics(String uniqueId, List<SingleStatisticsBean> list) {
        final List<OtherSingleStatisticsBean> otherSingleStatistics = new ArrayList<>(0);
        if (list != null) {
            for (SingleStatisticsBean bean : list) {
                otherSingleStatistics.add(bean.toOtherBean(uniqueId));
            }
        }
        return otherSingleStatistics;
    }

    /**
     * Tags each daily statistics bean with uniqueId through its toOtherBean. A null list gives an
     * empty list.
     */
    public List<OtherDailyStatisticsBean> toOtherDailyStatistics(String uniqueId, List<DailyStatisticsBean> list) {
        final List<OtherDailyStatisticsBean> otherDailyStatistics = new ArrayList<>(0);
        if (list != null) {
            for (DailyStatisticsBean bean : list) {
                otherDailyStatistics.add(bean.toOtherBean(uniqueId));
            }
        }
        return otherDailyStatistics;
    }

    /**
     * Unlike toCycleCheckPpgBeans, this converts every style, not only style 2. Only entries
     * without draw data are skipped.
     */
    public List<OtherCyclePPGBean> toOtherCyclePpgBeans(String uniqueId, List<DailyPPGDrawDataResultBean> list) {
        final List<OtherCyclePPGBean> result = new ArrayList<>(0);
        if (list == null || list.size() <= 0) {
            return result;
        }

        final Gson gson = GsonProvider.getGson();
        for (DailyPPGDrawDataResultBean dailyPPGDrawDataResultBean : list) {
            PPGDrawDataBean ppgDrawDataBean = dailyPPGDrawDataResultBean.getPpgDrawData();
            if (ppgDrawDataBean == null) {
                continue;
            }
            OtherCyclePPGBean otherCyclePPGBean = new OtherCyclePPGBean();
            final long timestamp = ppgDrawDataBean.getTimeStamp();
            otherCyclePPGBean.setTime(timestamp);
            otherCyclePPGBean.setDay(TimeUtils.formatTime(timestamp, "yyyy-MM-dd"));
            otherCyclePPGBean.setAveragehr(ppgDrawDataBean.getAveragehr());
            otherCyclePPGBean.setHighesthr(ppgDrawDataBean.getHighesthr());
            otherCyclePPGBean.setLowesthr(ppgDrawDataBean.getLowesthr());
            otherCyclePPGBean.setType((byte) dailyPPGDrawDataResultBean.getType());
            otherCyclePPGBean.setHeartRateArrIdx(gson.toJson(ppgDrawDataBean.getHrXIdx()));
            otherCyclePPGBean.setHeartRateArr(gson.toJson(ppgDrawDataBean.getHrYIdx()));
            otherCyclePPGBean.setTypeArr(gson.toJson(ppgDrawDataBean.getHrType()));
            otherCyclePPGBean.setInsideArr(gson.toJson(ppgDrawDataBean.getInsideIdx()));
            otherCyclePPGBean.setOutsideArr(gson.toJson(ppgDrawDataBean.getPpgDataIdx()));
            otherCyclePPGBean.setIsupload((byte) 1);
            otherCyclePPGBean.setPredictProb(ppgDrawDataBean.getPredictProb());
            otherCyclePPGBean.setPoints(gson.toJson(ppgDrawDataBean.getPointClone()));
            otherCyclePPGBean.setProposal(dailyPPGDrawDataResultBean.getProposal());
            otherCyclePPGBean.setSportStatus(dailyPPGDrawDataResultBean.getSportStatus());
            otherCyclePPGBean.setIspremBeat(dailyPPGDrawDataResultBean.getPpgDrawData().getIsPremBeat());
            otherCyclePPGBean.setPremPredictProb(dailyPPGDrawDataResultBean.getPpgDrawData().getPremPredictProb());
            otherCyclePPGBean.setUniqueId(uniqueId);
            // The key joins uniqueId and the timestamp with a colon, so uniqueId u1 and timestamp
            // 123456 give u1:123456. A null uniqueId becomes the text null as the prefix through
            // string concatenation.
            otherCyclePPGBean.setUniqueFlag(uniqueId + ":" + timestamp);
            result.add(otherCyclePPGBean);
        }
        return result;
    }

    /**
     * Flattens records the same way as toCycleCheckRrBeans, one bean per hrIdx entry, and adds the
     * uniqueId and a key built from uniqueId and the entry's timestamp. hrIdx must not be null.
     */
    public List<OtherCycleRRBean> toOtherCycleRrBeans(String uniqueId, List<RRDrawDataBean> list) {
        final List<OtherCycleRRBean> result = new ArrayList<>(0);
        if (list == null || list.size() <= 0) {
            return result;
        }
        for (RRDrawDataBean drawDataBean : list) {
            List<PeriodRriRstBean> arr = drawDataBean.getHrIdx();
            for (PeriodRriRstBean periodRriRstBean : arr) {
                final OtherCycleRRBean otherCycleRRBean = new OtherCycleRRBean();
                otherCycleRRBean.setTimeStamp(periodRriRstBean.getTimeStamp());
                otherCycleRRBean.setRriTypeRst(periodRriRstBean.getRriTypeRst());
                otherCycleRRBean.setMeanHr(periodRriRstBean.getMeanHr());
                otherCycleRRBean.setDate(drawDataBean.getDay());
                otherCycleRRBean.setIsUpload((byte) 1);
                otherCycleRRBean.setSportStatus(periodRriRstBean.getSportStatus());
                otherCycleRRBean.setIsPremBeat(periodRriRstBean.getIsPremBeat());
                final Gson gson = GsonProvider.getGson();
                otherCycleRRBean.setTypeArr(gson.toJson(periodRriRstBean.getHrType()));
                otherCycleRRBean.setArrayHrLen(periodRriRstBean.getArrayHrLen());
                otherCycleRRBean.setUniqueId(uniqueId);
                // Two entries with the same timestamp get the same key.
                otherCycleRRBean.setUniqueFlag(uniqueId + ":" + periodRriRstBean.getTimeStamp());
                result.add(otherCycleRRBean);
            }
        }
        return result;
    }

    /**
     * Maps fields the same way as the first half of toHeartRateBeans, but reads only the
     * DrawDataListBean source. Each bean is tagged with uniqueId and a uniqueId:timestamp key.
     */
    public List<OtherHeartRateBean> toOtherHeartRateBeans(String uniqueId, List<DrawDataListBean> list) {
        final Gson gson = GsonProvider.getGson();
        final List<OtherHeartRateBean> result = new ArrayList<>(0);
        if (list == null || list.size() <= 0) {
            return result;
        }
        for (DrawDataListBean drawDataListBean : list) {
            OtherHeartRateBean otherHeartRateBean = new OtherHeartRateBean();
            otherHeartRateBean.setTime(drawDataListBean.getTimestamp());
            otherHeartRateBean.setTaskId(drawDataListBean.getTaskId());
            otherHeartRateBean.setAveragehr(drawDataListBean.getAveragehr());
            otherHeartRateBean.setHighesthr(drawDataListBean.getHighesthr());
            otherHeartRateBean.setLowesthr(drawDataListBean.getLowesthr());
            otherHeartRateBean.setType(drawDataListBean.getType());
            otherHeartRateBean.setMemo(drawDataListBean.getMemo());
            otherHeartRateBean.setHeartRateArrIdx(gson.toJson(drawDataListBean.getHrXIdx()));
            otherHeartRateBean.setHeartRateArr(gson.toJson(drawDataListBean.getHrYIdx()));
            otherHeartRateBean.setTypeArr(gson.toJson(drawDataListBean.getHrType()));
            otherHeartRateBean.setInsideArr(gson.toJson(drawDataListBean.getInsideIdx()));
            otherHeartRateBean.setOutsideArr(gson.toJson(drawDataListBean.getPpgDataIdx()));
            otherHeartRateBean.setDistrurb(gson.toJson(drawDataListBean.getDistrurb()));
            otherHeartRateBean.setAbnormal(gson.toJson(drawDataListBean.getAbnormal()));
            otherHeartRateBean.setIsupload((byte) 1);
            otherHeartRateBean.setPredictProb(drawDataListBean.getPredictProb());
            otherHeartRateBean.setPoints(gson.toJson(drawDataListBean.getPointClone()));
            otherHeartRateBean.setProposal(drawDataListBean.getProposal());
            otherHeartRateBean.setSportStatus(drawDataListBean.getSportStatus());
            otherHeartRateBean.setIspremBeat(drawDataListBean.getIsPremBeat());
            otherHeartRateBean.setPremPredictProb(drawDataListBean.getPremPredictProb());
            otherHeartRateBean.setUniqueId(uniqueId);
            otherHeartRateBean.setUniqueFlag(uniqueId + ":" + drawDataListBean.getTimestamp());
            result.add(otherHeartRateBean);
        }
        return result;
    }

    /**
     * Builds the same PPG request as toCyclePpgRequest, but from a heart-rate record. The day
     * string is derived from the record's time. The PPG samples are read from activeData as one
     * sample object, which must be present because its data array is read without a check.
     */
    public CyclePpgDataRequestBean toCyclePpgRequestFromHeartRate(HeartRateBean bean) {
        final Gson gson = new Gson();
        final CyclePpgDataRequestBean requestBean = new CyclePpgDataRequestBean();
        requestBean.setDay(TimeUtils.formatTime(bean.getTime(), "yyyy-MM-dd"));

        final Type type = new TypeToken<PPGSamplePointClone>() {
        }.getType();

        final String activeData = bean.getActiveData();
        final PPGSamplePointClone ppgSamplePointClone = gson.fromJson(activeData, type);
        requestBean.setDataArray(ppgSamplePointClone.getDataArray());

        final PPGDrawDataBean ppgDrawBean = new PPGDrawDataBean();
        ppgDrawBean.setAveragehr(bean.getAveragehr());
        ppgDrawBean.setHighesthr(bean.getHighesthr());
        ppgDrawBean.setLowesthr(bean.getLowesthr());
        ppgDrawBean.setHrType(gson.fromJson(bean.getTypeArr(), byte[].class));
        ppgDrawBean.setHrXIdx(gson.fromJson(bean.getHeartRateArrIdx(), int[].class));
        ppgDrawBean.setHrYIdx(gson.fromJson(bean.getHeartRateArr(), double[].class));
        double[] insideArr = gson.fromJson(bean.getInsideArr(), double[].class);
        if (insideArr == null) {
            insideArr = new double[]{0, 0, 0, 0, 0, 0, 0};
        }
        ppgDrawBean.setInsideIdx(insideArr);
        ppgDrawBean.setPpgDataIdx(gson.fromJson(bean.getOutsideArr(), double[].class));
        // Heart-rate records keep rri and sqi under their Arr fields, which toHeartRateBean fills
        // from a cycle record's Idx fields.
        ppgDrawBean.setRriDataIdx(gson.fromJson(bean.getRriDataArr(), int[].class));
        ppgDrawBean.setSqiDataIdx(gson.fromJson(bean.getSqiDataArr(), byte[].class));
        ppgDrawBean.setTimeStamp(bean.getTime());
        ppgDrawBean.setPredictProb(bean.getPredictProb());
        ppgDrawBean.setPointClone(gson.fromJson(bean.getPoints(), PointClone[].class));
        ppgDrawBean.setIsPremBeat(bean.getIsPremBeat());
        ppgDrawBean.setPremPredictProb(bean.getPremPredictProb());
        requestBean.setPpgDrawData(ppgDrawBean);
        requestBean.setTimeStamp(bean.getTime());
        requestBean.setType(bean.getType());

        requestBean.setProductType(bean.getProductType());
        requestBean.setDeviceVersion(bean.getProductVersion());

        requestBean.setProposal(bean.getProposal());
        String appVersion = bean.getAppVersion();
        // Falls back to the fixed default label when the stored app version is null or empty.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "V1.0.7_default";
        }
        requestBean.setAppVersion(appVersion);
        requestBean.setSportStatus(bean.getSportStatus());
        return requestBean;
    }

}
