/*
 * Connects a device-type list screen to pairing. getDeviceTypes returns the list that
 * DeviceTypeInfoManager holds. open() starts DevicePairDetailActivity through ActivityNavigator,
 * with the chosen DeviceTypeInfoBean as a Parcelable extra under the key device_type. The Activity
 * given to the constructor is the one the new screen is launched from.
 */
package com.elranor.heartstudy.view.manager;

import android.app.Activity;
import android.os.Bundle;

import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.activity.DevicePairDetailActivity;

import java.util.List;

public class DeviceTypeNavigator {

    private Activity activity;

    public DeviceTypeNavigator(Activity activity){
        this.activity = activity;
    }

    public List<DeviceTypeInfoBean> getDeviceTypes(){
        return DeviceTypeInfoManager.getInstance().getDeviceTypeList();
    }

    public void open(DeviceTypeInfoBean deviceTypeInfoBean){
        openPairDetail(deviceTypeInfoBean);
    }

    // 产品类型配对详情页
    private void openPairDetail(final DeviceTypeInfoBean deviceTypeInfoBean){
        Bundle bundle = new Bundle();
        bundle.putParcelable("device_type", deviceTypeInfoBean);
        // The bundle goes through ActivityNavigator rather than a direct startActivity, with the
        // stored activity as the launching context.
        ActivityNavigator.startActivity(activity, DevicePairDetailActivity.class, bundle);
    }

}
