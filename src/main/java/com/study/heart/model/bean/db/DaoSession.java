/*
 * Builds one greenDAO session over a single Database and holds one DAO for each of the 22 entity
 * types. The constructor works in three passes. First it copies each DAO's DaoConfig out of the
 * supplied map and gives the copy the shared identity scope. Then it builds each DAO from its copy
 * and this session, and finally registers each DAO under its entity class in the base session. The
 * copies are kept in fields because clear() must reach the same objects the DAOs were built with,
 * and the getters only hand out the final DAOs made here.
 */
package com.study.heart.model.bean.db;

import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.model.bean.response.MyConcernBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/**
 * AbstractDaoSession keeps the database and the map from entity class to DAO that registerDao
 * fills; session-wide calls find their DAO in that map by the entity's class.
 */
public class DaoSession extends AbstractDaoSession {


    /**
     * Config copies owned by this session, one per table; each is the object its DAO below was
     * built with, so clearing its identity scope acts on that DAO's cache.
     */
    private final DaoConfig careMeBeanDaoConfig;
    private final DaoConfig cycleCheckPPGBeanDaoConfig;
    private final DaoConfig cycleCheckRRBeanDaoConfig;
    private final DaoConfig dailyStatisticsBeanDaoConfig;
    private final DaoConfig deviceInfoBeanDaoConfig;
    private final DaoConfig ecgDetectResultBeanDaoConfig;
    private final DaoConfig ecgStatisticsBeanDaoConfig;
    private final DaoConfig errorMeasureFileBeanDaoConfig;
    private final DaoConfig feedbackResponsesBeanDaoConfig;
    private final DaoConfig heartRateBeanDaoConfig;
    private final DaoConfig otherCyclePPGBeanDaoConfig;
    private final DaoConfig otherCycleRRBeanDaoConfig;
    private final DaoConfig otherDailyStatisticsBeanDaoConfig;
    private final DaoConfig otherHeartRateBeanDaoConfig;
    private final DaoConfig otherSingleStatisticsBeanDaoConfig;
    private final DaoConfig requireCareMeBeanDaoConfig;
    private final DaoConfig riskPredictionBeanDaoConfig;
    private final DaoConfig riskPredictionHistoryBeanDaoConfig;
    private final DaoConfig riskPredictionStatisticsBeanDaoConfig;
    private final DaoConfig singleStatisticsBeanDaoConfig;
    private final DaoConfig weeklyBeanDaoConfig;
    private final DaoConfig myConcernBeanDaoConfig;

    /**
     * One DAO per table, each created once in the constructor after every config is ready; each
     * getter returns one of these instances.
     */
    private final CareMeBeanDao careMeBeanDao;
    private final CycleCheckPPGBeanDao cycleCheckPPGBeanDao;
    private final CycleCheckRRBeanDao cycleCheckRRBeanDao;
    private final DailyStatisticsBeanDao dailyStatisticsBeanDao;
    private final DeviceInfoBeanDao deviceInfoBeanDao;
    private final EcgDetectResultBeanDao ecgDetectResultBeanDao;
    private final EcgStatisticsBeanDao ecgStatisticsBeanDao;
    private final ErrorMeasureFileBeanDao errorMeasureFileBeanDao;
    private final FeedbackResponsesBeanDao feedbackResponsesBeanDao;
    private final HeartRateBeanDao heartRateBeanDao;
    private final OtherCyclePPGBeanDao otherCyclePPGBeanDao;
    private final OtherCycleRRBeanDao otherCycleRRBeanDao;
    private final OtherDailyStatisticsBeanDao otherDailyStatisticsBeanDao;
    private final OtherHeartRateBeanDao otherHeartRateBeanDao;
    private final OtherSingleStatisticsBeanDao otherSingleStatisticsBeanDao;
    private final RequireCareMeBeanDao requireCareMeBeanDao;
    private final RiskPredictionBeanDao riskPredictionBeanDao;
    private final RiskPredictionHistoryBeanDao riskPredictionHistoryBeanDao;
    private final RiskPredictionStatisticsBeanDao riskPredictionStatisticsBeanDao;
    private final SingleStatisticsBeanDao singleStatisticsBeanDao;
    private final WeeklyBeanDao weeklyBeanDao;
    private final MyConcernBeanDao myConcernBeanDao;

