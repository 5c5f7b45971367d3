/*
 * Writes an instance of a HiResearchBaseMetadata subclass as one JSON object, renaming and
 * converting its fields according to a list of HiReseaerchMetadataSerializeField mappings. The
 * constructor indexes the mappings by Java field name. write then reflects over the fields
 * declared by the configured class and its direct superclass. For each field found in that index
 * it emits the mapped key and a value picked by the mapping's type code, through the write or
 * writeArray helpers and the reflective getters. Reading is not supported, since read returns
 * null.
 */
package com.huawei.hiresearch.common.serialize;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiResearchMetadataTypeAdapter extends TypeAdapter {
    private static final String TAG = HiResearchMetadataTypeAdapter.class.getSimpleName();

    private List<HiReseaerchMetadataSerializeField> fields;

    private Map<String, HiReseaerchMetadataSerializeField> mapOrigin = new HashMap<>();

    private Map<String, HiReseaerchMetadataSerializeField> mapSerialize = new HashMap<>();

    private Class<? extends HiResearchBaseMetadata> metadataClass;

    public HiResearchMetadataTypeAdapter(List<HiReseaerchMetadataSerializeField> fields, Class<? extends HiResearchBaseMetadata> clazz) {
        this.fields = fields;
        this.metadataClass = clazz;
        if (fields != null && !fields.isEmpty()) {
            for (HiReseaerchMetadataSerializeField serializeField : fields) {
                // When two mappings share a name, the containsKey check keeps the first one in
                // list order.
                if (!mapOrigin.containsKey(serializeField.getFieldName()))
                    mapOrigin.put(serializeField.getFieldName(), serializeField);
                if (!mapSerialize.containsKey(serializeField.getSerializeFieldName()))
                    mapSerialize.put(serializeField.getSerializeFieldName(), serializeField);
            }
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (out != null) {
            // A null mapping list writes nothing at all, not even an empty object, while an empty
            // list still writes {}.
            if (fields == null) return;
            Field[] declaredFields = metadataClass.getDeclaredFields();
            // Only the class and its direct superclass are scanned, so fields declared higher up
            // the hierarchy are never written.
            Field[] superFields = metadataClass.getSuperclass().getDeclaredFields();
            // Subclass fields come first, then superclass fields, and the output key order follows
            // this array in the order reflection returns them.
            Field[] fieldList = new Field[declaredFields.length + superFields.length];
            System.arraycopy(declaredFields, 0, fieldList, 0, declaredFields.length);
            System.arraycopy(superFields, 0, fieldList, declaredFields.length, superFields.length);

            out.beginObject();

            for (Field f : fieldList) {
                String key = f.getName();
                if (mapOrigin.containsKey(key)) {
                    // Needed before the reflective reads, which would otherwise throw
                    // IllegalAccessException on private fields.
                    f.setAccessible(true);
                    //此处拿到的是序列化对象中的属性信息，其key为序列化输出时的字符串
                    HiReseaerchMetadataSerializeField changedField = mapOrigin.get(key);
                    JsonWriter propertyWriter = out.name(changedField.getSerializeFieldName());
                    if (changedField.getFieldType() == 8) {
                        writeArray(changedField, f, propertyWriter, value);
                    } else {
                        write(changedField, f, propertyWriter, value);
                    }
                }
            }

            out.endObject();
        }
    }

    @Override
    public Object read(JsonReader in) {
        return null;
    }

    /**
     * Returns "" for a null field and a String unchanged, and a SchemaEnumValue via its toString.
     * Anything else goes through fastjson, so a List of 1 and 2 becomes the text [1,2]. Access
     * failures are logged and give "".
     */
    private String getString(Field field, Object obj) {
        String value = "";
        try {
            Object fieldValue = field.get(obj);
            if (fieldValue == null) {
                return "";
            }

            if (fieldValue instanceof String) {
                return String.valueOf(fieldValue);
            }

            if (fieldValue instanceof SchemaEnumValue) {
                return fieldValue.toString();
            }

            return JSON.toJSONString(fieldValue);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(String) failed:" + this.metadataClass.toString() + "." + field.getName());
        }

        return value;
    }

    /**
     * Field.getLong accepts a primitive long or a narrower integral primitive such as int. A boxed
     * Long raises IllegalArgumentException, which this method does not catch.
     */
    private long getLong(Field field, Object obj) {
        long value = 0;
        try {
            value = field.getLong(obj);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(long) failed:" + this.metadataClass.toString() + "." + field.getName());
        }

        return value;
    }

    /**
     * Works for primitive double and for the primitives that widen to it, for example a float 1.5f
     * is written as 1.5.
     */
    private double getDouble(Field field, Object obj) {
        double value = 0;
        try {
            value = field.getDouble(obj);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(double) failed:" + this.metadataClass.toString() + "." + field.getName());
        }

        return value;
    }

    /**
     * Only a primitive boolean field can be read this way.
     */
    private boolean getBoolean(Field field, Object obj) {
        boolean value = false;
        try {
            value = field.getBoolean(obj);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(boolean) failed:" + this.metadataClass.toString() + "." + field.getName());
        }

        return value;
    }

    private void writeArray(HiReseaerchMetadataSerializeField serialize, Field field, JsonWriter out, Object value) throws IOException {
        int subType = serialize.getSubType();
        // Sub types 1 to 5 and 7 write the field as text and 6 writes the mapping's constant. Any
        // other value, including the default 0, writes JSON null.
        switch (subType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                out.value(getString(field, value));
                break;
            case 6:
                out.value(serialize.getFieldValue());
                break;
            default:
                out.nullValue();
                break;
        }
    }

    private void write(HiReseaerchMetadataSerializeField serialize, Field field, JsonWriter out, Object value) throws IOException {
        int type = serialize.getFieldType();

        // Codes not listed here, including 8 when called directly, fall through to the text
        // branch.
        if (type == 3) {
            out.value(getLong(field, value));
        } else if (type == 5) {
            out.value(getDouble(field, value));
        } else if (type == 4) {
            out.value(getBoolean(field, value));
        } else if (type == 6) {
            // Gson writes a null String as JSON null, so an unset constant produces null rather
            // than an empty string.
            out.value(serialize.getFieldValue());
        } else {
            out.value(getString(field, value));
        }
    }
}
