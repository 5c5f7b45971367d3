/*
 * Drives the first home card: it shows a short advice text chosen from the newest heart rate, RRI
 * or ECG record, and a start button whose look follows the wearable's connection state. initViews
 * draws the button once and subscribes to "connect_state" events, which redraw it on the UI thread
 * until onDestroyView unsubscribes. A press or long press of the button goes through startCheck,
 * which either opens a measuring screen, shows a connecting toast or shows an unconnected dialog.
 * The bound view fields are filled by HomeFirstCardFragment_ViewBinding and are set back to null
 * by its unbind.
 */
package com.study.heart.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.airbnb.lottie.LottieAnimationView;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.IntentUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.api.WearKitManager;
import com.study.heart.base.BaseFragment;
import com.study.heart.helper.EcgUtils;
import com.study.heart.manager.AppStateManager;
import com.study.heart.model.bean.db.CycleCheckRRBean;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.repository.EventReporterImpl;
import com.study.heart.ui.activity.AboutHomeActivity;
import com.study.heart.ui.activity.EcgDetectingActivity;
import com.study.heart.ui.activity.RRIHeartRateActivity;
import com.study.heart.ui.dialog.DialogFactory;
import com.study.heart.util.ActivityLauncher;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.Collections;
import java.util.List;

public class HomeFirstCardFragment extends BaseFragment {

    /**
     * Receives the advice text chosen by showAdvice.
     */
    @BindView(R.id.tv_today_advice_3)
    TextView mTvTodayAdvice3;
    @BindView(R.id.tv_home_statement)
    TextView mTvStatement;
    /**
     * Lottie view used as the start button; refreshStartButton switches it between a playing
     * animation and a static image.
     */
    @BindView(R.id.bt_start_check)
    LottieAnimationView mBtnStart;
    @BindView(R.id.img_ecg_check_arrow)
    ImageView mImgEcgCheckArrow;

    /**
     * Held so onDestroyView can unregister the same observer instance from EventCenter.
     */
    private EventObserver connectListener;
    /**
     * Last hint dialog built by showConnectHint; each call replaces it.
     */
    private GeneralDialog noticeDialog;

    @Override
    protected void initViews() {
        refreshStartButton();
        registerConnectListener();
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        refreshStartButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_two;
    }