    /**
     * Every one of the 22 DAO classes must be a key in daoConfigMap. A missing key makes get
     * return null, the chained clone() call then throws NullPointerException, and the session is never
     * built. The same identityScope object goes to every config.
     */
    public DaoSession(Database db, IdentityScopeType identityScope, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Java requires this call first; the base session keeps db for its own calls such as
        // transactions.
        super(db);

        // Each field holds what clone() returns on the map entry, and that held object is the one
        // given identityScope here and passed to its DAO below.
        careMeBeanDaoConfig = daoConfigMap.get(CareMeBeanDao.class).clone();
        // With IdentityScopeType.None the config keeps no entity cache; with Session,
        // initIdentityScope gives this config its own cache of loaded entities, which the DAO
        // built from it then uses.
        careMeBeanDaoConfig.initIdentityScope(identityScope);

        cycleCheckPPGBeanDaoConfig = daoConfigMap.get(CycleCheckPPGBeanDao.class).clone();
        cycleCheckPPGBeanDaoConfig.initIdentityScope(identityScope);

        cycleCheckRRBeanDaoConfig = daoConfigMap.get(CycleCheckRRBeanDao.class).clone();
        cycleCheckRRBeanDaoConfig.initIdentityScope(identityScope);

        dailyStatisticsBeanDaoConfig = daoConfigMap.get(DailyStatisticsBeanDao.class).clone();
        dailyStatisticsBeanDaoConfig.initIdentityScope(identityScope);

        deviceInfoBeanDaoConfig = daoConfigMap.get(DeviceInfoBeanDao.class).clone();
        // DeviceInfoBeanDao returns null from both getKey and readKey, so any cache made for this
        // config has no key to hold that table's entities under.
        deviceInfoBeanDaoConfig.initIdentityScope(identityScope);

        ecgDetectResultBeanDaoConfig = daoConfigMap.get(EcgDetectResultBeanDao.class).clone();
        ecgDetectResultBeanDaoConfig.initIdentityScope(identityScope);

        ecgStatisticsBeanDaoConfig = daoConfigMap.get(EcgStatisticsBeanDao.class).clone();
        ecgStatisticsBeanDaoConfig.initIdentityScope(identityScope);

        errorMeasureFileBeanDaoConfig = daoConfigMap.get(ErrorMeasureFileBeanDao.class).clone();
        errorMeasureFileBeanDaoConfig.initIdentityScope(identityScope);

        feedbackResponsesBeanDaoConfig = daoConfigMap.get(FeedbackResponsesBeanDao.class).clone();
        feedbackResponsesBeanDaoConfig.initIdentityScope(identityScope);

        heartRateBeanDaoConfig = daoConfigMap.get(HeartRateBeanDao.class).clone();
        heartRateBeanDaoConfig.initIdentityScope(identityScope);

        // Each Other* DAO gets a config copy and cache separate from the DAO of the same name
        // without the prefix, so caching or clearing one leaves the other as it was.
        otherCyclePPGBeanDaoConfig = daoConfigMap.get(OtherCyclePPGBeanDao.class).clone();
        otherCyclePPGBeanDaoConfig.initIdentityScope(identityScope);

        otherCycleRRBeanDaoConfig = daoConfigMap.get(OtherCycleRRBeanDao.class).clone();
        otherCycleRRBeanDaoConfig.initIdentityScope(identityScope);

        otherDailyStatisticsBeanDaoConfig = daoConfigMap.get(OtherDailyStatisticsBeanDao.class).clone();
        otherDailyStatisticsBeanDaoConfig.initIdentityScope(identityScope);

        otherHeartRateBeanDaoConfig = daoConfigMap.get(OtherHeartRateBeanDao.class).clone();
        otherHeartRateBeanDaoConfig.initIdentityScope(identityScope);

        otherSingleStatisticsBeanDaoConfig = daoConfigMap.get(OtherSingleStatisticsBeanDao.class).clone();
        otherSingleStatisticsBeanDaoConfig.initIdentityScope(identityScope);

        requireCareMeBeanDaoConfig = daoConfigMap.get(RequireCareMeBeanDao.class).clone();
        requireCareMeBeanDaoConfig.initIdentityScope(identityScope);

        // The three RiskPrediction* configs are separate copies with separate caches; clear()
        // reaches each of them on its own line.
        riskPredictionBeanDaoConfig = daoConfigMap.get(RiskPredictionBeanDao.class).clone();
        riskPredictionBeanDaoConfig.initIdentityScope(identityScope);

        riskPredictionHistoryBeanDaoConfig = daoConfigMap.get(RiskPredictionHistoryBeanDao.class).clone();
        riskPredictionHistoryBeanDaoConfig.initIdentityScope(identityScope);

        riskPredictionStatisticsBeanDaoConfig = daoConfigMap.get(RiskPredictionStatisticsBeanDao.class).clone();
        riskPredictionStatisticsBeanDaoConfig.initIdentityScope(identityScope);

        singleStatisticsBeanDaoConfig = daoConfigMap.get(SingleStatisticsBeanDao.class).clone();
        singleStatisticsBeanDaoConfig.initIdentityScope(identityScope);

        weeklyBeanDaoConfig = daoConfigMap.get(WeeklyBeanDao.class).clone();
        weeklyBeanDaoConfig.initIdentityScope(identityScope);

        // MyConcernBeanDao is the one DAO imported from the response package; the map entry must
        // be keyed by that class.
        myConcernBeanDaoConfig = daoConfigMap.get(MyConcernBeanDao.class).clone();
        myConcernBeanDaoConfig.initIdentityScope(identityScope);

        // DAOs are built only after all 22 lookups have run, so a missing map entry stops the
        // constructor before any DAO exists; each DAO receives this session and keeps a reference
        // to it.
        careMeBeanDao = new CareMeBeanDao(careMeBeanDaoConfig, this);
        cycleCheckPPGBeanDao = new CycleCheckPPGBeanDao(cycleCheckPPGBeanDaoConfig, this);
        cycleCheckRRBeanDao = new CycleCheckRRBeanDao(cycleCheckRRBeanDaoConfig, this);
        dailyStatisticsBeanDao = new DailyStatisticsBeanDao(dailyStatisticsBeanDaoConfig, this);
        deviceInfoBeanDao = new DeviceInfoBeanDao(deviceInfoBeanDaoConfig, this);
        ecgDetectResultBeanDao = new EcgDetectResultBeanDao(ecgDetectResultBeanDaoConfig, this);
        ecgStatisticsBeanDao = new EcgStatisticsBeanDao(ecgStatisticsBeanDaoConfig, this);
        errorMeasureFileBeanDao = new ErrorMeasureFileBeanDao(errorMeasureFileBeanDaoConfig, this);
        feedbackResponsesBeanDao = new FeedbackResponsesBeanDao(feedbackResponsesBeanDaoConfig, this);
        heartRateBeanDao = new HeartRateBeanDao(heartRateBeanDaoConfig, this);
        otherCyclePPGBeanDao = new OtherCyclePPGBeanDao(otherCyclePPGBeanDaoConfig, this);
        otherCycleRRBeanDao = new OtherCycleRRBeanDao(otherCycleRRBeanDaoConfig, this);
        otherDailyStatisticsBeanDao = new OtherDailyStatisticsBeanDao(otherDailyStatisticsBeanDaoConfig, this);
        otherHeartRateBeanDao = new OtherHeartRateBeanDao(otherHeartRateBeanDaoConfig, this);
        otherSingleStatisticsBeanDao = new OtherSingleStatisticsBeanDao(otherSingleStatisticsBeanDaoConfig, this);
        requireCareMeBeanDao = new RequireCareMeBeanDao(requireCareMeBeanDaoConfig, this);
        riskPredictionBeanDao = new RiskPredictionBeanDao(riskPredictionBeanDaoConfig, this);
        riskPredictionHistoryBeanDao = new RiskPredictionHistoryBeanDao(riskPredictionHistoryBeanDaoConfig, this);
        riskPredictionStatisticsBeanDao = new RiskPredictionStatisticsBeanDao(riskPredictionStatisticsBeanDaoConfig, this);
        singleStatisticsBeanDao = new SingleStatisticsBeanDao(singleStatisticsBeanDaoConfig, this);
        weeklyBeanDao = new WeeklyBeanDao(weeklyBeanDaoConfig, this);
        // Last DAO built, from the last config copied above; config, DAO, registration, clear and
        // getter lists all follow the same table order.
        myConcernBeanDao = new MyConcernBeanDao(myConcernBeanDaoConfig, this);

        // registerDao stores entity class to DAO in the base session's map; a generic call such as
        // insert(entity) finds its DAO through entity.getClass(), so an entity class left out here
        // cannot go through those calls.
        registerDao(CareMeBean.class, careMeBeanDao);
        registerDao(CycleCheckPPGBean.class, cycleCheckPPGBeanDao);
        registerDao(CycleCheckRRBean.class, cycleCheckRRBeanDao);
        registerDao(DailyStatisticsBean.class, dailyStatisticsBeanDao);
        registerDao(DeviceInfoBean.class, deviceInfoBeanDao);
        registerDao(EcgDetectResultBean.class, ecgDetectResultBeanDao);
        registerDao(EcgStatisticsBean.class, ecgStatisticsBeanDao);
        registerDao(ErrorMeasureFileBean.class, errorMeasureFileBeanDao);
        registerDao(FeedbackResponsesBean.class, feedbackResponsesBeanDao);
        // HeartRateBean and OtherHeartRateBean are registered as different classes, so each entity
        // type reaches only its own DAO.
        registerDao(HeartRateBean.class, heartRateBeanDao);
        registerDao(OtherCyclePPGBean.class, otherCyclePPGBeanDao);
        registerDao(OtherCycleRRBean.class, otherCycleRRBeanDao);
        registerDao(OtherDailyStatisticsBean.class, otherDailyStatisticsBeanDao);
        registerDao(OtherHeartRateBean.class, otherHeartRateBeanDao);
        registerDao(OtherSingleStatisticsBean.class, otherSingleStatisticsBeanDao);
        registerDao(RequireCareMeBean.class, requireCareMeBeanDao);
        registerDao(RiskPredictionBean.class, riskPredictionBeanDao);
        registerDao(RiskPredictionHistoryBean.class, riskPredictionHistoryBeanDao);
        registerDao(RiskPredictionStatisticsBean.class, riskPredictionStatisticsBeanDao);
        registerDao(SingleStatisticsBean.class, singleStatisticsBeanDao);
        registerDao(WeeklyBean.class, weeklyBeanDao);
        // MyConcernBean, imported from the response package, is registered the same way as the
        // entities of this package.
        registerDao(MyConcernBean.class, myConcernBeanDao);
    }
    
