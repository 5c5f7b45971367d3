/*
 * Lazily created singleton that holds the primary, secondary and tertiary HeartDeviceBean lists
 * and the DeviceProductInfo list that callers set. Lists are stored by reference, so later changes
 * a caller makes to a list it passed in are seen here. Getters never return null: an unset list
 * yields a fresh empty list.
 */
package com.study.common.device;

import java.util.ArrayList;
import java.util.List;

public class DeviceListManager {

    private List<HeartDeviceBean> heartDevices;
    private List<DeviceProductInfo> productInfos;
    //次级设备列表
    private List<HeartDeviceBean> secondaryDevices;

    //3级设备列表
    private List<HeartDeviceBean> tertiaryDevices;

    private DeviceListManager() {

    }


    /**
     * The instance is built when InstanceHolder is first loaded, on the first call.
     */
    public static synchronized DeviceListManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setHeartDevices(List<HeartDeviceBean> heartDevices) {
        this.heartDevices = heartDevices;
    }
    /**
     * When unset, each call returns a new empty list, so items added to it are not kept here; call
     * setHeartDevices to store a list.
     */
    public List<HeartDeviceBean> getHeartDevices() {
        return heartDevices == null ? new ArrayList<>(0) : heartDevices;
    }

    public void setProductInfos(List<DeviceProductInfo> productInfos) {
        this.productInfos = productInfos;
    }


    public List<DeviceProductInfo> getProductInfos() {
        return productInfos == null ? new ArrayList<>(0) : productInfos;
    }

    public void setSecondaryDevices(List<HeartDeviceBean> secondaryDevices) {
        this.secondaryDevices = secondaryDevices;
    }


    public List<HeartDeviceBean> getSecondaryDevices() {
        return secondaryDevices == null ? new ArrayList<>(0) : secondaryDevices;
    }

    public void setTertiaryDevices(List<HeartDeviceBean> tertiaryDevices) {
        this.tertiaryDevices = tertiaryDevices;
    }


    public List<HeartDeviceBean> getTertiaryDevices() {
        return tertiaryDevices == null ? new ArrayList<>(0) : tertiaryDevices;
    }

    /**
     * Class initialization of this holder creates the single instance exactly once.
     */
    private static class InstanceHolder {
        private static final DeviceListManager INSTANCE = new DeviceListManager();
    }
}
