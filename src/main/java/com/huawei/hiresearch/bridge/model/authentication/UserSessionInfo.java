/*
 * Holds a user's authentication session as read from JSON and passes it between Android components
 * as a Parcelable. Gson maps each annotated field to the key in its @SerializedName, and toString
 * renders the object back through GsonUtils. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, starting with status. Both encode each Boolean as a three-state
 * byte so that null survives the round trip, so a new field must go at the same position in both
 * methods.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * user session info
 *
 */
public class UserSessionInfo implements Parcelable {
    /**
     * is authenticated
     */
    @SerializedName("authenticated")
    private Boolean authenticated = null;

    /**
     * user authentication session token
     */
    @SerializedName("sessionToken")
    private String sessionToken = null;

    /**
     * expire at time
     */
    @SerializedName("expireAt")
    private Long expireAt = null;

    /**
     * reauth token
     */
    @SerializedName("reauthToken")
    private String reauthToken = null;

    /**
     * is consented
     */
    @SerializedName("consented")
    private Boolean consented = null;

    @SerializedName("healthCode")
    private String healthCode = null;

    @SerializedName("authCode")
    private String authCode = null;

    /**
     * hwAccountBinded
     */
    @SerializedName("hwAccountBinded")
    private Boolean hwAccountBinded = false;

    /**
     * mobileBinded
     */
    @SerializedName("mobileBinded")
    private Boolean mobileBinded = false;

    /**
     * join time
     */
    @SerializedName("joinTime")
    private String joinTime = "";

    private int status;

    public UserSessionInfo() {
    }

    /**
     * Rebuilds an instance from data written by writeToParcel; with a null Parcel it returns early
     * and each field keeps its declared default.
     */
    protected UserSessionInfo(Parcel in) {
        if (in == null) {
            return;
        }
        status = in.readInt();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value, such as
        // the 2 written for false, gives false.
        byte tmpAuthenticated = in.readByte();
        authenticated = tmpAuthenticated == 0 ? null : tmpAuthenticated == 1;
        sessionToken = in.readString();
        // A 0 byte marks a null expireAt with no long after it; a 1 byte is followed by the long
        // value.
        if (in.readByte() == 0) {
            expireAt = null;
        } else {
            expireAt = in.readLong();
        }
        reauthToken = in.readString();
        byte tmpConsented = in.readByte();
        consented = tmpConsented == 0 ? null : tmpConsented == 1;
        healthCode = in.readString();
        authCode = in.readString();
        byte tmpHwAccountBinded = in.readByte();
        // Unlike the false default, a parceled null comes back as null.
        hwAccountBinded = tmpHwAccountBinded == 0 ? null : tmpHwAccountBinded == 1;
        byte tmpMobileBinded = in.readByte();
        mobileBinded = tmpMobileBinded == 0 ? null : tmpMobileBinded == 1;
        joinTime = in.readString();
    }

    /**
     * Sets every annotated field except joinTime, which stays the empty string; status stays 0.
     */
    public UserSessionInfo(Boolean authenticated, String sessionToken, String reauthToken, Boolean consented,
        String healthCode, String authCode, Boolean hwAccountBinded, Boolean mobileBinded, Long expireAt) {
        this.authenticated = authenticated;
        this.sessionToken = sessionToken;
        this.reauthToken = reauthToken;
        this.consented = consented;
        this.healthCode = healthCode;
        this.authCode = authCode;
        this.hwAccountBinded = hwAccountBinded;
        this.mobileBinded = mobileBinded;
        this.expireAt = expireAt;
    }

    public Boolean getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(Boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(Long expireAt) {
        this.expireAt = expireAt;
    }

    public Boolean getConsented() {
        return consented;
    }

    public void setConsented(Boolean consented) {
        this.consented = consented;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getReauthToken() {
        return reauthToken;
    }

    public Boolean getHwAccountBinded() {
        return hwAccountBinded;
    }

    public void setReauthToken(String reauthToken) {
        this.reauthToken = reauthToken;
    }

    public void setHwAccountBinded(Boolean hwAccountBinded) {
        this.hwAccountBinded = hwAccountBinded;
    }

    public Boolean getMobileBinded() {
        return mobileBinded;
    }

    public void setMobileBinded(Boolean mobileBinded) {
        this.mobileBinded = mobileBinded;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    /**
     * Lets Android recreate instances from a Parcel: createFromParcel hands off to the protected
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<UserSessionInfo> CREATOR = new Creator<UserSessionInfo>() {
        @Override
        public UserSessionInfo createFromParcel(Parcel in) {
            return new UserSessionInfo(in);
        }

        @Override
        public UserSessionInfo[] newArray(int size) {
            return new UserSessionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; a null dest writes nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeInt(status);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false; a false value is written
        // as 2 and read back as false because 2 is not 1.
        dest.writeByte((byte)(authenticated == null ? 0 : authenticated ? 1 : 2));
        dest.writeString(sessionToken);
        // The presence byte tells the reader whether a long follows; calling writeLong on a null
        // Long would throw when unboxing.
        if (expireAt == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte)1);
            dest.writeLong(expireAt);
        }
        dest.writeString(reauthToken);
        dest.writeByte((byte)(consented == null ? 0 : consented ? 1 : 2));
        dest.writeString(healthCode);
        dest.writeString(authCode);
        dest.writeByte((byte)(hwAccountBinded == null ? 0 : hwAccountBinded ? 1 : 2));
        dest.writeByte((byte)(mobileBinded == null ? 0 : mobileBinded ? 1 : 2));
        dest.writeString(joinTime);
    }
}
