/*
 * Binds heart-rate history records into list rows and orders them for display. For each row,
 * convert hands off to bindHistoryItem, which reads the record's heart-rate bean to pick an
 * indicator drawable and label from its type code. It then fills in the formatted time and the
 * truncated average rate. sortHistory reorders a caller's list in place, first by a priority
 * derived from the type code through getTypePriority and then newest first. It does not notify the
 * adapter, so the caller must refresh or submit the list after sorting.
 */
package com.study.heart.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.model.bean.AllPPGHistoryData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SingleCheckDataAdapter extends BaseQuickAdapter<AllPPGHistoryData, BaseViewHolder> {

    public SingleCheckDataAdapter(int layoutResId, @Nullable List<AllPPGHistoryData> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AllPPGHistoryData item) {
        bindHistoryItem(helper, item);
    }


    protected void bindHistoryItem(BaseViewHolder helper, AllPPGHistoryData item) {

        // The type code alone decides icon and label. Codes 6 and 7 share the same yellow icon and
        // differ only in text, and 8 and 9 share both icon and text. Any code not listed, for
        // example 2 or 5, falls through to the gray default.
        byte type = item.getHeartRateBean().getType();


        if (type == 0) {
            helper.setImageResource(R.id.iv_type, R.drawable.ic_point_green);
            helper.setText(R.id.tv_rate_type, mContext.getString(R.string.heart_rate_type_1));
        } else if (type == 1) {
            helper.setImageResource(R.id.iv_type, R.drawable.ic_point_yellow_2);
            helper.setText(R.id.tv_rate_type, mContext.getString(R.string.not_nomal));
        } else if (type == 4) {
            helper.setImageResource(R.id.iv_type, R.drawable.ic_point_red);
            helper.setText(R.id.tv_rate_type, mContext.getString(R.string.heart_rate_type_2));
        } else if (type == 6) {
            helper.setImageResource(R.id.iv_type, R.drawable.ic_point_yellow);
            helper.setText(R.id.tv_rate_type, mContext.getString(R.string.high_rate));
        } else if (type == 7) {
            helper.setImageResource(R.id.iv_type, R.drawable.ic_point_yellow);
            helper.setText(R.id.tv_rate_type, mContext.getString(R.string.low_rate));
        } else if (type == 8 || type == 9) {
            helper.setImageResource(R.id.iv_type, R.drawable.ic_point_prem);
            helper.setText(R.id.tv_rate_type, mContext.getString(R.string.heart_rate_type_prem));
        } else {
            helper.setImageResource(R.id.iv_type, R.drawable.ic_point_gray);
            helper.setText(R.id.tv_rate_type, mContext.getString(R.string.heart_rate_type_3));
        }


        // Date and time are joined by the platform line separator, so they render on two lines in
        // tv_time.
        helper.setText(R.id.tv_time, TimeUtils.formatTime(item.getHeartRateBean().getTime(),
                "yyyy/MM/dd" + System.lineSeparator() + "HH:mm:ss"));
        // The int cast drops any fractional part, so an average of 72.9 shows as 72 followed by
        // the bpm string.
        helper.setText(R.id.tv_rate_num, ((int)item.getHeartRateBean().getAveragehr()) + mContext.getString(R.string.bpm));
        // tv_data_type is set to empty on every bind, so a recycled row does not keep text from an
        // earlier item.
        helper.setText(R.id.tv_data_type, "");

    }

    /**
     * Collections.sort is stable, so records with equal priority and equal time keep their
     * existing relative order.
     */
    public void sortHistory(List<AllPPGHistoryData> historyList) {
        // 使用 Collections.sort() 方法对列表进行排序
        Collections.sort(historyList, new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                // 在这里实现比较规则
                AllPPGHistoryData data1 = (AllPPGHistoryData) obj1;
                AllPPGHistoryData data2 = (AllPPGHistoryData) obj2;

                // 按照类型优先级从大到小排序
                byte type1 = data1.getHeartRateBean().getType();
                byte type2 = data2.getHeartRateBean().getType();
                int priority1 = getTypePriority(type1);
                int priority2 = getTypePriority(type2);
                // Priorities range only from 0 to 6, so the subtraction cannot overflow. priority2
                // - priority1 puts the higher priority first; for example type 4 (priority 6)
                // sorts before type 9 (priority 5).
                if (priority1 != priority2) {
                    return priority2 - priority1;
                }

                // 优先级相等时按照 time 属性倒序排序
                long time1 = data1.getHeartRateBean().getTime();
                long time2 = data2.getHeartRateBean().getTime();
                // The arguments are reversed so the later time comes first.
                return Long.compare(time2, time1);
            }
        });
    }

    // 获取类型对应的优先级
    private int getTypePriority(byte type) {
        // The ranking, highest first, is 4, 9, 8, 1, then 6 and 7 together, then 0, with every
        // other code last at 0. This order differs from the order of the branches in
        // bindHistoryItem.
        if (type == 4) {
            return 6;
        } else if (type == 1) { //异常
            return 3;
        } else if (type == 6 || type == 7) { //偏高，偏低
            return 2;
        } else if (type == 0) {
            return 1;
        } else if (type == 9) {
            return 5;
        } else if (type == 8) {
            return 4;
        } else {
            return 0; // 默认优先级为0
        }
    }
}
