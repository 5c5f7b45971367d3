/*
 * Carries one command for a device, with type, subtype, result, payload bytes, timeout and ACK and
 * encryption flags, and moves it across processes as a Parcelable. Each setter and getter passes
 * non-null values through DataGuard.check, and the payload is copied both on the way in and on the
 * way out. writeToParcel and the CREATOR's readFromParcel must keep the same order: three ints,
 * payload length and bytes, timeout, then two flag bytes.
 */
package com.huawei.hwdevicemgr.dmsdatatype.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hwcommonmodel.util.DataGuard;

import java.util.Arrays;

/**
 * 设备下发命令.
 *
 */
public class DeviceCommand implements Parcelable {
    /**
     * 命令类型
     */
    private int type;

    /**
     * 命令子类型
     */
    private int subType;

    /**
     * 命令执行结果
     */
    private int result;

    /**
     * 数据内容
     */
    private byte[] payload;

    /**
     * 超时时间
     */
    private int timeout = 1;

    /**
     * 是否需要ack回复
     */
    private boolean ackRequired = false;

    /**
     * 传输是否需要加密
     */
    private boolean encrypted = false;

    /**
     * 设置命令类型.
     *
     * @param type 命令类型
     */
    public void setType(int type) {
        this.type = DataGuard.check(type);
    }

    /**
     * 获取命令类型.
     *
     * @return 命令类型
     */
    public int getType() {
        return DataGuard.check(type);
    }

    /**
     * 设置命令子类型.
     *
     * @param subType 命令子类型
     */
    public void setSubType(int subType) {
        this.subType = DataGuard.check(subType);
    }

    /**
     * 获取命令子类型.
     *
     * @return 命令子类型
     */
    public int getSubType() {
        return DataGuard.check(subType);
    }

    /**
     * 设置命令执行结果.
     *
     * @param result 命令执行结果
     */
    public void setResult(int result) {
        this.result = DataGuard.check(result);
    }

    /**
     * 获取命令执行结果.
     *
     * @return 命令执行结果
     */
    public int getResult() {
        return DataGuard.check(result);
    }

    /**
     * 设置命令数据，传入null时忽略.
     *
     * @param payload 命令数据
     */
    public void setPayload(byte[] payload) {
        if (payload != null) {
            // Copies with Arrays.copyOf so later writes to the caller's array do not change the
            // stored payload; a null argument leaves any earlier payload in place.
            this.payload = DataGuard.check(Arrays.copyOf(payload, payload.length));
        }

    }

    /**
     * 获取命令数据.
     *
     * @return 命令数据
     */
    public byte[] getPayload() {
        if (payload != null) {
            // Hands out a fresh copy on each call so callers cannot alter the stored bytes; null
            // comes back when no payload was ever set.
            return DataGuard.check(Arrays.copyOf(payload, payload.length));
        }
        return null;
    }

    /**
     * 设置超时时间.
     *
     * @param timeout 超时时间
     */
    public void setTimeout(int timeout) {
        this.timeout = DataGuard.check(timeout);
    }

    /**
     * 获取超时时间.
     *
     * @return 超时时间
     */
    public int getTimeout() {
        return DataGuard.check(timeout);
    }

    /**
     * 是否需要ack回复.
     *
     * @param required 命令传输是否需要ACK等待
     */
    public void setAckRequired(boolean required) {
        ackRequired = DataGuard.check(required);
    }

    /**
     * 获取ackRequired.
     *
     * @return ackRequired ,是否需要ACK等待
     */
    public boolean isAckRequired() {
        return DataGuard.check(ackRequired);
    }

    /**
     * 是否需要加密传输.
     *
     * @param isEncrypted 命令传输是否需要加密
     */
    public void setEncrypted(boolean isEncrypted) {
        encrypted = DataGuard.check(isEncrypted);
    }

    /**
     * 获取isEncrypted.
     *
     * @return isEncrypted , 命令传输是否需要加密
     */
    public boolean isEncrypted() {
        return DataGuard.check(encrypted);
    }

    /**
     * parcelable.
     */
    public static final Parcelable.Creator<DeviceCommand> CREATOR = new Parcelable.Creator<DeviceCommand>() {
        @Override
        public DeviceCommand createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public DeviceCommand[] newArray(int size) {
            return newDeviceCommandArray(size);
        }

        public DeviceCommand[] newDeviceCommandArray(int size) {
            return new DeviceCommand[size];
        }

        // Rebuilds the command through the public setters, so values read from the parcel take the
        // same DataGuard.check path as values set directly.
        public DeviceCommand readFromParcel(Parcel in) {
            int type = in.readInt();
            int subType = in.readInt();
            int result = in.readInt();
            byte[] payload = null;

            int length = in.readInt();
            // A zero or negative length leaves payload null, so a command sent with an empty array
            // arrives with a null payload. For length 3 the reader allocates 3 bytes, and
            // readByteArray then checks the array's own prefix of 3 against that size.
            if (length > 0) {
                payload = new byte[length];
                in.readByteArray(payload);
            }

            int timeout = in.readInt();
            // Flags travel as single bytes, and any nonzero byte reads as true.
            boolean required = (in.readByte() != 0);
            boolean encrypted = (in.readByte() != 0);

            DeviceCommand deviceCommand = new DeviceCommand();
            deviceCommand.setType(type);
            deviceCommand.setSubType(subType);
            deviceCommand.setResult(result);
            deviceCommand.setPayload(payload);
            deviceCommand.setTimeout(timeout);
            deviceCommand.setAckRequired(required);
            deviceCommand.setEncrypted(encrypted);
            return deviceCommand;
        }
    };

    @Override
    public int describeContents() {
        // Zero because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(subType);
        dest.writeInt(result);

        // A null or empty payload is written as length 0 with no array after it; otherwise the length is
        // followed by writeByteArray, which adds its own length prefix.
        if (payload == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(payload.length);
        }
        if (payload != null && payload.length > 0) {
            dest.writeByteArray(payload);
        }
        dest.writeInt(timeout);
        // Booleans go out as 1 or 0 so they match the nonzero test in readFromParcel.
        dest.writeByte((byte) (ackRequired ? 1 : 0));
        dest.writeByte((byte) (encrypted ? 1 : 0));
    }
}
