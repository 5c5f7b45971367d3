/*
 * Request built only through its constructor, with no setters or getters for its fields
 * afterwards.
 */
package com.study.heart.model.bean.request;

/**
 * 更新备注名：type 0 我关注的人，1 关注我的人
 */
public class UpdateMarkNameBean {
    private String deviceUserCode;
    private String markName;
    private int type;

    public UpdateMarkNameBean(String deviceUserCode, String markName, int type) {
        this.deviceUserCode = deviceUserCode;
        this.markName = markName;
        this.type = type;
    }
}
