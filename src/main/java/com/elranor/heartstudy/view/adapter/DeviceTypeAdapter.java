/*
 * Binds device type rows with a title, an introduction, a banner image and two feature icons whose
 * visibility follows the type's support flags. Glide loads the banner from the app's files
 * directory when that file exists, otherwise from the bundled assets.
 */
package com.elranor.heartstudy.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.util.StoragePaths;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;

import java.io.File;
import java.util.List;

public class DeviceTypeAdapter extends BaseQuickAdapter<DeviceTypeInfoBean, BaseViewHolder> {

    public DeviceTypeAdapter(int layoutResId, @Nullable List<DeviceTypeInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceTypeInfoBean item) {
        bindDeviceType(holder, item);
    }

    protected void bindDeviceType(BaseViewHolder holder, DeviceTypeInfoBean bean) {
        holder.setText(R.id.tv_device_type, bean.getDeviceTitle()).setText(R.id.tv_device_type_detail, bean.getDeviceIntroduction());

        ImageView ivDeviceImg = holder.getView(R.id.iv_device_type_img);
        // prefer a downloaded banner, fall back to the bundled asset
        File file = new File(StoragePaths.filesDir + bean.getDeviceBanner());
        if(file.exists()){
            Glide.with(mContext).load(file).into(ivDeviceImg);
        }else{
            Glide.with(mContext).load("file:///android_asset" + bean.getDeviceBanner()).into(ivDeviceImg);
        }


        ImageView heartImg = holder.getView(R.id.iv_support_heart);
        ImageView apneaImg = holder.getView(R.id.iv_support_apnea);
        // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or not a
        // feature is supported. Both branches set visibility because a recycled holder keeps the
        // previous row's state.
        if (bean.isSupportHeart()) {
            heartImg.setVisibility(View.VISIBLE);
        } else {
            heartImg.setVisibility(View.INVISIBLE);
        }
        if (bean.isSupportApnea()) {
            apneaImg.setVisibility(View.VISIBLE);
        } else {
            apneaImg.setVisibility(View.INVISIBLE);
        }
    }
}
