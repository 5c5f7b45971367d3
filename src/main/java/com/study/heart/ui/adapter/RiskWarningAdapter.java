/*
 * Shows each risk prediction as one warning line: the high_risk_warning string with the record's
 * time inserted.
 */
package com.study.heart.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.common.util.ResourceUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.model.bean.db.RiskPredictionBean;

import java.util.List;

public class RiskWarningAdapter extends BaseQuickAdapter<RiskPredictionBean, BaseViewHolder> {

    public RiskWarningAdapter(List<RiskPredictionBean> data){
        super(R.layout.item_risk_warning,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RiskPredictionBean item) {
        convertWarning(helper,item);
    }

    protected void convertWarning(BaseViewHolder helper, RiskPredictionBean item){
        // Only the hour and minute are kept, so a timestamp at 14:05 gives 14:05 and the date is
        // dropped. The format string needs one placeholder to receive it.
        String time = TimeUtils.formatTime(item.getTimestamp(),"HH:mm");
        String warningText = String.format(ResourceUtils.getString(R.string.high_risk_warning),time);
        helper.setText(R.id.tv_risk_warning,warningText);
    }
}
