/*
 * Maps a device product type to image resources. The three string getters look up the type's
 * DeviceTypeInfoBean and return an empty string when none exists. When the device name starts with
 * one particular model prefix they return a fixed bundled path. Otherwise they read the bean's
 * image map under bg or logo, or its banner field. getDeviceIconRes picks a local drawable from
 * the type alone.
 */
package com.elranor.heartstudy.view.manager;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;

import java.util.Locale;

/**
 * 设备图片规则访问工具
 */
public final class DeviceImageHelper {

    /**
     * 获取图片地址
     *
     * @param type       设备productType
     * @param deviceName 设备名称（因为图片无无法区分同产品型号不同设备的图片，所以使用设备名称进行区分，防止出现屏蔽区域不正确的问题）
     */
    public static String getBackgroundImage(int type, String deviceName) {
        //设备主页背景图
        DeviceTypeInfoBean deviceBean = DeviceTypeInfoManager.getInstance().getDeviceTypeInfo(type);
        if (null == deviceBean) {
            return "";
        } else {
            /*特殊机型处理*/
            if (deviceName.toUpperCase(Locale.ENGLISH).startsWith("HUAWEI WATCH GT 2 Pro-".toUpperCase(Locale.ENGLISH))) {
                return "/device_img/type_vidar/img_bg.png";
            }
            return (String) deviceBean.getDeviceImgMap().get("bg");
        }
    }

    public static String getLogoImage(int type, String deviceName) {
        //设备logo图
        DeviceTypeInfoBean deviceBean = DeviceTypeInfoManager.getInstance().getDeviceTypeInfo(type);
        if (null == deviceBean) {
            return "";
        } else {
            /*特殊机型处理*/
            if (deviceName.toUpperCase(Locale.ENGLISH).startsWith("HUAWEI WATCH GT 2 Pro-".toUpperCase(Locale.ENGLISH))) {
                return "/device_img/type_vidar/img_small.png";
            }
            return (String) deviceBean.getDeviceImgMap().get("logo");
        }
    }

    public static String getBannerImage(int type, String deviceName) {
        //设备Banner图
        DeviceTypeInfoBean deviceBean = DeviceTypeInfoManager.getInstance().getDeviceTypeInfo(type);
        if (null == deviceBean) {
            return "";
        } else {
            /*特殊机型处理*/
            if (deviceName.toUpperCase(Locale.ENGLISH).startsWith("HUAWEI WATCH GT 2 Pro-".toUpperCase(Locale.ENGLISH))) {
                return "/device_img/type_vidar/img_mid_new.png";
            }
            return deviceBean.getDeviceBanner();
        }
    }

    //根据设备类型获取默认图标
    public static int getDeviceIconRes(int type) {
        // Type 2 maps to R.drawable.shoubiao; every other type, unknown ones included, keeps
        // R.drawable.handring.
        int res = R.drawable.handring;
        switch (type) {
            case 2:
                res = R.drawable.shoubiao;
                break;
            default:
                break;
        }
        return res;
    }
}
