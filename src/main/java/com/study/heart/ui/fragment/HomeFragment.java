/*
 * Hosts the home screen. It finds its child card fragments, asks a presenter for today's and the
 * current week's heart statistics, and passes the totals it computes to the first and second
 * cards. It listens to ConcernManager and swaps an empty-concern fragment and a concern-card
 * fragment in one container, and stateSaved blocks those transactions once instance state is
 * saved. A step-by-step guide runs in the full-screen dialog statusView, with the step kept in
 * preferences so it can resume after onPause drops the dialog and onStart rebuilds it. Event-bus
 * values and statistics callbacks trigger history reloads.
 */
package com.study.heart.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.ecgresult.ConcernListView;
import com.study.heart.ecgresult.HeartRateHistoryView;
import com.study.heart.mvp.presenter.impl.HeartRateHistoryPresenter;
import com.study.heart.presenter.impl.ChartDataPresenter;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.AppInfo;
import com.study.heart.util.PreferenceStore;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.ConcernManager;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.manager.RxBus;
import com.study.heart.manager.StatisticsManager;
import com.study.heart.model.bean.db.CareMeBean;
import com.study.heart.model.bean.db.CycleCheckPPGBean;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.DailyStatisticsBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.bean.db.RequireCareMeBean;
import com.study.heart.model.bean.db.SingleStatisticsBean;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.ui.activity.AutoOpenPermissionActivity;
import com.study.heart.ui.activity.StatementDetailActivity;
import com.study.apnea.view.dialog.FullScreenDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements ConcernListView, HeartRateHistoryView, StatisticsManager.StatisticsListener,
        MyConcernCardFragment.OnEmptyListener {


    private static final String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.card_head_state)
    CardView mCardUserFlag;
    @BindView(R.id.cv_questionnaire)
    CardView mCardQuestionnaire;
    @BindView(R.id.cv_device_measure_tip)
    CardView mCardDeviceMeasureTip;
    @BindView(R.id.cv_support_apnea)
    CardView mCardSupportApnea;
    @BindView(R.id.tv_join_time)
    TextView mTvJoinTime;
    private LayoutInflater inflater;
    private StateCallback stateCallback;
    private ViewGroup guideContainer;
    private NoConcernPeopleFragment noConcernFragment;
    private MyConcernCardFragment myConcernFragment;
    /**
     * All three are yyyy-MM-dd strings: today is set in initViews and renewed in onStart when the
     * day changes, while startDate and endDate bound the current week and are set by each loadData
     * call.
     */
    private String today, startDate, endDate;
    private HomeFirstCardFragment firstCardFragment;
    private HomeSecondCardFragment secondCardFragment;
    private HomeDeviceMeasureTipFragment deviceMeasureTipFragment;
    private HomeSupportApneaFragment supportApneaFragment;
    private HeartRateHistoryPresenter presenter;
    private EventObserver disposable;

    /**
     * Set to true in onSaveInstanceState and back to false in onResume. While it is true, onEmpty
     * and showMyConcernCard return early, because a commit() after state is saved throws
     * IllegalStateException.
     */
    private boolean stateSaved = false;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Child cards are looked up by container id in the child fragment manager. The tip and
        // apnea fragments are used at once, so the layout must declare them.
        firstCardFragment = (HomeFirstCardFragment) getChildFragmentManager().findFragmentById(R.id.fm_first_card);
        secondCardFragment = (HomeSecondCardFragment) getChildFragmentManager().findFragmentById(R.id.fm_second_card);
        deviceMeasureTipFragment = (HomeDeviceMeasureTipFragment) getChildFragmentManager().findFragmentById(R.id.fm_device_measure_tip);
        deviceMeasureTipFragment.refreshTip();
        supportApneaFragment = (HomeSupportApneaFragment) getChildFragmentManager().findFragmentById(R.id.fm_support_apnea);
        supportApneaFragment.refreshTip();
        // Removed only in onDestroy, so statistics callbacks can still arrive after onDestroyView
        // has nulled the card fields; the show methods check for that.
        StatisticsManager.getInstance().addListener(this);
        showJoinTime();
        subscribeEvents();
        // loadData uses presenter and today, both set in initViews.
        loadData();
        startDeviceMonitor();
    }

    /**
     * Recomputes this week's range, then picks a source. When online and the statistics download
     * flag is not set, it asks StatisticsManager to refresh and loads only today's page; the week
     * history then comes from onSuccess3 or onFailure2. Otherwise it loads the week history and
     * today's options directly.
     */
    protected void loadData() {
        // Index 0 of the returned array is used as the week's first day and index 1 as its last;
        // both are formatted as yyyy-MM-dd.
        long[] timeArray = TimeUtils.getWeekRange(System.currentTimeMillis());
        startDate = TimeUtils.formatTime(timeArray[0], "yyyy-MM-dd");
        endDate = TimeUtils.formatTime(timeArray[1], "yyyy-MM-dd");
        Logger.info(TAG, "getData");
        if (NetworkUtils.isConnected() && !AppStateManager.isDownloadStatisticsData()) {
            StatisticsManager.getInstance().refresh();
            presenter.loadHistoryPage(today, today, false);
        } else {
            presenter.loadHistory(startDate, endDate);
            presenter.loadHistoryOptions(today, today, false, true);
        }
    }

    /**
     * Registers this fragment as a concern listener before starting the load. It then fetches from
     * the server when connected and reads the local database otherwise; onError also falls back to
     * the database.
     */
    private void startDeviceMonitor() {
        ConcernManager.getInstance().addConcernListener(this);
        if (NetworkUtils.isConnected()) {
            ConcernManager.getInstance().fetchConcernInfo();
        } else {
            ConcernManager.getInstance().loadFromLocalDatabase();
        }
    }

    /**
     * Listens for bus event 30004 carrying an Integer. Values 4 and 5 both reload today's options
     * and the week history, and other values are ignored. The subscription is kept in disposables.
     */
    private void subscribeEvents() {
        disposables.add(RxBus.getInstance().toObservable(30004, Integer.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleEvent((Integer) o);
                    }

                    public void handleEvent(Integer integer) throws Exception {
                        if (integer.intValue() == 4) {
                            presenter.loadHistoryOptions(today, today, false, false);
                            presenter.loadHistory(startDate, endDate);
                        } else if (integer.intValue() == 5) {
                            presenter.loadHistoryOptions(today, today, false, false);
                            presenter.loadHistory(startDate, endDate);
                        }
                    }
                }));
    }

    /**
     * Shows the number of days since registration in the mine_time format, or 0 when no
     * registration time is stored. The current time is formatted in GMT+08:00 before daysBetween
     * compares it with the stored value, so the count follows that zone's clock, not the device's.
     */
    private void showJoinTime() {
        String register = RegisterPrefs.getRegisterTime();
        if (TextUtils.isEmpty(register)) {
            String text = String.format(getString(R.string.mine_time), "0");
            mTvJoinTime.setText(text);
        } else {
            long daysBetween = TimeUtils.daysBetween(
                    TimeUtils.formatTimeInZone(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss", "GMT+08:00"), register);
            String text = String.format(getString(R.string.mine_time), "" + daysBetween);
            mTvJoinTime.setText(text);
        }
    }

    @Override public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
        // Once resumed, child fragment transactions are allowed again.
        stateSaved = false;
        showGuideIfNeeded();
        // Concern data may have finished loading while the fragment was paused or before the view
        // existed, so the cached lists are replayed to pick the right card.
        if (ConcernManager.getInstance().isConcernLoaded()) {
            showMyConcerns(ConcernManager.getInstance().getMyConcerns());
        }
        if (ConcernManager.getInstance().isRequireCareMeLoaded()) {
            showRequireCareMe(ConcernManager.getInstance().getRequireCareMeList());
        }
        supportApneaFragment.refreshTip();
    }

    /**
     * Returns early for installs older than a fixed timestamp. Otherwise it reads guide_home_step:
     * 0 starts step one only if guide_home is still empty and the dialog is not showing, and 1 and
     * 2 resume at steps two and three. It needs statusView, which onStart creates and onPause
     * clears.
     */
    private void showGuideIfNeeded() {
        long firstInstallTime = AppInfo.getFirstInstallTime(getViewContext());
        String guideOfHome = PreferenceStore.getString("guide_home", "");
        Logger.info(TAG, "guideHome:" + guideOfHome + ", firstInstallTime:" + firstInstallTime);
        if (firstInstallTime < 1587312000000L) {
            return;
        }
        inflater = getLayoutInflater();
        if (statusView != null) {
            if (PreferenceStore.getPrefs().getInt("guide_home_step", 0) == 0) {
                if (TextUtils.isEmpty(guideOfHome) && !statusView.isShowing()) {
                    showFirstGuide();
                } else {
                    Logger.info(TAG, "GUIDE_HOME had launch");
                }
            } else if (PreferenceStore.getPrefs().getInt("guide_home_step", 0) == 1) {
                Logger.info(TAG, "SharedPreferencesUtil.getSp().getInt(Constants.GUIDE_HOME_STEP,0)==1");
                showSecondGuide();
            } else if (PreferenceStore.getPrefs().getInt("guide_home_step", 0) == 2) {
                showThirdGuide();
            }
        } else {
            Logger.info(TAG, "onResume mFullScreenDialog is null");
        }
    }

    /**
     * 显示第一步引导页
     */
    private void showFirstGuide() {
        guideContainer = (ViewGroup) inflater.inflate(R.layout.guide_layout_first, null);
        statusView.create();
        statusView.show();
        statusView.setContentView(guideContainer);
        statusView.setCanceledOnTouchOutside(false);
        statusView.setCancelable(false);
        // Cancel and outside taps are disabled, so the only way forward is the next button. Its
        // click saves step 1 before showing step two, so a pause in between resumes at step two.
        statusView.getWindow().findViewById(R.id.img_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                guideContainer.removeAllViews();
                PreferenceStore.putInt("guide_home_step", 1);
                showSecondGuide();
            }
        });
    }

    private void showSecondGuide() {
        inflater = getLayoutInflater();
        statusView.show();
        // The cast requires the root of guide_layout_two to be a RelativeLayout.
        guideContainer = (RelativeLayout) inflater.inflate(R.layout.guide_layout_two, null);
        statusView.setContentView(guideContainer);
        statusView.setCanceledOnTouchOutside(false);
        statusView.setCancelable(false);
        statusView.getWindow().findViewById(R.id.img_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PreferenceStore.putInt("guide_home_step", 2);
                guideContainer.removeAllViews();
                showThirdGuide();
            }
        });
    }

    private void showThirdGuide() {
        statusView.show();
        // Uses the inflater field, which showGuideIfNeeded or showSecondGuide set earlier.
        guideContainer = (LinearLayout) inflater.inflate(R.layout.guide_layout_third, null);
        statusView.setContentView(guideContainer);
        statusView.setCancelable(false);
        statusView.setCanceledOnTouchOutside(false);
        statusView.getWindow().findViewById(R.id.img_guide_finish).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Finishing marks guide_home and resets the step to 0, so later showGuideIfNeeded
                // calls skip the guide. checkPermissionGuide also relies on this marker.
                PreferenceStore.putString("guide_home", "had_launched");
                PreferenceStore.putInt("guide_home_step", 0);
                statusView.dismiss();
            }
        });
    }

    /**
     * A non-empty list shows the concern card; a null or empty list shows the empty-state
     * fragment.
     */
    @Override public void showMyConcerns(List<MyConcernBean> list) {
        if (list != null && list.size() > 0) {
            showMyConcernCard();
        } else {
            onEmpty();
        }
    }

    /**
     * Reports through stateCallback, if one is set, whether any care requests are pending. It then
     * chooses the card by the manager's concern count, not by this list.
     */
    @Override public void showRequireCareMe(List<RequireCareMeBean> list) {
        if (stateCallback != null) {
            if (list != null && list.size() > 0) {
                stateCallback.onStateChanged(true);
            } else {
                stateCallback.onStateChanged(false);
            }
        }
        if (ConcernManager.getInstance().getMyConcernCount() > 0) {
            showMyConcernCard();
        } else {
            onEmpty();
        }
    }

    @Override public void showCareMe(List<CareMeBean> list) {

    }

    /**
     * Also reached from MyConcernCardFragment through OnEmptyListener. Both fragments share the
     * fragment_attention_people_card container and are hidden and shown rather than replaced, so
     * each is added only once and keeps its state between switches.
     */
    @Override public void onEmpty() {
        if (stateSaved) {
            Logger.info(TAG, "状态已经保存，不再显示Fragment");
            return;
        }
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        if (myConcernFragment != null) {
            trans.hide(myConcernFragment);
        }
        if (noConcernFragment != null) {
            trans.show(noConcernFragment);
        } else {
            noConcernFragment = new NoConcernPeopleFragment();
            trans.add(R.id.fragment_attention_people_card, noConcernFragment, NoConcernPeopleFragment.class.getName());
        }
        trans.commit();
    }

    /**
     * Mirror of onEmpty. On first creation the concern card receives stateCallback and this
     * fragment as its empty listener.
     */
    public void showMyConcernCard() {
        if (stateSaved) {
            Logger.info(TAG, "状态已经保存，不再显示Fragment");
            return;
        }
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();

        if (noConcernFragment != null) {
            trans.hide(noConcernFragment);
        }

        if (myConcernFragment != null) {
            trans.show(myConcernFragment);
        } else {
            myConcernFragment = new MyConcernCardFragment();
            myConcernFragment.setHomeListener(stateCallback);
            myConcernFragment.setEmptyListener(HomeFragment.this);
            trans.add(R.id.fragment_attention_people_card, myConcernFragment, MyConcernCardFragment.class.getName());
        }
        trans.commit();
    }

    /**
     * The dialog is dismissed and dropped here and rebuilt in onStart. The guide step saved in
     * preferences lets onResume show the same step again.
     */
    @Override public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
        if (statusView != null) {
            statusView.dismiss();
            statusView = null;
        } else {
            Logger.info(TAG, "onPause mFullScreenDialog dismiss");
        }
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(TAG, "onSaveInstanceState");
        stateSaved = true;
    }

    /**
     * 首页引导结束后，首次显示自启动权限引导
     */
    protected void checkPermissionGuide() {
        // guide_permission defaults to true and is cleared once its button is tapped, so this
        // guide appears once. It appears only after the home guide has finished, and only when
        // either AppInfo device check passes.
        boolean isFirstPermission = PreferenceStore.getBoolean("guide_permission", true);
        String guideHome = PreferenceStore.getString("guide_home", "");
        Logger.info(TAG, "isFirstPermission:" + isFirstPermission + ",guideHome:" + guideHome);
        if (isFirstPermission && guideHome.equals("had_launched")) {
            if (AppInfo.hasEmuiApi() || AppInfo.isHuaweiDevice()) {
                showPermissionGuide();
            }
        }
    }

    /**
     * Needs a non-null statusView. The button dismisses the dialog, opens
     * AutoOpenPermissionActivity and clears guide_permission.
     */
    private void showPermissionGuide() {
        statusView.show();
        inflater = getLayoutInflater();
        guideContainer = (RelativeLayout) inflater.inflate(R.layout.guide_layout_premission, null);
        statusView.setContentView(guideContainer);
        statusView.setCancelable(false);
        statusView.setCanceledOnTouchOutside(false);
        statusView.getWindow().findViewById(R.id.iv_guide_permission_button).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                statusView.dismiss();
                ActivityLauncher.startActivityOfClass(getContext(), AutoOpenPermissionActivity.class);
                PreferenceStore.putBoolean("guide_permission", false);
            }
        });
    }

    @Override
    protected void initViews() {
        // Sets today and the presenter that loadData and the event handlers depend on. The
        // presenter is registered with the base class through addLifecycleTask.
        today = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        presenter = new ChartDataPresenter();
        addLifecycleTask(presenter);
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override public void onStart() {
        super.onStart();
        Logger.info(TAG, "onStart");
        // Rebuilds the dialog that onPause dropped.
        initFullScreenDialog();
        // If the date has changed since today was last set, today moves forward and data reloads.
        // The next check runs as well, so when the download flag is also unset, loadData runs
        // twice in one start.
        if (!today.equals(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"))) {
            today = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
            loadData();
        }
        if (!AppStateManager.isDownloadStatisticsData()) {
            loadData();
        }
        if (secondCardFragment != null){
            secondCardFragment.updateAtriAdvice();
        }
    }

    private void initFullScreenDialog() {
        Logger.info(className, "initFullScreenDialog");
        if (statusView == null) {
            statusView = new FullScreenDialog(getContext());
        } else {
            Logger.info(TAG, "mFullScreenDialog is not null");
        }
    }

    @OnClick({R.id.tv_home_statement})
    public void onViewClicked(View view) {
        // ClickFilter drops repeat taps before the statement screen opens.
        if (ClickFilter.getInstance().isRepeatedClick(view)) return;
        if (view.getId() == R.id.tv_home_statement) {
            StatementDetailActivity.launch(getActivity());

        }
    }

    @Override
    public void showHeartRateHistory(List<HeartRateBean> heartRateBeans, List<CycleCheckRRBean> rrBeans, List<CycleCheckPPGBean> ppgBeans, List<EcgDetectResultBean> ecgBeans, String startTime) {

    }

    @Override
    public void showHistoryStatistics(List<SingleStatisticsBean> singleDataList, List<DailyStatisticsBean> dailyDataList, List<EcgStatisticsBean> ecgDataList) {
        // Null after onDestroyView, while statistics callbacks can still arrive.
        if (secondCardFragment == null) {
            return;
        }
        // Sums the week's abnormal count and valid count over all three lists; a null list counts
        // as empty. Example: one single item with SuspectFc 1, Premature 2, Abnormal 0 and Vaild
        // 10, plus one ECG item with Atrial 1, AtrialPrem 0, VenPrem 0 and Valid 3, gives count 4
        // and totalWeekCount 13.
        int count = 0;
        int totalWeekCount = 0;
        // These copies stay empty rather than null when an input list is null or empty.
        List<SingleStatisticsBean> refreshSingleList = new ArrayList<>(0);
        List<DailyStatisticsBean> refreshDailyList = new ArrayList<>(0);
        List<EcgStatisticsBean> refreshEcgList = new ArrayList<>(0);
        if (singleDataList != null && singleDataList.size() > 0) {
            for (SingleStatisticsBean item : singleDataList) {
                count += item.getSuspectFcCount() + item.getPrematureCount();
                totalWeekCount += item.getVaildCount();
                count += item.getAbnormalCount();
                Logger.info(TAG, "endDay22:" + item.getDay());
            }
            refreshSingleList.addAll(singleDataList);
        }
        if (dailyDataList != null && dailyDataList.size() > 0) {
            for (DailyStatisticsBean item : dailyDataList) {
                count = count + item.getSuspectFcCount() + item.getPrematureCount();
                totalWeekCount += item.getVaildCount();
                count = count + item.getAbnormalCount();
            }
            refreshDailyList.addAll(dailyDataList);
        }
        if (ecgDataList != null && ecgDataList.size() > 0) {
            for (EcgStatisticsBean item : ecgDataList) {
                count = count + item.getAtrialCount() + item.getAtrialPremCount();
                totalWeekCount += item.getValidCount();
                count = count + item.getVenPremCount();
            }
            refreshEcgList.addAll(ecgDataList);
        }
        secondCardFragment.setWeekCount(totalWeekCount, count);
        secondCardFragment.refreshStatistics(refreshSingleList, refreshDailyList, ecgDataList);
    }

    @Override public void showHeartRateStatistics(List<HeartRateBean> heartRateList, List<CycleCheckRRBean> rrList,
                                                  List<EcgDetectResultBean> ecgList) {
        // Either card is null after onDestroyView, and late callbacks stop here.
        if (firstCardFragment == null || secondCardFragment == null) {
            return;
        }

        // Counts today's records. Each RR and heart-rate record adds 1 to the total, and 1 to
        // abnormal when its type is 1, 4, 8 or 9. Each ECG result adds 1 and is abnormal when its
        // prediction is 1, 2 or 3. Example: RR types [0, 4], one heart rate of type 9 and ECG
        // predictions [0] give total 4 and abnormal 2.
        int totalCount = 0, abnormalCount = 0;
        if (rrList != null && rrList.size() > 0) {
            for (CycleCheckRRBean item : rrList) {
                totalCount += 1;
                byte type = item.getRriTypeRst();
                if (type == 1) {
                    abnormalCount += 1;
                } else if (type == 4) {
                    abnormalCount += 1;
                } else if (type == 8) {
                    abnormalCount += 1;
                } else if (type == 9) {
                    abnormalCount += 1;
                }
            }
        }
        if (heartRateList != null && heartRateList.size() > 0) {
            for (HeartRateBean item : heartRateList) {
                totalCount += 1;
                byte type = item.getType();
                if (type == 1) {
                    abnormalCount += 1;
                } else if (type == 4) {
                    abnormalCount += 1;
                } else if (type == 8) {
                    abnormalCount += 1;
                } else if (type == 9) {
                    abnormalCount += 1;
                }
            }
        }

        if (ecgList != null && ecgList.size() > 0) {
            for (EcgDetectResultBean item : ecgList) {
                totalCount += 1;
                int type = item.getPredictRes();
                if (type == 1) {
                    abnormalCount += 1;
                } else if (type == 2) {
                    abnormalCount += 1;
                } else if (type == 3) {
                    abnormalCount += 1;
                }
            }
        }
        // The first card receives the raw lists and builds its own advice from them.
        firstCardFragment.showAdvice(heartRateList, rrList, ecgList);
        secondCardFragment.showDayStatistics(totalCount, abnormalCount);

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Nulling the cards makes later statistics callbacks return early.
        firstCardFragment = null;
        secondCardFragment = null;

        // commitAllowingStateLoss is used because state may already be saved here. Nulling the
        // fields makes the next view create fresh fragments.
        if (noConcernFragment != null) {
            getChildFragmentManager().beginTransaction().remove(noConcernFragment).commitAllowingStateLoss();
            noConcernFragment = null;
        }
        if (myConcernFragment != null) {
            getChildFragmentManager().beginTransaction().remove(myConcernFragment).commitAllowingStateLoss();
            myConcernFragment = null;
        }
        // Removes the listener that startDeviceMonitor registered.
        ConcernManager.getInstance().removeConcernListener(this);
    }

    @Override public void onDestroy() {
        // The statistics listener outlives the view, so it is removed only here.
        StatisticsManager.getInstance().removeListener(this);
        EventCenter.unregisterObserver(disposable);
        super.onDestroy();
    }

    @Override
    public void onError(ApiResponse apiResponse) {
        // Logs the server message and falls back to the concerns stored in the local database.
        Logger.error(TAG, "" + apiResponse.getMsg());
        ConcernManager.getInstance().loadFromLocalDatabase();
    }

    /**
     * The bound view is null before binding and after unbind, and these setters then do nothing.
     * Child fragments call them to mirror their own visibility.
     */
    public void setCardUserFlagVisibility(int visibility) {
        if (mCardUserFlag != null) {
            mCardUserFlag.setVisibility(visibility);
        }
    }

    public void setCardQuestionnaireVisibility(int visibility) {
        if (mCardQuestionnaire != null) {
            mCardQuestionnaire.setVisibility(visibility);
        }
    }

    public void setCardDeviceMeasureTipVisibility(int visibility) {
        if (mCardDeviceMeasureTip != null) {
            mCardDeviceMeasureTip.setVisibility(visibility);
        }
    }

    public void setCardSupportApneaVisibility(int visibility) {
        if (mCardSupportApnea != null) {
            mCardSupportApnea.setVisibility(visibility);
        }
    }

    /**
     * The statistics refresh started in loadData ends here; the week history is reloaded whether
     * it succeeded or failed.
     */
    @Override
    public void onSuccess3() {
        presenter.loadHistory(startDate, endDate);
    }

    @Override
    public void onFailure2() {
        presenter.loadHistory(startDate, endDate);
    }

    /**
     * onStateChanged(true) means the require-care-me list is non-empty.
     */
    public interface StateCallback {
        void onStateChanged(boolean hasUnreadDot);
    }
}
