/*
 * Holds one day's tally as plain mutable state: a day string, a total count and five per-category
 * counts, each read and written through its own getter and setter with no checks and no derived
 * values.
 */
package com.study.heart.model.bean;

public class EcgMeasureHistoryBean {
    /**
     * Package-private, unlike the five category counts, so classes in this package can write it
     * directly; nothing here ties it to the sum of those counts.
     */
    int count;
    /**
     * Stored as given, and null is returned unchanged.
     */
    String day;
    private int ventricularPrematureBeatCount;
    private int atrialPrematureBeatCount;
    private int atrialFibrillationCount;
    private int sinusRhythmCount;
    private int unsureCount;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}

	public int getVentricularPrematureBeatCount() {
		return ventricularPrematureBeatCount;
	}

	public void setVentricularPrematureBeatCount(int ventricularPrematureBeatCount) {
		this.ventricularPrematureBeatCount = ventricularPrematureBeatCount;
	}

	public int getAtrialPrematureBeatCount() {
		return atrialPrematureBeatCount;
	}

	public void setAtrialPrematureBeatCount(int atrialPrematureBeatCount) {
		this.atrialPrematureBeatCount = atrialPrematureBeatCount;
	}

	public int getAtrialFibrillationCount() {
		return atrialFibrillationCount;
	}

	public void setAtrialFibrillationCount(int atrialFibrillationCount) {
		this.atrialFibrillationCount = atrialFibrillationCount;
	}

	public int getSinusRhythmCount() {
		return sinusRhythmCount;
	}

	public void setSinusRhythmCount(int sinusRhythmCount) {
		this.sinusRhythmCount = sinusRhythmCount;
	}

	public int getUnsureCount() {
		return unsureCount;
	}

	public void setUnsureCount(int unsureCount) {
		this.unsureCount = unsureCount;
	}
}
