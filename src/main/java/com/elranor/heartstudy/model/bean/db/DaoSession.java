/*
 * Builds the eight DAOs for one session and gives them to callers. For each entity it clones the
 * master's config, sets up that clone's identity scope, constructs the DAO on it and registers the
 * DAO under its entity class. Because each session holds its own clones, caches are per session;
 * clear empties them without touching the database.
 */
package com.elranor.heartstudy.model.bean.db;

import com.elranor.heartstudy.model.statistics.StatisticBean;
import com.elranor.heartstudy.model.statistics.StatisticBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the master's configs; each holds that DAO's identity scope.
     */
    private final DaoConfig statisticBeanDaoConfig;
    private final DaoConfig activityArticleDaoConfig;
    private final DaoConfig articleDaoConfig;
    private final DaoConfig discoveryBannerDaoConfig;
    private final DaoConfig integralBeanDaoConfig;
    private final DaoConfig mineMessageDaoConfig;
    private final DaoConfig userFeedbackBeanDaoConfig;
    private final DaoConfig userFeedbackMessageBeanDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and shared by every caller of the
     * getter.
     */
    private final StatisticBeanDao statisticBeanDao;
    private final ActivityArticleDao activityArticleDao;
    private final ArticleDao articleDao;
    private final DiscoveryBannerDao discoveryBannerDao;
    private final IntegralBeanDao integralBeanDao;
    private final MineMessageDao mineMessageDao;
    private final UserFeedbackBeanDao userFeedbackBeanDao;
    private final UserFeedbackMessageBeanDao userFeedbackMessageBeanDao;

    /**
     * daoConfigMap must contain all eight DAO classes; a missing one makes get return null, and
     * the clone call on it throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the master's shared config, so two
        // sessions never share cached entities.
        statisticBeanDaoConfig = daoConfigMap.get(StatisticBeanDao.class).clone();
        // The type decides whether and how this config caches entities, for example not at all
        // with IdentityScopeType.None.
        statisticBeanDaoConfig.initIdentityScope(type);

        activityArticleDaoConfig = daoConfigMap.get(ActivityArticleDao.class).clone();
        activityArticleDaoConfig.initIdentityScope(type);

        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        discoveryBannerDaoConfig = daoConfigMap.get(DiscoveryBannerDao.class).clone();
        discoveryBannerDaoConfig.initIdentityScope(type);

        integralBeanDaoConfig = daoConfigMap.get(IntegralBeanDao.class).clone();
        integralBeanDaoConfig.initIdentityScope(type);

        mineMessageDaoConfig = daoConfigMap.get(MineMessageDao.class).clone();
        mineMessageDaoConfig.initIdentityScope(type);

        userFeedbackBeanDaoConfig = daoConfigMap.get(UserFeedbackBeanDao.class).clone();
        userFeedbackBeanDaoConfig.initIdentityScope(type);

        userFeedbackMessageBeanDaoConfig = daoConfigMap.get(UserFeedbackMessageBeanDao.class).clone();
        userFeedbackMessageBeanDaoConfig.initIdentityScope(type);

        // Created only after every config has its scope, because each DAO is built on its config.
        statisticBeanDao = new StatisticBeanDao(statisticBeanDaoConfig, this);
        activityArticleDao = new ActivityArticleDao(activityArticleDaoConfig, this);
        articleDao = new ArticleDao(articleDaoConfig, this);
        discoveryBannerDao = new DiscoveryBannerDao(discoveryBannerDaoConfig, this);
        integralBeanDao = new IntegralBeanDao(integralBeanDaoConfig, this);
        mineMessageDao = new MineMessageDao(mineMessageDaoConfig, this);
        userFeedbackBeanDao = new UserFeedbackBeanDao(userFeedbackBeanDaoConfig, this);
        userFeedbackMessageBeanDao = new UserFeedbackMessageBeanDao(userFeedbackMessageBeanDaoConfig, this);

        // Maps the entity class to its DAO so the generic AbstractDaoSession methods can find the
        // right DAO for an entity.
        registerDao(StatisticBean.class, statisticBeanDao);
        registerDao(ActivityArticle.class, activityArticleDao);
        registerDao(Article.class, articleDao);
        registerDao(DiscoveryBanner.class, discoveryBannerDao);
        registerDao(IntegralBean.class, integralBeanDao);
        registerDao(MineMessage.class, mineMessageDao);
        registerDao(UserFeedbackBean.class, userFeedbackBeanDao);
        registerDao(UserFeedbackMessageBean.class, userFeedbackMessageBeanDao);
    }

    /**
     * Drops cached objects only; rows stay in the database, and later loads read them again.
     */
    public void clear() {
        statisticBeanDaoConfig.clearIdentityScope();
        activityArticleDaoConfig.clearIdentityScope();
        articleDaoConfig.clearIdentityScope();
        discoveryBannerDaoConfig.clearIdentityScope();
        integralBeanDaoConfig.clearIdentityScope();
        mineMessageDaoConfig.clearIdentityScope();
        userFeedbackBeanDaoConfig.clearIdentityScope();
        userFeedbackMessageBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance every time.
     */
    public StatisticBeanDao getStatisticBeanDao() {
        return statisticBeanDao;
    }

    public ActivityArticleDao getActivityArticleDao() {
        return activityArticleDao;
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

    public DiscoveryBannerDao getDiscoveryBannerDao() {
        return discoveryBannerDao;
    }

    public IntegralBeanDao getIntegralBeanDao() {
        return integralBeanDao;
    }

    public MineMessageDao getMineMessageDao() {
        return mineMessageDao;
    }

    public UserFeedbackBeanDao getUserFeedbackBeanDao() {
        return userFeedbackBeanDao;
    }

    public UserFeedbackMessageBeanDao getUserFeedbackMessageBeanDao() {
        return userFeedbackMessageBeanDao;
    }

}
