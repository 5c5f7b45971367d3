/*
 * Runs a heart-rate detection session and hands a received result to HeartRateResultActivity.
 * onCreate builds a DetectionViewController for the on-screen state and a DetectController from
 * DetectManager with this activity as its listener, then starts at once unless the device is
 * disconnected. While measuring, a partial wake lock and the keep-screen-on flag are held. They
 * are released on a status update, a heart-rate result and back navigation, and the wake lock is
 * also released on destroy. Session callbacks are mostly forwarded to the view controller, and a
 * result is opened only while the activity is visible.
 */
package com.study.heart.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;

import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.core.detect.DetectController;
import com.study.heart.core.detect.DetectLifecycleListener;
import com.study.heart.core.detect.DetectListener;
import com.study.heart.core.detect.DetectManager;
import com.study.heart.core.detect.DetectionViewController;
import com.study.heart.core.detect.HeartRateListener;
import com.study.heart.manager.AppStateManager;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.repository.EventReporterImpl;
import com.study.heart.ui.dialog.DialogFactory;
import com.study.heart.util.ActivityLauncher;

import java.util.List;

public class RRIHeartRateActivity extends BaseActivity implements DetectLifecycleListener, HeartRateListener {
    /**
     * Updates the screen for each detection stage; most session callbacks are forwarded here.
     */
    private DetectListener detector;
    private DetectController detectionSession;
    /**
     * inForeground follows onStart and onStop. resultReceived remembers that onHeartRate ran, so a
     * result that arrives while stopped is opened on the next onStart.
     */
    private boolean inForeground = true;
    private boolean resultReceived = false;
    private PowerManager.WakeLock wakeLock;

    private HeartRateBean heartRate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rriheart_rate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.heart_rate_check));
        initDetection();
        startDetection();
    }

    private void initDetection() {
        detector = new DetectionViewController(activity, this);
        detectionSession = DetectManager.create(activity);
        detectionSession.setListener(this);
    }

    /**
     * When offline, the view goes straight to its finished state and no lock or screen flag is
     * taken.
     */
    private void startDetection() {
        if (isOffline()) {
            detector.onDetectFinish();
        } else {
            detector.onStart();
            beginDetection();
        }
    }

    private void beginDetection() {
        // The lock and flag are taken before the session starts, so the device stays awake from
        // the first sample. repeatCheck reuses this path.
        keepDeviceAwake();
        detectionSession.start();
    }

    private void keepDeviceAwake() {
        acquireWakeLock();
        keepScreenOn();
    }

    private void acquireWakeLock() {
        Logger.info(className, "获取电源锁:acquireWakeLock");
        // A lock is created and acquired only when none is held, so a repeated begin does not
        // stack locks. releaseWakeLock nulls the field, so the next begin acquires afresh.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "hs:detectionLock");
            if (wakeLock != null) {
                // The lock is not reference counted, so the single release in releaseWakeLock
                // frees it. The timeout is 2 * 60 * 1000 = 120000 ms, after which the system drops
                // the lock even if it was never released.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(2 * 60 * 1000L);
            }
        }
    }

    private void keepScreenOn() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private boolean isOffline() {
        return !AppStateManager.isDeviceConnected();
    }

    @Override
    public void onRRIntervals(List<Integer> rrList) {
        detector.onRriResult(rrList);
    }

    @Override
    public void onStatus(int seconds) {
        // Order: let the device sleep, show the seconds, then stop the session.
        releaseDeviceLock();
        detector.onProgress(seconds);
        stopCollecting();
    }

    private void stopCollecting() {
        detectionSession.stop();
    }

    private void releaseDeviceLock() {
        releaseWakeLock();
        clearScreenOn();
    }

    private void releaseWakeLock() {
        Logger.info(className, "释放设备电源锁:releaseWakeLock");
        // The null check makes every call after the first one do nothing, since the status,
        // result, back and destroy paths may each call it.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void clearScreenOn() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onErrorCode(int remaining) {
        detector.onError(remaining);
    }

    @Override
    public void onComplete() {
        detector.onTimeout();
    }

    @Override
    public void onHeartRate(HeartRateBean heartRate) {
        releaseDeviceLock();
        resultReceived = true;
        this.heartRate = heartRate;
        // Only leave for the result page while visible; otherwise onStart() does it.
        if (inForeground) {
            showResult();
        }
    }

    private void showResult() {
        openResultPage();
    }

    /**
     * Passes the result under the key "heart_rate", then releases the session, resets the view
     * controller and finishes, so this screen is not left on the back stack.
     */
    private void openResultPage() {
        Logger.info(className, "seeDetectionResult");
        Bundle bundle = new Bundle();
        bundle.putParcelable("heart_rate", heartRate);
        ActivityLauncher.startActivityWithBundle(activity, HeartRateResultActivity.class, bundle);
        detectionSession.release();
        detector.onAbort();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(className, "onStart");
        inForeground = true;
        // Covers a result that came in while the activity was stopped.
        if (resultReceived) {
            showResult();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        inForeground = false;
    }

    @Override
    public void onFinish() {
        // A session still running when finish is reported is treated as having produced no data;
        // otherwise the view shows a cancel.
        if (detectionSession.isRunning()) {
            detector.onNoData();
        } else {
            detector.onCancel();
        }
    }

    @Override
    public void onError() {
        // A disconnected device gets the unconnected dialog instead of a new measurement.
        if (isOffline()) {
            Logger.info(className, "disconnected 后续处理");
            DialogFactory.showDeviceUnconnectedDialog(this);
        } else {
            Logger.info(className, "onclick::repeat_check");
            repeatCheck();
        }
    }

    @Override
    public void onDetectStart() {
    }

    /**
     * Reports a new measurement start and resets the view for a retry. beginDetection then takes
     * the wake lock and screen flag again.
     */
    private void repeatCheck() {
        EventReporterImpl.getInstance().reportMeasureStart();
        detector.onRetry();
        beginDetection();
    }

    @Override
    public String getRationale() {
        // Fills the $1 placeholder of the rationale text with the storage permission's name.
        return getString(R.string.rationale).replace("$1", getString(R.string.permission_storage));
    }

    @Override
    protected void onBack() {
        // Tears down in the same order as openResultPage, after letting the device sleep and
        // before the base back handling.
        releaseDeviceLock();
        detectionSession.release();
        detector.onAbort();
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        // Only the wake lock is released here; the keep-screen-on flag belongs to the activity's
        // window.
        releaseWakeLock();
        super.onDestroy();
    }
}