    /**
     * When all three lists are null or empty the plain first advice is used; otherwise
     * buildAdviceText picks one from the newest record. If that returns null, the TextView keeps
     * its previous text. The lists passed in may be reordered, because buildAdviceText sorts them
     * in place.
     */
    protected void showAdvice(final List<HeartRateBean> heartRateBeanList,
                              final List<CycleCheckRRBean> rriHrvBeanList,
                              final List<EcgDetectResultBean> ecgDetectResultBeans) {
        SpannableString spannableString = null;
        if ((heartRateBeanList == null || heartRateBeanList.size() == 0) &&
                (rriHrvBeanList == null || rriHrvBeanList.size() == 0) &&
                (ecgDetectResultBeans == null || ecgDetectResultBeans.size() == 0)) {
            spannableString = new SpannableString(getString(R.string.home_advice_1));
        } else {
            spannableString = buildAdviceText(heartRateBeanList, rriHrvBeanList, ecgDetectResultBeans);
        }
        if (spannableString != null) {
            mTvTodayAdvice3.setText(spannableString);
            // LinkMovementMethod lets any clickable spans in the advice string react to taps.
            mTvTodayAdvice3.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Finds the newest record of each kind, takes whichever of the three is newest overall, and
     * maps that record's type code to an advice string, with one table for ECG results and another
     * shared by heart rate and RRI. Returns null for a code its table does not list, such as ECG
     * code 9 or heart rate code 2.
     */
    private SpannableString buildAdviceText(
            List<HeartRateBean> heartRateBeanList,
            List<CycleCheckRRBean> rriHrvBeanList,
            List<EcgDetectResultBean> ecgDetectResultBeans) {
        HeartRateBean latestHeartRate = null;
        if (heartRateBeanList != null && heartRateBeanList.size() > 0) {
            // Sorting newest first makes index 0 the latest record; the sort changes the caller's
            // list.
            Collections.sort(heartRateBeanList, (o1, o2) -> compareHeartRateBean(o1, o2));
            latestHeartRate = heartRateBeanList.get(0);
        }
        CycleCheckRRBean latestRr = null;
        if (rriHrvBeanList != null && rriHrvBeanList.size() > 0) {
            Collections.sort(rriHrvBeanList, (o1, o2) -> compareRrBean(o1, o2));
            latestRr = rriHrvBeanList.get(0);
        }
        EcgDetectResultBean latestEcgResult = null;
        if (ecgDetectResultBeans != null && ecgDetectResultBeans.size() > 0) {
            Collections.sort(ecgDetectResultBeans, (o1, o2) -> compareEcgResult(o1, o2));
            latestEcgResult = ecgDetectResultBeans.get(0);
        }
        // A kind with no records keeps time 0, so a record of another kind with a later time wins
        // the comparison.
        long heartRateTime = 0, rrTime = 0, ecgTime = 0;
        if (latestHeartRate != null) {
            heartRateTime = latestHeartRate.getTime();
        }
        if (latestRr != null) {
            rrTime = latestRr.getTimeStamp();
        }
        if (latestEcgResult != null) {
            ecgTime = latestEcgResult.getTime();
        }
        // On equal times the check order decides: heart rate beats RRI, and RRI beats ECG.
        // Example: times 100, 250, 250 give maxTime 250, which matches rrTime, so the RRI type is
        // used and the ECG record is ignored.
        long maxTime = Math.max(Math.max(heartRateTime, rrTime), ecgTime);
        int type = 0;
        boolean ecgMax = false;
        if (maxTime == heartRateTime) {
            type = latestHeartRate.getType();
        } else if (maxTime == rrTime) {
            type = latestRr.getRriTypeRst();
        } else if (maxTime == ecgTime) {
            type = latestEcgResult.getPredictRes();
            ecgMax = true;
        }
        SpannableString spannableString = null;
        // Example: heart rate at 300 and ECG at 500 give maxTime 500, so ecgMax is true, and an
        // ECG predictRes of 6 or 7 both select home_advice_15.
        if (ecgMax) {
            // ecg
            if (type == 0) {
                spannableString = new SpannableString(getString(R.string.home_advice_11));
            } else if (type == 1) {
                spannableString = new SpannableString(getString(R.string.home_advice_13));
            } else if (type == 2) {
                spannableString = new SpannableString(getString(R.string.home_advice_12));
            } else if (type == 5) {
                spannableString = new SpannableString(getString(R.string.home_advice_17));
            } else if (type == 4) {
                spannableString = new SpannableString(getString(R.string.home_advice_16));
            } else if (type == 3) {
                spannableString = new SpannableString(getString(R.string.home_advice_14));
            } else if (type == 6 || type == 7) {
                spannableString = new SpannableString(getString(R.string.home_advice_15));
            } else if (type == 8) {
                spannableString = new SpannableString(getString(R.string.home_advice_18));
            }
        } else {
            // Heart rate and RRI codes share this table, so the same code gives the same advice
            // from either source; codes 2, 3 and 5 have no entry here.
            if (type == 0) {
                spannableString = new SpannableString(getString(R.string.home_advice_2));
            } else if (type == 1) {
                spannableString = new SpannableString(getString(R.string.home_advice_3));
            } else if (type == 4) {
                spannableString = new SpannableString(getString(R.string.home_advice_6));
            } else if (type == 7) {
                spannableString = new SpannableString(getString(R.string.home_advice_8));
            } else if (type == 6) {
                spannableString = new SpannableString(getString(R.string.home_advice_7));
            } else if (type == 8) {
                spannableString = new SpannableString(getString(R.string.home_advice_9));
            } else if (type == 9) {
                spannableString = new SpannableString(getString(R.string.home_advice_10));
            }
        }
        return spannableString;
    }

    /**
     * Arguments are swapped to sort by descending timestamp; Long.compare avoids the overflow that
     * subtracting two longs could cause.
     */
    private static int compareRrBean(CycleCheckRRBean o1, CycleCheckRRBean o2) {
        return Long.compare(o2.getTimeStamp(), o1.getTimeStamp());
    }

    /**
     * Same descending order, keyed on getTime.
     */
    private static int compareHeartRateBean(HeartRateBean o1, HeartRateBean o2) {
        return Long.compare(o2.getTime(), o1.getTime());
    }

    private static int compareEcgResult(EcgDetectResultBean o1, EcgDetectResultBean o2) {
        return Long.compare(o2.getTime(), o1.getTime());
    }

    private void registerConnectListener() {
        // Events may arrive on any thread, so the redraw is posted to the UI thread, and it is
        // skipped when the fragment has no activity.
        connectListener = new EventObserver() {
            @Override
            public void onEvent(final Object data) {
                //连接状态
                Logger.info(className, "设备连接状态更新");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshStartButton();
                        }
                    });
                }
            }
        };
        // Only events posted under the "connect_state" key reach this observer.
        EventCenter.registerObserver(connectListener, "connect_state");
    }

    private void refreshStartButton() {
        // Guards redraws that run while the view fields are unbound, such as a connect event
        // handled after unbind.
        if (mBtnStart == null) {
            return;
        }
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        // The asset folder is set before setAnimation so that images referenced by the Lottie file
        // resolve under btn_check/.
        mBtnStart.setImageAssetsFolder("btn_check/");
        // The arrow starts hidden, and only the connected, ECG-capable branch shows it.
        mImgEcgCheckArrow.setVisibility(View.INVISIBLE);
        if (deviceInfo == null) {
            // Without device info any running animation stops and the static image is shown.
            mBtnStart.cancelAnimation();
            mBtnStart.setImageResource(R.drawable.btn_check_nomal);
            return;
        }
        // 2: connected
        if (EcgUtils.isSupportEcg(DeviceStateKeeper.getDeviceInfo())
                && 2 == deviceInfo.getDeviceConnectState()) {
            mBtnStart.setAnimation("btn_check.json");
            mBtnStart.playAnimation();
            mImgEcgCheckArrow.setVisibility(View.VISIBLE);
        } else {
            mBtnStart.cancelAnimation();
            mBtnStart.setImageResource(R.drawable.btn_check_nomal);
        }
    }

    @OnClick({R.id.iv_about, R.id.bt_start_check})
    public void onViewClicked(View view) {
        // ClickFilter drops a repeated click on the same view, on top of the debouncing listener
        // set in the binding.
        if (!ClickFilter.getInstance().isRepeatedClick(view)) {
            switch (view.getId()) {
                case R.id.iv_about: {
                    ActivityLauncher.startActivityOfClass(getActivity(), AboutHomeActivity.class);
                }
                break;
                case R.id.bt_start_check: {
                    startCheck(false);
                }
                break;
            }
        }
    }

    //设备未连接或连接中时不能执行检测，只在连接完成后才能检测
    protected void startCheck(boolean isShowGuide) {
        // A connection state of 1 gives the connecting toast, and any other unconnected state
        // shows a dialog. isShowGuide only matters in that dialog's dismiss callback, which asks
        // the parent to check the permission guide and expects that parent to be a HomeFragment.
        if (AppStateManager.isDeviceConnected()) {
            checkHeartRate();
        } else if (AppStateManager.getDeviceConnectState() == 1) {
            ToastUtils.showShort(getString(R.string.home_device_connecting));
        } else {
            DialogFactory.showDeviceUnconnectedDialog(getActivity(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Logger.info(className, "check booth_state dialog onDismiss");
                    if (isShowGuide) {
                        HomeFragment homeFragment = (HomeFragment) getParentFragment();
                        homeFragment.checkPermissionGuide();
                    }
                }
            });
        }
    }

    /**
     * ECG-capable devices first go through an asynchronous WearKit API check: status 0 opens the
     * ECG screen, and any other status shows a hint dialog if the fragment still has an activity.
     * Other devices report a measure start and open the RRI heart rate screen directly.
     */
    private void checkHeartRate() {
        Logger.info(className, "clickToCheckHeartRate");
        if (EcgUtils.isSupportEcg(DeviceStateKeeper.getDeviceInfo())) {
            WearKitManager.getInstance().checkApi(new WearKitManager.ApiCheckCallback() {
                @Override
                public void onResult(int status) {
                    if (status == 0) {
                        ActivityLauncher.startActivityOfClass(getActivity(), EcgDetectingActivity.class);
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            showConnectHint(activity.getString(R.string.sport_health_not_support_ecg));
                        }
                    }
                }
            });
        } else {
            EventReporterImpl.getInstance().reportMeasureStart();
            ActivityLauncher.startActivityOfClass(getActivity(), RRIHeartRateActivity.class);
        }
    }

    /**
     * Builds a hint the user cannot dismiss by cancelling; its confirm button passes a fixed
     * package name to IntentUtils.launchPackageOrToast. It is shown through the activity's
     * framework fragment manager under this class's name as tag.
     */
    private void showConnectHint(String message) {
        noticeDialog = new GeneralDialog.Builder(getActivity())
                .setTitle(R.string.note)
                .setConfirmText(R.string.sure)
                .setCancelText(R.string.cancel)
                .setMessage(message)
                .setCancelable(false)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.launchPackageOrToast(getActivity(), "com.huawei.health");
                    }
                })
                .build();
        noticeDialog.show(getActivity().getFragmentManager(), "HomeFirstCardFragment");
    }

    @OnLongClick(R.id.bt_start_check)
    public boolean onViewLongClick(View v) {
        startCheck(false);
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops connect events from redrawing the views of a destroyed fragment.
        if (connectListener != null) {
            EventCenter.unregisterObserver(connectListener);
        }
    }
}
