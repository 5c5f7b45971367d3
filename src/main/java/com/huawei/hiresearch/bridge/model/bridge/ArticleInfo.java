/*
 * Describes one article record: title, link, author, type, thumbnail, banner and dialog settings,
 * timestamps kept as strings, a selection flag and two priorities. It moves between components as
 * a Parcelable and as a Java Serializable. Each field carries both a fastjson @JSONField and a
 * Gson @SerializedName built from the same string constant, so both JSON libraries use the same
 * key. writeToParcel and the Parcel constructor walk the same seventeen fields in the same order,
 * with the three booleans sent as single bytes.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 科普文章列表实体类
 *
 */
public class ArticleInfo implements Parcelable, Serializable {
    /**
     * These final fields have constant initializers, which makes them constant expressions that
     * annotation values may use; changing one renames the JSON key for both libraries at once.
     */
    private final String ARTICLEID = "articleId";
    private final String TITLE = "title";
    private final String URL = "url";
    private final String AUTHORNAME = "authorname";
    private final String TYPE = "type";
    private final String PROJECTID = "projectId";
    private final String THUMBNAILID = "thumbnailId";
    private final String BANNERID = "bannerId";
    private final String ISBANNER = "isBanner";
    private final String DIALOGID = "dialogId";
    private final String ISDIALOG = "isDialog";
    private final String UPDATETIME = "updateTime";
    private final String CREATETIME = "createTime";
    private final String TYPENAME = "typeName";
    private final String ISSELECTED = "isSelected";
    private final String BANNERPRIORITY = "bannerPriority";
    private final String SELECTEDPRIORITY = "selectedPriority";

    /**
     * The blank line between the annotations and the field has no effect; both annotations still
     * apply to articleId.
     */
    @JSONField(name = ARTICLEID)
    @SerializedName(ARTICLEID)

    private String articleId;

    @JSONField(name = TITLE)
    @SerializedName(TITLE)
    private String title;

    @JSONField(name = URL)
    @SerializedName(URL)
    private String url;

    @JSONField(name = AUTHORNAME)
    @SerializedName(AUTHORNAME)
    private String authorname;

    @JSONField(name = TYPE)
    @SerializedName(TYPE)
    private String type;

    @JSONField(name = PROJECTID)
    @SerializedName(PROJECTID)
    private String projectId;

    @JSONField(name = THUMBNAILID)
    @SerializedName(THUMBNAILID)
    private String thumbnailId;

    @JSONField(name = BANNERID)
    @SerializedName(BANNERID)
    private String bannerId;

    /**
     * The accessors for this flag are isBanner and setBanner; the same pattern holds for isDialog
     * and isSelected.
     */
    @JSONField(name = ISBANNER)
    @SerializedName(ISBANNER)
    private boolean isBanner;

    @JSONField(name = DIALOGID)
    @SerializedName(DIALOGID)
    private String dialogId;

    @JSONField(name = ISDIALOG)
    @SerializedName(ISDIALOG)
    private boolean isDialog;

    @JSONField(name = UPDATETIME)
    @SerializedName(UPDATETIME)
    private String updateTime;

    @JSONField(name = CREATETIME)
    @SerializedName(CREATETIME)
    private String createTime;

    @JSONField(name = TYPENAME)
    @SerializedName(TYPENAME)
    private String typeName;

    @JSONField(name = ISSELECTED)
    @SerializedName(ISSELECTED)
    private boolean isSelected;

    /**
     * The two priorities are primitive ints, so they read as 0 when a JSON payload leaves them
     * out.
     */
    @JSONField(name = BANNERPRIORITY)
    @SerializedName(BANNERPRIORITY)
    private int bannerPriority;

    @JSONField(name = SELECTEDPRIORITY)
    @SerializedName(SELECTEDPRIORITY)
    private int selectedPriority;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getType() {
        return type;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public String getDialogId() {
        return dialogId;
    }

    public boolean isDialog() {
        return isDialog;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getBannerPriority() {
        return bannerPriority;
    }

    public void setBannerPriority(int bannerPriority) {
        this.bannerPriority = bannerPriority;
    }

    public int getSelectedPriority() {
        return selectedPriority;
    }

    public void setSelectedPriority(int selectedPriority) {
        this.selectedPriority = selectedPriority;
    }

    /**
     * With a null Parcel every string stays null, each boolean false and both priorities 0.
     */
    protected ArticleInfo(Parcel in) {
        if (in != null) {
            articleId = in.readString();
            title = in.readString();
            url = in.readString();
            authorname = in.readString();
            type = in.readString();
            projectId = in.readString();
            thumbnailId = in.readString();
            bannerId = in.readString();
            // Any nonzero byte reads as true, which covers the 1 written by writeToParcel.
            isBanner = in.readByte() != 0;
            dialogId = in.readString();
            isDialog = in.readByte() != 0;
            updateTime = in.readString();
            createTime = in.readString();
            typeName = in.readString();
            isSelected = in.readByte() != 0;
            // The two ints are read last, matching their position at the end of writeToParcel.
            bannerPriority = in.readInt();
            selectedPriority = in.readInt();
        }
    }

    /**
     * createFromParcel hands off to the protected constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel in) {
            return new ArticleInfo(in);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must list fields in the same order as the Parcel constructor, because a field added to one
     * method but not the other shifts every later read. A null dest writes nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(articleId);
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(authorname);
            dest.writeString(type);
            dest.writeString(projectId);
            dest.writeString(thumbnailId);
            dest.writeString(bannerId);
            // Booleans go out as 1 or 0.
            dest.writeByte((byte)(isBanner ? 1 : 0));
            dest.writeString(dialogId);
            dest.writeByte((byte)(isDialog ? 1 : 0));
            dest.writeString(updateTime);
            dest.writeString(createTime);
            dest.writeString(typeName);
            dest.writeByte((byte)(isSelected ? 1 : 0));
            dest.writeInt(bannerPriority);
            dest.writeInt(selectedPriority);
        }
    }
}
