/*
 * Shows a card with today's latest risk prediction and the total and warning counts, and opens the
 * explain, warning-list or trend screen when the matching area is tapped. initViews registers the
 * fragment as a count listener and calls refresh, which fills the counts from
 * RiskPredictionManager, stores today's date and asks RiskPredictionRepository for the newest
 * record asynchronously. The callback passes the list to onRiskDataLoaded, which keeps the record
 * only if its timestamp falls inside today. It then redraws the background, the counts and the
 * risk label from that state. onResume reloads when the date string has changed, and onDestroy
 * removes the listener added in initViews.
 */
package com.study.heart.ui.fragment;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.dao.RiskPredictionRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.ui.activity.RiskTrendActivity;
import com.study.heart.ui.activity.RiskWarningExplainActivity;
import com.study.heart.ui.activity.RiskWarningListActivity;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.RiskHelper;

import java.util.List;

/**
 * 房颤预测主页-数据显示fragment
 */
public class RiskPredictionCardFragment extends BaseFragment implements RiskPredictionManager.RefreshCountListener {

    /**
     * Log tag for this class; showCounts logs under the inherited className instead.
     */
    private static final String TAG = RiskPredictionCardFragment.class.getSimpleName();
    @BindView(R.id.tv_latest_data_time)
    TextView mLatestDataTime;
    @BindView(R.id.tv_risk_type)
    TextView mRiskType;
    @BindView(R.id.rl_risk_prediction)
    RelativeLayout mBackgroundContainer;
    @BindView(R.id.ll_af_total_count)
    LinearLayout mLlAfTotalCount;
    @BindView(R.id.tv_total_count)
    TextView mTotalCount;
    @BindView(R.id.tv_high_risk_count)
    TextView mHighRiskCount;

    /**
     * Newest record stamped within today, or null when there is none. Null makes showRiskType show
     * placeholders and updateBackground use the low-risk drawable.
     */
    private RiskPredictionBean mLatestRisk;
    /**
     * Date ("yyyy-MM-dd") of the last load request; onResume compares against it so that a day
     * change triggers a fresh query.
     */
    private String mTodayDate;

    @Override
    protected void initViews() {
        // Paired with removeRefreshCountListener in onDestroy; count changes then arrive through
        // onCountChanged.
        RiskPredictionManager.getInstance().addRefreshCountListener(this);
        refresh();
    }

    /**
     * The counts update at once, but the label, time and background change only when the async
     * load returns.
     */
    public void refresh() {
        showCounts();
        updateToday();
    }

    private void updateToday() {
        // Set before the query starts, so the stored day is the day the load was requested.
        mTodayDate = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        loadRiskData();
    }

