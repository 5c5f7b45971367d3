/*
 * Carries the catalogue details for one device model: texts, images, buy link, connection source,
 * product and device type codes, capability and version lists, and PPG amplitude limits. It
 * implements Parcelable by hand. writeToParcel and the Parcel constructor must walk the fields in
 * one fixed order, and a few fields need extra encoding: a map written as a count plus key/value
 * pairs, an enum written as its ordinal, and nested Parcelable lists. isSupportHeart and
 * isSupportApnea are derived at call time by searching supportProjects for localized resource
 * strings, so they need the application context to be available.
 */
package com.elranor.heartstudy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.view.manager.connect.DeviceSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备资讯
 */
public class DeviceTypeInfoBean implements Parcelable {
    /**
     * Values expected in deviceType; nothing in this class enforces them, so any int set or
     * unparcelled is kept as is.
     */
    public static final int DEVICE_TYPE_BAND = 1;
    public static final int DEVICE_TYPE_WATCH = 2;
    private String deviceTitle;
    private String deviceIntroduction;
    /**
     * Starts as an empty string, but setSupportProjects or unparcelling can make it null; the
     * isSupport methods treat null and empty alike.
     */
    private String supportProjects = "";
    private String deviceBanner;
    private Map<String, String> deviceImgMap;//配置设备和图片的对应关系
    private List<String> deviceDesrcribes;
    private String deviceBuyLink;
    private DeviceSource deviceConnectType;//连接类型标示
    private int productType;
    private List<String> deviceNames;
    private int deviceType; //1手环，2腕表
    private List<LocalDeviceCapability> localDeviceCapabilities;
    private String supportAppVersion;
    private int StatisticType;
    private int maxPPGAmpRange;//最大PPG振幅范围
    private int minPPGAmpRange;//最小PPG振幅范围
    private List<MinAppVersionBean> minAppVersion;
    private List<RealProductType> realProductType;

    public DeviceTypeInfoBean() {
    }

