/*
 * Shows a two-column grid of the heart devices held by DeviceListManager, copied into mDevices
 * when the activity is created. Each cell shows the device name, a version note built from a
 * string resource, and an image read from a file.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.common.device.DeviceListManager;
import com.study.common.device.HeartDeviceBean;
import com.study.heart.AlgFilePaths;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.ui.view.CircleIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 饼图使用须知
 */
public class PieChartNoticeActivity extends BaseActivity {
    @BindView(R.id.rv_device_img)
    RecyclerView mRvDeviceImg;
    @BindView(R.id.indicator_view)
    CircleIndicatorView mIndicatorView;

    List<HeartDeviceBean> mDevices = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onComplete();
    }

    private void onComplete() {
        // Copies the current devices once, so devices added to the manager later are not shown
        // here.
        mDevices.addAll(DeviceListManager.getInstance().getHeartDevices());
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        mRvDeviceImg.setLayoutManager(linearLayoutManager);
        DeviceImageAdapter adapter = new DeviceImageAdapter(R.layout.layout_perm_device, mDevices);
        mRvDeviceImg.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pie_chart_notice;
    }

    /**
     * Adapter whose convert delegates every visible row to bindDeviceItem.
     */
    static class DeviceImageAdapter extends BaseQuickAdapter<HeartDeviceBean, BaseViewHolder> {
        List<HeartDeviceBean> mDevices;
        int mLayoutRes;

        DeviceImageAdapter(int layoutResId, @Nullable List<HeartDeviceBean> data) {
            super(layoutResId, data);
            mDevices = data;
            mLayoutRes = layoutResId;
        }

        @Override
        protected void convert(BaseViewHolder helper, HeartDeviceBean item) {
            bindDeviceItem(helper, item);
        }

        protected void bindDeviceItem(BaseViewHolder helper, HeartDeviceBean deviceRes) {
            ((TextView) helper.getView(R.id.tv_prem_device_name)).setText(deviceRes.getName());
            // An empty or null version clears the description. Otherwise every "$" in the resource
            // string is replaced by the version, so version 1.2 shows 1.2 where the $ stood.
            String version = deviceRes.getVersion();
            if (!TextUtils.isEmpty(version)) {
                ((TextView) helper.getView(R.id.tv_prem_device_desc)).setText(mContext.getString(R.string.support_prem_version_str).replace("$", version));
            } else {
                ((TextView) helper.getView(R.id.tv_prem_device_desc)).setText("");
            }
            ImageView ivImg = helper.getView(R.id.iv_prem_device);
            // The image path is resolved relative to AlgFilePaths.filesDir.
            File imgFile = new File(AlgFilePaths.filesDir, deviceRes.getImgPath());
            // Glide loads the file asynchronously into the cell's ImageView.
            Glide.with(mContext).load(imgFile).into(ivImg);
        }
    }
}
