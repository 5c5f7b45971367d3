package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.heart.R;
import com.study.heart.api.WearKitManager;
import com.study.heart.base.BaseFragment;
import com.study.heart.ui.activity.ShowCorrectActivity;
import com.study.heart.ui.callback.EcgDetectController;
import com.study.heart.ui.fragment.tips.TipFactory;
import com.study.heart.ui.fragment.tips.TipResource;
import com.study.heart.util.ActivityLauncher;

/**
 * Error screen for a failed ECG detection. Connect state 2 means connected; any other value is
 * treated as disconnected. Retry either reconnects or restarts detection depending on that state.
 */
public class EcgDetectErrorFragment extends BaseFragment {
    @BindView(R.id.tv_retry)
    TextView mTvRetry;
    @BindView(R.id.iv_error)
    ImageView mIvError;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(R.id.show_correct)
    TextView mShowCorrect;

    private EcgDetectController errorController;

    /**
     * Stays -1 until setErrorCode is called; TipFactory is asked for a tip only while connected.
     */
    private int errorCode = -1;
    private WearKitManager.ConnectStateListener connectStateListener;
    // connect state 2: connected
    private int connectState = 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ecg_check_error;
    }

    @Override
    protected void initViews() {
        Logger.info(className, "initView mErrorCode:" + errorCode);
        connectStateListener = new WearKitManager.ConnectStateListener() {
            @Override
            public void onStateChanged(String name, int state) {
                Logger.info(className, "onConnectStateChanged name:" + name + ", connectState:" + state);
                connectState = state;
                // Any state other than 2 switches the screen to the disconnected look at once.
                if (state != 2) {
                    showDisconnectedState();
                }

                if (state == 2 && errorCode == 158) {
                    mTvRetry.setText(getString(R.string.signal_check_repeat));
                    showErrorState();
                }
            }
        };
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // listener.
        WearKitManager.getInstance().registerConnectStateListener(connectStateListener);
    }

    private void showDisconnectedState() {
        mIvError.setImageResource(R.drawable.ecg_detecting_disconnected);
        mTvErrorTip.setText(getContext().getResources().getString(R.string.ecg_tip_detecting_error6));
        mTvRetry.setText(getString(R.string.connect_device_repeat));
    }

    @OnClick({R.id.tv_retry, R.id.show_correct})
    public void onViewClicked(View view) {
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_retry:
                if (errorController != null) {
                    // When disconnected, reconnect first. When connected, start the measurement
                    // again.
                    if (connectState != 2) {
                        errorController.reconnectDevice();
                    } else {
                        errorController.restartDetect();
                    }
                }
                break;
            case R.id.show_correct:
                ActivityLauncher.startActivityOfClass(getActivity(), ShowCorrectActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume because setErrorCode may have run while the views were not
        // bound.
        showErrorState();
    }

    @Override
    public void onDestroyView() {
        WearKitManager.getInstance().unregisterConnectStateListener(connectStateListener);
        super.onDestroyView();
    }

    private void showErrorState() {
        // Views are null before binding and after unbind, and setErrorCode can reach this in
        // either case.
        if (mIvError == null) {
            return;
        }
        Logger.info(className, "showError mErrorCode:" + errorCode + ", mConnectState:" + connectState);
        if (connectState != 2) {
            showDisconnectedState();
        } else {
            switch (errorCode) {
                case 158:
                    showDisconnectedState();
                    mTvRetry.setText(getString(R.string.signal_check_repeat));
                    break;
                default:
                    // For codes without a tip, zero resource ids leave the current image or text
                    // unchanged.
                    TipResource tipDrawable = TipFactory.forCode(errorCode);

                    int drawable = tipDrawable.getTipDrawable();
                    if (drawable != 0) {
                        mIvError.setImageResource(drawable);
                    }

                    int tip = tipDrawable.getTipText();
                    if (tip != 0) {
                        mTvErrorTip.setText(tip);
                    }

                    // Code 159 hides retry but keeps its space, since INVISIBLE is used rather
                    // than GONE.
                    if (errorCode == 159) {
                        mTvRetry.setVisibility(View.INVISIBLE);
                    } else {
                        mTvRetry.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    public void setErrorCode(int errorCode) {
        Logger.warn(className, "setErrorCode errorCode:" + errorCode);
        this.errorCode = errorCode;
        // error code 158 means the device is disconnected
        if (this.errorCode == 158) {
            // 3 only needs to differ from 2. It keeps the screen disconnected until the listener
            // reports a new state.
            connectState = 3;
        }

        // also treat the device as disconnected when its stored state is not connected
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        // If no device info is stored, connectState keeps its earlier value.
        if (deviceInfo != null) {
            if (deviceInfo.getDeviceConnectState() != 2) {
                connectState = 3;
            }
        }

        // Without an activity only the code is stored; onResume draws it later.
        if (getActivity() == null) {
            return;
        }
        // Drawing goes through runOnUiThread, so callers on any thread can use this method.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorState();
            }
        });
    }

    public void setErrorController(EcgDetectController controller) {
        this.errorController = controller;
    }
}
