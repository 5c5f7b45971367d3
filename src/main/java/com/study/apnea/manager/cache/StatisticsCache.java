/*
 * Keeps one process-wide instance holding four date-keyed maps: analysis output and per-day OSA,
 * heart-rate and SpO2 items. Each put keys the object by its own getDate(), and each get returns
 * null on a miss. The maps keep insertion order, so re-putting an existing date replaces the value
 * without making it newest again.
 */
package com.study.apnea.manager.cache;

import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.statistics.HeartItem;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.model.bean.statistics.Spo2Item;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description:按日期缓存部分统计数据，各缓存有容量上限
 */
public class StatisticsCache {

    private static final StatisticsCache instance = new StatisticsCache();

    /**
     * Holds at most 15 entries: removeEldestEntry runs after every put, so adding a 16th distinct
     * date evicts the earliest-inserted one.
     */
    private LinkedHashMap<String, OsaAppOutputS> appOutputCache = new LinkedHashMap<String, OsaAppOutputS>() {

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, OsaAppOutputS> eldest) {
            return size() > 15;
        }
    };

    /**
     * Capped at 25 entries: putting a 26th distinct date drops the oldest-inserted date.
     */
    private LinkedHashMap<String, OsaItem> osaItemCache = new LinkedHashMap<String, OsaItem>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, OsaItem> eldest) {
            return size() > 25;
        }
    };

    private LinkedHashMap<String, HeartItem> heartItemCache = new LinkedHashMap<String, HeartItem>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, HeartItem> eldest) {
            return size() > 25;
        }
    };

    private LinkedHashMap<String, Spo2Item> spo2ItemCache = new LinkedHashMap<String, Spo2Item>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Spo2Item> eldest) {
            return size() > 25;
        }
    };


    public static StatisticsCache getInstance() {
        return instance;
    }

    private StatisticsCache() {

    }

    /**
     * Empties all four maps while the shared instance stays in place, so later puts start from an
     * empty cache.
     */
    public void clear() {
        appOutputCache.clear();
        osaItemCache.clear();
        heartItemCache.clear();
        spo2ItemCache.clear();
    }

    public void putAppOutput(OsaAppOutputS output) {
        // Null items are ignored, so no map ever holds a null value and a null from the matching
        // getter always means no entry for that date.
        if (output != null) {
            appOutputCache.put(output.getDate(), output);
        }
    }

    public OsaAppOutputS getAppOutput(String date) {
        return appOutputCache.get(date);
    }

    public void putOsaItem(OsaItem item) {
        if (item != null) {
            osaItemCache.put(item.getDate(), item);
        }
    }

    public OsaItem getOsaItem(String date) {
        return osaItemCache.get(date);
    }

    public void putHeartItem(HeartItem item) {
        if (item != null) {
            heartItemCache.put(item.getDate(), item);
        }
    }

    public HeartItem getHeartItem(String date) {
        return heartItemCache.get(date);
    }

    public void putSpo2Item(Spo2Item item) {
        if (item != null) {
            spo2ItemCache.put(item.getDate(), item);
        }
    }

    public Spo2Item getSpo2Item(String date) {
        return spo2ItemCache.get(date);
    }
}
