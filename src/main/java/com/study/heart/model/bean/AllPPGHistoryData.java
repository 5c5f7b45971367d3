/*
 * Describes one history entry so it can pass between Android components as a Parcelable: a
 * heart-rate record, an ECG detection record, a String type, a flag marking whether the entry is
 * ECG, and a time. Nothing in the class ties which record is filled to the value of the flag.
 */
package com.study.heart.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.HeartRateBean;

public class AllPPGHistoryData implements Parcelable {
  private HeartRateBean heartRateBean;

  private String type;

  private boolean isEcg;

  private EcgDetectResultBean mEcgDetectResultBean;

  private long time;

  public AllPPGHistoryData() {
  }

  public HeartRateBean getHeartRateBean() {
    return heartRateBean;
  }

  public void setHeartRateBean(HeartRateBean heartRateBean) {
    this.heartRateBean = heartRateBean;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public boolean isEcg() {
    return isEcg;
  }

  public void setEcg(boolean ecg) {
    isEcg = ecg;
  }

  public EcgDetectResultBean getEcgDetectResultBean() {
    return mEcgDetectResultBean;
  }

  public void setEcgDetectResultBean(EcgDetectResultBean ecgDetectResultBean) {
    mEcgDetectResultBean = ecgDetectResultBean;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The order here, heart-rate record, type, flag, ECG record, then time, must match the Parcel
   * constructor exactly.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.heartRateBean, flags);
    dest.writeString(this.type);
    // The flag travels as one byte, 1 for true and 0 for false; the reader treats any non-zero
    // byte as true.
    dest.writeByte(this.isEcg ? (byte) 1 : (byte) 0);
    dest.writeParcelable(this.mEcgDetectResultBean, flags);
    dest.writeLong(this.time);
  }

  /**
   * Reads in the same order writeToParcel wrote, so a new field must be added at the same position
   * in both methods.
   */
  protected AllPPGHistoryData(Parcel in) {
    this.heartRateBean = in.readParcelable(HeartRateBean.class.getClassLoader());
    this.type = in.readString();
    this.isEcg = in.readByte() != 0;
    this.mEcgDetectResultBean = in.readParcelable(EcgDetectResultBean.class.getClassLoader());
    this.time = in.readLong();
  }

  public static final Parcelable.Creator<AllPPGHistoryData> CREATOR = new Parcelable.Creator<AllPPGHistoryData>() {
    @Override
    public AllPPGHistoryData createFromParcel(Parcel source) {
      return new AllPPGHistoryData(source);
    }

    @Override
    public AllPPGHistoryData[] newArray(int size) {
      return new AllPPGHistoryData[size];
    }
  };
}
