/*
 * Describes one selectable device type by its type codes, image, name, product type and two
 * feature flags. It implements Parcelable so it can travel between Android components:
 * writeToParcel flattens the fields and the Parcel constructor, reached through CREATOR, rebuilds
 * them. Both sides must list the fields in the same order, because a Parcel has no field names.
 */
package com.elranor.heartstudy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceTypeBean implements Parcelable{
    private String deviceType;
    private String deviceTypeDetail;
    private int img;
    private String name;
    private int productType;
    /**
     * Both flags start false, so a bean built with the no-arg constructor supports neither feature
     * until a setter says otherwise.
     */
    private boolean supportHeart = false;
    private boolean supportApnea = false;

    public DeviceTypeBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping two reads would put
     * strings and ints into the wrong fields.
     */
    protected DeviceTypeBean(Parcel in) {
        deviceType = in.readString();
        deviceTypeDetail = in.readString();
        img = in.readInt();
        name = in.readString();
        productType = in.readInt();
        // Booleans travel as one byte each: any nonzero byte reads back as true, and writeToParcel
        // only ever writes 1 or 0.
        supportHeart = in.readByte() != 0;
        supportApnea = in.readByte() != 0;
    }

    /**
     * The Android framework uses this factory to rebuild single beans and to size arrays when
     * unparcelling.
     */
    public static final Creator<DeviceTypeBean> CREATOR = new Creator<DeviceTypeBean>() {
        @Override
        public DeviceTypeBean createFromParcel(Parcel in) {
            return new DeviceTypeBean(in);
        }

        @Override
        public DeviceTypeBean[] newArray(int size) {
            return new DeviceTypeBean[size];
        }
    };

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeDetail() {
        return deviceTypeDetail;
    }

    public void setDeviceTypeDetail(String deviceTypeDetail) {
        this.deviceTypeDetail = deviceTypeDetail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public boolean isSupportHeart() {
        return supportHeart;
    }

    public void setSupportHeart(boolean supportHeart) {
        this.supportHeart = supportHeart;
    }

    public boolean isSupportApnea() {
        return supportApnea;
    }

    public void setSupportApnea(boolean supportApnea) {
        this.supportApnea = supportApnea;
    }

    /**
     * The order here (three strings and ints mixed, then two flag bytes) is the contract the
     * Parcel constructor reads back; add new fields at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceType);
        dest.writeString(deviceTypeDetail);
        dest.writeInt(img);
        dest.writeString(name);
        dest.writeInt(productType);
        dest.writeByte((byte) (supportHeart ? 1 : 0));
        dest.writeByte((byte) (supportApnea ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
