/*
 * Shows the user's risk warnings as a date-grouped list that loads older pages as the user scrolls
 * to the bottom. onCreate builds the RecyclerView around the shared records list and asks the
 * presenter for the first page; the presenter answers through showRiskPredictionList or
 * clearRiskPredictions. Each answer is filtered to roughly the last three months and appended to
 * records, and the adapter refreshes from that same list. The loading flag, hasMoreData and
 * lastVisiblePosition together decide when the scroll listener may request the next page.
 */
package com.study.heart.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.common.util.TimeUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.presenter.impl.RiskPredictionSyncPresenter;
import com.study.heart.ecgresult.RiskPredictionListView;
import com.study.heart.ui.adapter.RiskWarningAdapter;
import com.study.heart.ui.recycler.WeeklyListItemDecoration;
import com.study.heart.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

public class RiskWarningListActivity extends BaseActivity implements RiskPredictionListView {

  @BindView(R.id.tv_no_data)
  TextView mTvNoData;
  @BindView(R.id.tv_bottom_prompt)
  TextView mTvBottomPrompt;
  @BindView(R.id.ll_no_data)
  LinearLayout mLlNoData;
  @BindView(R.id.rv_risk_warning_list)
  RecyclerView mRiskWarningList;

  private RiskWarningAdapter adapter;

  /**
   * The adapter is given this same list instance, so appending here and calling
   * notifyDataSetChanged is how new rows appear.
   */
  private List<RiskPredictionBean> records = new ArrayList<>(0);
  private LinearLayoutManager layoutManager;
  /**
   * Written by onScrolled and read when scrolling stops, to tell whether the bottom row is on
   * screen.
   */
  private int lastVisiblePosition;

  private boolean loading; // 是否正在加载
  /**
   * Once false it never turns true again, so paging stops for the life of the activity.
   */
  private boolean hasMoreData = true;
  private RiskPredictionSyncPresenter presenter;
  private Handler uiHandler = new Handler(Looper.getMainLooper());

  @Override
  public int getLayoutId() {
    return R.layout.activity_risk_warning_list;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText(getString(R.string.risk_warning_list));
    layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRiskWarningList.setLayoutManager(layoutManager);

    Drawable divider = getDrawable(R.drawable.divider_standard);
    WeeklyListItemDecoration itemDecoration = new WeeklyListItemDecoration(this, divider);
    itemDecoration.setGroupCallback(createGroupCallback());
    mRiskWarningList.addItemDecoration(itemDecoration);
    adapter = new RiskWarningAdapter(records);
    mRiskWarningList.setAdapter(adapter);
    mRiskWarningList.addOnScrollListener(createScrollListener());

    presenter = new RiskPredictionSyncPresenter();
    addLifecycleTask(presenter);
    loadData();
  }

  private WeeklyListItemDecoration.GroupCallback createGroupCallback() {
    return new WeeklyListItemDecoration.GroupCallback() {
      // Position 0 always starts a group; a later row starts one when its formatted day differs
      // from the row above, e.g. 2 rows on one day then 1 on the next gives heads at 0 and 2.
      // Positions past the list end are never heads.
      @Override
      public boolean isGroupHead(int position) {
        if (position == 0) {
          return true;
        } else if (position < records.size()) {
          String riskTime = formatDate(records.get(position).getTimestamp());
          String previousDate = formatDate(records.get(position - 1).getTimestamp()); // 前一个数据的日期
          return !riskTime.equals(previousDate);
        } else {
          return false;
        }
      }

      @Override
      public String getGroupTitle(int position) {
        return formatDate(records.get(position).getTimestamp());
      }
    };
  }

  /**
   * 创建滚动监听
   */
  private RecyclerView.OnScrollListener createScrollListener() {
    return new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Loads only when the scroll has settled with the last record visible, e.g. 20 records
          // and last visible index 19.
          if (lastVisiblePosition + 1 == records.size()) {
            if (hasMoreData) {
              loadData();
            }
          }
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 获取到列表可见项的最后一个条目的位置
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
      }
    };
  }

  /**
   * Pages by time: the first request starts from now, and each later one from the last record's
   * timestamp minus one, e.g. a last record at 1000 gives 999, asking for up to 20 items.
   */
  private void loadData() {
    if (loading) {
      return;
    }
    loading = true;
    showLoading();

    long timestamp = System.currentTimeMillis();
    if (records != null && records.size() > 0) {
      timestamp = records.get(records.size() - 1).getTimestamp() - 1;
    }
    Logger.info(className, "loadData，time:" + timestamp);
    presenter.startSync(timestamp, 20);
  }

  /**
   * loading stays true for 500 ms after data arrives, so scroll-idle events in that window cannot
   * start another request.
   */
  private void resetLoadingDelayed() {
    uiHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        loading = false;
        dismissLoading();
      }
    }, 500);
  }

  /**
   * 格式化日期
   */
  private String formatDate(long timestamp) {
    return TimeUtils.formatTime(timestamp, getResources().getString(R.string.year_month_day_format));
  }

  /**
   * 显示无数据提示，more 表示存在三个月以前的数据
   */
  private void showEmptyState(boolean more) {
    mLlNoData.setVisibility(View.VISIBLE);
    mRiskWarningList.setVisibility(View.GONE);
    if (more) {
      mTvNoData.setText(getString(R.string.risk_warning_list_none_more_data));
    } else {
      mTvNoData.setText(R.string.no_warning_data);
    }
  }


  @Override
  public void showRiskPredictionList(List<RiskPredictionBean> beans) {
    Logger.info(className, "加载数据，size=" + beans.size());
    Logger.debug(className, "加载数据，size=" + beans.size() + ", data:" + GsonProvider.getGson().toJson(beans));
    // 大于三个月的数据不显示
    long threeMonthTimestamp = TimeUtils.getDayRange(System.currentTimeMillis())[0] - 3 * 30 * 24 * 3600 * 1000L;
    List<RiskPredictionBean> listDisplay = new ArrayList<>(0);
    for (RiskPredictionBean bean : beans) {
      if (threeMonthTimestamp < bean.getTimestamp()) {
        listDisplay.add(bean);
      }
    }

    // 没有更多数据
    if (20 > beans.size() || beans.size() != listDisplay.size()) {
      hasMoreData = false;
      mTvBottomPrompt.setText(getString(R.string.risk_warning_list_none_more_data));
    }

    Logger.info(className, "显示的加载数据，size=" + listDisplay.size());
    records.addAll(listDisplay);
    resetLoadingDelayed();

    // Empty after appending means nothing was ever shown; a non-empty beans then means every
    // returned item was older than the window.
    if (records.size() == 0) {
      // 判断是否最近三个月的数据
      if (!CollectionUtils.isEmpty(beans)) {
        showEmptyState(true);
      } else {
        showEmptyState(false);
      }
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void clearRiskPredictions() {
    loading = false;
    dismissLoading();
    ToastUtils.showShort(this, R.string.get_risk_warning_data_failed);
  }
}
