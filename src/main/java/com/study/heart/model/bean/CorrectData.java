/*
 * Mutable pair of two int values, an image id and a correctIns value, both set by the constructor
 * and changeable afterwards through plain setters.
 */
package com.study.heart.model.bean;

public class CorrectData {
    private int imgId;
    private int correctIns;

    public CorrectData(int imgId, int correctIns) {
        this.imgId = imgId;
        this.correctIns = correctIns;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getCorrectIns() {
        return correctIns;
    }

    public void setCorrectIns(int correctIns) {
        this.correctIns = correctIns;
    }
}
