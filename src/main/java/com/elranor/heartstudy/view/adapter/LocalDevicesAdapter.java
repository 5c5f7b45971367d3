/*
 * Binds each Bluetooth device in a list into a row showing its name, a logo image and controls
 * that follow its connection state. convert hands every row to bindDevice, which fills the name
 * and image and then calls updateConnectState. That method picks one of three layouts from the
 * device's own state, and when the connect button is shown it also checks the global
 * DeviceConnectionState. Taps on the connect button reach the host through the base adapter's
 * child-click listener.
 */
package com.elranor.heartstudy.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.util.StoragePaths;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.DeviceImageHelper;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.study.common.log.Logger;

import java.io.File;
import java.util.List;

public class LocalDevicesAdapter extends BaseQuickAdapter<BltDevice, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, BltDevice bltDevice) {
        this.bindDevice(holder, bltDevice);
    }

    public LocalDevicesAdapter(int layoutResId, @Nullable List<BltDevice> data) {
        super(layoutResId, data);
    }

    protected void bindDevice(BaseViewHolder holder, BltDevice bltDevice) {
        String deviceName = bltDevice.getDeviceName();
        // TextUtils.isEmpty is true for both null and "", so either case shows the device
        // identifier instead of the name.
        holder
                .setText(R.id.tv_device_name, TextUtils.isEmpty(deviceName) ? bltDevice.getDeviceIdentify() : deviceName)
                .addOnClickListener(R.id.btn_device_connect);

        int productType = bltDevice.getProductType();
        Logger.info(TAG, "productType:" + productType);
        // The raw device name is passed here, not the identifier fallback. The returned path is
        // joined to both the files directory and the asset URI with no separator added, so it has
        // to carry its own leading separator.
        String imagePath = DeviceImageHelper.getLogoImage(productType, bltDevice.getDeviceName());
        File imageFile = new File(StoragePaths.filesDir + imagePath);
        ImageView imageView = holder.getView(R.id.img_temp);
        // A copy under the app's files directory wins over the bundled asset at the same relative
        // path.
        if (imageFile.exists()) {
            Glide.with(mContext).load(imageFile).into(imageView);
        } else {
            Glide.with(mContext).load("file:///android_asset" + imagePath).into(imageView);
        }

        updateConnectState(holder, bltDevice);
    }

    /**
     * Each branch sets the visibility of the battery text, connect button and loading views, and
     * starts or stops the animation. Rows are recycled, so a branch that skipped one of these
     * would leave whatever the previous device had set.
     */
    private void updateConnectState(BaseViewHolder holder, BltDevice bltDevice) {
        // 已连接
        if (bltDevice.getDeviceConnectState() == 2) {
            holder.setText(R.id.tv_device_connect_state, mContext.getString(R.string.device_connected));
            TextView tvConnectState = holder.getView(R.id.tv_device_connect_state);
            tvConnectState.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.bluetooth_connected), null, null, null);

            holder.getView(R.id.tv_device_batery).setVisibility(View.GONE);
            hideBattery(holder.getView(R.id.tv_device_batery));
            holder.getView(R.id.btn_device_connect).setVisibility(View.GONE);
            holder.getView(R.id.ll_loading).setVisibility(View.GONE);
            stopLoading((LottieAnimationView) holder.getView(R.id.iv_loading));
        } else if (bltDevice.getDeviceConnectState() == 1) {
            TextView tvConnectState = holder.getView(R.id.tv_device_connect_state);
            tvConnectState.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.bluetooth_unconnected), null, null, null);
            holder.setText(R.id.tv_device_connect_state, mContext.getString(R.string.device_unconnected));

            holder.getView(R.id.tv_device_batery).setVisibility(View.GONE);
            holder.getView(R.id.btn_device_connect).setVisibility(View.GONE);
            holder.setVisible(R.id.ll_loading, true);

            startLoading((LottieAnimationView) holder.getView(R.id.iv_loading));
        } else {
            TextView tvConnectState = holder.getView(R.id.tv_device_connect_state);
            tvConnectState.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.bluetooth_unconnected), null, null, null);
            holder.setText(R.id.tv_device_connect_state, mContext.getString(R.string.device_unconnected));

            holder.getView(R.id.tv_device_batery).setVisibility(View.GONE);
            holder.setVisible(R.id.btn_device_connect, true);
            holder.getView(R.id.ll_loading).setVisibility(View.GONE);

            stopLoading((LottieAnimationView) holder.getView(R.id.iv_loading));
            Logger.info(TAG, "isScaning::" + DeviceConnectionState.getMode());
            // The button is visible in this branch but enabled only when the global device state
            // is neither 1 nor -8 and the mode is non-zero. For example, a global device state of
            // 1 leaves the button shown but disabled.
            if (DeviceConnectionState.getDeviceState() != 1
                    && DeviceConnectionState.getDeviceState() != -8
                    && DeviceConnectionState.getMode() != 0) {
                holder.getView(R.id.btn_device_connect).setEnabled(true);
            } else {
                holder.getView(R.id.btn_device_connect).setEnabled(false);
            }

        }
    }

    /**
     * Loads the animation again from the bundled file on every call before playing it. A null view
     * is ignored.
     */
    public void startLoading(LottieAnimationView lottieAnimationView) {
        if (lottieAnimationView != null) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.setAnimation("loading.json");
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * Cancels before hiding, so a hidden view is not left running the animation. A null view is
     * ignored.
     */
    public void stopLoading(LottieAnimationView lottieAnimationView) {
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }

    private void hideBattery(View mTvDeviceBatery) {
    }


}
