package com.study.apnea.manager.storage;

import com.study.apnea.model.bean.algorithm.OsaAppInputS;
import com.study.apnea.model.bean.algorithm.OsaRiskLevelItem;
import com.study.apnea.model.bean.db.AlgLogDb;
import com.study.apnea.model.bean.db.DsStateTDb;
import com.study.apnea.model.bean.db.OperateEnum;
import com.study.apnea.model.bean.db.RriDataSummary;
import com.study.apnea.model.bean.db.RriRawDataDb;
import com.study.apnea.model.bean.db.Spo2DataSummary;
import com.study.apnea.model.bean.db.Spo2RawDataDb;

import java.util.Date;
import java.util.List;

/**
 * Storage for raw RRI and SpO2 samples, sleep state rows, their summaries, daily risk levels, and
 * operate, algorithm and cloud-sync logs. Raw rows use millisecond timestamps. DsStateTDb EndTime
 * is in seconds.
 */
public interface DataDbService {
  /**
   * 获取RRI原始数据库列表数据
   *
   * @param beginDate 开始时间
   * @param endDate 结束时间
   * @return 获取满足条件的原始数据
   */
  List<RriRawDataDb> getRriRawData(Date beginDate, Date endDate);

  /**
   * 获取血氧原始数据库列表数据
   *
   * @param beginDate 开始时间
   * @param endDate 结束时间
   * @return 获取满足条件的原始数据
   */
  List<Spo2RawDataDb> getSpo2RawData(Date beginDate, Date endDate);

  /**
   * Filter data based on time Convert the data in the database to data for algorithm analysis
   * queryFeatureDateForA
   *
   * @param beginDate 开始时间
   * @param endDate 结束时间
   * @return OsaAppInputS类型的算法需要的数据
   */
  OsaAppInputS buildOsaAppInput(Date beginDate, Date endDate);

  /**
   * 插入折线图模型类DsStateTDb到数据库
   *
   * @param data DsStateTDb[]类型数据
   */
  void insertDsStates(DsStateTDb[] data);

  /**
   * 批量插入Spo2数据到数据库
   *
   * @param data Spo2RawDataDb[]数据
   */
  void insertSpo2RawData(Spo2RawDataDb[] data);

  /**
   * 批量插入RRI数据到数据库
   *
   * @param data RriRawDataDb[]数据
   */
  void insertRriRawData(RriRawDataDb[] data);

  /**
   * 删除传入日期之前的Rri数据
   *
   * @param days 设置时间，删除此时间之前的所有数据
   */
  void deleteRriRawDataBefore(int days);

  /**
   * 删除传入日期之前的血氧数据
   *
   * @param days 设置时间，删除此时间之前的所有数据
   */
  void deleteSpo2RawDataBefore(int days);

  /**
   * 删除传入日期之前的折线图数据数据
   *
   * @param days 设置时间，删除此时间之前的所有数据
   */
  void deleteDsStatesBefore(int days);

  /**
   * 获取最新的日志内容
   *
   * @return 获取最新日志内容
   */
  AlgLogDb getLatestAlgLog();

  /**
   * Get Rri Summary list from DB
   *
   * @param startTime 开始时间
   * @return RRI的数据列表
   */
  List<RriDataSummary> getRriDataSummaries(long startTime);

  /**
   * Get Spo2 Summary list from DB
   *
   * @param startTime 开始时间
   * @return Spo2 的数据列表
   */
  List<Spo2DataSummary> getSpo2DataSummaries(long startTime);

  /**
   * 批量插入RRI数据汇总数据到数据库
   *
   * @param summaries RRI汇总数据
   */
  void insertRriDataSummaries(RriDataSummary[] summaries);

  /**
   * 批量插入血氧数据汇总数据到数据库
   *
   * @param summaries 血氧汇总数据
   */
  void insertSpo2DataSummaries(Spo2DataSummary[] summaries);

  /**
   * 统计血氧表和Rri表中的总个数
   *
   * @param day 日期，字符串格式
   * @return 符合条件的Uuids数
   */
  int countUuids(String day);

  /**
   * 插入符合条件的每日风险等级
   *
   * @param itemList 传入OsaRiskLevelItem类
   */
  void insertOsaRiskLevelItems(List<OsaRiskLevelItem> itemList);

  /**
   * 获取OsaRiskLevelItem类中的数据
   *
   * @return OsaRiskLevelItem对象列表
   */
  List<OsaRiskLevelItem> getOsaRiskLevelItems();

  /**
   * Insert OsaRiskLevelItem data
   *
   * @param item 一个OsaRiskLevelItem对象
   */
  void insertOsaRiskLevelItem(OsaRiskLevelItem item);

  /**
   * Tags the row with the current device uuid, which getLastOperateTime filters on.
   */
  void insertOperateLog(Long operateTime, OperateEnum operateEnum, String msg);

  void insertAlgLog(String dayStr, long calBeginTime, long calEndTime, int status, String msg);

  /**
   * Returns 0 when no sync-sleep-cloud-ok record exists.
   */
  long getSleepCloudBeginTime();

  /**
   * Returns 0 when no log matches both the status and the current device uuid, so 0 also means
   * "never".
   */
  long getLastOperateTime(OperateEnum operateEnum);

  long getOsaCloudBeginTime(OperateEnum operateEnum);

  /**
   * Returned in milliseconds, although the stored EndTime is in seconds.
   */
  long getSleepDataEndTime();

  /**
   * This is a raw row's StartTimeStamp in milliseconds, or 0 when the table is empty.
   */
  long getRriDataEndTime();

  long getSpo2DataEndTime() ;

  /**
   * Writes no device uuid, so the cloud begin-time lookups cannot tell devices apart.
   */
  void insertSyncCloudLog(Long operateTime, OperateEnum operateEnum, String msg);

  /**
   * The bounds are converted to seconds before comparing against EndTime.
   */
  List<DsStateTDb> getDsStates(Date beginDate, Date endDate);
}
