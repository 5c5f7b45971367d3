package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A zipped attachment of a metadata record, with the record and the attachment fields whose value
 * is the zip's file name. Once the zip is stored, replaceFileName puts the stored object's key in
 * those fields.
 */
public class AttachmentLocalUploadFileMetadata extends LocalUploadFileMetadata {
    private static final String TAG = "AttachmentLocalUploadFileMetadata";

    private HiResearchBaseMetadata data;

    private final Map<String, String> fieldFiles = new LinkedHashMap<>();

    public AttachmentLocalUploadFileMetadata(LocalUploadFileMetadata file) {
        super(file.getUploadId(), file.getFilePath(), file.getFileName(), file.getContentLength(),
            file.getContentSignature(), file.getContentType());
    }

    public void setData(HiResearchBaseMetadata data) {
        this.data = data;
    }

    /** Records that the record's field fieldName holds the zip fileName */
    public void add(String fieldName, String fileName) {
        fieldFiles.put(fieldName, fileName);
    }

    /** Sets the stored object's key into each field whose zip the key names */
    public void replaceFileName(String objectKey) {
        if (data == null || objectKey == null) {
            return;
        }
        for (Map.Entry<String, String> entry : fieldFiles.entrySet()) {
            if (entry.getValue() == null || !objectKey.endsWith(entry.getValue())) {
                continue;
            }
            for (Class<?> type = data.getClass(); type != null; type = type.getSuperclass()) {
                try {
                    Field field = type.getDeclaredField(entry.getKey());
                    field.setAccessible(true);
                    field.set(data, objectKey);
                    break;
                } catch (NoSuchFieldException e) {
                    // the field is declared further up
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Logger.e(TAG, "replaceFileName", e.getMessage());
                    break;
                }
            }
        }
    }
}
