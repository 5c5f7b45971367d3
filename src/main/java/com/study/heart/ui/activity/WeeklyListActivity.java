/*
 * Lists one row per complete week from the user's study registration up to the most recent
 * finished week, newest first, and opens a week's detail screen on tap. onCreate builds the
 * RecyclerView and two parallel lists first, then onComplete fills them from the stored
 * registration time. Rows are grouped under year headers by an item decoration. Opening a week
 * needs either statistics already downloaded or a live network connection.
 */
package com.study.heart.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.PreferenceStore;
import com.study.heart.manager.AppStateManager;
import com.study.heart.model.bean.WeeklyListBean;
import com.study.heart.ui.adapter.WeeklyAdapter;
import com.study.heart.ui.recycler.WeeklyListItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeeklyListActivity extends BaseActivity {
    @BindView(R.id.rv_weekly_list)
    RecyclerView mRvWeeklyList;
    @BindView(R.id.tv_no_data)
    TextView     mTvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    /**
     * Row labels for the adapter. Index i here and in weekTimestamps describe the same week.
     */
    List<WeeklyListBean> weeklyBeans;
    /**
     * The start timestamp of each listed week, in the same order as weeklyBeans. It is read back
     * on click.
     */
    List<Long> weekTimestamps;
    private WeeklyAdapter weekAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weekly_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.weekly));

        // Both lists are created here, so this call must come before onComplete adds to them.
        initRecyclerView();
        onComplete();
    }

    private void onComplete() {
        // If no registration time is stored, the screen shows the no-data view and the list stays
        // empty.
        String registerTime = PreferenceStore.getString("registerTime", "");
        Logger.info(className,"WeeklyListActivity->"+registerTime);
        if (TextUtils.isEmpty(registerTime)) {
            Logger.warn(className, "项目研究注册时间为null");
            showNoData();
            return;
        }
        //将时区转换为网络时区，获取注册时间戳
        String[] timeArray = registerTime.split(" ");
        // Only the text before the first space is parsed, as yyyy-MM-dd in GMT+08:00. weekRange[0]
        // is then the start of the week that contains the registration day.
        long[] weekRange = TimeUtils.getWeekRange(TimeUtils.parseTimeInZone(timeArray[0], "yyyy-MM-dd", "GMT+08:00"));

        //咨询注册时间所在周索引值
        int index = getWeekIndex(weekRange[0]);
        // A negative index means the registration week is later than the last week that may be
        // listed.
        if (index < 0) {
            showNoData();
            return;
        }

        // Both patterns quote the localized month, day and year words as literals, so they print
        // as text rather than pattern letters.
        String formatDD = "MM'"+getString(R.string.month)+"'dd'"+getString(R.string.day)+"'";
        String formatDDD = "yyyy'"+getString(R.string.year)+"'";
        // Counting down puts the newest week first. For example, index 3 gives four rows, whose
        // starts are the registration week plus 3, 2, 1 and 0 weeks.
        for (int i = index; i >= 0; --i) {
            long start = weekRange[0] + i * TimeUtils.getWeekMillis();
            // The end date is the last day of the week (start plus one week minus one day), not
            // the start of the next week.
            long end = start + (TimeUtils.getWeekMillis()-TimeUtils.getDayMillis());
            String startDate = TimeUtils.formatTime(start, formatDD);
            String endDate = TimeUtils.formatTime(end, formatDD);
            weekTimestamps.add(start);
            // The year header uses the week's end, so a week that crosses New Year is grouped
            // under the later year.
            String year = TimeUtils.formatTime(end, formatDDD);
            WeeklyListBean bean = new WeeklyListBean();
            bean.setDate(startDate + "-" + endDate);
            bean.setYear(year);
            weeklyBeans.add(bean);
        }
        weekAdapter.notifyDataSetChanged();
    }

    /**
     * Returns how many whole weeks lie between the registration week start and the start of the
     * latest listable week, or -1 if registration is later than that week.
     */
    private int getWeekIndex(long registerTime) {
        long currentTime = System.currentTimeMillis();
        long[] nowWeekRange = TimeUtils.getWeekRange(currentTime);
        long lastWeekStart;
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        Logger.info(className, "WeeklyListActivity->dayOfWeek" + dayOfWeek);
        // Normally the latest listable week starts one week before the current week's start. On a
        // Monday it starts two weeks back, so the list stops one week earlier.
        if (dayOfWeek != Calendar.MONDAY) {
            lastWeekStart = nowWeekRange[0] - TimeUtils.getWeekMillis();
        } else {
            lastWeekStart = nowWeekRange[0] - 2 * TimeUtils.getWeekMillis();
        }
        int index = -1;
        if (lastWeekStart >= registerTime) {
            // Integer division drops any partial week. For example, a gap of exactly 2 weeks gives
            // index 2.
            index = (int) ((lastWeekStart - registerTime) / TimeUtils.getWeekMillis());
        }
        Logger.info(className,"WeeklyListActivity->" + registerTime);
        Logger.info(className,"WeeklyListActivity->" + lastWeekStart);
        Logger.info(className,"WeeklyListActivity->" + index);
        return index;
    }

    /**
     * Hides the list and shows the empty-state message in its place.
     */
    private void showNoData() {
        mLlNoData.setVisibility(View.VISIBLE);
        mRvWeeklyList.setVisibility(View.GONE);
        mTvNoData.setText(R.string.no_weekly_data);
    }

    private void initRecyclerView() {
        weeklyBeans = new ArrayList<>(0);
        weekTimestamps = new ArrayList<>(0);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvWeeklyList.setLayoutManager(manager);

        Drawable     itemDivider  = getDrawable(R.drawable.divider_standard);
        RecyclerView.ItemDecoration decoration;
        decoration = new WeeklyListItemDecoration(this, itemDivider);
        ((WeeklyListItemDecoration)decoration).setGroupCallback(new WeeklyListItemDecoration.GroupCallback() {
            @Override
            public boolean isGroupHead(int position) {
                if (position == 0) {
                    return true;
                } else if (position < weeklyBeans.size()) {
                    return !weeklyBeans.get(position).getYear().equals(weeklyBeans.get(position - 1).getYear());
                }
                return false;
            }

            @Override
            public String getGroupTitle(int position) {
                return weeklyBeans.get(position).getYear();
            }
        });
        mRvWeeklyList.addItemDecoration(decoration);

        // The adapter is given the weeklyBeans list itself, so the rows added later appear after
        // notifyDataSetChanged.
        weekAdapter = new WeeklyAdapter(R.layout.item_weekly_list, weeklyBeans);
        mRvWeeklyList.setAdapter(weekAdapter);

        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps on the same row are ignored by ClickFilter.
                if(ClickFilter.getInstance().isRepeatedClick(view, position)) return;
                onWeekClicked(position);
            }
        });
    }

    private void onWeekClicked(int position) {
        long timestamp = weekTimestamps.get(position);
        // These formatted dates are used only for the log line. The detail screen receives the raw
        // start timestamp.
        String week_start_date = TimeUtils.formatTime(timestamp, "yyyy-MM-dd");
        String week_end_date = TimeUtils.formatTime(timestamp + TimeUtils.getWeekMillis() - TimeUtils.getDayMillis(), "yyyy-MM-dd");
        Logger.info(className,"weeklyListActivity->" + week_start_date + "_" + week_end_date);
        openWeekDetail(position, timestamp);
    }

    private void openWeekDetail(int position, long timestamp) {
        Bundle bundle = new Bundle();
        // When statistics are already downloaded, the detail screen opens without needing the
        // network. Otherwise it opens only while connected, and the no-network dialog is shown
        // instead.
        if (AppStateManager.isDownloadStatisticsData()) {
            // Position 0 is the newest week, and opening it sets the weekly read state back to 0.
            if (position == 0) {
                // 重置最新一周周报阅读状态
                AppStateManager.setWeeklyReadState(0);
            }
            bundle.putLong("key_weekly_timestamp", timestamp);
            ActivityLauncher.startActivityWithBundle(getContext(), WeeklyDetailActivity.class, bundle);
        } else {
            if (NetworkUtils.isConnected()) {
                // 重置最新一周周报阅读状态
                if (position == 0) {
                    AppStateManager.setWeeklyReadState(0);
                }
                bundle.putLong("key_weekly_timestamp", timestamp);
                ActivityLauncher.startActivityWithBundle(getContext(), WeeklyDetailActivity.class, bundle);
            } else {
                NetworkUtils.showNoNetworkDialog((Activity) getContext());
            }
        }
    }

    /**
     * Rows are redrawn each time the screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        weekAdapter.notifyDataSetChanged();
    }
}
