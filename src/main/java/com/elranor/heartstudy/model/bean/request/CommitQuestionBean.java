/*
 * Collects a new feedback question: its type, description, contact info, image URL list and log
 * URL. Type, description and contact info can be read back. The image list and log URL have
 * setters only.
 */
package com.elranor.heartstudy.model.bean.request;

import java.util.List;

public class CommitQuestionBean {
    private String type;
    private String description;
    private String contactInfo;
    private List<String> imageUrls;
    private String logUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show up in this
     * bean.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }
}
