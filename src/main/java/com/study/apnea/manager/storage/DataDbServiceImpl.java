/*
 * Stores and reads sleep-apnea data through greenDAO: raw RRI and SpO2 batches, sleep-state rows,
 * per-day summaries, risk levels, and operation, algorithm and cloud-sync logs. Both DAO handles
 * come from the GreenDaoManager singleton when the object is built and are shared by every method.
 * The main read path is buildOsaAppInput, which queries sleep states, then RRI rows, then SpO2
 * rows over one time window, parses their comma-separated text columns into int arrays, and packs
 * them into one OsaAppInputS. Operation and algorithm logs are tagged with the connected device's
 * uuid and filtered by it when read back; cloud-sync logs are not.
 */
package com.study.apnea.manager.storage;

import android.text.TextUtils;

import com.study.apnea.manager.GreenDaoManager;
import com.study.apnea.model.bean.algorithm.DsStateT;
import com.study.apnea.model.bean.algorithm.OsaAppInputS;
import com.study.apnea.model.bean.algorithm.OsaRiskLevelItem;
import com.study.apnea.model.bean.algorithm.OsaRriResultS;
import com.study.apnea.model.bean.algorithm.OsaSpo2DataBufferS;
import com.study.apnea.model.bean.db.AlgLogDb;
import com.study.apnea.model.bean.db.AlgLogDbDao;
import com.study.apnea.model.bean.db.DaoMaster;
import com.study.apnea.model.bean.db.DaoSession;
import com.study.apnea.model.bean.db.DsStateTDb;
import com.study.apnea.model.bean.db.DsStateTDbDao;
import com.study.apnea.model.bean.db.OperateEnum;
import com.study.apnea.model.bean.db.OperateLogDb;
import com.study.apnea.model.bean.db.OperateLogDbDao;
import com.study.apnea.model.bean.db.OsaRiskLevelItemDb;
import com.study.apnea.model.bean.db.OsaRiskLevelItemDbDao;
import com.study.apnea.model.bean.db.RriDataSummary;
import com.study.apnea.model.bean.db.RriDataSummaryDao;
import com.study.apnea.model.bean.db.RriRawDataDb;
import com.study.apnea.model.bean.db.RriRawDataDbDao;
import com.study.apnea.model.bean.db.Spo2DataSummary;
import com.study.apnea.model.bean.db.Spo2DataSummaryDao;
import com.study.apnea.model.bean.db.Spo2RawDataDb;
import com.study.apnea.model.bean.db.Spo2RawDataDbDao;
import com.study.apnea.model.bean.db.SyncCloudLogDb;
import com.study.apnea.model.bean.db.SyncCloudLogDbDao;
import com.study.apnea.utils.convert.ApneaDataUtils;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

/**
 * Holds no state of its own besides the two DAO handles, so separate instances read and write the
 * same database.
 */
public class DataDbServiceImpl implements DataDbService {

  private static final String TAG = "DataDbServiceImpl";
  /**
   * Session used for all typed queries and inserts.
   */
  private DaoSession daoSession;
  /**
   * Used only to reach the raw database for the SQL delete statements.
   */
  private DaoMaster daoMaster;

  /**
   * GreenDaoManager must already be set up before construction, because both handles are fetched
   * once here and never refreshed.
   */
  public DataDbServiceImpl() {
    daoSession = GreenDaoManager.getInstance().getDaoSession();
    daoMaster = GreenDaoManager.getInstance().getDaoMaster();
  }

  @Override
  public List<RriRawDataDb> getRriRawData(Date beginDate, Date endDate) {
    QueryBuilder<RriRawDataDb> queryBuilder = daoSession.getRriRawDataDbDao().queryBuilder();
    // The window is open at the start and closed at the end: with begin 1000 and end 2000, a row
    // stamped 1000 is left out and one stamped 2000 is kept. Rows come back oldest first.
    queryBuilder
        .where(RriRawDataDbDao.Properties.StartTimeStamp.gt(beginDate.getTime()),
            RriRawDataDbDao.Properties.StartTimeStamp.le(endDate.getTime()))
        .orderAsc(RriRawDataDbDao.Properties.StartTimeStamp);
    return queryBuilder.list();
  }

