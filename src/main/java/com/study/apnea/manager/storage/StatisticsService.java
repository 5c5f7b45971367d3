package com.study.apnea.manager.storage;

import com.study.apnea.model.bean.statistics.HeartItem;
import com.study.apnea.model.bean.statistics.OsaHeartInfo;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.model.bean.statistics.OsaSpo2Info;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.model.bean.statistics.Spo2Item;

/**
 * Per-day OSA, heart and SpO2 statistics, read and written by date string. The range getters take
 * begin and end date strings. Callers and the implementation must agree on one date format, since
 * the strings are the lookup keys.
 */
public interface StatisticsService {
  /**
   * Insert OsaItem data
   *
   * @param item insert data
   */
  void insertOsaItem(OsaItem item);

  /**
   * Insert HeartItem data
   *
   * @param item insert data
   */
  void insertHeartItem(HeartItem item);

  /**
   * Insert Spo2Item data
   *
   * @param item insert data
   */
  void insertSpo2Item(Spo2Item item);

  /**
   * Get OsaItem data
   *
   * @param date query date
   * @return data
   */
  OsaItem getOsaItem(String date);

  /**
   * get heart data
   *
   * @param date query date
   * @return data
   */
  HeartItem getHeartItem(String date);

  /**
   * Get Spo2Item data info
   *
   * @param date query date
   * @return Spo2 data
   */
  Spo2Item getSpo2Item(String date);

  /**
   * Get OsaStatisticsInfo info
   *
   * @param beginDate begin date
   * @param endDate end date
   * @return Statistics info
   */
  OsaStatisticsInfo getOsaStatisticsInfo(String beginDate, String endDate);

  /**
   * Get getOsaSpo2Info info
   *
   * @param beginDate begin date
   * @param endDate end date
   * @return Spo2 info
   */
  OsaSpo2Info getOsaSpo2Info(String beginDate, String endDate);

  /**
   * Get OsaHeartInfo info
   *
   * @param beginDate begin date
   * @param endDate end date
   * @return heart info
   */
  OsaHeartInfo getOsaHeartInfo(String beginDate, String endDate);
}
