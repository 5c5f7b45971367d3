/*
 * Holds one SpO2 record keyed by a date string, with three floats: spo2Avg, spo2Min and
 * spo2ODIPerHourMax. Spo2ItemDao stores it in SPO2_ITEM and OsaSpo2Info groups a list of these
 * records.
 */
package com.study.apnea.model.bean.statistics;

public class Spo2Item {

    private String date;
    private float spo2Avg;
    private float spo2Min;
    private float spo2ODIPerHourMax;

    /**
     * The parameter order mirrors the SPO2_ITEM columns. Spo2ItemDao.readEntity depends on this
     * when it passes cursor values by position.
     */
    public Spo2Item(String date, float spo2Avg, float spo2Min,
                    float spo2ODIPerHourMax) {
        this.date = date;
        this.spo2Avg = spo2Avg;
        this.spo2Min = spo2Min;
        this.spo2ODIPerHourMax = spo2ODIPerHourMax;
    }

    public Spo2Item() {
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getSpo2Avg() {
        return spo2Avg;
    }

    public void setSpo2Avg(float spo2Avg) {
        this.spo2Avg = spo2Avg;
    }

    public float getSpo2Min() {
        return spo2Min;
    }

    public void setSpo2Min(float spo2Min) {
        this.spo2Min = spo2Min;
    }

    public float getSpo2ODIPerHourMax() {
        return spo2ODIPerHourMax;
    }

    public void setSpo2ODIPerHourMax(float spo2ODIPerHourMax) {
        this.spo2ODIPerHourMax = spo2ODIPerHourMax;
    }

    /**
     * Returns true only when this item's date is non-null and equal to the other's, and all three
     * floats compare equal with ==. A NaN in any of these fields therefore makes it false.
     */
    public boolean equalsItem(Spo2Item spo2Item) {
        if (null == spo2Item) {
            return false;
        }

        if (null == date || !date.equals(spo2Item.getDate())) {
            return false;
        }

        if (spo2Avg != spo2Item.getSpo2Avg()) {
            return false;
        }

        if (spo2Min != spo2Item.getSpo2Min()) {
            return false;
        }

        if (spo2ODIPerHourMax != spo2Item.getSpo2ODIPerHourMax()) {
            return false;
        }

        return true;
    }
}
