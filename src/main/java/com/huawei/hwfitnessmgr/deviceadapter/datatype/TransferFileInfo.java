/*
 * Describes one file transfer, with an id, a list of indexes, size, offset, length, flags, name,
 * path, status and an arbitrary extra object, and sends it across processes as a Parcelable. The
 * index list is accepted as a List of Integer and kept as an int array. writeToParcel and
 * readFromParcel use the same field order, and extra is never written, so a copy read from a
 * parcel always has a null extra.
 */
package com.huawei.hwfitnessmgr.deviceadapter.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件传输信息.
 *
 */
public class TransferFileInfo implements Parcelable {
    /**
     * FileId
     */
    private int fileId;

    /**
     * indexList
     */
    private int[] indexList;

    /**
     * FileSize
     */
    private int fileSize;

    /**
     * Offset
     */
    private int offset;

    /**
     * Length
     */
    private int length;

    /**
     * Flags
     */
    private int flags;

    /**
     * FileName
     */
    private String fileName;

    /**
     * FilePath
     */
    private String filePath;

    /**
     * Status
     */
    private int status;

    /**
     * Extra data
     */
    private Object extra;

    /**
     * 获取文件ID.
     *
     * @return 文件ID
     */
    public int getFileId() {
        return fileId;
    }

    /**
     * 设置文件ID.
     *
     * @param fileId 文件ID
     */
    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    /**
     * 设置indexList.
     *
     * @param list indexList
     */
    public void setIndexList(List<Integer> list) {
        // A null list throws NullPointerException at list.size(), and so does a null element when
        // it is unboxed; the list [4, 7] becomes the array {4, 7}, which replaces any previous
        // array.
        int[] indexList = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            indexList[i] = list.get(i);
        }
        this.indexList = indexList;
    }

    /**
     * 设置fileSize.
     *
     * @param fileSize fileSize
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * 获取Offset.
     *
     * @return Offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * 设置Offset.
     *
     * @param offset Offset
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 获取长度.
     *
     * @return Length
     */
    public int getLength() {
        return length;
    }

    /**
     * 设置长度.
     *
     * @param length 长度
     */
    public void setLength(int length) {
        this.length = length;
    }

    /**
     * 设置Flags.
     *
     * @param flags Flags
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * 设置fileName.
     *
     * @param fileName fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 设置filePath.
     *
     * @param filePath filePath
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 设置status.
     *
     * @param status status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取extra.
     *
     * @return extra
     */
    public Object getExtra() {
        return extra;
    }

    /**
     * 设置extra.
     *
     * @param extra extra
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * parcelable.
     */
    public static final Parcelable.Creator<com.huawei.hwfitnessmgr.deviceadapter.datatype.TransferFileInfo> CREATOR =
            new Parcelable.Creator<com.huawei.hwfitnessmgr.deviceadapter.datatype.TransferFileInfo>() {
                @Override
                public com.huawei.hwfitnessmgr.deviceadapter.datatype.TransferFileInfo[] newArray(int size) {
                    return newTransferFileInfoArray(size);
                }

                @Override
                public com.huawei.hwfitnessmgr.deviceadapter.datatype.TransferFileInfo createFromParcel(Parcel in) {
                    return readFromParcel(in);
                }

                public com.huawei.hwfitnessmgr.deviceadapter.datatype.TransferFileInfo[] newTransferFileInfoArray(
                        int size) {
                    return new com.huawei.hwfitnessmgr.deviceadapter.datatype.TransferFileInfo[size];
                }

                public com.huawei.hwfitnessmgr.deviceadapter.datatype.TransferFileInfo readFromParcel(Parcel in) {
                    int fileId = in.readInt();
                    // createIntArray returns null when the writer passed a null array, and
                    // otherwise allocates an array of the written length.
                    int[] indexArr = in.createIntArray();

                    int fileSize = in.readInt();
                    int offset = in.readInt();
                    int length = in.readInt();
                    int flags = in.readInt();
                    // readString returns null where writeString was given null, so a missing name
                    // or path comes back as null.
                    String fileName = in.readString();
                    String filePath = in.readString();
                    int status = in.readInt();

                    TransferFileInfo entity = new TransferFileInfo();
                    entity.setFileId(fileId);
                    // 未设置indexList时写入的是null数组
                    if (indexArr != null) {
                        // Boxes each int back into a list only because setIndexList takes a List;
                        // for {4, 7} the list is [4, 7] and the stored array ends up equal to the
                        // one written.
                        List<Integer> listIndex = new ArrayList<>();
                        for (int i = 0; i < indexArr.length; i++) {
                            listIndex.add(indexArr[i]);
                        }
                        entity.setIndexList(listIndex);
                    }
                    entity.setFileSize(fileSize);
                    entity.setOffset(offset);
                    entity.setLength(length);
                    entity.setFlags(flags);
                    entity.setFileName(fileName);
                    entity.setFilePath(filePath);
                    entity.setStatus(status);
                    return entity;
                }

            };

    @Override
    public int describeContents() {
        // Zero because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileId);
        // writeIntArray writes a length of -1 for a null indexList, which createIntArray on the
        // reading side turns back into null.
        dest.writeIntArray(indexList);
        dest.writeInt(fileSize);
        dest.writeInt(offset);
        dest.writeInt(length);
        // The this. prefix is needed because the parameter named flags shadows the field; without
        // it the parcel flags argument would be written instead of the stored value.
        dest.writeInt(this.flags);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeInt(status);
    }
}
