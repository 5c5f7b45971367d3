/*
 * Serializes a list of DsStateTDb records into a JSON array for Gson, one object per record, with
 * endTime, endType, index, reserved and startTime written in that fixed order. Reading is not
 * supported: read ignores its input and returns null.
 */
package com.study.apnea.manager.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.study.apnea.model.bean.db.DsStateTDb;

import java.io.IOException;
import java.util.List;

/**
 * @类描述: DsStateTDb 列表序列化（只写不读）
 */

public class DsStateListAdapter extends TypeAdapter {

    @Override
    public void write(JsonWriter out,Object value) throws IOException {
        List<DsStateTDb> data = (List<DsStateTDb>) value;
        // A null list writes nothing at all, not even an empty array.
        if (data != null) {
            out.beginArray();
            for (DsStateTDb item : data){
                out.beginObject();
                out.name("endTime").value(item.getEndTime());
                out.name("endType").value(item.getEndType());
                out.name("index").value(item.getIndex());
                out.name("reserved").value(item.getReserved());
                out.name("startTime").value(item.getStartTime());
                out.endObject();
            }
            out.endArray();
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return null;
    }
}
