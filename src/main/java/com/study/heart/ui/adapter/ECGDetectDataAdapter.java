/*
 * Binds history records that are either ECG detection results or heart rate records into list
 * rows. Each row gets an indicator dot and a label string chosen from a numeric result code. A
 * list can also be sorted so that records with higher-ranked codes come first. convert forwards to
 * convertData, which branches on isEcg() and reads either getEcgDetectResultBean() or
 * getHeartRateBean(). getSortPriority branches the same way on the same codes, and sortData
 * combines that rank with the record time. The label mapping and the rank mapping are kept
 * separately, so a new code needs an entry in both to get a label and a rank.
 */
package com.study.heart.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.model.bean.AllPPGHistoryData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ECGDetectDataAdapter extends BaseQuickAdapter<AllPPGHistoryData, BaseViewHolder> {
    public ECGDetectDataAdapter(int layoutResId, @Nullable List<AllPPGHistoryData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull AllPPGHistoryData item) {
        convertData(helper, item);
    }

    protected void convertData(BaseViewHolder helper, AllPPGHistoryData item) {
        int predictRes;
        // ECG records: predictRes picks the dot and the label. Codes 4, 5 and 8 share the yellow
        // dot but use different labels, and 1 and 2 share the orange dot. Any code not listed,
        // negatives included, falls to the blue dot with the generic unsure label.
        if (item.isEcg()) {
            predictRes = item.getEcgDetectResultBean().getPredictRes();
            if (predictRes == 0) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_green)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.support_ecg_sinus_rhythm));
            } else if (predictRes == 3) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_red)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.support_ecg_atrial_fibrillation));
            } else if (predictRes == 4) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_yellow)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.support_ecg_unsure_high));
            } else if (predictRes == 5) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_yellow)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.support_ecg_unsure_low));
            } else if (predictRes == 1) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_orange2)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.support_ecg_atrial_premature_beat));
            } else if (predictRes == 2) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_orange2)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.support_ecg_ventricular_premature_beat));
            } else if (predictRes == 8) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_yellow)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.support_ecg_unsure_high_2));
            } else {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_blue)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.support_ecg_unsure));
            }
            // The time pattern puts the date and the clock time on separate lines using the
            // platform line separator. The rate is the heart rate with the bpm string appended, so
            // 72 shows as 72 followed by the bpm text. tv_data_type shows item.getType().
            helper.setText(R.id.tv_time, TimeUtils.formatTime(item.getEcgDetectResultBean().getTime(), "yyyy/MM/dd" + System.lineSeparator() + "HH:mm:ss"))
                    .setText(R.id.tv_rate_num, item.getEcgDetectResultBean().getHeartRate() + mContext.getString(R.string.bpm))
                    .setText(R.id.tv_data_type, item.getType());
        } else {
            // Heart rate records: type is a byte compared against small integer codes. Types 8 and
            // 9 share the premature-beat dot and label, and any unlisted type gets the gray dot.
            byte type = item.getHeartRateBean().getType();
            if (type == 0) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_green)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.heart_rate_type_1));
            } else if (type == 1) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_yellow_2)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.not_nomal));
            } else if (type == 4) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_red)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.heart_rate_type_2));
            } else if (type == 6) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_yellow)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.high_rate));
            } else if (type == 7) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_yellow)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.low_rate));
            } else if (type == 8 || type == 9) {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_prem)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.heart_rate_type_prem));
            } else {
                helper.setImageResource(R.id.iv_type, R.drawable.ic_point_gray)
                        .setText(R.id.tv_rate_type, mContext.getString(R.string.heart_rate_type_3));
            }
            // The average rate is cast to int, which drops the fraction, so 72.9 shows as 72.
            // tv_data_type is set to an empty string so a recycled row does not keep the type text
            // from an ECG row.
            helper.setText(R.id.tv_time, TimeUtils.formatTime(item.getHeartRateBean().getTime(), "yyyy/MM/dd" + System.lineSeparator() + "HH:mm:ss"))
                    .setText(R.id.tv_rate_num, ((int) (item.getHeartRateBean().getAveragehr())) + mContext.getString(R.string.bpm))
                    .setText(R.id.tv_data_type, "");
        }
    }

    /**
     * Sorts the given list in place and does not notify the adapter. The caller has to pass the
     * adapter's own list and refresh it, or sort before handing the list over.
     */
    public void sortData(List<AllPPGHistoryData> data){
        Collections.sort(data, new Comparator<AllPPGHistoryData>() {
            @Override
            public int compare(AllPPGHistoryData o1, AllPPGHistoryData o2) {
                int priority1 = getSortPriority(o1);
                int priority2 = getSortPriority(o2);

                // The higher rank sorts first: rank 6 against rank 3 gives 3 - 6 = -3, which
                // places the rank-6 record before. Ranks stay within 0..6, so this subtraction
                // cannot overflow.
                if (priority1 != priority2) {
                    return priority2 - priority1;
                } else {
                    // Equal ranks fall back to getTime() in descending order, newest first. The
                    // comparisons return -1, 1 or 0 without subtracting, so large time values
                    // cannot overflow.
                    return o1.getTime() > o2.getTime() ? -1 : (o1.getTime() < o2.getTime() ? 1 : 0);
                }
            }
        });
    }

    /**
     * Puts both record kinds on one 0..6 scale. ECG 3 and heart rate type 4 rank 6; ECG 2 and type
     * 9 rank 5; ECG 1 and type 8 rank 4; type 1 ranks 3; types 6 and 7 rank 2; ECG 0 and type 0
     * rank 1; every other code ranks 0.
     */
    private int getSortPriority(AllPPGHistoryData data) {
        if (data.isEcg()) {
            int predictRes = data.getEcgDetectResultBean().getPredictRes();
            if (predictRes == 3) {
                return 6; // 心房颤动最高优先级
            } else if (predictRes == 4 || predictRes == 5) {
                return 0; // 不能确定最低优先级
            } else if (predictRes == 0) {
                return 1; // 窦性心律优先级比心房颤动低
            } else if (predictRes == 1) {
                return 4;
            } else if (predictRes == 2) {
                return 5; // 室性早搏
            } else if (predictRes == 8){
                return 0;

            }
            return 0; // 不确定的数据优先级
        } else {
            byte type = data.getHeartRateBean().getType();
            if (type == 4) {
                return 6; // HeartRateBean type是4，优先级最高
            } else if (type == 1) {
                return 3;
            } else if (type == 6 || type == 7) {
                return 2; // HeartRateBean type是6或7，优先级比正常高
            } else if (type == 0) {
                return 1;
            } else if(type == 9){
                return 5;
            } else if (type == 8){
                return 4;
            }
            return 0; // HeartRateBean type为其他值时，优先级最低
        }
    }
}
