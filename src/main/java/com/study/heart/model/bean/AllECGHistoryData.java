/*
 * Wraps one ECG detection record with a String type label so it can pass between Android
 * components as a Parcelable.
 */
package com.study.heart.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.study.heart.model.bean.db.EcgDetectResultBean;

public class AllECGHistoryData implements Parcelable {
  private EcgDetectResultBean ecgDetectResultBean;

  private String type;

  public AllECGHistoryData() {
  }

  /**
   * Reads the fields in the order writeToParcel wrote them; a record written as null comes back as
   * null.
   */
  protected AllECGHistoryData(Parcel in) {
    ecgDetectResultBean = in.readParcelable(EcgDetectResultBean.class.getClassLoader());
    type = in.readString();
  }

  public EcgDetectResultBean getEcgDetectResultBean() {
    return ecgDetectResultBean;
  }

  public void setEcgDetectResultBean(EcgDetectResultBean ecgDetectResultBean) {
    this.ecgDetectResultBean = ecgDetectResultBean;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public static final Creator<AllECGHistoryData> CREATOR = new Creator<AllECGHistoryData>() {
    @Override
    public AllECGHistoryData createFromParcel(Parcel in) {
      return new AllECGHistoryData(in);
    }

    @Override
    public AllECGHistoryData[] newArray(int size) {
      return new AllECGHistoryData[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the record first and then the type; the Parcel constructor must read them back in this
   * same order, or the fields are misread.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(ecgDetectResultBean, flags);
    dest.writeString(type);
  }
}
