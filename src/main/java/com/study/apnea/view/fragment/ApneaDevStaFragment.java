/*
 * Shows the apnea project's status for one device: whether the user has joined, whether the device
 * qualifies, and whether OSA measuring shows as opened. initView decodes the device from a JSON
 * argument. initSwitchState then sets up the project row from a stored registration time and a
 * chain of device checks, and registers a connect_state observer. Events for the same UUID replace
 * mDeviceInfo and post refreshSwitchState through mHandler, and onResume refreshes as well.
 * onDestroyView sets isDestroy, drops queued posts and unregisters the observer, so no refresh
 * touches views after they are gone.
 */
package com.study.apnea.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.study.apnea.R;
import com.study.apnea.base.BaseFragment;
import com.study.apnea.utils.ActivityUtils;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.ToastUtils;
import com.study.apnea.utils.convert.DeviceUtils;
import com.study.apnea.view.activity.ApneaCurrentDevStatusActivity;
import com.study.common.event.ContextAction;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.device.DeviceProductInfo;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;

import java.util.Locale;

/**
 * 呼吸暂停项目状态页
 */
public class ApneaDevStaFragment extends BaseFragment
{
    /**
     * Set when the view is torn down, so a refresh already queued on mHandler returns without
     * touching released views. initView clears it again when a new view is built.
     */
    private boolean isDestroy = false;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_unjoined_red_point)
    ImageView mIvUnJoinedRedPoint;
    @BindView(R.id.tv_osa_measure_state)
    TextView mTvOsaMeasureState;
    @BindView(R.id.tv_project_state)
    TextView mTvProjectState;
    @BindView(R.id.ll_project_title)
    LinearLayout mllProjectTitle;
    @BindView(R.id.ll_osa_measure)
    LinearLayout mllOsaMeasure;
    /**
     * Argument key under which the caller must store the device as JSON.
     */
    private static final String BUNDLE_KEY = "apnea";
    /**
     * Parsed from the argument, then replaced by the observer with the latest DeviceInfo whenever
     * a connect_state event carries the same UUID. It is null when the argument key was absent.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment.
     */
    private Handler mHandler = new Handler();
    private EventObserver deviceObserver;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.apnea_fragment_project_state;
    }
    
    @Override
    protected void initView()
    {
        isDestroy = false;
        // getArguments() must not be null here or the next line throws. A missing key gives a null
        // string, which Gson turns into a null mDeviceInfo.
        Bundle arguments = getArguments();
        String deviceJson = arguments.getString(BUNDLE_KEY);
        Gson gson = new Gson();
        mDeviceInfo = gson.fromJson(deviceJson, DeviceInfo.class);
        initSwitchState();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        refreshSwitchState();
    }
    
    /**
     * 监听设备连接状态
     */
    private void observeConnectState()
    {
        deviceObserver = new EventObserver()
        {
            @Override
            public void onEvent(Object event)
            {
                final DeviceInfo info = DeviceStateKeeper.getDeviceInfo();
                if (info == null || mDeviceInfo == null)
                {
                    return;
                }
                // Only events about the device this page shows are applied, and any other device's
                // state is ignored.
                if (info.getUUID().equals(mDeviceInfo.getUUID()))
                {
                    mDeviceInfo = info;
                    // Posting through mHandler runs the refresh on that handler's looper,
                    // whichever thread delivers the event.
                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            refreshSwitchState();
                        }
                    });
                }
            }
        };
        EventCenter.registerObserver(deviceObserver, "connect_state");
    }
    
    /**
     * 刷新开关状态
     */
    private void refreshSwitchState()
    {
        if (isDestroy)
        {
            return;
        }
        // The text shows as opened only when three things hold: a device is known, its connect
        // state equals 2, and the boolean stored under the device UUID is true. That flag defaults
        // to false when it was never written.
        if (mDeviceInfo != null && mDeviceInfo.getDeviceConnectState() == 2
                && PreferenceHelper.getBoolean(mDeviceInfo.getUUID(), false))
        {
            setTvOsaMeasureStatus(true);
        }
        else
        {
            setTvOsaMeasureStatus(false);
        }
    }
    
    /**
     * 设置 tv 开关状态的文案
     *
     * @param isOpen open or close
     */
    public void setTvOsaMeasureStatus(boolean isOpen)
    {
        if (isOpen)
            mTvOsaMeasureState.setText(R.string.apnea_opened);
        else
            mTvOsaMeasureState.setText(R.string.apnea_unopened);
    }
    
    /**
     * 初始化项目状态和开关状态
     */
    private void initSwitchState()
    {
        boolean supportSwitchOn = true;
        boolean isJoinedPro;
        // A stored registration time of 0, which is also the default when none is saved, means the
        // user has not joined.
        long registerTime = PreferenceHelper.getLong("register_time", 0L);
        isJoinedPro = registerTime != 0;//是否加入项目
        // Kept in the field so that onViewClicked can later choose between joining and opening the
        // status screen.
        isHasJoinPro = isJoinedPro;
        Logger.log(TAG, "apnea--isHasJoinPro:" + isJoinedPro);
        if (!isJoinedPro)
        {
            // 未加入项目
            mTvProjectState.setVisibility(View.VISIBLE);
            mTvProjectState.setText(getString(R.string.apnea_not_in_project));
            mIvUnJoinedRedPoint.setVisibility(View.VISIBLE);
            mllOsaMeasure.setVisibility(View.GONE);
        }
        else
        {
            //加入项目
            mIvUnJoinedRedPoint.setVisibility(View.GONE);
            mTvProjectState.setVisibility(View.GONE);
            mllOsaMeasure.setVisibility(View.VISIBLE);
            if (null != mDeviceInfo)
            {
                //判断设备是否支持
                if (!checkDevice())
                {
                    mllProjectTitle.setEnabled(false);
                    mTvProjectState.setVisibility(View.VISIBLE);
                    mTvProjectState.setText(getString(R.string.apnea_not_support_device));
                    mllOsaMeasure.setVisibility(View.GONE);
                    mIvRight.setVisibility(View.INVISIBLE);
                }
                else if (!DeviceUtils.isSoftwareVersionSupported())
                {
                    mllProjectTitle.setEnabled(false);
                    mTvProjectState.setVisibility(View.VISIBLE);
                    mTvProjectState.setText(getString(R.string.apnea_not_support_health));
                    mllOsaMeasure.setVisibility(View.GONE);
                    mIvRight.setVisibility(View.INVISIBLE);
                }
                else if (!mDeviceInfo.isSleepBreathe())
                {
                    // 监测模块不支持
                    mllProjectTitle.setEnabled(false);
                    mTvProjectState.setVisibility(View.VISIBLE);
                    mTvProjectState.setText(getString(R.string.apnea_not_support_software));
                    mllOsaMeasure.setVisibility(View.GONE);
                    mIvRight.setVisibility(View.INVISIBLE);
                } else
                {
                    supportSwitchOn = false;
                }
            }
            else
            {
                supportSwitchOn = false;
            }
            // supportSwitchOn stays true only after a failed device check, which skips the
            // refresh. When there is no device, or every check passed, it is false and the measure
            // text is set.
            if (!supportSwitchOn)
            {
                // 刷新 switch 按钮状态
                refreshSwitchState();
            }
        }
        // 监听设备连接状态
        observeConnectState();
    }
    
    /**
     * 判断设备是否支持呼吸暂停项目
     *
     * @return true 支持  false 不支持
     */
    private boolean checkDevice()
    {
        boolean azyDevice = false;
        if (null == mDeviceInfo)
        {
            return false;
        }
        // Scans the product infos in order. An entry with an empty filter name returns true at
        // once. Otherwise the device name must start with the filter name, compared
        // case-insensitively under Locale.ENGLISH so that case mapping does not depend on the
        // phone's locale. Example: name "ABC-100" against filter "abc" matches. No matching entry,
        // or an empty list, gives false.
        for (DeviceProductInfo info : DeviceUtils.getProductInfos())
        {
            if (TextUtils.isEmpty(info.getDeviceFilterName()))
                azyDevice = true;
            
            if (azyDevice)
            {
                // 没有名称过滤条件时视为支持
                return true;
                
            }
            if (mDeviceInfo.getDeviceName().toLowerCase(Locale.ENGLISH)
                    .startsWith(info.getDeviceFilterName().toLowerCase(Locale.ENGLISH)))
            {
                Logger.log(TAG, "设备支持呼吸睡眠");
                return true;
            }
        }
        
        return false;
    }
    
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        isDestroy = true;
        // Passing null removes every pending callback and message, so a refresh posted by the
        // observer cannot run after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (deviceObserver != null)
        {
            EventCenter.unregisterObserver(deviceObserver);
        }
    }
    
    
    /**
     * Join state written by initSwitchState; it stays false until that method runs.
     */
    private boolean isHasJoinPro = false;
    
    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick(R.id.ll_project_title)
    public void onViewClicked(View view)
    {
        if (ClickFilter.getInstance().isRepeatedClick(view))
        {
            return;
        }
        if (view.getId() == R.id.ll_project_title)
        {
            if (!isHasJoinPro)
            {
                //未加入 加入项目
                if (getActivity() instanceof ContextAction)
                {
                    Logger.log(TAG, "CODE_PROJECT_MANAGEMENT_APNEA");
                    ((ContextAction) getActivity()).applyAction(getActivity(), 303);
                }
            }
            else
            {
                //已加入 跳转当前设备状态页
                if (mDeviceInfo != null)
                {
                    // Only a device whose connect state equals 2 opens the status screen, passing
                    // the DeviceInfo as a Parcelable under "device". Any other state shows the
                    // unconnected toast, and a null device does nothing.
                    if (mDeviceInfo.getDeviceConnectState() == 2)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device", mDeviceInfo);
                        ActivityUtils.startActivityWithBundle(getContext(), ApneaCurrentDevStatusActivity.class, bundle);
                    }
                    else
                    {
                        // 设备处于非链接状态
                        ToastUtils.showLongToastRes(R.string.tip_unconnected);
                    }
                }
            }
        }
    }
}
