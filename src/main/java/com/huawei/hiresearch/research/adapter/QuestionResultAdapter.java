/*
 * Gson TypeAdapter that turns one QuestionResult into a flat JSON object and back, with the answer
 * carried as a JSON string that fastjson writes from, and parses back into, an AnswerInfo. write
 * emits a fixed set of keys in a fixed order. read accepts keys in any order, matches them
 * case-sensitively and skips unknown ones. QuestionResultListAdapter reuses read for each array
 * element, so changes here also change list parsing.
 */
package com.huawei.hiresearch.research.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.common.base.Strings;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;

import java.io.IOException;

/**
 * 问卷答案适配器
 */
public class QuestionResultAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // The cast runs before the null check: null passes through it, but any other type throws
        // ClassCastException.
        QuestionResult questionResult = (QuestionResult) value;
        // Returning here writes no value at all, not even a JSON null.
        if (questionResult == null || out == null) {
            return;
        }
        out.beginObject();
        out.name("createtime").value(questionResult.getCreateTime());
        out.name("questiontype").value(questionResult.getQuestiontype());
        out.name("questionid").value(questionResult.getQuestionId());
        out.name("questionnaireid").value(questionResult.getQuestionnaireId());
        out.name("id").value(questionResult.getId());
        out.name("healthid").value(questionResult.getHealthId());
        // Key names mix lowercase and camelCase, and read matches them exactly, so renaming a key
        // here without changing read breaks round trips.
        out.name("studyId").value(questionResult.getStudyId());
        // No "externalid" key is written, although read accepts one, so externalId is lost in a
        // round trip through this adapter.
        out.name("uniqueId").value(questionResult.getUniqueId());
        String answer = null;
        if (questionResult.getAnswer() != null) {
            // These are static fastjson switches, so setting them changes every later fastjson
            // call in the process, not only this one.
            TypeUtils.compatibleWithJavaBean = true;
            TypeUtils.compatibleWithFieldName = true;
            answer = JSON.toJSONString(questionResult.getAnswer());
        }
        // When there is no answer, value(null) writes a JSON null for the key, and read maps that
        // back to a null answer.
        out.name("answer").value(answer);
        out.endObject();
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in == null) {
            return null;
        }
        QuestionResult questionResult = new QuestionResult();
        // The input must be a JSON object; beginObject throws on any other token, including a
        // top-level null.
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case "uniqueId":
                    // nextString accepts strings and numbers, so a numeric id comes back as its
                    // text. A JSON null in any of these fields reads as null.
                    questionResult.setUniqueId(nextString(in));
                    break;
                case "studyId":
                    questionResult.setStudyId(nextString(in));
                    break;
                case "healthid":
                    questionResult.setHealthId(nextString(in));
                    break;
                case "id":
                    questionResult.setId(nextString(in));
                    break;
                case "externalid":
                    questionResult.setExternalId(nextString(in));
                    break;
                case "questionnaireid":
                    questionResult.setQuestionnaireId(nextString(in));
                    break;
                case "questionid":
                    questionResult.setQuestionId(nextString(in));
                    break;
                case "questiontype":
                    questionResult.setQuestiontype(nextString(in));
                    break;
                case "createtime":
                    questionResult.setCreateTime(nextString(in));
                    break;
                case "answer":
                    String answer = nextString(in);
                    // The answer is itself JSON text and is parsed a second time by fastjson into
                    // AnswerInfo. When Strings.isNullOrEmpty(answer) holds, the answer is set to null instead.
                    if (Strings.isNullOrEmpty(answer)) {
                        questionResult.setAnswer(null);
                    } else {
                        questionResult.setAnswer(JSON.parseObject(answer, AnswerInfo.class));
                    }
                    break;
                default:
                    // 跳过未知字段的值
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return questionResult;
    }

    /**
     * Reads one scalar field. A JSON null must be consumed with nextNull to keep the reader in
     * step, and it yields null. A number comes back as its text, for example 42 becomes "42". An
     * object, array or boolean makes nextString throw IllegalStateException.
     */
    private static String nextString(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return in.nextString();
    }
}
