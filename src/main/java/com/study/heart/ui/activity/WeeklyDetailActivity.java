/*
 * Shows one week's heart measurement report: counts, average heart rate, line charts over several
 * weeks, a daily bar chart and a generated summary, plus a share action that turns the report into
 * an image. initView derives the week's date strings from a timestamp in the intent and registers
 * for StatisticsManager events; loadData either asks the manager to refresh statistics, whose
 * success or failure callback then queries the presenter, or queries the presenter directly. The
 * presenter's result arrives in showPeriodicMeasures, which fills the views. Sharing runs a
 * permission check, QR drawing, a delayed view capture, a file save on a pool thread and a
 * main-thread message that opens the share screen.
 */
package com.study.heart.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.study.common.bitmap.ImageLoader;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.DensityUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivityV2;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.StatisticsManager;
import com.study.heart.manager.WeeklySummaryHelper;
import com.study.heart.model.bean.PeriodicMeasureHistoryBean;
import com.study.heart.mvp.presenter.impl.PeriodicMeasurePresenter;
import com.study.heart.presenter.impl.WeeklyStatisticsPresenter;
import com.study.heart.ecgresult.PeriodicMeasureView;
import com.study.heart.ui.view.WeeklyBarChartView;
import com.study.heart.ui.view.WeeklyLineView;
import com.study.heart.util.BitmapUtil;
import com.study.heart.util.ImageFileUtil;
import com.study.heart.util.QrCodeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WeeklyDetailActivity extends BaseActivityV2 implements PeriodicMeasureView, StatisticsManager.StatisticsListener {
    @BindView(2733)
    TextView mTvWeekDay;
    @BindView(2182)
    CircleImageView mIvHead;
    @BindView(2726)
    TextView mTvUserNickname;
    @BindView(2220)
    ImageView mShareView;
    @BindView(2403)
    View mRlWeeklyDetail;
    @BindView(2211)
    ImageView mIvQrCode;
    @BindView(2300)
    LinearLayout mLlShareBottom;
    @BindView(2554)
    TextView mTvCount;
    @BindView(2507)
    TextView mTvAbnormalCount;
    @BindView(2643)
    TextView mTvNormalCount;
    @BindView(2756)
    WeeklyBarChartView mWeeklyBarChartView;
    @BindView(2529)
    TextView mTvAverageHr;
    @BindView(2736)
    TextView mTvWeeklyNotice;
    @BindView(2754)
    WeeklyLineView mWeekLineViewGreen;
    @BindView(2755)
    WeeklyLineView mWeekLineViewYellow;
    @BindView(2737)
    TextView mTvWeeklyProposal;
    @BindView(2734)
    TextView mTvWeeklyDayStatistic;

    /**
     * Start of the shown week, read in initView; every date string below is derived from it.
     */
    private long weekTimestamp;
    private String datePattern;
    private String startDate;
    private String endDate;
    /**
     * Three weeks before weekTimestamp, so the loaded range spans four weeks ending at endDate and
     * the line charts get data for all of them.
     */
    private String rangeStartDate;
    PeriodicMeasurePresenter presenter;
    /**
     * Checked and requested together in handleShare.
     */
    private static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Captured on the main thread in handleShare and read by the pool task in checkNetworkAndLoad,
     * which is started only after the capture.
     */
    private Bitmap shareBitmap;

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread; what 100 is the only message acted on and carries the saved image path
     * from the background save.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                openSharePreview((String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.heart_study_weekly));
        mShareView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weekly_detail;
    }

    @Override
    public void initListener() {
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShare();
            }
        });
    }

    /**
     * The annotation makes EasyPermissions call this method again after the user grants request
     * 10001, the same code used in requestPermissions below, so a first tap without permission
     * still leads to sharing once granted.
     */
    @AfterPermissionGranted(10001)
    private void handleShare() {

        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            showLoading();
            String appendName = QrCodeUtils.getShareUrl();
            Logger.debug(className, "downloadUrl::" + appendName);
            Bitmap qrCodeBitmap = QrCodeUtils.encodeQrCode(appendName,
                    DensityUtils.dpToPx(75), DensityUtils.dpToPx(75),
                    BitmapFactory.decodeResource(getResources(), R.drawable.app_logo));
            mIvQrCode.setImageBitmap(BitmapUtil.compressToSize(qrCodeBitmap, 75));
            // The footer with the QR code is made visible only so that it appears in the captured
            // image.
            mLlShareBottom.setVisibility(View.VISIBLE);

            // Delaying the capture by 100 ms gives the newly visible footer time to lay out and
            // draw before captureView reads mRlWeeklyDetail; the footer is hidden again right
            // after.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareBitmap = (BitmapUtil.getInstance(getContext()).captureView(mRlWeeklyDetail));
                    mLlShareBottom.setVisibility(View.GONE);
                    checkNetworkAndLoad();
                }
            }, 100);

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission), 10001,
                    storagePermissions);
        }
    }

    /**
     * Restarts the loading indicator, then writes shareBitmap to a new file off the main thread;
     * the path comes back through uiHandler, so openSharePreview and its dismissLoading run on the
     * main thread.
     */
    private void checkNetworkAndLoad() {
        dismissLoading();
        showLoading();
        //使用线程池来优化图片的保存动作；
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                String bitmapPath = ImageFileUtil.createPath("MyBitmap");
                ImageFileUtil.saveBitmap(bitmapPath, shareBitmap);
                Message message = uiHandler.obtainMessage(100);
                message.obj = bitmapPath;
                uiHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void loadData() {
        requestWeeklyData();
    }

    /**
     * 获取体检周报数据
     */
    private void requestWeeklyData() {
        Logger.info(className, "WeeklyDetailActivity" + rangeStartDate);
        Logger.info(className, "WeeklyDetailActivity" + endDate);
        // When statistics are not yet downloaded, only a refresh starts here; onSuccess3 and
        // onFailure2 both load the same range afterwards, so the presenter query runs whatever the
        // refresh outcome.
        if (!AppStateManager.isDownloadStatisticsData()) {
            StatisticsManager.getInstance().refresh();
        } else {
            presenter.loadPeriodicMeasures(rangeStartDate, endDate);
        }
    }

    /**
     * Passes the saved file path to ShareReportActivity under the PICPATH extra.
     */
    private void openSharePreview(String bitmapPath) {
        dismissLoading();
        Intent intent = new Intent(getContext(), ShareReportActivity.class);
        intent.putExtra("PICPATH", bitmapPath);
        startActivity(intent);
    }

    @Override
    public void initView() {
        // The launching intent must carry a bundle extra named bundle that holds
        // key_weekly_timestamp.
        weekTimestamp = getIntent().getBundleExtra("bundle").getLong("key_weekly_timestamp");
        // The localized month and day words sit in single quotes, so the date pattern treats them
        // as literal text around MM and dd.
        datePattern = "MM'" + getString(R.string.month) + "'dd'" + getString(R.string.day) + "'";
        presenter = new WeeklyStatisticsPresenter();
        addLifecycleTask(presenter);
        startDate = TimeUtils.formatTime(weekTimestamp, "yyyy-MM-dd");
        // endDate is one day before the next week starts, the week's last day; both ends use
        // yyyy-MM-dd because they form the map keys in showWeeklyStatistics.
        endDate = TimeUtils.formatTime(weekTimestamp + TimeUtils.getWeekMillis() - TimeUtils.getDayMillis(), "yyyy-MM-dd");
        rangeStartDate = TimeUtils.formatTime(weekTimestamp - 3 * TimeUtils.getWeekMillis(), "yyyy-MM-dd");
        String tempStart = TimeUtils.formatTime(weekTimestamp, datePattern);
        String tempEnd = TimeUtils.formatTime(weekTimestamp + TimeUtils.getWeekMillis() - TimeUtils.getDayMillis(), datePattern);
        mTvWeekDay.setText(tempStart + " - " + tempEnd + "（" + getString(R.string.weekly) + "）");
        bindUserInfo(UserInfoKeeper.getUsername(), UserInfoKeeper.getUserPhoto(), UserInfoKeeper.getImageUrl());
        mShareView.setImageResource(R.drawable.ic_share_dark);
        mShareView.setVisibility(View.VISIBLE);
        // Paired with removeListener in onDestroy, so the manager stops calling back into this
        // activity once it is destroyed.
        StatisticsManager.getInstance().addListener(this);
    }


    /**
     * A remote image URL takes priority; without one, a local photo path is decoded instead, and a
     * null bitmap leaves the current image. The nickname is set only when not empty.
     */
    private void bindUserInfo(String userName, String photo, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.createRequest(this)
                    .load(imageUrl)
                    .skipCache(false)
                    .into(mIvHead);
        } else if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(photo)) {
            //没有头像地址时显示本地头像
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(photo);
            if (bitmap != null) {
                mIvHead.setImageBitmap(bitmap);
            }
        }

        if (!TextUtils.isEmpty(userName)) {
            mTvUserNickname.setText(userName);
        }
    }

    @Override
    public void showPeriodicMeasures(Map<String, PeriodicMeasureHistoryBean> stringMapMap,
                                     List<PeriodicMeasureHistoryBean> detailEntity) {
        hideErrorViews();
        mShareView.setVisibility(View.VISIBLE);
        showWeeklyStatistics(stringMapMap, detailEntity);
    }

    /**
     * Looks up the current and previous week by keys of the form start_end in yyyy-MM-dd, so the
     * presenter's map keys must use that format. A missing current week leaves the four count
     * views as they were with both counts at zero; a missing previous week keeps its counts at
     * zero for the summary.
     */
    private void showWeeklyStatistics(Map<String, PeriodicMeasureHistoryBean> data, List<PeriodicMeasureHistoryBean> detailEntity) {
        //获取每周的timestamp，周一到周日
        String lastWeekStart = TimeUtils.formatTime(weekTimestamp - TimeUtils.getWeekMillis(), "yyyy-MM-dd");
        String lastWeekEnd = TimeUtils.formatTime(weekTimestamp - TimeUtils.getDayMillis(), "yyyy-MM-dd");
        String mapCurrentKey = startDate + "_" + endDate;
        String mapLastKey = lastWeekStart + "_" + lastWeekEnd;
        int[] currentCounts = {0, 0}; //测量次数， 异常次数
        int[] lastCounts = {0, 0};//上周测量次数， 上周异常次数
        if (data.containsKey(mapCurrentKey)) {
            currentCounts[0] = data.get(mapCurrentKey).getCount();
            currentCounts[1] = data.get(mapCurrentKey).getAllAbnormalCount();
            mTvCount.setText(currentCounts[0] + "");
            mTvAbnormalCount.setText(currentCounts[1] + "");
            mTvAverageHr.setText(data.get(mapCurrentKey).getAveragerHr() + "");
            mTvNormalCount.setText(data.get(mapCurrentKey).getAllNormalCount() + "");
        }
        if (data.containsKey(mapLastKey)) {
            lastCounts[0] = data.get(mapLastKey).getCount();
            lastCounts[1] = data.get(mapLastKey).getAllAbnormalCount();
        }

        // The notice is shown only when the current week has at least one abnormal result.
        if (currentCounts[1] > 0) { //有异常结论
            mTvWeeklyNotice.setVisibility(View.VISIBLE);
        } else {
            mTvWeeklyNotice.setVisibility(View.GONE);
        }

        showWeekLineCharts(data);
        //遍历有效测量天数
        int validMeasureDays = 0;
        // Counts entries with at least one measurement; for seven entries where three have a
        // nonzero count, the result is 3.
        for (PeriodicMeasureHistoryBean measureHistoryBean : detailEntity) {
            if (measureHistoryBean.getCount() > 0) {
                validMeasureDays++;
            }
        }
        mWeeklyBarChartView.setDatas(detailEntity);
        // The helper returns two strings: index 0 goes to the proposal view and index 1 to the day
        // statistic view.
        String[] stringArray = WeeklySummaryHelper.buildWeeklySummary(currentCounts, lastCounts, validMeasureDays);
        mTvWeeklyProposal.setText(stringArray[0]);
        mTvWeeklyDayStatistic.setText(stringArray[1]);
    }

    /**
     * Splits each week's entry into its measurement count and abnormal count, keyed like the input
     * map; the green line gets the counts and the yellow line the abnormal counts.
     */
    private void showWeekLineCharts(Map<String, PeriodicMeasureHistoryBean> measureHistoryBeans) {
        Map<String, Integer> countMap = new HashMap<>(measureHistoryBeans.size());
        Map<String, Integer> abnormalCountMap = new HashMap<>(measureHistoryBeans.size());
        String key;
        for (Iterator<String> iterator = measureHistoryBeans.keySet().iterator(); iterator.hasNext(); ) {
            key = iterator.next();
            countMap.put(key, measureHistoryBeans.get(key).getCount());
            abnormalCountMap.put(key, measureHistoryBeans.get(key).getAllAbnormalCount());
        }
        mWeekLineViewGreen.setData(countMap);
        mWeekLineViewYellow.setData(abnormalCountMap);
    }

    @Override
    public String getRationale() {
        return getString(R.string.rationale).replace("$1",
                getString(R.string.permission_storage));
    }

    /**
     * Called by StatisticsManager after a refresh; both this and onFailure2 load the same
     * four-week range.
     */
    @Override
    public void onSuccess3() {
        presenter.loadPeriodicMeasures(rangeStartDate, endDate);
    }

    @Override
    public void onFailure2() {
        presenter.loadPeriodicMeasures(rangeStartDate, endDate);
    }

    @Override
    public boolean isStopDispose() {
        return false;
    }

    /**
     * Unregisters the listener added in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatisticsManager.getInstance().removeListener(this);
    }
}
