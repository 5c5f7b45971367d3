/*
 * Wraps a list of ArticleInfo items together with a total count. The count is sent as JSON through
 * fastjson and Gson, which share the key constants, and in Parcel transfer it follows the list.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Article.
 *
 */
public class ArticleInfos implements Parcelable, Serializable {
    private final String ARTICLELIST = "articleList";
    private final String TOTAL = "total";

    /**
     * Starts as an empty list, but the two-argument constructor or the Parcel constructor can
     * replace it with null.
     */
    @JSONField(name = ARTICLELIST)
    @SerializedName(ARTICLELIST)
    private List<ArticleInfo> articleList = new ArrayList<>();

    /**
     * Stored apart from articleList.size(); nothing here keeps the two equal.
     */
    @JSONField(name = TOTAL)
    @SerializedName(TOTAL)
    private int total;

    /**
     * A null Parcel leaves the empty list and a total of 0.
     */
    protected ArticleInfos(Parcel in) {
        if (in != null) {
            articleList = in.createTypedArrayList(ArticleInfo.CREATOR);
            total = in.readInt();
        }
    }

    public ArticleInfos() {}

    public ArticleInfos(List<ArticleInfo> articleList, int total) {
        this.articleList = articleList;
        this.total = total;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeTypedList(articleList);
            dest.writeInt(total);
        }
    }

    public List<ArticleInfo> getArticleList() {
        return articleList;
    }

    public int getTotal() {
        return total;
    }

    public static final Creator<ArticleInfos> CREATOR = new Creator<ArticleInfos>() {
        @Override
        public ArticleInfos createFromParcel(Parcel in) {
            return new ArticleInfos(in);
        }

        @Override
        public ArticleInfos[] newArray(int size) {
            return new ArticleInfos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
