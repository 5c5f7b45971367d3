/*
 * Holds one answer, either as free text in content or as a list of ChoiceInfo selections. Gson
 * maps both to JSON keys, and the object can be sent between components as a Parcelable. The
 * Parcel constructor and writeToParcel handle content first and the choice list second, so their
 * order must match.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerInfo implements Parcelable {
    @SerializedName("content")
    private String content;

    @SerializedName("choices")
    private List<ChoiceInfo> choices;

    public AnswerInfo() {
        super();
    }

    protected AnswerInfo(Parcel in) {
        if (in == null) {
            return;
        }
        content = in.readString();
        // Yields null when a null list was written, matching writeTypedList on the write side.
        choices = in.createTypedArrayList(ChoiceInfo.CREATOR);
    }

    public AnswerInfo(String input) {
        this.content = input;
    }

    /**
     * Keeps the caller's list reference, so later calls to add change that same list.
     */
    public AnswerInfo(List<ChoiceInfo> choices) {
        this.choices = choices;
    }

    /**
     * Add an answer option.
     *
     * @param choiceInfo item
     * @return result
     */
    public AnswerInfo add(ChoiceInfo choiceInfo) {
        // A null item is ignored and this instance is still returned, so a chain such as
        // add(a).add(null).add(b) keeps going.
        if (choiceInfo == null) {
            return this;
        }

        // The list is created only on first use, so an answer built from text alone keeps choices
        // null until a choice is added.
        if (choices == null) {
            choices = new ArrayList<>();
        }

        // Skips an item the list already contains, so adding the same ChoiceInfo twice leaves one
        // entry.
        if (!choices.contains(choiceInfo)) {
            choices.add(choiceInfo);
        }

        return this;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public static AnswerInfo parseFromJson(String json) {
        // Returns null rather than parsing when Strings.isNullOrEmpty(json) is true.
        if (Strings.isNullOrEmpty(json)) {
            return null;
        }
        return GsonUtils.GSON.fromJson(json, AnswerInfo.class);
    }

    public static final Creator<AnswerInfo> CREATOR = new Creator<AnswerInfo>() {
        @Override
        public AnswerInfo createFromParcel(Parcel in) {
            return new AnswerInfo(in);
        }

        @Override
        public AnswerInfo[] newArray(int size) {
            return new AnswerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public List<ChoiceInfo> getChoices() {
        return choices;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChoices(List<ChoiceInfo> choices) {
        this.choices = choices;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeString(content);
        dest.writeTypedList(choices);
    }
}
