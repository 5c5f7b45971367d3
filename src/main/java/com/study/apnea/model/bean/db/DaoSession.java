/*
 * Builds one greenDAO session over a single Database for fourteen entity DAOs. For each DAO it
 * takes the shared DaoConfig from the caller's map, clones it and attaches an identity scope of
 * the requested type. It then constructs the DAO against that copy and this session, and registers
 * the DAO under its entity class. The configs are prepared before any DAO is built because each
 * DAO constructor receives its config. Registration comes last, so the inherited entity-class
 * lookups in AbstractDaoSession resolve to these instances. After construction the session only
 * hands out the fixed DAOs and, through clear(), empties every per-session identity scope.
 */
package com.study.apnea.model.bean.db;

import com.study.apnea.model.bean.statistics.HeartItem;
import com.study.apnea.model.bean.statistics.HeartItemDao;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.model.bean.statistics.OsaItemDao;
import com.study.apnea.model.bean.statistics.Spo2Item;
import com.study.apnea.model.bean.statistics.Spo2ItemDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs, each holding this session's identity scope, which
     * is why clear() works through these fields rather than through the DAOs.
     */
    private final DaoConfig algLogDbDaoConfig;
    private final DaoConfig dsStateTDbDaoConfig;
    private final DaoConfig operateLogDbDaoConfig;
    private final DaoConfig osaReportDaoConfig;
    private final DaoConfig osaRiskLevelItemDbDaoConfig;
    private final DaoConfig osaTagDbDaoConfig;
    private final DaoConfig rriDataSummaryDaoConfig;
    private final DaoConfig rriRawDataDbDaoConfig;
    private final DaoConfig spo2DataSummaryDaoConfig;
    private final DaoConfig spo2RawDataDbDaoConfig;
    private final DaoConfig syncCloudLogDbDaoConfig;
    private final DaoConfig heartItemDaoConfig;
    private final DaoConfig osaItemDaoConfig;
    private final DaoConfig spo2ItemDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and never replaced; each getter below
     * returns the same instance for the whole life of the session.
     */
    private final AlgLogDbDao algLogDbDao;
    private final DsStateTDbDao dsStateTDbDao;
    private final OperateLogDbDao operateLogDbDao;
    private final OsaReportDao osaReportDao;
    private final OsaRiskLevelItemDbDao osaRiskLevelItemDbDao;
    private final OsaTagDbDao osaTagDbDao;
    private final RriDataSummaryDao rriDataSummaryDao;
    private final RriRawDataDbDao rriRawDataDbDao;
    private final Spo2DataSummaryDao spo2DataSummaryDao;
    private final Spo2RawDataDbDao spo2RawDataDbDao;
    private final SyncCloudLogDbDao syncCloudLogDbDao;
    private final HeartItemDao heartItemDao;
    private final OsaItemDao osaItemDao;
    private final Spo2ItemDao spo2ItemDao;

    /**
     * The map must hold an entry for every DAO class used here; if one is missing, get returns
     * null, the clone call throws NullPointerException and the session is not created.
     */
    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the config stored in the shared map, so
        // two sessions built from that map get separate entity caches; the same clone-then-init
        // pair repeats for every DAO below.
        algLogDbDaoConfig = daoConfigMap.get(AlgLogDbDao.class).clone();
        algLogDbDaoConfig.initIdentityScope(identityScopeType);

        dsStateTDbDaoConfig = daoConfigMap.get(DsStateTDbDao.class).clone();
        dsStateTDbDaoConfig.initIdentityScope(identityScopeType);

        operateLogDbDaoConfig = daoConfigMap.get(OperateLogDbDao.class).clone();
        operateLogDbDaoConfig.initIdentityScope(identityScopeType);

        osaReportDaoConfig = daoConfigMap.get(OsaReportDao.class).clone();
        osaReportDaoConfig.initIdentityScope(identityScopeType);

        osaRiskLevelItemDbDaoConfig = daoConfigMap.get(OsaRiskLevelItemDbDao.class).clone();
        osaRiskLevelItemDbDaoConfig.initIdentityScope(identityScopeType);

        osaTagDbDaoConfig = daoConfigMap.get(OsaTagDbDao.class).clone();
        osaTagDbDaoConfig.initIdentityScope(identityScopeType);

        rriDataSummaryDaoConfig = daoConfigMap.get(RriDataSummaryDao.class).clone();
        rriDataSummaryDaoConfig.initIdentityScope(identityScopeType);

        rriRawDataDbDaoConfig = daoConfigMap.get(RriRawDataDbDao.class).clone();
        rriRawDataDbDaoConfig.initIdentityScope(identityScopeType);

        spo2DataSummaryDaoConfig = daoConfigMap.get(Spo2DataSummaryDao.class).clone();
        spo2DataSummaryDaoConfig.initIdentityScope(identityScopeType);

        spo2RawDataDbDaoConfig = daoConfigMap.get(Spo2RawDataDbDao.class).clone();
        spo2RawDataDbDaoConfig.initIdentityScope(identityScopeType);

        syncCloudLogDbDaoConfig = daoConfigMap.get(SyncCloudLogDbDao.class).clone();
        syncCloudLogDbDaoConfig.initIdentityScope(identityScopeType);

        heartItemDaoConfig = daoConfigMap.get(HeartItemDao.class).clone();
        heartItemDaoConfig.initIdentityScope(identityScopeType);

        osaItemDaoConfig = daoConfigMap.get(OsaItemDao.class).clone();
        osaItemDaoConfig.initIdentityScope(identityScopeType);

        spo2ItemDaoConfig = daoConfigMap.get(Spo2ItemDao.class).clone();
        spo2ItemDaoConfig.initIdentityScope(identityScopeType);

        // Each DAO is handed its cloned config and this session, which is why all fourteen configs
        // had to be initialized above before this point.
        algLogDbDao = new AlgLogDbDao(algLogDbDaoConfig, this);
        dsStateTDbDao = new DsStateTDbDao(dsStateTDbDaoConfig, this);
        operateLogDbDao = new OperateLogDbDao(operateLogDbDaoConfig, this);
        osaReportDao = new OsaReportDao(osaReportDaoConfig, this);
        osaRiskLevelItemDbDao = new OsaRiskLevelItemDbDao(osaRiskLevelItemDbDaoConfig, this);
        osaTagDbDao = new OsaTagDbDao(osaTagDbDaoConfig, this);
        rriDataSummaryDao = new RriDataSummaryDao(rriDataSummaryDaoConfig, this);
        rriRawDataDbDao = new RriRawDataDbDao(rriRawDataDbDaoConfig, this);
        spo2DataSummaryDao = new Spo2DataSummaryDao(spo2DataSummaryDaoConfig, this);
        spo2RawDataDbDao = new Spo2RawDataDbDao(spo2RawDataDbDaoConfig, this);
        syncCloudLogDbDao = new SyncCloudLogDbDao(syncCloudLogDbDaoConfig, this);
        heartItemDao = new HeartItemDao(heartItemDaoConfig, this);
        osaItemDao = new OsaItemDao(osaItemDaoConfig, this);
        spo2ItemDao = new Spo2ItemDao(spo2ItemDaoConfig, this);

        // Keys are entity classes, not DAO classes: AbstractDaoSession uses this mapping to route
        // generic calls such as insert or load on an entity object to the matching DAO, so an
        // unregistered entity cannot go through those session methods.
        registerDao(AlgLogDb.class, algLogDbDao);
        registerDao(DsStateTDb.class, dsStateTDbDao);
        registerDao(OperateLogDb.class, operateLogDbDao);
        registerDao(OsaReport.class, osaReportDao);
        registerDao(OsaRiskLevelItemDb.class, osaRiskLevelItemDbDao);
        registerDao(OsaTagDb.class, osaTagDbDao);
        registerDao(RriDataSummary.class, rriDataSummaryDao);
        registerDao(RriRawDataDb.class, rriRawDataDbDao);
        registerDao(Spo2DataSummary.class, spo2DataSummaryDao);
        registerDao(Spo2RawDataDb.class, spo2RawDataDbDao);
        registerDao(SyncCloudLogDb.class, syncCloudLogDbDao);
        registerDao(HeartItem.class, heartItemDao);
        registerDao(OsaItem.class, osaItemDao);
        registerDao(Spo2Item.class, spo2ItemDao);
    }
    
    /**
     * Drops the cached entities from all fourteen identity scopes without touching stored rows, so
     * later loads through any DAO of this session read objects from the database again instead of
     * returning previously cached instances.
     */
    public void clear() {
        algLogDbDaoConfig.clearIdentityScope();
        dsStateTDbDaoConfig.clearIdentityScope();
        operateLogDbDaoConfig.clearIdentityScope();
        osaReportDaoConfig.clearIdentityScope();
        osaRiskLevelItemDbDaoConfig.clearIdentityScope();
        osaTagDbDaoConfig.clearIdentityScope();
        rriDataSummaryDaoConfig.clearIdentityScope();
        rriRawDataDbDaoConfig.clearIdentityScope();
        spo2DataSummaryDaoConfig.clearIdentityScope();
        spo2RawDataDbDaoConfig.clearIdentityScope();
        syncCloudLogDbDaoConfig.clearIdentityScope();
        heartItemDaoConfig.clearIdentityScope();
        osaItemDaoConfig.clearIdentityScope();
        spo2ItemDaoConfig.clearIdentityScope();
    }

    /**
     * Plain accessor; like the other thirteen getters it returns the final field set in the
     * constructor.
     */
    public AlgLogDbDao getAlgLogDbDao() {
        return algLogDbDao;
    }

    public DsStateTDbDao getDsStateTDbDao() {
        return dsStateTDbDao;
    }

    public OperateLogDbDao getOperateLogDbDao() {
        return operateLogDbDao;
    }

    public OsaReportDao getOsaReportDao() {
        return osaReportDao;
    }

    public OsaRiskLevelItemDbDao getOsaRiskLevelItemDbDao() {
        return osaRiskLevelItemDbDao;
    }

    public OsaTagDbDao getOsaTagDbDao() {
        return osaTagDbDao;
    }

    public RriDataSummaryDao getRriDataSummaryDao() {
        return rriDataSummaryDao;
    }

    public RriRawDataDbDao getRriRawDataDbDao() {
        return rriRawDataDbDao;
    }

    public Spo2DataSummaryDao getSpo2DataSummaryDao() {
        return spo2DataSummaryDao;
    }

    public Spo2RawDataDbDao getSpo2RawDataDbDao() {
        return spo2RawDataDbDao;
    }

    public SyncCloudLogDbDao getSyncCloudLogDbDao() {
        return syncCloudLogDbDao;
    }

    public HeartItemDao getHeartItemDao() {
        return heartItemDao;
    }

    public OsaItemDao getOsaItemDao() {
        return osaItemDao;
    }

    public Spo2ItemDao getSpo2ItemDao() {
        return spo2ItemDao;
    }

}
