/*
 * Gson TypeAdapter for a whole list of QuestionResult, written as a JSON array of flat objects.
 * write builds each object inline, and read hands each element to a QuestionResultAdapter, so the
 * field rules of that class apply on the way in. QuestionnaireProvider uses this adapter to
 * produce the upload payload.
 */
package com.huawei.hiresearch.research.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 问卷答案适配器
 */
public class QuestionResultListAdapter extends TypeAdapter {
    /**
     * A null list writes nothing. Every element must be non-null, or getAnswer throws
     * NullPointerException. Each object carries the same keys as QuestionResultAdapter.write, plus
     * "externalid", with the answer again as a JSON string.
     */
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Unlike QuestionResultAdapter, a null writer is an error here rather than a silent no-op.
        if (out == null) {
            throw new IOException("write is null");
        }
        List<QuestionResult> questionResults = (List<QuestionResult>) value;
        if (questionResults != null) {
            out.beginArray();
            for (QuestionResult questionResult: questionResults) {
                out.beginObject();
                String answer = null;
                // These set the same process-wide fastjson flags as QuestionResultAdapter before
                // the answer is turned into a string.
                if (questionResult.getAnswer() != null) {
                    TypeUtils.compatibleWithJavaBean = true;
                    TypeUtils.compatibleWithFieldName = true;
                    answer = JSON.toJSONString(questionResult.getAnswer());
                }
                // The answer key comes first here, while the single adapter puts it last. Key
                // order does not matter to read, which matches by name.
                out.name("answer").value(answer);
                out.name("questionid").value(questionResult.getQuestionId());
                out.name("questiontype").value(questionResult.getQuestiontype());
                out.name("createtime").value(questionResult.getCreateTime());
                out.name("uniqueId").value(questionResult.getUniqueId());
                out.name("studyId").value(questionResult.getStudyId());
                out.name("healthid").value(questionResult.getHealthId());
                out.name("id").value(questionResult.getId());
                out.name("questionnaireid").value(questionResult.getQuestionnaireId());
                out.name("externalid").value(questionResult.getExternalId());
                out.endObject();
            }
            out.endArray();
        }
    }


    @Override
    public Object read(JsonReader in) throws IOException {
        // The message says "write" even though this is the read path.
        if (in == null) {
            throw new IOException("write is null");
        }
        List<QuestionResult> questionResults = new ArrayList<>();
        // A top-level JSON null returns null rather than an empty list, while an empty array []
        // returns an empty list.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // One adapter instance serves every element. Each element must be a JSON object, because
        // QuestionResultAdapter.read calls beginObject on it.
        QuestionResultAdapter adapter = new QuestionResultAdapter();
        in.beginArray();
        while (in.hasNext()) {
            QuestionResult questionResult = (QuestionResult) adapter.read(in);
            questionResults.add(questionResult);
        }
        in.endArray();
        return questionResults;
    }
}