  /**
   * Turns each raw RRI row in the window into an OsaRriResultS, keeping the query's ascending time
   * order, one result per row.
   */
  public OsaRriResultS[] buildRriResults(Date beginDate, Date endDate) {
    List<RriRawDataDb> rriRawDataDbList = getRriRawData(beginDate, endDate);
    if (rriRawDataDbList != null) {
      List<OsaRriResultS> osaRriResultList = new ArrayList<>();
      for (RriRawDataDb rawDataDb : rriRawDataDbList) {
        OsaRriResultS rriResult = new OsaRriResultS();
        String rriDataArrayStr = rawDataDb.getRriDataArray();
        if (rriDataArrayStr != null) {
          // String.split drops trailing empty tokens, so "1,2," yields two entries while "1,,2"
          // yields three.
          String rawDataArrayStrList[] = rawDataDb.getRriDataArray().split(",");
          int[] rriDataArray = new int[rawDataArrayStrList.length];
          for (int i = 0; i < rawDataArrayStrList.length; i++) {
            String rawDataArrayStr = rawDataArrayStrList[i];
            // Only tokens that are exactly empty are skipped; their array slot stays 0, so "12,
            // 34,,56" becomes [12, 34, 0, 56]. Any other token must parse as an int after
            // trimming, or NumberFormatException ends the whole build.
            if (rawDataArrayStr.equals("") || rawDataArrayStr == null) {
              Logger.w(TAG,"数据带空格");
            } else {
              rriDataArray[i] = Integer.valueOf(rawDataArrayStr.trim());
            }
          }
          // The length counts every split token, skipped ones included.
          rriResult.setRriDataLen(rriDataArray.length);
          rriResult.setRriData(rriDataArray);
        }
        // SQI is parsed on its own, so a row without RRI text still yields a result carrying only
        // SQI and its timestamp.
        if (rawDataDb.getSqiResultArray() != null) {

          String[] splitArray = rawDataDb.getSqiResultArray().split(",");
					int[] sqiResultArray = new int[splitArray.length];
					for (int i = 0; i < splitArray.length; i++) {
						String rawDataArrayStr = splitArray[i];
              if (rawDataArrayStr.equals("") || rawDataArrayStr == null) {
                Logger.w(TAG,"数据带空格");
              } else {
          				sqiResultArray[i] = Integer.valueOf(rawDataArrayStr.trim());

              }
          }
          rriResult.setSqiResult(sqiResultArray);
        }
        rriResult.setStartTimeStamp(rawDataDb.getStartTimeStamp());
        osaRriResultList.add(rriResult);
        Logger.i(TAG, "end process RriRawDataDb" + rawDataDb.getId());
      }
      // Size equals the number of rows returned for the window.
      return osaRriResultList
          .toArray(new OsaRriResultS[osaRriResultList.size()]);
    }
    return null;

  }

  @Override
  public List<Spo2RawDataDb> getSpo2RawData(Date beginDate, Date endDate) {
    QueryBuilder<Spo2RawDataDb> queryBuilder = daoSession.getSpo2RawDataDbDao().queryBuilder();
    queryBuilder
        .where(Spo2RawDataDbDao.Properties.StartTimeStamp.gt(beginDate.getTime()),
            Spo2RawDataDbDao.Properties.StartTimeStamp.le(endDate.getTime()))
        .orderAsc(Spo2RawDataDbDao.Properties.StartTimeStamp);
    return queryBuilder.list();
  }

