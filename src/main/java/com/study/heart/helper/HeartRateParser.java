/*
 * Turns the JSON-encoded array fields of a stored heart-rate record into Java arrays with Gson,
 * through one lazily created shared instance. Each method reads one getter of the record and
 * builds a new Gson for each call, so calls share no state.
 */
package com.study.heart.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.study.heart.model.bean.PointClone;
import com.study.heart.model.bean.db.HeartRateBean;

public class HeartRateParser {
    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder class, which gives
     * thread-safe lazy creation without locks.
     */
    private static class HeartRateParserHolder {
        private static final HeartRateParser INSTANCE = new HeartRateParser();
    }

    public static HeartRateParser getInstance() {
        return HeartRateParserHolder.INSTANCE;
    }

    public int[] parseHeartRateArr(HeartRateBean heartRate) {
        double[] tempHeartRateArr = new Gson().fromJson(heartRate.getHeartRateArr(), double[].class);
        // Gson returns null for a null or empty JSON string, so callers get an empty array here
        // instead.
        if (tempHeartRateArr == null) {
            return new int[0];
        }
        int[] heartRateArr = new int[tempHeartRateArr.length];
        for (int i = 0; i < tempHeartRateArr.length; ++i) {
            // The cast truncates toward zero, so 72.9 becomes 72.
            heartRateArr[i] = (int) tempHeartRateArr[i];
        }
        return heartRateArr;
    }
    public int[] parseArrIdx(HeartRateBean heartRate) {
        // Unlike parseHeartRateArr, this has no null guard, so the result is null when the field
        // holds no JSON.
        return new Gson().fromJson(heartRate.getHeartRateArrIdx(), int[].class);
    }

    public double[] parseOutsideArr(HeartRateBean heartRate) {
        return new Gson().fromJson(heartRate.getOutsideArr(), double[].class);
    }

    public byte[] parseTypeArr(HeartRateBean heartRate) {
        return new Gson().fromJson(heartRate.getTypeArr(), byte[].class);
    }

    public PointClone[] parsePoints(HeartRateBean heartRate) {
        // TextUtils.isEmpty covers both null and "", so an absent points field gives an empty
        // array and never reaches Gson.
        if (TextUtils.isEmpty(heartRate.getPoints())) {
            return new PointClone[0];
        }
        return new Gson().fromJson(heartRate.getPoints(), PointClone[].class);
    }
}
