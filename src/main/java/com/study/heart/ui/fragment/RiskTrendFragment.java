/*
 * Renders one day of the risk trend chart as a single pager page. The owner passes the records and
 * time range through setDayData; they go to the chart at once when the view is bound, otherwise
 * they are stored and applied in initViews once the layout exists.
 */
package com.study.heart.ui.fragment;

import butterknife.BindView;

import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.util.GsonProvider;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.ui.view.RiskTrendView;

import java.util.List;

/**
 * 风险预测趋势图，滑动阅读页面：今天、昨天、前天
 */
public class RiskTrendFragment extends BaseFragment {

    private static final String TAG = "RiskTrendFragment";

    @BindView(R.id.risk_trend)
    RiskTrendView mRiskTrendView;

    /**
     * Last data received, kept so it can be applied after the view is created.
     */
    private List<RiskPredictionBean> records;
    private long[] timeRange;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_trend_view;
    }

    @Override
    protected void initViews() {
        Logger.info(TAG, "initView " + this);
        // Covers data that arrived before the view was bound; no data means no chart update.
        if (null != mRiskTrendView && null != records) {
            mRiskTrendView.setData(records, timeRange);
        }
    }

    public void setDayData(List<RiskPredictionBean> records, long[] timeRange) {
        this.timeRange = timeRange;
        this.records = records;
        // Logging size() means records must not be null.
        Logger.info(TAG, "setDayDatas, size:" + this.records.size() + ", time:" +
                GsonProvider.getGson().toJson(timeRange));
        if (null != mRiskTrendView) {
            mRiskTrendView.setData(this.records, this.timeRange);
        } else {
            Logger.info(TAG, "mRiskTrendView = null");
        }
    }
}