  /**
   * Builds one OsaSpo2DataBufferS per SpO2 row in the window, in ascending time order.
   */
  public OsaSpo2DataBufferS[] buildSpo2Buffers(Date beginDate, Date endDate) {
    List<Spo2RawDataDb> spo2RawDataDbList = getSpo2RawData(beginDate, endDate);
    if (spo2RawDataDbList != null) {
      List<OsaSpo2DataBufferS> osaSpo2DataList = new ArrayList<>();
      for (Spo2RawDataDb rawDataDb : spo2RawDataDbList) {
        OsaSpo2DataBufferS osaSpo2Data = new OsaSpo2DataBufferS();
        String spo2DataArrayStr = rawDataDb.getSpo2DataArray();
        if (spo2DataArrayStr != null) {
          String rawDataArrayStrList[] = rawDataDb.getSpo2DataArray().split(",");
          int rawDataArray[] = new int[rawDataArrayStrList.length];
          // Every token is trimmed and parsed with no empty-token check, so an empty entry such as
          // in "90,,95" throws NumberFormatException.
          for (int i = 0; i < rawDataArrayStrList.length; i++) {

            rawDataArray[i] = Integer.valueOf(
                rawDataArrayStrList[i].trim());
          }
          osaSpo2Data.setSpo2DataLen(rawDataArray.length);
          osaSpo2Data.setSpo2Data(rawDataArray);
        }
        if (rawDataDb.getSpo2SqiArray() != null) {
          String sqiArrayStr[] = rawDataDb.getSpo2SqiArray().split(",");
          int sqiArray[] = new int[sqiArrayStr.length];
          // SQI tokens are parsed without trimming, so they must hold digits only, with no
          // surrounding spaces.
          for (int i = 0; i < sqiArrayStr.length; i++) {
            sqiArray[i] = Integer.valueOf(sqiArrayStr[i]);
          }
          osaSpo2Data.setSpo2Sqi(sqiArray);
        }

        osaSpo2Data.setStartTimeStamp(rawDataDb.getStartTimeStamp());
        osaSpo2DataList.add(osaSpo2Data);
        Logger.i(TAG, "process rawDataDb" + rawDataDb.getId());
      }
      return osaSpo2DataList
          .toArray(new OsaSpo2DataBufferS[osaSpo2DataList.size()]);
    }
    return null;

  }

  @Override
  public List<DsStateTDb> getDsStates(Date beginDate, Date endDate) {
    QueryBuilder<DsStateTDb> dsStateTDbQueryBuilder = daoSession.getDsStateTDbDao().queryBuilder();
    dsStateTDbQueryBuilder.where(
        DsStateTDbDao.Properties.EndTime.gt((int) (beginDate.getTime() / 1000)),
        DsStateTDbDao.Properties.EndTime.le((int) (endDate.getTime() / 1000)))
        .orderAsc(DsStateTDbDao.Properties.EndTime);
    dsStateTDbQueryBuilder.orderAsc(DsStateTDbDao.Properties.EndTime);
    return dsStateTDbQueryBuilder.list();
  }

  /**
   * Copies each sleep-state row into a DsStateT. A list with no rows gives an empty array, which
   * buildOsaAppInput treats the same as missing data.
   */
  private DsStateT[] buildDsStates(Date beginDate, Date endDate) {
    List<DsStateTDb> dsStateTDbList = getDsStates(beginDate, endDate);
    List<DsStateT> dsStateTList = new ArrayList<>();
    if (dsStateTDbList != null) {
      for (DsStateTDb stateTDb : dsStateTDbList) {
        DsStateT dsStateT = new DsStateT();
        dsStateT.setEndTime(stateTDb.getEndTime());
        dsStateT.setStartTime(stateTDb.getStartTime());
        dsStateT.setEndType(stateTDb.getEndType());
        dsStateT.setIndex(stateTDb.getIndex());
        // TextUtils.isEmpty covers both null and "", and in either case reserved is left unset;
        // otherwise each comma-separated token must parse as an int.
        if (!TextUtils.isEmpty(stateTDb.getReserved())) {
          String[] split = stateTDb.getReserved().split(",");
          int[] reservedArray = new int[split.length];
          for (int i = 0; i < split.length; i++) {
            reservedArray[i] = Integer.valueOf(split[i]);
          }
          dsStateT.setReserved(reservedArray);
        }

        dsStateTList.add(dsStateT);
      }
      return dsStateTList.toArray(new DsStateT[dsStateTList.size()]);
    }
    return null;
  }

  /**
   * Returns an empty string when DeviceStateKeeper holds no device info. Every uuid-tagged write
   * and uuid-filtered read in this class goes through here.
   */
  private String getDeviceUuid() {
    String uuid = "";
    DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
    if (deviceInfo != null) {
      uuid = deviceInfo.getUUID();
    }
    return uuid;
  }


