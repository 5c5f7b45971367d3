/*
 * Holds one heart-rate record keyed by a date string, with a float mean and an integer minimum and
 * maximum. HeartItemDao stores these records in the HEART_ITEM table and rebuilds them from
 * cursors. OsaHeartInfo groups a list of them over a date range.
 */
package com.study.apnea.model.bean.statistics;

public class HeartItem {

    private String date;
    private float hrMean;
    private int hrMin;
    private int hrMax;

    public HeartItem(String date, float hrMean, int hrMin, int hrMax) {
        this.date = date;
        this.hrMean = hrMean;
        this.hrMin = hrMin;
        this.hrMax = hrMax;
    }

    public HeartItem() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getHrMean() {
        return hrMean;
    }

    public void setHrMean(float hrMean) {
        this.hrMean = hrMean;
    }

    public int getHrMin() {
        return hrMin;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    public int getHrMax() {
        return hrMax;
    }

    public void setHrMax(int hrMax) {
        this.hrMax = hrMax;
    }

    /**
     * Compares all four fields with exact equality instead of overriding equals. A null date on
     * this item always gives false, even when the other item's date is also null.
     */
    public boolean equalsItem(HeartItem item) {
        if (null == item) {
            return false;
        }

        if (null == date || !date.equals(item.getDate())) {
            return false;
        }

        if (hrMean != item.getHrMean()) {
            return false;
        }

        if (hrMin != item.getHrMin()) {
            return false;
        }

        if (hrMax != item.getHrMax()) {
            return false;
        }

        return true;
    }
}
