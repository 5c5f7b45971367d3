/*
 * Carries the parameters of an article page request: a project code, a page number, a page size
 * and an article type. fastjson and Gson both take their keys from the shared constants. The
 * Parcel methods write and read the four fields in the same order.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Article Request.
 *
 */
public class ArticleReq implements Parcelable, Serializable {
    /**
     * The field projectCode is sent under the JSON key projectId, so anything reading the payload
     * must look for projectId.
     */
    private final String PROJECTCODE = "projectId";
    private final String CURRENTPAGE = "currPage";
    private final String PAGESIZE = "pageSize";
    private final String ARTICLETYPE = "articleType";

    @JSONField(name = PROJECTCODE)
    @SerializedName(PROJECTCODE)
    private String projectCode;

    /**
     * current page.
     */
    @JSONField(name = CURRENTPAGE)
    @SerializedName(CURRENTPAGE)
    private int currPage;

    /**
     * page size.
     */
    @JSONField(name = PAGESIZE)
    @SerializedName(PAGESIZE)
    private int pageSize;

    /**
     * article type.
     */
    @JSONField(name = ARTICLETYPE)
    @SerializedName(ARTICLETYPE)
    private String articleType;

    public String getProjectCode() {
        return projectCode;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    /**
     * A null Parcel leaves both strings null and both ints 0.
     */
    protected ArticleReq(Parcel in) {
        if (in != null) {
            projectCode = in.readString();
            currPage = in.readInt();
            pageSize = in.readInt();
            articleType = in.readString();
        }
    }

    public ArticleReq() {}

    /**
     * Fills all four fields without checking them, so currPage and pageSize are sent exactly as
     * given.
     */
    public ArticleReq(String projectCode, int currPage, int pageSize, String articleType) {
        this.projectCode = projectCode;
        this.currPage = currPage;
        this.pageSize = pageSize;
        this.articleType = articleType;
    }

    public static final Creator<ArticleReq> CREATOR = new Creator<ArticleReq>() {
        @Override
        public ArticleReq createFromParcel(Parcel in) {
            return new ArticleReq(in);
        }

        @Override
        public ArticleReq[] newArray(int size) {
            return new ArticleReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes projectCode, currPage, pageSize and articleType in the order the Parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(projectCode);
            dest.writeInt(currPage);
            dest.writeInt(pageSize);
            dest.writeString(articleType);
        }
    }
}