    /**
     * Each read matches a write in writeToParcel at the same position. A mismatch shifts every
     * later field and can fail with a wrong type or a bad list length.
     */
    protected DeviceTypeInfoBean(Parcel in) {
        deviceTitle = in.readString();
        deviceIntroduction = in.readString();
        supportProjects = in.readString();
        deviceBanner = in.readString();
        // The map arrives as its entry count followed by that many key, value string pairs; for
        // example, a count of 2 means four strings follow.
        int size = in.readInt();
        // A null map was written as count 0, so after a round trip this field is an empty map
        // rather than null.
        deviceImgMap = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            deviceImgMap.put(key, value);
        }
        // Parcel.createStringArrayList returns null when writeStringList was given null, so a null
        // list round-trips as null.
        deviceDesrcribes = in.createStringArrayList();
        deviceBuyLink = in.readString();
        int tmpDeviceConnectType = in.readInt();
        // -1 is the sentinel for a null connection source; any other value indexes
        // DeviceSource.values(), so the writer and the reader must share the same enum constant
        // order.
        deviceConnectType = tmpDeviceConnectType == -1 ? null : DeviceSource.values()[tmpDeviceConnectType];
        productType = in.readInt();
        deviceNames = in.createStringArrayList();
        deviceType = in.readInt();
        // Rebuilt through LocalDeviceCapability.CREATOR, matching the writeTypedList call on the
        // writing side.
        localDeviceCapabilities = in.createTypedArrayList(LocalDeviceCapability.CREATOR);
        supportAppVersion = in.readString();
        maxPPGAmpRange = in.readInt();
        minPPGAmpRange = in.readInt();
        StatisticType = in.readInt();
        // readList fills this freshly created list and uses MinAppVersionBean's class loader to
        // rebuild each element written by writeList.
        minAppVersion = new ArrayList<>();
        in.readList(minAppVersion, MinAppVersionBean.class.getClassLoader());
        realProductType = in.createTypedArrayList(RealProductType.CREATOR);
    }

    public String getDeviceTitle() {
        return deviceTitle;
    }

    public void setDeviceTitle(String deviceTitle) {
        this.deviceTitle = deviceTitle;
    }

    public String getDeviceIntroduction() {
        return deviceIntroduction;
    }

    public void setDeviceIntroduction(String deviceIntroduction) {
        this.deviceIntroduction = deviceIntroduction;
    }

    public String getSupportProjects() {
        return supportProjects;
    }

    public void setSupportProjects(String supportProjects) {
        this.supportProjects = supportProjects;
    }

    public Map<String, String> getDeviceImgMap() {
        return deviceImgMap;
    }

    public void setDeviceImgMap(Map<String, String> deviceImgMap) {
        this.deviceImgMap = deviceImgMap;
    }

    public List<String> getDeviceDesrcribes() {
        return deviceDesrcribes;
    }

    public void setDeviceDesrcribes(List<String> deviceDesrcribes) {
        this.deviceDesrcribes = deviceDesrcribes;
    }

    public String getDeviceBuyLink() {
        return deviceBuyLink;
    }

    public void setDeviceBuyLink(String deviceBuyLink) {
        this.deviceBuyLink = deviceBuyLink;
    }

    public DeviceSource getDeviceConnectType() {
        return deviceConnectType;
    }

    public void setDeviceConnectType(DeviceSource deviceConnectType) {
        this.deviceConnectType = deviceConnectType;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public List<String> getDeviceNames() {
        return deviceNames;
    }

    public void setDeviceNames(List<String> deviceNames) {
        this.deviceNames = deviceNames;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public List<LocalDeviceCapability> getLocalDeviceCapabilities() {
        return localDeviceCapabilities;
    }

    public void setLocalDeviceCapabilities(List<LocalDeviceCapability> localDeviceCapabilities) {
        this.localDeviceCapabilities = localDeviceCapabilities;
    }

    public String getSupportAppVersion() {
        return supportAppVersion;
    }

    public void setSupportAppVersion(String supportAppVersion) {
        this.supportAppVersion = supportAppVersion;
    }



    public int getStatisticType() {
        return StatisticType;
    }

    public void setStatisticType(int statisticType) {
        StatisticType = statisticType;
    }

    public String getDeviceBanner() {
        return deviceBanner;
    }

    public void setDeviceBanner(String deviceBanner) {
        this.deviceBanner = deviceBanner;
    }

    public int getMaxPPGAmpRange() {
        return maxPPGAmpRange;
    }

    public void setMaxPPGAmpRange(int maxPPGAmpRange) {
        this.maxPPGAmpRange = maxPPGAmpRange;
    }

    public int getMinPPGAmpRange() {
        return minPPGAmpRange;
    }

    public void setMinPPGAmpRange(int minPPGAmpRange) {
        this.minPPGAmpRange = minPPGAmpRange;
    }

    public List<MinAppVersionBean> getMinAppVersion() {
        return minAppVersion;
    }

    public List<RealProductType> getRealProductType() {
        return realProductType;
    }

    public void setRealProductType(List<RealProductType> realProductType) {
        this.realProductType = realProductType;
    }

    public void setMinAppVersion(List<MinAppVersionBean> minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    /**
     * Returns false for null or empty supportProjects. Otherwise it tests whether the resource
     * text appears anywhere in the string, so the result depends on the current locale's text for
     * R.string.project_name_heart matching what was stored.
     */
    public boolean isSupportHeart() {
        if (TextUtils.isEmpty(supportProjects)){
            return false;
        }
        return supportProjects.contains(MyApplication.getAppContext().getString(R.string.project_name_heart));
    }

    /**
     * Same substring test as isSupportHeart, using R.string.tv_support_apnea, with the same null
     * and empty handling and the same dependence on locale.
     */
    public boolean isSupportApnea() {
        if (TextUtils.isEmpty(supportProjects)){
            return false;
        }
        return supportProjects.contains(MyApplication.getAppContext().getString(R.string.tv_support_apnea));
    }

    /**
     * Writes in the order the Parcel constructor reads; when adding a field, insert it at the same
     * position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceTitle);
        dest.writeString(deviceIntroduction);
        dest.writeString(supportProjects);
        dest.writeString(deviceBanner);
        // A null map is written as an empty one, so the count is always present for the reader's
        // loop.
        Map<String, String> imgMap = deviceImgMap != null ? deviceImgMap : new HashMap<String, String>();
        dest.writeInt(imgMap.size());
        for (Map.Entry<String, String> entry : imgMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeStringList(deviceDesrcribes);
        dest.writeString(deviceBuyLink);
        // The enum travels as its ordinal, with -1 for null, and the constructor decodes it back
        // through values().
        dest.writeInt(deviceConnectType == null ? -1 : deviceConnectType.ordinal());
        dest.writeInt(productType);
        dest.writeStringList(deviceNames);
        dest.writeInt(deviceType);
        dest.writeTypedList(localDeviceCapabilities);
        dest.writeString(supportAppVersion);
        dest.writeInt(maxPPGAmpRange);
        dest.writeInt(minPPGAmpRange);
        dest.writeInt(StatisticType);
        // minAppVersion uses the generic writeList, while the other object lists use
        // writeTypedList; each must keep its matching read call in the constructor.
        dest.writeList(minAppVersion);
        dest.writeTypedList(realProductType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceTypeInfoBean> CREATOR = new Creator<DeviceTypeInfoBean>() {
        @Override
        public DeviceTypeInfoBean createFromParcel(Parcel in) {
            return new DeviceTypeInfoBean(in);
        }

        @Override
        public DeviceTypeInfoBean[] newArray(int size) {
            return new DeviceTypeInfoBean[size];
        }
    };
}