  @Override
  public long getLastOperateTime(OperateEnum operateEnum) {
    QueryBuilder<OperateLogDb> queryBuilder = daoSession.getOperateLogDbDao().queryBuilder();
    List<OperateLogDb> operateLogDbList = queryBuilder
        .where(OperateLogDbDao.Properties.Status.eq(operateEnum.getState()),
            OperateLogDbDao.Properties.Uuid.eq(getDeviceUuid()))
        .orderDesc(OperateLogDbDao.Properties.OperateTime)
        .limit(1)
        .list();
    if (operateLogDbList != null && !operateLogDbList.isEmpty()) {
      long time = operateLogDbList.get(0).getOperateTime();
      Logger.e(TAG, "queryLastTTime:" + time);
      return time;
    }
    return 0;
  }

  /**
   * Stores the row under the current device uuid so getLastOperateTime can find it.
   * insertOrReplace overwrites any row that has the same primary key.
   */
  @Override
  public void insertOperateLog(Long operateTime, OperateEnum operateEnum, String msg) {
    OperateLogDb operateLogDb = new OperateLogDb();
    operateLogDb.setOperateTime(operateTime);
    operateLogDb.setStatus(operateEnum.getState());
    operateLogDb.setOperateMsg(msg);
    operateLogDb.setUuid(getDeviceUuid());
    Logger.e(TAG, "insertOperateLog operateTime: " + operateTime + " status: " + operateEnum
        .getState());
    daoSession.getOperateLogDbDao().insertOrReplace(operateLogDb);

  }

  /**
   * Records the calculation window and day string under the device uuid; getLatestAlgLog reads
   * these rows back by uuid.
   */
  @Override
  public void insertAlgLog(String dayStr, long calBeginTime, long calEndTime, int status,
      String msg) {
    AlgLogDb algLogDb = new AlgLogDb();
    algLogDb.setCalBeginTime(calBeginTime);
    algLogDb.setCalEndTime(calEndTime);
    algLogDb.setMsg(msg);
    algLogDb.setDayStr(dayStr);
    algLogDb.setUuid(getDeviceUuid());
    daoSession.getAlgLogDbDao().insertOrReplace(algLogDb);
  }

  @Override
  public long getSleepCloudBeginTime() {
    QueryBuilder<SyncCloudLogDb> queryBuilder = daoSession.getSyncCloudLogDbDao().queryBuilder();
    List<SyncCloudLogDb> syncCloudLogDbList = queryBuilder
        .where(SyncCloudLogDbDao.Properties.Status.eq(
            OperateEnum.SYNC_SLEEP_CLOUD_OK.getState()), new WhereCondition[0])
        .orderDesc(SyncCloudLogDbDao.Properties.OperateTime)
        .limit(1)
        .list();
    if (syncCloudLogDbList != null && !syncCloudLogDbList.isEmpty()) {
      long time=  syncCloudLogDbList.get(0).getOperateTime();
      Logger.e(TAG, "querySleepCloudBeginTime:" + time);
      return time;
    }
    Logger.e(TAG, "querySleepCloudBeginTime:" + 0);

    return 0;
  }

  @Override
  public long getSleepDataEndTime() {
    QueryBuilder<DsStateTDb> queryBuilder = daoSession.getDsStateTDbDao().queryBuilder();
    List<DsStateTDb> dsStateList = queryBuilder
        .where(DsStateTDbDao.Properties.EndTime.isNotNull(), new WhereCondition[0])
        .orderDesc(DsStateTDbDao.Properties.EndTime)
        .limit(1)
        .list();
    if (dsStateList != null && !dsStateList.isEmpty()) {
      Logger.e(TAG, "querySleepDataEndTime:" + dsStateList.get(0).getEndTime());
      return dsStateList.get(0).getEndTime() * 1000L;
    }
    Logger.e(TAG, "querySleepDataEndTime:" + 0);
    return 0;
  }

