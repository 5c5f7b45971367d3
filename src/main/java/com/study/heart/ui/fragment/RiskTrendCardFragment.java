/*
 * Shows a three-page swipeable risk trend card (day before yesterday, yesterday, today) together
 * with a suggestion text and a panel of possible heart rhythms. initViews builds the pager and
 * calls initData, which jumps to today's page. Each page change runs loadDayData, which computes
 * that day's time range, clears the page and asks the presenter for the day's records. Records
 * arriving through showRiskPredictions go to setDatas, which fills the current page and updates
 * the suggestion and rhythm panels. onResume reruns initData when the stored date no longer
 * matches today.
 */
package com.study.heart.ui.fragment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.ecgresult.RiskPredictionView;
import com.study.heart.model.dao.RiskPredictionRepository;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.presenter.impl.RiskPredictionPresenter;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.AppInfo;
import com.study.heart.util.RiskHelper;
import com.study.heart.util.RiskPredictionSync;
import com.study.heart.util.RiskTips;
import com.study.heart.ui.activity.RiskExplainActivity;
import com.study.heart.ui.activity.RiskTrendActivity;
import com.study.heart.ui.adapter.RiskTrendPagerAdapter;
import com.study.heart.ui.view.ChildViewPager;
import com.study.heart.ui.view.CircleIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RiskTrendCardFragment extends BaseFragment implements RiskPredictionView, ChildViewPager.OnViewClickListener {

    @BindView(R.id.tv_select_day)
    TextView mTvSelectDay;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.cp_risk_trend)
    ChildViewPager mChildViewPager;
    @BindView(R.id.indicator_view)
    CircleIndicatorView mCircleIndicatorView;
    @BindView(R.id.tv_af_suggest)
    TextView mTvAfSuggest;
    @BindView(R.id.ll_suggest)
    View mLlSuggest;
    @BindView(R.id.tv_appear_warning)
    TextView mTvAppearWarning;
    @BindView(R.id.tv_appear_af)
    TextView mAppearAf;
    @BindView(R.id.ll_security_region)
    LinearLayout mLlSecurityRegion;

    private RiskPredictionPresenter presenter;
    /**
     * Records of the day currently shown; reset to an empty list before each query so the page
     * never keeps another day's data.
     */
    private List<RiskPredictionBean> riskList; // 风险预测数据
    /**
     * The three pager pages, indexed the same way as currentIndex.
     */
    private List<RiskTrendFragment> fragments;
    /**
     * Latest record of today seen in any loaded list; it stays across page changes, so the
     * suggestion still uses it while an older day is shown, and initData clears it.
     */
    private RiskPredictionBean beanFromRiskDetail;

    private RiskTrendPagerAdapter pagerAdapter;
    /**
     * Selected page: 2 is today, 1 yesterday, 0 the day before yesterday.
     */
    private int currentIndex = 2;
    /**
     * Date of the displayed day as yyyy-MM-dd; onResume compares it with the current date.
     */
    private String dateText;
    /**
     * Start of today in milliseconds, fixed in initData; every page range is derived from it.
     */
    private long todayMillis;
    /**
     * Start and end millis of the displayed day, passed to the page and used as the date for the
     * statistics screen.
     */
    private long[] timeRange;
    /**
     * Value from RiskPredictionSync.resultTypeOf for the current list; 1 and 2 show the rhythm
     * warning, anything else hides it.
     */
    private int riskLevel;

    @Override
    protected void initViews() {
        this.presenter = new RiskPredictionPresenter();
        // Registering the presenter ties it to this fragment's lifecycle.
        addLifecycleTask(this.presenter);

        // 初始化页面集合
        initFragments();
        pagerAdapter = new RiskTrendPagerAdapter(getChildFragmentManager(), fragments);
        // Clears any child views left in the pager before the new adapter supplies its pages.
        mChildViewPager.removeAllViews();
        mChildViewPager.setAdapter(pagerAdapter);
        mChildViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                Logger.debug(className, "onPageSelected, i:" + i);
                // The selected position becomes the page index, and loadDayData turns it into a
                // day offset.
                currentIndex = i;
                loadDayData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // 父容器Fragment接收到子ViewPager的单击事件
        mChildViewPager.setOnViewClickListener(this);
        pagerAdapter.notifyDataSetChanged();

        // 设置指示器
        mCircleIndicatorView.setUpWithViewPager(mChildViewPager);

        initData();
        Logger.info(className, "init end");
    }

    private void initFragments() {
        // Pages left in the child fragment manager, for example after the fragment is recreated,
        // would otherwise sit beside the three new ones.
        fragments = new ArrayList<>(3);

        // 1. 移除所有已经添加的子页面
        List<Fragment> toRmvFragments = new ArrayList<>(3);
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> mExistFragments = fragmentManager.getFragments();
        for (Fragment f : mExistFragments) {
            Logger.debug(className, "initRiskTrendViews getFragments:" + f);
            if (f instanceof RiskTrendFragment) {
                toRmvFragments.add(f);
            }
        }

        if (toRmvFragments.size() > 0) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment f : toRmvFragments) {
                transaction.remove(f);
            }
            // The removal commit is scheduled, not run at once, before the new pages are attached
            // through the adapter.
            transaction.commit();
        }

        // 2. 重新生成页面
        for (int i = 0; i < 3; i++) {
            RiskTrendFragment fragment = new RiskTrendFragment();
            Logger.debug(className, "initRiskTrendViews new Fragments:" + fragment);
            fragments.add(fragment);
        }
    }

    private void initData() {
        Logger.info(className, "initData");
        dateText = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // Taking the start of today's range makes later offsets land exactly on day boundaries.
        todayMillis = TimeUtils.getDayRange(System.currentTimeMillis())[0];

        currentIndex = 2;
        // Jumps to today's page without animation; the explicit loadDayData below then loads
        // today.
        mChildViewPager.setCurrentItem(2, false);
        beanFromRiskDetail = null;
        loadDayData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_trend_card;
    }

    /**
     * 加载数据
     */
    private void loadDayData() {
        // 根据不同的currentItem获取对应的数据
        long[] currentDayRange = TimeUtils.getDayRange(todayMillis);
        // Offset back from today in whole days; for page 0 it is (2 - 0) × 86,400,000 =
        // 172,800,000 ms, so both ends of the range move back two days.
        long timeToSub = (2 - currentIndex) * 24L * 60 * 60 * 1000;
        currentDayRange[0] -= timeToSub;
        currentDayRange[1] -= timeToSub;
        timeRange = currentDayRange;
        riskList = new ArrayList<>(0);
        setDatas(riskList); // 先设置空数据

        // The records are shown later through showRiskPredictions; the empty list set above keeps
        // the page blank until then.
        this.presenter.getRiskHistory(currentDayRange[0], currentDayRange[1], false);

        dateText = TimeUtils.formatTime(currentDayRange[0], "yyyy-MM-dd");
        String tvDate = dateText.replace('-', '/');
        mTvDate.setText(tvDate);
        mTvSelectDay.setText(getString(R.string.today));
        // Difference 0 means today; for page 1 the difference is 86,400,000, which divides to 1
        // and gives yesterday; any other value gives the day before yesterday.
        if (0 == todayMillis - timeRange[0]) {
            mTvSelectDay.setText(getString(R.string.today));
        } else if (1 == (todayMillis - timeRange[0]) / 86400000L) {
            mTvSelectDay.setText(getString(R.string.yesterday));
        } else {
            mTvSelectDay.setText(getString(R.string.the_day_before_yesterday));
        }
        Logger.info(className, "getDatas 获取风险预测数据，" +
                currentDayRange[0] + "---" + currentDayRange[1] + ", " + mTvSelectDay.getText());
    }

    private void setDatas(List<RiskPredictionBean> list) {
        Logger.info(className, "setDatas, mCurViewIndex:"
                + currentIndex + ", size:" + (null == list ? 0 : list.size()));
        // The level is taken from the whole list and only controls which rhythm views are visible.
        riskLevel = RiskPredictionSync.resultTypeOf(list);
        riskList = list;
        Logger.debug(className, "setDatas fragment:" + fragments.get(currentIndex));
        // Data always goes to the page at currentIndex at the time of the call.
        fragments.get(currentIndex).setDayData(riskList, timeRange);

        // 更新建议
        updateSuggest();
        // 刷新可能出现的心律
        if (1 == riskLevel) {
            mTvAppearWarning.setVisibility(View.VISIBLE);
            mAppearAf.setVisibility(View.VISIBLE);
            mLlSecurityRegion.setVisibility(View.GONE);
        } else if (2 == riskLevel) {
            mTvAppearWarning.setVisibility(View.VISIBLE);
            mAppearAf.setVisibility(View.VISIBLE);
            mLlSecurityRegion.setVisibility(View.VISIBLE);
        } else {
            mTvAppearWarning.setVisibility(View.GONE);
            mAppearAf.setVisibility(View.GONE);
            mLlSecurityRegion.setVisibility(View.VISIBLE);
        }
    }

    // 更新建议
    private void updateSuggest() {
        // A list whose last record falls today replaces the remembered bean; lists of other days
        // leave it unchanged.
        if (riskList != null && riskList.size() > 0) {
            if (isToday(riskList.get(riskList.size() - 1))) {
                beanFromRiskDetail = riskList.get(riskList.size() - 1);
            }
        }
        // A null result hides the suggestion block.
        RiskPredictionBean bean = findPeakRisk(beanFromRiskDetail);
        if (bean != null) {
            mLlSuggest.setVisibility(View.VISIBLE);
            mTvAfSuggest.setText(buildSuggestText(bean));
            // LinkMovementMethod lets spans in the tip text receive clicks.
            mTvAfSuggest.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            mLlSuggest.setVisibility(View.GONE);
        }

    }

    private boolean isToday(RiskPredictionBean bean) {
        long[] timeRange = TimeUtils.getDayRange(System.currentTimeMillis());
        // Both ends of today's range are inclusive.
        return bean.getTimestamp() >= timeRange[0] && bean.getTimestamp() <= timeRange[1];
    }

    private SpannableString buildSuggestText(RiskPredictionBean bean) {
        // A classification of 0 always yields the fixed high-risk tip and skips the rotating list.
        if (bean.getAfClassification() == 0) {
            return RiskTips.getHighRiskTip();
        }
        List<SpannableString> tips = RiskTips.getTips(RiskHelper.getRiskLevel(bean), bean.getResultType());
        // 从集合中选择取其中的一个
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Day of year modulo the tip count picks one tip per day; on day 45 with 4 tips the index
        // is 1, and the choice stays the same all day.
        return tips.get(calendar.get(Calendar.DAY_OF_YEAR) % tips.size());
    }

    private RiskPredictionBean findPeakRisk(RiskPredictionBean beanFromRiskDetail) {
        long now = System.currentTimeMillis();
        // The search spans the 24 hours before now, whichever day the pager shows.
        List<RiskPredictionBean> records = RiskPredictionRepository.getInstance().queryRange(now - 86400000L, now);
        RiskPredictionBean peakBean = null;
        if (records == null || records.size() == 0) {
            // With no records in the window, the passed bean is returned unchanged, which may be
            // null.
            return beanFromRiskDetail;
        }

        if (beanFromRiskDetail == null) {
            // The search starts from the remembered bean when there is one, otherwise from the
            // first record in the window.
            peakBean = records.get(0);
        } else {
            peakBean = beanFromRiskDetail;
        }
        // A start bean for which RiskHelper.isNoAf holds is returned at once without scanning.
        if (RiskHelper.isNoAf(peakBean)) {
            Logger.info(className, "24小时内最高风险, " + peakBean.toLogString());
            return peakBean;
        }

        // Keeps the record with the highest afRisk, but the first record for which isNoAf holds
        // wins outright and ends the scan.
        for (RiskPredictionBean bean : records) {
            if (peakBean.getAfRisk() < bean.getAfRisk()) {
                peakBean = bean;
            }
            if (RiskHelper.isNoAf(bean)) {
                peakBean = bean;
                break;
            }
        }
        Logger.info(className, "24小时内最高风险, " + peakBean.toLogString());
        return peakBean;
    }

    @OnClick({R.id.iv_about, R.id.tv_check_statistics_data, R.id.tv_support_hotline_num})
    public void onViewClicked(View view) {
        // Repeated taps filtered by ClickFilter are ignored.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_about) {
            ActivityLauncher.startActivityOfClass(getViewContext(), RiskExplainActivity.class);
        } else if (id == R.id.tv_check_statistics_data) {
            // Opens the statistics screen for the day currently displayed.
            RiskTrendActivity.start(getContext(), RiskHelper.formatDate(timeRange[0]));
        } else if (id == R.id.tv_support_hotline_num) {
            AppInfo.dial(getContext(), getString(R.string.support_hotline_num));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String dateTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // dateText holds the displayed day, so returning while yesterday is shown also differs
        // from today and resets the card to today's page.
        if (!TextUtils.equals(dateTime, dateText)) {
            Logger.info(className, "日期变更，" + dateText + " ---> " + dateTime);
            initData();
        }
    }

    @Override
    public void showRiskStatistics(List<RiskPredictionStatisticsBean> list) {

    }

    /**
     * Queries the current page's day again without moving the pager.
     */
    public void refresh() {
        loadDayData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showRiskPredictions(List<RiskPredictionBean> list) {
        Logger.info(className, "onGetRiskSuccess");
        setDatas(list);
    }

    @Override
    public void onViewClick() {
        // A tap on the pager, passed up by ChildViewPager, opens the trend screen for the
        // displayed day.
        RiskTrendActivity.start(getContext(), RiskHelper.formatDate(timeRange[0]));
    }
}
