/*
 * Writes metadata records as one JSON array onto an output stream that a subclass provides. The
 * expected order is setFilterOutputStream, beginWrite, then addWriteJsonLineToZip for each record,
 * and finally finishWrite; queryAndZip is the subclass hook that drives this. Before a record is
 * written, a unique id may be filled in from fields named in the class's
 * HiResearchRemoveDuplication annotation, or from the health code. While no stream is set, every
 * write call does nothing.
 */
package com.huawei.hiresearch.common.security.data;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：客户端管理zip文件的生成
 */
public abstract class UploadClient {

    /**
     * Shared by addWriteJsonLineToZip and finishWrite to choose "[" or "," before a record, and
     * "[]" or "]" at the end.
     */
    private boolean isFirstWrite = true;
    private FilterOutputStream zos;
    /**
     * Stays null when the class has no annotation. Otherwise it is built once, in the constructor.
     */
    private List<Field> fieldList;
    private Class hiResearchBaseMetadataClass;
    private HiResearchRemoveDuplication removeDupAnno;
    private String healthCode;

    public UploadClient(String healthCode, Class hiResearchBaseMetadataClass) {
        this.hiResearchBaseMetadataClass = hiResearchBaseMetadataClass;
        this.healthCode = healthCode;
        // The annotation is read once, from the class object itself, not from each record.
        removeDupAnno = getRemoveDupAnno(hiResearchBaseMetadataClass);
        if (removeDupAnno != null) {
            initFieldList(removeDupAnno.primaryKey());
        }
    }

    public abstract void queryAndZip();

    public void setFilterOutputStream(FilterOutputStream zos) {
        this.zos = zos;
    }

    public <T extends HiResearchBaseMetadata> void addWriteJsonLineToZip(T hiResearchBaseMetadata) {
        if (zos != null) {
            try {
                if (isFirstWrite) {
                    zos.write("[".getBytes());
                    isFirstWrite = false;
                } else {
                    zos.write(",".getBytes());
                }
                // The separator was already written before this step. If this write fails, the
                // array can end up with a dangling comma. The record text and separators are
                // encoded with the platform default charset.
                this.zos.write(JSON.toJSONString(preprocessingData(hiResearchBaseMetadata)).getBytes());
            } catch (IOException e) {
                // The error is logged and swallowed, so callers are not told that the record was
                // dropped.
                Logger.e(UploadClient.class.getSimpleName(), "addWriteJsonLineToZip", "failed to write record:" + e.toString(), e);
            }
        }
    }

    public void finishWrite() {
        if (zos != null) {
            try {
                // With no records the output is "[]". With two records it is "[" r1 "," r2 "]".
                zos.write((isFirstWrite ? "[]" : "]").getBytes());
            } catch (IOException e) {
                Logger.e(UploadClient.class.getSimpleName(), "finishWrite", "failed to close json array:" + e.toString(), e);
            }
        }
    }

    public Class getHiResearchBaseMetadataClass() {
        return hiResearchBaseMetadataClass;
    }

    public FilterOutputStream getZos() {
        return zos;
    }

    public void beginWrite() {
        // Resets the flag so the same client can start a new array. Without this reset, a second
        // array would begin with ",".
        isFirstWrite = true;
    }


    /**
     * 根据传入的关键联合主键给fieldList集合赋值
     *
     * @param key 关键联合主键
     */
    private void initFieldList(String key) {
        if (key == null) {
            return;
        }
        Field[] declaredFields = hiResearchBaseMetadataClass.getDeclaredFields();
        // Only the direct superclass is searched, so fields declared further up the hierarchy
        // never match a key name.
        Field[] superFields = hiResearchBaseMetadataClass.getSuperclass().getDeclaredFields();
        Field[] allFields = new Field[declaredFields.length + superFields.length];

        // allFields 是存当前类和父类的所有字段
        System.arraycopy(declaredFields, 0, allFields, 0, declaredFields.length);
        System.arraycopy(superFields, 0, allFields, declaredFields.length, superFields.length);
        fieldList = new ArrayList<>();
        // A key of "a, b" matches fields a and b after trimming. Matched fields keep the order of
        // allFields, not the order in the key.
        String[] keyFieldNames = key.split(",");
        for (Field field : allFields) {
            for (String keyFieldName : keyFieldNames) {
                if (field.getName().equals(keyFieldName.trim())) {
                    fieldList.add(field);
                    break;
                }
            }
        }
    }


    private <T> HiResearchRemoveDuplication getRemoveDupAnno(T data) {
        if (data != null) {
            // 传入的是类本身时读取该类上的注解
            Class<?> clazz = data instanceof Class ? (Class<?>) data : data.getClass();
            Annotation[] annotations = clazz.getAnnotations();
            if (annotations != null) {
                for (Annotation annotation : annotations) {
                    if (annotation instanceof HiResearchRemoveDuplication) {
                        // Returns the first matching annotation found.
                        return (HiResearchRemoveDuplication) annotation;
                    }
                }
            }
        }
        return null;
    }

    private <T extends HiResearchBaseMetadata> T preprocessingData(T data) {
        //首先判断是否需要进行去重处理
        if (removeDupAnno == null) {
            return data;
        }
        //其次判断是使用字段还是内置healthCode
        if (Strings.isNullOrEmpty(removeDupAnno.primaryKey())) {
            return setPrimaryKeyWithData(data, healthCode);
        } else {
            return setPrimaryKeyWithField(data, removeDupAnno.useHealthCode());
        }
    }

    private <T extends HiResearchBaseMetadata> T setPrimaryKeyWithField(T data, boolean useHealthCode) {
        if (data == null) {
            return data;
        }
        if (fieldList == null || fieldList.isEmpty()) {
            return data;
        }
        // An id that is already set is kept unchanged, so records arriving with ids are not
        // rewritten.
        if (Strings.isNullOrEmpty(data.getUniqueid())) {
            try {
                StringBuffer sb = new StringBuffer();
                if (useHealthCode) {
                    sb.append(healthCode);
                }
                for (Field field : fieldList) {
                    // Needed to read private fields through reflection.
                    field.setAccessible(true);
                    // Values are joined with no separator, and a null value becomes "null". For
                    // example, healthCode "h1", a=3 and b="x" give "h13x".
                    sb.append(String.valueOf(field.get(data)));
                }
                // If every part is an empty string and the health code is not used, the uniqueid
                // is left unset.
                if (sb.length() > 0) {
                    data.setUniqueid(sb.toString());
                }
            } catch (IllegalAccessException e) {
                Logger.e(UploadClient.class.getSimpleName(), "setPrimaryKeyWithField", "failed to get field value:" + e.toString(), e);
            }
        }
        return data;
    }

    private <T extends HiResearchBaseMetadata> T setPrimaryKeyWithData(T data, String healthCode) {
        if (data == null) {
            return data;
        }
        if (Strings.isNullOrEmpty(data.getUniqueid())) {
            // Every record from this client without an id gets the same value, the health code.
            data.setUniqueid(healthCode);
        }
        return data;
    }
}