  @Override
  public long getOsaCloudBeginTime(OperateEnum operateEnum) {
    QueryBuilder<SyncCloudLogDb> queryBuilder = daoSession.getSyncCloudLogDbDao().queryBuilder();
    List<SyncCloudLogDb> syncCloudLogDbList = queryBuilder
        .where(SyncCloudLogDbDao.Properties.Status.eq(operateEnum.getState()))
        .orderDesc(SyncCloudLogDbDao.Properties.OperateTime)
        .limit(1)
        .list();
    if (syncCloudLogDbList != null && !syncCloudLogDbList.isEmpty()) {
      Logger.e(TAG, "queryOSACloudBeginTime:" + syncCloudLogDbList.get(0).getOperateTime());
      return syncCloudLogDbList.get(0).getOperateTime();
    }
    Logger.e(TAG, "queryOSACloudBeginTime :" + 0);
    return 0;
  }

  @Override
  public long getRriDataEndTime() {
    QueryBuilder<RriRawDataDb> queryBuilder = daoSession.getRriRawDataDbDao().queryBuilder();
    List<RriRawDataDb> rriRawDataDbList = queryBuilder
        .where(RriRawDataDbDao.Properties.StartTimeStamp.isNotNull())
        .orderDesc(RriRawDataDbDao.Properties.StartTimeStamp)
        .limit(1)
        .list();
    if (rriRawDataDbList != null && !rriRawDataDbList.isEmpty()) {
      Logger.e(TAG, "queryOSADataEndTime :" + rriRawDataDbList.get(0).getStartTimeStamp());
      return rriRawDataDbList.get(0).getStartTimeStamp();
    }
    return 0;
  }

  @Override
  public long getSpo2DataEndTime() {
    QueryBuilder<Spo2RawDataDb> queryBuilder = daoSession.getSpo2RawDataDbDao().queryBuilder();
    List<Spo2RawDataDb> spo2RawDataDbList = queryBuilder
        .where(Spo2RawDataDbDao.Properties.StartTimeStamp.isNotNull())
        .orderDesc(Spo2RawDataDbDao.Properties.StartTimeStamp)
        .limit(1)
        .list();
    if (spo2RawDataDbList != null && !spo2RawDataDbList.isEmpty()) {
      Logger.e(TAG, "queryOSADataEndTime :" + spo2RawDataDbList.get(0).getStartTimeStamp());

      return spo2RawDataDbList.get(0).getStartTimeStamp();
    }
    return 0;
  }

  @Override
  public void insertSyncCloudLog(Long operateTime, OperateEnum operateEnum, String msg) {
    SyncCloudLogDb syncCloudLogDb = new SyncCloudLogDb();
    syncCloudLogDb.setOperateTime(operateTime);
    syncCloudLogDb.setStatus(operateEnum.getState());
    syncCloudLogDb.setMsg(msg);
    Logger.e(TAG, "insertSyncCloudLogDb  operateTime:" + operateTime);
    Logger.e(TAG, "insertSyncCloudLogDb  status:" + operateEnum.getState());
    daoSession.getSyncCloudLogDbDao().insertOrReplace(syncCloudLogDb);
  }

  @Override
  public OsaAppInputS buildOsaAppInput(Date beginDate, Date endDate) {
    Logger
        .d(TAG, "queryFeatureDateForA  beginDate：" + beginDate.getTime() + ", endDate:" + endDate
            .getTime());
    OsaAppInputS osaAppInputS = new OsaAppInputS();
    DsStateT[] dsStateTS = buildDsStates(beginDate, endDate);
    if (dsStateTS != null && dsStateTS.length > 0) {
      osaAppInputS.setDsStateLen(dsStateTS.length);
      osaAppInputS.setDsState(dsStateTS);
    } else {
      Logger.d(TAG, "queryFeatureDateForA  没有睡眠数据");
      return null;
    }

    //get RriData
    OsaRriResultS[] rriResultS = buildRriResults(beginDate, endDate);
    if (rriResultS != null && rriResultS.length > 0) {
      osaAppInputS.setRriBufferLen(rriResultS.length);
      osaAppInputS.setRriBuffer(rriResultS);

    } else {
      Logger.d(TAG, "queryFeatureDateForA  没有RRI数据");
      return null;
    }
    //get Spo2Data
    OsaSpo2DataBufferS[] osaSpo2DataBufferS = buildSpo2Buffers(beginDate, endDate);
    if (osaSpo2DataBufferS != null && osaSpo2DataBufferS.length > 0) {
      osaAppInputS.setSpo2BufferLen(osaSpo2DataBufferS.length);
      osaAppInputS.setSpo2Buffer(osaSpo2DataBufferS);
    } else {
      Logger.d(TAG, "queryFeatureDateForA  没有血氧数据");
      return null;
    }
    return osaAppInputS;
  }

