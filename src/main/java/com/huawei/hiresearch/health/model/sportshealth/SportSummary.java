/*
 * Plain data holder for one sport summary entry: a long date, an int sport type and a SportUnit,
 * set through the full constructor or the setters. The no-argument constructor leaves them 0, 0
 * and null.
 */
package com.huawei.hiresearch.health.model.sportshealth;

/**
 * 运动摘要记录
 */
public class SportSummary {
  private long date;

  private int sportType;

  private SportUnit sportUnit;

  public SportSummary() {
  }

  public SportSummary(long date, int sportType, SportUnit sportUnit) {
    this.date = date;
    this.sportType = sportType;
    this.sportUnit = sportUnit;
  }

  public long getDate() {
    return date;
  }

  public int getSportType() {
    return sportType;
  }

  public SportUnit getSportUnit() {
    return sportUnit;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public void setSportType(int sportType) {
    this.sportType = sportType;
  }

  public void setSportUnit(SportUnit sportUnit) {
    this.sportUnit = sportUnit;
  }
}
