/*
 * Holds one day's measurement counts, split into PPG and ECG categories, and lets the record pass
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same nine values in the same order: the day string first, then the eight ints. CREATOR
 * rebuilds instances through that constructor. getAbnormalSum and getNormalSum derive totals from
 * the stored counts without caching them.
 */
package com.study.heart.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeasureCountDetail implements Parcelable {
    /**
     * Null until setDay is called or a parcel supplies it, and writeString and readString carry a
     * null through as null.
     */
    private String day;
    private int ppgNormal;
    private int ppgAbnormal;
    private int ppgPrem;
    private int ppgAtrial;
    private int ecgNormal;
    private int ecgAtrial;
    private int ecgAtrialPrem;
    private int ecgVenPrem;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getPpgNormal() {
        return ppgNormal;
    }

    public void setPpgNormal(int ppgNormal) {
        this.ppgNormal = ppgNormal;
    }

    public int getPpgAbnormal() {
        return ppgAbnormal;
    }

    public void setPpgAbnormal(int ppgAbnormal) {
        this.ppgAbnormal = ppgAbnormal;
    }

    public int getPpgPrem() {
        return ppgPrem;
    }

    public void setPpgPrem(int ppgPrem) {
        this.ppgPrem = ppgPrem;
    }

    public int getPpgAtrial() {
        return ppgAtrial;
    }

    public void setPpgAtrial(int ppgAtrial) {
        this.ppgAtrial = ppgAtrial;
    }

    public int getEcgNormal() {
        return ecgNormal;
    }

    public void setEcgNormal(int ecgNormal) {
        this.ecgNormal = ecgNormal;
    }

    public int getEcgAtrial() {
        return ecgAtrial;
    }

    public void setEcgAtrial(int ecgAtrial) {
        this.ecgAtrial = ecgAtrial;
    }

    public int getEcgAtrialPrem() {
        return ecgAtrialPrem;
    }

    public void setEcgAtrialPrem(int ecgAtrialPrem) {
        this.ecgAtrialPrem = ecgAtrialPrem;
    }

    public int getEcgVenPrem() {
        return ecgVenPrem;
    }

    public void setEcgVenPrem(int ecgVenPrem) {
        this.ecgVenPrem = ecgVenPrem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, so a
        // new field has to be added at the same position in both.
        dest.writeString(this.day);
        dest.writeInt(this.ppgNormal);
        dest.writeInt(this.ppgAbnormal);
        dest.writeInt(this.ppgPrem);
        dest.writeInt(this.ppgAtrial);
        dest.writeInt(this.ecgNormal);
        dest.writeInt(this.ecgAtrial);
        dest.writeInt(this.ecgAtrialPrem);
        dest.writeInt(this.ecgVenPrem);
    }

    public MeasureCountDetail() {
    }

    /**
     * Parcel values carry no names, so reads are positional: reading the ints in a different order
     * would silently shift each count into the wrong field.
     */
    protected MeasureCountDetail(Parcel in) {
        this.day = in.readString();
        this.ppgNormal = in.readInt();
        this.ppgAbnormal = in.readInt();
        this.ppgPrem = in.readInt();
        this.ppgAtrial = in.readInt();
        this.ecgNormal = in.readInt();
        this.ecgAtrial = in.readInt();
        this.ecgAtrialPrem = in.readInt();
        this.ecgVenPrem = in.readInt();
    }

    /**
     * Android builds instances from a parcel through this static CREATOR field, which hands the
     * parcel to the protected constructor.
     */
    public static final Parcelable.Creator<MeasureCountDetail> CREATOR = new Parcelable.Creator<MeasureCountDetail>() {
        @Override
        public MeasureCountDetail createFromParcel(Parcel source) {
            return new MeasureCountDetail(source);
        }

        @Override
        public MeasureCountDetail[] newArray(int size) {
            // The array comes back filled with nulls, and the framework fills its slots itself.
            return new MeasureCountDetail[size];
        }
    };

    /**
     * Adds the six non-normal counts, so neither normal count contributes; for example ppgAbnormal
     * 1, ppgPrem 2, ppgAtrial 0, ecgAtrialPrem 1, ecgVenPrem 0 and ecgAtrial 3 give 7. The int
     * addition is not checked for overflow.
     */
    public int getAbnormalSum() {
        return ppgAbnormal + ppgPrem + ppgAtrial + ecgAtrialPrem + ecgVenPrem + ecgAtrial;
    }

    /**
     * Only the two normal counts are added; for example ppgNormal 4 and ecgNormal 2 give 6.
     */
    public int getNormalSum() {
        return ppgNormal + ecgNormal;
    }
}
