/*
 * Reads and writes per-day heart, OSA and SpO2 items through the shared greenDAO session.
 * Single-date lookups check StatisticsCache first and fall back to a database query. Each insert
 * writes to the database and then to the cache. Range lookups always query the database, return
 * null when no row falls in the range, and otherwise wrap the rows with the requested start and
 * end dates; the heart-rate range also folds the rows into an overall maximum, minimum and mean.
 */
package com.study.apnea.manager.storage;

import com.study.apnea.manager.GreenDaoManager;
import com.study.apnea.manager.cache.StatisticsCache;
import com.study.apnea.model.bean.db.DaoSession;
import com.study.apnea.model.bean.statistics.HeartItem;
import com.study.apnea.model.bean.statistics.HeartItemDao;
import com.study.apnea.model.bean.statistics.OsaHeartInfo;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.model.bean.statistics.OsaItemDao;
import com.study.apnea.model.bean.statistics.OsaSpo2Info;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.model.bean.statistics.Spo2Item;
import com.study.apnea.model.bean.statistics.Spo2ItemDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbStatisticsRepository implements StatisticsService {

    /**
     * Taken once in the constructor from GreenDaoManager and used by every method for all later
     * queries and writes.
     */
    private DaoSession session;

    public DbStatisticsRepository() {
        session = GreenDaoManager.getInstance().getDaoSession();
    }

    @Override
    public HeartItem getHeartItem(String date) {

        // A hit skips the database; a miss queries it but does not add the row to the cache, so
        // repeated misses keep querying until an insert caches that date.
        HeartItem item = StatisticsCache.getInstance().getHeartItem(date);
        if (item != null) {
            return item;
        }

        QueryBuilder<HeartItem> qb = session.getHeartItemDao().queryBuilder();
        qb.where(HeartItemDao.Properties.Date.eq(date));
        // greenDAO's unique() yields null when no row matches and throws if more than one row has
        // this date.
        return qb.unique();
    }

    @Override
    public void insertHeartItem(HeartItem item) {
        // The database write comes first, so if insertOrReplace throws, the cache is left
        // untouched; a row with the same key is replaced rather than duplicated.
        session.getHeartItemDao().insertOrReplace(item);

        StatisticsCache.getInstance().putHeartItem(item);
    }

    @Override
    public OsaHeartInfo getOsaHeartInfo(String startDate, String endDate) {
        QueryBuilder<HeartItem> qb = session.getHeartItemDao().queryBuilder();
        // Both bounds are inclusive.
        qb.where(HeartItemDao.Properties.Date.ge(startDate),
                HeartItemDao.Properties.Date.le(endDate));
        List<HeartItem> items = qb.list();
        // Callers must handle null for an empty range; no info object with empty items is built.
        if (items == null || items.isEmpty()) {
            return null;
        }

        float hrMean = 0;
        int hrMax = 0;
        // Starting at Integer.MAX_VALUE lets the first row always set the minimum, while hrMax
        // starts at 0 and so stays 0 if every row's maximum is 0 or lower.
        int hrMin = Integer.MAX_VALUE;
        OsaHeartInfo info = new OsaHeartInfo();
        info.setEndDate(endDate);
        info.setStartDate(startDate);

        for (HeartItem item : items) {
            if (hrMax < item.getHrMax()) {
                hrMax = item.getHrMax();
            }
            if (hrMin > item.getHrMin()) {
                hrMin = item.getHrMin();
            }
            // Summing per-day means and dividing by the row count gives an unweighted average:
            // days with means 60 and 70 yield 65.
            hrMean += item.getHrMean();
        }

        info.setHrMAx(hrMax);
        info.setHrMean(hrMean / items.size());
        info.setHrMin(hrMin);
        info.setItems(items);
        return info;
    }

    @Override
    public OsaItem getOsaItem(String date) {

        OsaItem item = StatisticsCache.getInstance().getOsaItem(date);
        if (item != null) {
            return item;
        }

        QueryBuilder<OsaItem> qb = session.getOsaItemDao().queryBuilder();
        qb.where(OsaItemDao.Properties.Date.eq(date));
        return qb.unique();
    }

    @Override
    public OsaStatisticsInfo getOsaStatisticsInfo(String startDate, String endDate) {
        // Unlike the heart-rate range, no values are aggregated here; the rows are only wrapped.
        QueryBuilder<OsaItem> qb = session.getOsaItemDao().queryBuilder();
        qb.where(OsaItemDao.Properties.Date.ge(startDate),
                OsaItemDao.Properties.Date.le(endDate));
        List<OsaItem> items = qb.list();
        if (items == null || items.isEmpty()) {
            return null;
        }
        OsaStatisticsInfo info = new OsaStatisticsInfo();
        info.setEndDate(endDate);
        info.setStartDate(startDate);
        info.setItems(items);
        return info;
    }

    @Override
    public Spo2Item getSpo2Item(String date) {

        Spo2Item item = StatisticsCache.getInstance().getSpo2Item(date);
        if (item != null) {
            return item;
        }

        QueryBuilder<Spo2Item> qb = session.getSpo2ItemDao().queryBuilder();
        qb.where(Spo2ItemDao.Properties.Date.eq(date));
        return qb.unique();
    }

    @Override
    public OsaSpo2Info getOsaSpo2Info(String startDate, String endDate) {

        QueryBuilder<Spo2Item> qb = session.getSpo2ItemDao().queryBuilder();
        qb.where(Spo2ItemDao.Properties.Date.ge(startDate),
                Spo2ItemDao.Properties.Date.le(endDate));
        List<Spo2Item> items = qb.list();
        if (items == null || items.isEmpty()) {
            return null;
        }

        OsaSpo2Info info = new OsaSpo2Info();
        info.setEndDate(endDate);
        info.setStartDate(startDate);
        info.setItems(items);
        return info;
    }

    @Override
    public void insertOsaItem(OsaItem item) {
        // Same write-through order as insertHeartItem: database first, then cache.
        session.getOsaItemDao().insertOrReplace(item);

        StatisticsCache.getInstance().putOsaItem(item);
    }

    @Override
    public void insertSpo2Item(Spo2Item item) {
        session.getSpo2ItemDao().insertOrReplace(item);

        StatisticsCache.getInstance().putSpo2Item(item);
    }
}