  @Override
  public void insertDsStates(DsStateTDb[] data) {
    daoSession.getDsStateTDbDao().insertOrReplaceInTx(data);
  }

  @Override
  public void insertSpo2RawData(Spo2RawDataDb[] data) {
    daoSession.getSpo2RawDataDbDao().insertOrReplaceInTx(data);
  }

  @Override
  public void insertRriRawData(RriRawDataDb[] data) {
    daoSession.getRriRawDataDbDao().insertOrReplaceInTx(data);
  }


  @Override
  public void deleteRriRawDataBefore(int days) {
    String sql =
        "delete FROM 'RRI_RAW_DATA_DB' where "
            + RriRawDataDbDao.Properties.StartTimeStamp.columnName
            + "< ?";
    daoMaster.getDatabase().execSQL(sql, new Object[]{ApneaDataUtils.daysFromTodayDate(days).getTime()});

  }

  @Override
  public void deleteSpo2RawDataBefore(int days) {
    String sql = "delete FROM 'SPO2_RAW_DATA_DB' where "
        + Spo2RawDataDbDao.Properties.StartTimeStamp.columnName
        + "< ?";
    daoMaster.getDatabase().execSQL(sql, new Object[]{ApneaDataUtils.daysFromTodayDate(days).getTime()});
  }

  @Override
  public void deleteDsStatesBefore(int days) {
    String sql = "delete FROM 'DS_STATE_TDB' where "
        + DsStateTDbDao.Properties.EndTime.columnName
        + "< ?";
    daoMaster.getDatabase().execSQL(sql,
        new Object[]{ApneaDataUtils.daysFromTodayDate(days).getTime() / 1000});
  }

  @Override
  public AlgLogDb getLatestAlgLog() {
    QueryBuilder<AlgLogDb> queryBuilder = daoSession.getAlgLogDbDao().queryBuilder();
    List<AlgLogDb> operateLogDbList = queryBuilder
        .where(AlgLogDbDao.Properties.Uuid.eq(getDeviceUuid()))
        .orderDesc(AlgLogDbDao.Properties.DayStr)
        .limit(1)
        .list();
    if (operateLogDbList != null && !operateLogDbList.isEmpty()) {
      Logger.e(TAG, "maxDbRow daystr:" + operateLogDbList.get(0).getDayStr());
      return operateLogDbList.get(0);
    }
    Logger.e(TAG, "queryOSACloudBeginTime :" + 0);
    return null;
  }

  @Override
  public List<RriDataSummary> getRriDataSummaries(long startTime) {
    QueryBuilder<RriDataSummary> rriDataSummaryQueryBuilder = daoSession.getRriDataSummaryDao()
        .queryBuilder();
    rriDataSummaryQueryBuilder.where(RriDataSummaryDao.Properties.StartTime.ge(startTime));
    return rriDataSummaryQueryBuilder.list();
  }

  @Override
  public List<Spo2DataSummary> getSpo2DataSummaries(long startTime) {
    QueryBuilder<Spo2DataSummary> spo2DataSummaryQueryBuilder = daoSession.getSpo2DataSummaryDao()
        .queryBuilder();
    spo2DataSummaryQueryBuilder.where(Spo2DataSummaryDao.Properties.StartTime.ge(startTime));
    return spo2DataSummaryQueryBuilder.list();
  }

  @Override
  public void insertRriDataSummaries(RriDataSummary[] summaries) {
    if (summaries != null) {
      daoSession.getRriDataSummaryDao().insertOrReplaceInTx(summaries);
    }
  }


  @Override
  public void insertSpo2DataSummaries(Spo2DataSummary[] summaries) {
    if (summaries != null) {
      daoSession.getSpo2DataSummaryDao().insertOrReplaceInTx(summaries);
    }
  }