    /**
     * Passes 1 to ask for the latest record. A result that is not a List is dropped, and a failure
     * is only logged, so the card keeps what it showed before.
     */
    private void loadRiskData() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof List) {
                    List<RiskPredictionBean> beans = (List<RiskPredictionBean>) data;
                    onRiskDataLoaded(beans);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.e(TAG, "获取风险数据失败，" + Log.getStackTraceString(throwable));
            }
        };
        RiskPredictionRepository.getInstance().queryLatestAsync(1, callback);
    }

    private void showCounts() {
        // Concatenating with "" turns the count into a String, so the view shows the number
        // itself.
        mTotalCount.setText("" + RiskPredictionManager.getInstance().getRiskTotalCount());
        mHighRiskCount.setText("" + RiskPredictionManager.getInstance().getRiskWarningCount());
        Logger.i(className, "TotalCount:"+RiskPredictionManager.getInstance().getRiskTotalCount() +
                ", WarningCount:"+RiskPredictionManager.getInstance().getRiskWarningCount());
    }

    /**
     * With no record it shows "--" in gray and today's date followed by "--:--". Otherwise it
     * picks a label and a two-color vertical gradient by level: SECURITY_RISK and LOW_RISK use the
     * low colors, MIDDLE_RISK its own, and any other level takes the high label and colors.
     */
    private void showRiskType() {
        if (mLatestRisk == null) {
            mRiskType.setText("--");
            // A shader on the Paint overrides the text color, so a gradient left by an earlier
            // call must be cleared or the gray would not show.
            mRiskType.getPaint().setShader(null);
            mRiskType.setTextColor(getResources().getColor(R.color.colorGray6));
            mLatestDataTime.setText(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd") + " --:--");
            return;
        }
        RiskHelper.RiskLevel riskLevel = RiskHelper.getRiskLevel(mLatestRisk);
        LinearGradient mLinearGradient;
        if (RiskHelper.RiskLevel.SECURITY_RISK == riskLevel) {
            mRiskType.setText(getResources().getString(R.string.security_risk));
            // measure(0,0) measures with UNSPECIFIED size, which yields a height before layout so
            // the gradient can span the text from y=0 to that height.
            mRiskType.measure(0,0);
            // Null positions spread the two colors evenly; CLAMP repeats the edge colors beyond
            // that span.
            mLinearGradient = new LinearGradient(
                    0, 0, 0,
                    mRiskType.getMeasuredHeight(), new int[]{
                    getResources().getColor(R.color.risk_low_start),
                    getResources().getColor(R.color.risk_low_end)
            }, null, Shader.TileMode.CLAMP);
            mRiskType.getPaint().setShader(mLinearGradient); //设置渐变色
        } else if (RiskHelper.RiskLevel.LOW_RISK == riskLevel) {
            mRiskType.setText(getResources().getString(R.string.low_risk));
            mRiskType.measure(0,0);
            mLinearGradient = new LinearGradient(
                    0, 0, 0,
                    mRiskType.getMeasuredHeight(), new int[]{
                    getResources().getColor(R.color.risk_low_start),
                    getResources().getColor(R.color.risk_low_end)
            }, null, Shader.TileMode.CLAMP);
            mRiskType.getPaint().setShader(mLinearGradient); //设置渐变色
        } else if (RiskHelper.RiskLevel.MIDDLE_RISK == riskLevel) {
            mRiskType.setText(getResources().getString(R.string.middle_risk));
            mRiskType.measure(0,0);
            mLinearGradient = new LinearGradient(
                    0, 0, 0,
                    mRiskType.getMeasuredHeight(), new int[]{
                    getResources().getColor(R.color.risk_middle_start),
                    getResources().getColor(R.color.risk_middle_end)
            }, null, Shader.TileMode.CLAMP);
            mRiskType.getPaint().setShader(mLinearGradient); //设置渐变色
        } else {
            mRiskType.setText(getResources().getString(R.string.high_risk));
            mRiskType.measure(0,0);
            mLinearGradient = new LinearGradient(
                    0, 0, 0,
                    mRiskType.getMeasuredHeight(), new int[]{
                    getResources().getColor(R.color.risk_high_start),
                    getResources().getColor(R.color.risk_high_end)
            }, null, Shader.TileMode.CLAMP);
            mRiskType.getPaint().setShader(mLinearGradient); //设置渐变色
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //检测日期是否改变，如果变化 就需要 刷新到今天的页面
        String today = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // For example, if the fragment resumes after midnight, the new date string differs from
        // the stored one and the card reloads for the new day.
        if (!TextUtils.equals(today, mTodayDate)) {
            updateToday();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_predict_card;
    }

    /**
     * Each level maps to its own drawable. The default branch and a null record both fall back to
     * low_risk_bg, which also covers SECURITY_RISK.
     */
    private void updateBackground() {
        if (mLatestRisk != null) {
            RiskHelper.RiskLevel riskLevel = RiskHelper.getRiskLevel(mLatestRisk);
            switch (riskLevel) {
                case HIGH_RISK:
                    mBackgroundContainer.setBackground(getViewContext().getResources().getDrawable(R.drawable.high_risk_bg));
                    break;
                case MIDDLE_RISK:
                    mBackgroundContainer.setBackground(getViewContext().getResources().getDrawable(R.drawable.middle_risk_bg));
                    break;
                case LOW_RISK:
                    mBackgroundContainer.setBackground(getViewContext().getResources().getDrawable(R.drawable.low_risk_bg));
                    break;
                default:
                    mBackgroundContainer.setBackground(getViewContext().getResources().getDrawable(R.drawable.low_risk_bg));
                    break;
            }
        } else {
            mBackgroundContainer.setBackground(getViewContext().getResources().getDrawable(R.drawable.low_risk_bg));
        }
    }

    /**
     * The binding class wires these four ids with debouncing listeners; ClickFilter adds a
     * separate per-view repeat check before any screen opens.
     */
    @OnClick({R.id.rl_risk_prediction, R.id.iv_about, R.id.rl_total_count, R.id.rl_warning_count})
    public void onViewClicked(View view) {
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()) {
            // Taps on the card body are accepted but start nothing.
            case R.id.rl_risk_prediction:
                break;
            case R.id.iv_about:
                ActivityLauncher.startActivityOfClass(getViewContext(), RiskWarningExplainActivity.class);
                break;
            case R.id.rl_warning_count:
                ActivityLauncher.startActivityOfClass(getViewContext(), RiskWarningListActivity.class);
                break;
            case R.id.rl_total_count:
                ActivityLauncher.startActivityOfClass(getViewContext(), RiskTrendActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Re-queries the latest record only; mTodayDate is left as it was, and the counts are redrawn
     * after the load in onRiskDataLoaded.
     */
    public void reloadRiskData() {
        loadRiskData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the manager would keep notifying, and referencing, a destroyed fragment.
        RiskPredictionManager.getInstance().removeRefreshCountListener(this);
    }

    /**
     * Called from the repository callback with the query result; a null or empty list clears
     * mLatestRisk.
     */
    public void onRiskDataLoaded(List<RiskPredictionBean> beans) {
        if (beans != null && beans.size() > 0) {
            Logger.i(TAG, "refresh size:" + beans.size());
            Logger.d(TAG, "refresh:" + GsonProvider.getGson().toJson(beans));
            // The last element of the list is taken as the record to show.
            RiskPredictionBean prediction = beans.get(beans.size() - 1);
            // The record is kept only if its timestamp lies within the returned bounds, both
            // inclusive. A record from 08:30 today is kept; one from late yesterday is dropped,
            // and the card shows "--".
            long[] rangeTime = TimeUtils.getDayRange(System.currentTimeMillis());
            if (prediction.getTimestamp() >= rangeTime[0] && prediction.getTimestamp() <= rangeTime[1]) {
                mLatestRisk = prediction;
                // The time label is written here only for a kept record; otherwise showRiskType
                // writes the placeholder.
                mLatestDataTime.setText(TimeUtils.formatTime(mLatestRisk.getTimestamp(), "yyyy-MM-dd HH:mm"));
            } else {
                Logger.i(TAG, "今天没有风险数据");
                mLatestRisk = null;
            }
        } else {
            mLatestRisk = null;
        }
        // These steps run after mLatestRisk is settled because updateBackground and showRiskType
        // both read it.
        updateBackground();
        showCounts();
        showRiskType();
    }

    @Override
    public void onCountChanged() {
        showCounts();
    }
}
