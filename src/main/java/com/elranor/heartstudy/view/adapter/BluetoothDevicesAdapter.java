/*
 * Fills each row of a Bluetooth device list with a label for the device. The list library calls
 * convert for every bound item, and convert only forwards to bindDeviceName.
 */
package com.elranor.heartstudy.view.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.manager.connect.BltDevice;

import java.util.List;

public class BluetoothDevicesAdapter extends BaseQuickAdapter<BltDevice, BaseViewHolder> {

    public BluetoothDevicesAdapter(int layoutResId, @Nullable List<BltDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BltDevice item) {
        bindDeviceName(helper,item);

    }

    /**
     * Shows the device name in tv_device_name, or the device identifier when the name is null or
     * empty, so unnamed devices still get a visible label.
     */
    protected void bindDeviceName(BaseViewHolder holder, BltDevice bean) {
        if (TextUtils.isEmpty(bean.getDeviceName())) {
            holder.setText(R.id.tv_device_name, bean.getDeviceIdentify());
        } else {
            holder.setText(R.id.tv_device_name, bean.getDeviceName());
        }
    }
}