  @Override
  public int countUuids(String day) {
    // Only elements 0 and 1 are read, as the lower and upper bounds in milliseconds.
    long[] dayBounds = ApneaDataUtils.dateRangeMillis(day);
    Set<String> uuidSet = new HashSet<>();
    QueryBuilder<Spo2DataSummary> spo2DataSummaryQueryBuilder = daoSession.getSpo2DataSummaryDao()
        .queryBuilder();
    List<Spo2DataSummary> spo2DataSummaries = spo2DataSummaryQueryBuilder
        .where(Spo2DataSummaryDao.Properties.EndTime.ge(dayBounds[0]),
            Spo2DataSummaryDao.Properties.EndTime.le(dayBounds[1])).list();
    if (spo2DataSummaries != null) {
      for (Spo2DataSummary summary : spo2DataSummaries) {
        uuidSet.add(summary.getUuid());
      }
    }
    QueryBuilder<RriDataSummary> rriDataSummaryQueryBuilder = daoSession.getRriDataSummaryDao()
        .queryBuilder();
    List<RriDataSummary> rriDataSummaries = rriDataSummaryQueryBuilder
        .where(RriDataSummaryDao.Properties.EndTime.ge(dayBounds[0]),
            RriDataSummaryDao.Properties.EndTime.le(dayBounds[1])).list();
    if (rriDataSummaries != null) {
      for (RriDataSummary rriDataSummary : rriDataSummaries) {
        uuidSet.add(rriDataSummary.getUuid());
      }
    }
    return uuidSet.size();
  }

  @Override
  public void insertOsaRiskLevelItems(List<OsaRiskLevelItem> itemList) {
    List<OsaRiskLevelItemDb> osaRiskLevelItemDbList = new ArrayList<>(itemList.size());
    for (OsaRiskLevelItem osaRiskLevelItem : itemList) {
      OsaRiskLevelItemDb osaRiskLevelItemDb = new OsaRiskLevelItemDb();
      osaRiskLevelItemDb.setDate(osaRiskLevelItem.getDate());
      osaRiskLevelItemDb.setOsaLevel(osaRiskLevelItem.getOsaLevel());
      osaRiskLevelItemDbList.add(osaRiskLevelItemDb);
    }

    daoSession.getOsaRiskLevelItemDbDao().insertOrReplaceInTx(osaRiskLevelItemDbList);
    Logger.w(TAG, "insertOrReplaceOsaRiskLevelItem 插入每日风险等级数据");
  }

  @Override
  public List<OsaRiskLevelItem> getOsaRiskLevelItems() {
    QueryBuilder<OsaRiskLevelItemDb> daoQueryBuilder = daoSession.getOsaRiskLevelItemDbDao()
        .queryBuilder();
    List<OsaRiskLevelItemDb> osaRiskLevelItemDbList = daoQueryBuilder
        .orderAsc(OsaRiskLevelItemDbDao.Properties.Date).list();
    List<OsaRiskLevelItem> osaRiskLevelItemList = new ArrayList<>(osaRiskLevelItemDbList.size());
    for (OsaRiskLevelItemDb osaRiskLevelItemDb : osaRiskLevelItemDbList) {
      OsaRiskLevelItem osaRiskLevelItem = new OsaRiskLevelItem();
      osaRiskLevelItem.setDate(osaRiskLevelItemDb.getDate());
      osaRiskLevelItem.setOsaLevel(osaRiskLevelItemDb.getOsaLevel());
      osaRiskLevelItemList.add(osaRiskLevelItem);
    }
    Logger.w(TAG, "osaRiskLevelItemList.size:" + osaRiskLevelItemList.size());
    return osaRiskLevelItemList;
  }

  @Override
  public void insertOsaRiskLevelItem(OsaRiskLevelItem item) {
    OsaRiskLevelItemDb osaRiskLevelItemDb = new OsaRiskLevelItemDb();
    osaRiskLevelItemDb.setDate(item.getDate());
    osaRiskLevelItemDb.setOsaLevel(item.getOsaLevel());
    daoSession.getOsaRiskLevelItemDbDao().insertOrReplaceInTx(osaRiskLevelItemDb);
    Logger.w(TAG, "osaRiskLevelItem 插入每日风险等级数据");
  }

}
