/*
 * Connects ApneaHomeFragment's fields, twenty in all, to views of its inflated layout. Taps on
 * five views are routed to the fragment's onViewClicked: the sync row, the up image, the
 * statistics-detail button, the sleep-explanation button and the result-tips text. Lookups happen
 * once, in the constructor on the UI thread. unbind nulls every field and detaches every listener,
 * so the fragment drops its references to the old view hierarchy.
 */
package com.study.apnea.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;
import com.study.apnea.view.recycler.RecyclerIndicator;
import com.study.apnea.view.view.BarChartView;
import com.study.apnea.view.view.RiskLevelView;

@SuppressWarnings("unchecked")
public class ApneaHomeFragment_ViewBinding implements Unbinder
{
    private ApneaHomeFragment target;
    
    /**
     * Each of these five views carries a click listener. They are kept only so unbind can detach
     * it, and three of them have no field in the fragment.
     */
    private View viewSyncStatus;
    
    private View viewImgUp;
    
    private View viewStatisticsDetail;
    
    private View viewSleepExplanation;
    
    private View viewResultTips;
    
    /**
     * target is final because the anonymous listeners capture it. All five listeners forward to
     * the one onViewClicked(View), passing the tapped view.
     */
    @UiThread
    public ApneaHomeFragment_ViewBinding(final ApneaHomeFragment target, View source)
    {
        this.target = target;
        
        View view;
        // The sync row is both a field and a click target, so it is found once with
        // findRequiredView and then cast with castView, which throws if the view is not a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_sync_status, "field 'mRlSyncStatus' and method 'onViewClicked'");
        target.mRlSyncStatus = Utils.castView(view, R.id.rl_sync_status, "field 'mRlSyncStatus'", RelativeLayout.class);
        viewSyncStatus = view;
        // DebouncingOnClickListener lets doClick through once and then ignores further taps until
        // the main thread has handled it, which filters rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // Plain fields use findRequiredViewAsType, which looks up and casts in one step, so a
        // missing id or a wrong view type throws at bind time.
        target.mTvSyncMsg = Utils.findRequiredViewAsType(source, R.id.tv_sync_msg, "field 'mTvSyncMsg'", TextView.class);
        target.mIvSyncRight = Utils.findRequiredViewAsType(source, R.id.iv_sync_right, "field 'mIvSyncRight'", ImageView.class);
        target.mllDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'mllDevice'", LinearLayout.class);
        // The custom BarChartView and RiskLevelView are bound the same way, by their declared
        // type.
        target.mBarChartView = Utils.findRequiredViewAsType(source, R.id.bar_chart_view, "field 'mBarChartView'", BarChartView.class);
        target.mTvOsaTime = Utils.findRequiredViewAsType(source, R.id.tv_osa_time, "field 'mTvOsaTime'", TextView.class);
        target.mTvOsaNum = Utils.findRequiredViewAsType(source, R.id.tv_osa_num, "field 'mTvOsaNum'", TextView.class);
        target.mTvLevelProposal =
                Utils.findRequiredViewAsType(source, R.id.tv_level_proposal, "field 'mTvLevelProposal'", TextView.class);
        target.mRiskLevel = Utils.findRequiredViewAsType(source, R.id.custom_risk, "field 'mRiskLevel'", RiskLevelView.class);
        target.mSyncBtDataTime =
                Utils.findRequiredViewAsType(source, R.id.tv_home_fragment_update_time, "field 'mSyncBtDataTime'", TextView.class);
        target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_home_level, "field 'mIvLevel'", ImageView.class);
        target.mTvLevelContent =
                Utils.findRequiredViewAsType(source, R.id.tv_level_content, "field 'mTvLevelContent'", TextView.class);
        target.mTvRiskLevel =
                Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'mTvRiskLevel'", TextView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        // img_up is the second view bound both as a field, mImgUp, and as a click target.
        view = Utils.findRequiredView(source, R.id.img_up, "field 'mImgUp' and method 'onViewClicked'");
        target.mImgUp = Utils.castView(view, R.id.img_up, "field 'mImgUp'", ImageView.class);
        viewImgUp = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.rvDailyKnowledge =
                Utils.findRequiredViewAsType(source, R.id.rv_daily_knowledge, "field 'rvDailyKnowledge'", RecyclerView.class);
        // rvIndicator is bound as RecyclerIndicator, so the layout must declare that class under
        // rv_indicator.
        target.rvIndicator =
                Utils.findRequiredViewAsType(source, R.id.rv_indicator, "field 'rvIndicator'", RecyclerIndicator.class);
        target.apneaJoinTime =
                Utils.findRequiredViewAsType(source, R.id.tv_apnea_join_time, "field 'apneaJoinTime'", TextView.class);
        target.mCardQuestionnaire =
                Utils.findRequiredViewAsType(source, R.id.cv_questionnaire, "field 'mCardQuestionnaire'", CardView.class);
        // The last three click targets are not fields. Only the listener and the saved view
        // reference are kept for them.
        view = Utils.findRequiredView(source, R.id.btn_statistics_detail, "method 'onViewClicked'");
        viewStatisticsDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_sleep_explanation, "method 'onViewClicked'");
        viewSleepExplanation = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_result_tips, "method 'onViewClicked'");
        viewResultTips = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        // unbind may run only once: target is cleared first, so a second call throws.
        ApneaHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Nulling every bound field drops the fragment's references to the released views.
        target.mRlSyncStatus = null;
        target.mTvSyncMsg = null;
        target.mIvSyncRight = null;
        target.mllDevice = null;
        target.mBarChartView = null;
        target.mTvOsaTime = null;
        target.mTvOsaNum = null;
        target.mTvLevelProposal = null;
        target.mRiskLevel = null;
        target.mSyncBtDataTime = null;
        target.mIvLevel = null;
        target.mTvLevelContent = null;
        target.mTvRiskLevel = null;
        target.mTvMsg = null;
        target.mTvInfo = null;
        target.mImgUp = null;
        target.rvDailyKnowledge = null;
        target.rvIndicator = null;
        target.apneaJoinTime = null;
        target.mCardQuestionnaire = null;
        
        // Listeners are detached from all five click views before the references are dropped, so
        // those views no longer call back into the fragment.
        viewSyncStatus.setOnClickListener(null);
        viewSyncStatus = null;
        viewImgUp.setOnClickListener(null);
        viewImgUp = null;
        viewStatisticsDetail.setOnClickListener(null);
        viewStatisticsDetail = null;
        viewSleepExplanation.setOnClickListener(null);
        viewSleepExplanation = null;
        viewResultTips.setOnClickListener(null);
        viewResultTips = null;
    }
}
