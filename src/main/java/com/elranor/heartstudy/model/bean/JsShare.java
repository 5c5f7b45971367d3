package com.elranor.heartstudy.model.bean;

/**
 * A share request from the game page (JSON). Type 1 asks to share the image in imgData (base64).
 */
public class JsShare {
    private int type;
    private String imgData;

    public String getImgData() {
        return imgData;
    }

    public boolean shareImage() {
        return type == 1;
    }
}
