/*
 * Shows one row per device category: the category title, plus one of two drawables chosen by the
 * category's device type.
 */
package com.elranor.heartstudy.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.DeviceClassificationInfoBean;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;

import java.util.List;

public class DeviceClassificationAdapter extends BaseQuickAdapter<DeviceClassificationInfoBean, BaseViewHolder> {

    public DeviceClassificationAdapter(int layoutResId, @Nullable List<DeviceClassificationInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceClassificationInfoBean item) {
        bindClassification(holder,item);
    }

    protected void bindClassification(BaseViewHolder holder,DeviceClassificationInfoBean bean){
        holder.setText(R.id.tv_device_type,bean.getDeviceTitle());
        // Only the watch type gets device_type1. Every other type value falls through to
        // device_type2, so a category that needs its own icon must get its own branch here.
        if (bean.getDeviceType() == DeviceTypeInfoBean.DEVICE_TYPE_WATCH){
            holder.setImageResource(R.id.iv_device_type_img,R.drawable.device_type1);
        }else {
            holder.setImageResource(R.id.iv_device_type_img,R.drawable.device_type2);
        }

    }
}
