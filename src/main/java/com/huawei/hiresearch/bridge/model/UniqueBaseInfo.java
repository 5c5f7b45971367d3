/*
 * Carries the identifiers of one study member: study id, overall health id, per-study id, external
 * id and a combined uniqueId. The combined value is "studyId_healthId_id", derived by refreshUID.
 * The four-argument constructor calls refreshUID, but the five-argument constructor and the
 * setters leave uniqueId untouched, so after changing a part the caller must call refreshUID
 * again. Parcelable support writes and reads the five strings in one fixed order.
 */
package com.huawei.hiresearch.bridge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 研究成员唯一id
 */
public class UniqueBaseInfo implements Parcelable {

    /**
     * studyId_healthId_id，通过refreshUID函数刷新
     */
    private String uniqueId;
    /**
     * 项目编号
     */
    private String studyId;
    /**
     * 整体研究成员唯一id
     */
    @SerializedName("healthid")
    private String healthId;
    /**
     * 单个子项目研究成员的唯一id
     */
    @SerializedName("id")
    private String id;
    /**
     * 研究人员编号
     */
    @SerializedName("externalid")
    private String externalId;

    /**
     * 构造器
     */
    public UniqueBaseInfo() {
    }

    /**
     * 构造器
     *
     * @param studyId    项目编号
     * @param healthId   整体研究成员唯一id
     * @param id         单个子项目研究成员的唯一id
     * @param externalId 研究人员编号
     */
    public UniqueBaseInfo(String studyId, String healthId, String id, String externalId) {
        this.studyId = studyId;
        this.healthId = healthId;
        this.id = id;
        this.externalId = externalId;
        // Runs after the parts are assigned: studyId "s1", healthId "h2" and id "7" give
        // "s1_h2_7", and a null part appears as the text "null".
        refreshUID();
    }

    /**
     * 构造器
     *
     * @param studyId    项目编号
     * @param healthId   整体研究成员唯一id
     * @param id         单个子项目研究成员的唯一id
     * @param uniqueId   唯一编号
     * @param externalId 研究人员编号
     */
    public UniqueBaseInfo(String studyId, String healthId, String id, String uniqueId, String externalId) {
        this.studyId = studyId;
        this.healthId = healthId;
        this.id = id;
        // uniqueId is taken as given, not derived, so it can differ from the three parts until
        // refreshUID is called.
        this.uniqueId = uniqueId;
        this.externalId = externalId;
    }

    /**
     * 构造器
     *
     * @param in 打包的Parcel
     */
    protected UniqueBaseInfo(Parcel in) {
        // Reads follow the writeToParcel order of uniqueId, studyId, healthId, id, externalId; a
        // null parcel leaves every field null.
        if (in != null) {
            this.uniqueId = in.readString();
            this.studyId = in.readString();
            this.healthId = in.readString();
            this.id = in.readString();
            this.externalId = in.readString();
        }
    }

    public static final Creator<UniqueBaseInfo> CREATOR = new Creator<UniqueBaseInfo>() {
        @Override
        public UniqueBaseInfo createFromParcel(Parcel in) {
            return new UniqueBaseInfo(in);
        }

        @Override
        public UniqueBaseInfo[] newArray(int size) {
            return new UniqueBaseInfo[size];
        }
    };

    /**
     * 刷新uniqueId
     */
    public void refreshUID() {
        // Reads through the getters, so the result reflects the field values at the moment of the
        // call.
        this.setUniqueId(this.getStudyId() + "_" + this.getHealthId() + "_" + this.getId());
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getStudyId() {
        return studyId;
    }

    public String getHealthId() {
        return healthId;
    }

    public String getId() {
        return id;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            // This order is what the Parcel constructor expects; a new field must be added at the
            // same position on both sides.
            dest.writeString(this.uniqueId);
            dest.writeString(this.studyId);
            dest.writeString(this.healthId);
            dest.writeString(this.id);
            dest.writeString(this.externalId);
        }
    }
}
