package com.study.heart.model.bean.db;

import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.model.bean.response.MyConcernBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.b.d;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/**
 * Holds one DaoConfig and one DAO per entity table, all built from the database and identityScope
 * given to the constructor. Adding a table means a config field, a DAO field, three constructor
 * steps, a line in clear() and a getter. Leaving one out drops that table from that step only.
 */
public class DaoSession extends AbstractDaoSession {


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
     * return null, the chained a() call then throws NullPointerException, and the session is never
     * built. The same identityScope object goes to every config.
     */
    public DaoSession(Database db, d identityScope, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each field holds what a() returns on the map entry, and that held object is the one
        // given identityScope here and passed to its DAO below.
        careMeBeanDaoConfig = daoConfigMap.get(CareMeBeanDao.class).a();
        careMeBeanDaoConfig.a(identityScope);

        cycleCheckPPGBeanDaoConfig = daoConfigMap.get(CycleCheckPPGBeanDao.class).a();
        cycleCheckPPGBeanDaoConfig.a(identityScope);

        cycleCheckRRBeanDaoConfig = daoConfigMap.get(CycleCheckRRBeanDao.class).a();
        cycleCheckRRBeanDaoConfig.a(identityScope);

        dailyStatisticsBeanDaoConfig = daoConfigMap.get(DailyStatisticsBeanDao.class).a();
        dailyStatisticsBeanDaoConfig.a(identityScope);

        deviceInfoBeanDaoConfig = daoConfigMap.get(DeviceInfoBeanDao.class).a();
        deviceInfoBeanDaoConfig.a(identityScope);

        ecgDetectResultBeanDaoConfig = daoConfigMap.get(EcgDetectResultBeanDao.class).a();
        ecgDetectResultBeanDaoConfig.a(identityScope);

        ecgStatisticsBeanDaoConfig = daoConfigMap.get(EcgStatisticsBeanDao.class).a();
        ecgStatisticsBeanDaoConfig.a(identityScope);

        errorMeasureFileBeanDaoConfig = daoConfigMap.get(ErrorMeasureFileBeanDao.class).a();
        errorMeasureFileBeanDaoConfig.a(identityScope);

        feedbackResponsesBeanDaoConfig = daoConfigMap.get(FeedbackResponsesBeanDao.class).a();
        feedbackResponsesBeanDaoConfig.a(identityScope);

        heartRateBeanDaoConfig = daoConfigMap.get(HeartRateBeanDao.class).a();
        heartRateBeanDaoConfig.a(identityScope);

        otherCyclePPGBeanDaoConfig = daoConfigMap.get(OtherCyclePPGBeanDao.class).a();
        otherCyclePPGBeanDaoConfig.a(identityScope);

        otherCycleRRBeanDaoConfig = daoConfigMap.get(OtherCycleRRBeanDao.class).a();
        otherCycleRRBeanDaoConfig.a(identityScope);

        otherDailyStatisticsBeanDaoConfig = daoConfigMap.get(OtherDailyStatisticsBeanDao.class).a();
        otherDailyStatisticsBeanDaoConfig.a(identityScope);

        otherHeartRateBeanDaoConfig = daoConfigMap.get(OtherHeartRateBeanDao.class).a();
        otherHeartRateBeanDaoConfig.a(identityScope);

        otherSingleStatisticsBeanDaoConfig = daoConfigMap.get(OtherSingleStatisticsBeanDao.class).a();
        otherSingleStatisticsBeanDaoConfig.a(identityScope);

        requireCareMeBeanDaoConfig = daoConfigMap.get(RequireCareMeBeanDao.class).a();
        requireCareMeBeanDaoConfig.a(identityScope);

        riskPredictionBeanDaoConfig = daoConfigMap.get(RiskPredictionBeanDao.class).a();
        riskPredictionBeanDaoConfig.a(identityScope);

        riskPredictionHistoryBeanDaoConfig = daoConfigMap.get(RiskPredictionHistoryBeanDao.class).a();
        riskPredictionHistoryBeanDaoConfig.a(identityScope);

        riskPredictionStatisticsBeanDaoConfig = daoConfigMap.get(RiskPredictionStatisticsBeanDao.class).a();
        riskPredictionStatisticsBeanDaoConfig.a(identityScope);

        singleStatisticsBeanDaoConfig = daoConfigMap.get(SingleStatisticsBeanDao.class).a();
        singleStatisticsBeanDaoConfig.a(identityScope);

        weeklyBeanDaoConfig = daoConfigMap.get(WeeklyBeanDao.class).a();
        weeklyBeanDaoConfig.a(identityScope);

        myConcernBeanDaoConfig = daoConfigMap.get(MyConcernBeanDao.class).a();
        myConcernBeanDaoConfig.a(identityScope);

        // The DAOs are created only after all 22 configs have been set up, so each DAO gets its
        // finished config together with this session.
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
        myConcernBeanDao = new MyConcernBeanDao(myConcernBeanDaoConfig, this);

        // Pairs each entity class with its DAO. The session's generic entity operations find the
        // DAO by this class key, so a mismatched pair would send an entity to the wrong table.
        registerDao(CareMeBean.class, careMeBeanDao);
        registerDao(CycleCheckPPGBean.class, cycleCheckPPGBeanDao);
        registerDao(CycleCheckRRBean.class, cycleCheckRRBeanDao);
        registerDao(DailyStatisticsBean.class, dailyStatisticsBeanDao);
        registerDao(DeviceInfoBean.class, deviceInfoBeanDao);
        registerDao(EcgDetectResultBean.class, ecgDetectResultBeanDao);
        registerDao(EcgStatisticsBean.class, ecgStatisticsBeanDao);
        registerDao(ErrorMeasureFileBean.class, errorMeasureFileBeanDao);
        registerDao(FeedbackResponsesBean.class, feedbackResponsesBeanDao);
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
        // MyConcernBean and its DAO come from the response package, which is why they are imported
        // while every other pair sits in this package.
        registerDao(MyConcernBean.class, myConcernBeanDao);
    }
    
    /**
     * Calls c() on all 22 configs in the constructor's order. A config left out here is not
     * reached by clear().
     */
    public void clear() {
        careMeBeanDaoConfig.c();
        cycleCheckPPGBeanDaoConfig.c();
        cycleCheckRRBeanDaoConfig.c();
        dailyStatisticsBeanDaoConfig.c();
        deviceInfoBeanDaoConfig.c();
        ecgDetectResultBeanDaoConfig.c();
        ecgStatisticsBeanDaoConfig.c();
        errorMeasureFileBeanDaoConfig.c();
        feedbackResponsesBeanDaoConfig.c();
        heartRateBeanDaoConfig.c();
        otherCyclePPGBeanDaoConfig.c();
        otherCycleRRBeanDaoConfig.c();
        otherDailyStatisticsBeanDaoConfig.c();
        otherHeartRateBeanDaoConfig.c();
        otherSingleStatisticsBeanDaoConfig.c();
        requireCareMeBeanDaoConfig.c();
        riskPredictionBeanDaoConfig.c();
        riskPredictionHistoryBeanDaoConfig.c();
        riskPredictionStatisticsBeanDaoConfig.c();
        singleStatisticsBeanDaoConfig.c();
        weeklyBeanDaoConfig.c();
        myConcernBeanDaoConfig.c();
    }

    /**
     * Each getter returns the final DAO created in the constructor, so every call returns the same
     * instance for the life of the session.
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

    public MyConcernBeanDao getMyConcernBeanDao() {
        return myConcernBeanDao;
    }
}