    /**
     * Calls clearIdentityScope() on all 22 configs in the constructor's order. A config left out here is not
     * reached by clear().
     */
    public void clear() {
        // Clearing only empties cached entities, so later loads read objects from the database
        // again; table rows are not touched, and a config whose scope type gave it no cache has
        // nothing to clear.
        careMeBeanDaoConfig.clearIdentityScope();
        cycleCheckPPGBeanDaoConfig.clearIdentityScope();
        cycleCheckRRBeanDaoConfig.clearIdentityScope();
        dailyStatisticsBeanDaoConfig.clearIdentityScope();
        deviceInfoBeanDaoConfig.clearIdentityScope();
        ecgDetectResultBeanDaoConfig.clearIdentityScope();
        ecgStatisticsBeanDaoConfig.clearIdentityScope();
        errorMeasureFileBeanDaoConfig.clearIdentityScope();
        feedbackResponsesBeanDaoConfig.clearIdentityScope();
        heartRateBeanDaoConfig.clearIdentityScope();
        otherCyclePPGBeanDaoConfig.clearIdentityScope();
        otherCycleRRBeanDaoConfig.clearIdentityScope();
        otherDailyStatisticsBeanDaoConfig.clearIdentityScope();
        otherHeartRateBeanDaoConfig.clearIdentityScope();
        otherSingleStatisticsBeanDaoConfig.clearIdentityScope();
        requireCareMeBeanDaoConfig.clearIdentityScope();
        riskPredictionBeanDaoConfig.clearIdentityScope();
        riskPredictionHistoryBeanDaoConfig.clearIdentityScope();
        riskPredictionStatisticsBeanDaoConfig.clearIdentityScope();
        singleStatisticsBeanDaoConfig.clearIdentityScope();
        weeklyBeanDaoConfig.clearIdentityScope();
        // Adding a table means adding a line here as well as its config, DAO, registration and
        // getter.
        myConcernBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor, the same object on every call; none of the
     * getters creates a DAO.
     */
    public CareMeBeanDao getCareMeBeanDao() {
        return careMeBeanDao;
    }

    public CycleCheckPPGBeanDao getCycleCheckPPGBeanDao() {
        return cycleCheckPPGBeanDao;
    }

    public CycleCheckRRBeanDao getCycleCheckRRBeanDao() {
        return cycleCheckRRBeanDao;
    }

    public DailyStatisticsBeanDao getDailyStatisticsBeanDao() {
        return dailyStatisticsBeanDao;
    }

    /**
     * This DAO's entity has no primary key, so its rows are reached through queries on columns
     * such as MAC rather than by key.
     */
    public DeviceInfoBeanDao getDeviceInfoBeanDao() {
        return deviceInfoBeanDao;
    }

    public EcgDetectResultBeanDao getEcgDetectResultBeanDao() {
        return ecgDetectResultBeanDao;
    }

    public EcgStatisticsBeanDao getEcgStatisticsBeanDao() {
        return ecgStatisticsBeanDao;
    }

    public ErrorMeasureFileBeanDao getErrorMeasureFileBeanDao() {
        return errorMeasureFileBeanDao;
    }

    public FeedbackResponsesBeanDao getFeedbackResponsesBeanDao() {
        return feedbackResponsesBeanDao;
    }

    public HeartRateBeanDao getHeartRateBeanDao() {
        return heartRateBeanDao;
    }

    public OtherCyclePPGBeanDao getOtherCyclePPGBeanDao() {
        return otherCyclePPGBeanDao;
    }

    public OtherCycleRRBeanDao getOtherCycleRRBeanDao() {
        return otherCycleRRBeanDao;
    }

    public OtherDailyStatisticsBeanDao getOtherDailyStatisticsBeanDao() {
        return otherDailyStatisticsBeanDao;
    }

    /**
     * A separate instance from getHeartRateBeanDao's, with its own config, so entities loaded
     * through one are not in the other's cache.
     */
    public OtherHeartRateBeanDao getOtherHeartRateBeanDao() {
        return otherHeartRateBeanDao;
    }

    public OtherSingleStatisticsBeanDao getOtherSingleStatisticsBeanDao() {
        return otherSingleStatisticsBeanDao;
    }

    public RequireCareMeBeanDao getRequireCareMeBeanDao() {
        return requireCareMeBeanDao;
    }

    public RiskPredictionBeanDao getRiskPredictionBeanDao() {
        return riskPredictionBeanDao;
    }

    public RiskPredictionHistoryBeanDao getRiskPredictionHistoryBeanDao() {
        return riskPredictionHistoryBeanDao;
    }

    public RiskPredictionStatisticsBeanDao getRiskPredictionStatisticsBeanDao() {
        return riskPredictionStatisticsBeanDao;
    }

    public SingleStatisticsBeanDao getSingleStatisticsBeanDao() {
        return singleStatisticsBeanDao;
    }

    public WeeklyBeanDao getWeeklyBeanDao() {
        return weeklyBeanDao;
    }

    /**
     * Like every getter here, returns a DAO fixed at construction; its table is the last one
     * configured, built and registered.
     */
    public MyConcernBeanDao getMyConcernBeanDao() {
        return myConcernBeanDao;
    }
}
