/*
 * Holds one algorithm result: a predicted value, a predicted probability, a result flag, and a
 * feature vector whose length is stored separately and not checked against the array.
 */
package com.study.heart.model.bean;

public class AlgRstBean {
    private byte predict_value;
    private double[] feature;
    private short featureLen;
    private byte algRstFlag;
    private float predict_prob;

    /**
     * 构造
     */
    public AlgRstBean(byte predict_value, double[] feature, short featureLen, byte algRstFlag, float predict_prob) {
        this.predict_value = predict_value;
        // The constructor and setFeature both clone the array, so later writes to the caller's
        // array do not change this object; null stays null.
        if(feature != null) {
            this.feature = feature.clone();
        } else {
            this.feature = null;
        }

        this.featureLen = featureLen;
        this.algRstFlag = algRstFlag;
        this.predict_prob = predict_prob;
    }

    public byte getAlgRstFlag() {
        return algRstFlag;
    }

    public void setAlgRstFlag(byte algRstFlag) {
        this.algRstFlag = algRstFlag;
    }

    public short getFeatureLen() {
        return featureLen;
    }

    public void setFeatureLen(short featureLen) {
        this.featureLen = featureLen;
    }

    public byte getPredict_value() {
        return predict_value;
    }

    public void setPredict_value(byte predict_value) {
        this.predict_value = predict_value;
    }

    public double[] getFeature() {
        // Returns a clone so callers cannot alter the stored features; when none are stored it
        // returns an empty array rather than null, so after setFeature(null) this yields length 0.
        if(feature != null) {
            return feature.clone();
        } else {
            return new double[0];
        }
    }

    public void setFeature(double[] feature) {
        if(feature != null) {
            this.feature = feature.clone();
        } else {
            this.feature = null;
        }
    }

    public float getPredict_prob() {
        return predict_prob;
    }

    public void setPredict_prob(float predict_prob) {
        this.predict_prob = predict_prob;
    }

}
