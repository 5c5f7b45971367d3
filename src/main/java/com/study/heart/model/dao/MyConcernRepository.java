/*
 * Gives singleton access to the MyConcernBean table in the shared greenDAO session. List and
 * single-record lookups run on an AsyncSession, with results posted to the caller's ResultCallback
 * on the main thread. Inserts go through DbWriter. Deletes and the remark update run synchronously
 * on the calling thread.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.model.bean.response.MyConcernBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class MyConcernRepository {

    private static class InstanceHolder {
        private static final MyConcernRepository INSTANCE = new MyConcernRepository();
    }

    public static MyConcernRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void insertBean(MyConcernBean myConcernBean, ResultCallback callback){
        DbWriter.getInstance().insertAsync(myConcernBean, callback);
    }

    public void insertBeans(List<MyConcernBean> myConcernBeans, ResultCallback callback){
        DbWriter.getInstance().insertListAsync(myConcernBeans, callback);
    }

    public AsyncSession openAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    /**
     * Removes, in one statement, every row whose UniqueId is in the list. Entities already held in
     * the DAO's identity scope are not detached and stay cached after the delete.
     */
    public void deleteByUniqueIds(List<String> uniqueIds){
        DeleteQuery<MyConcernBean> where = getDao().queryBuilder()
                .where(MyConcernBeanDao.Properties.UniqueId.in(uniqueIds)).buildDelete();
        where.executeDeleteWithoutDetachingEntities();
    }

    public MyConcernBeanDao getDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getMyConcernBeanDao();
    }

    public void loadSortedConcerns(ResultCallback callback){
        AsyncSession session = openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        // Rows are sorted by ConcernStatus descending first, then by ConcernTime ascending within
        // each status.
        QueryBuilder<MyConcernBean> where = getDao().queryBuilder()
                .orderDesc(MyConcernBeanDao.Properties.ConcernStatus)
                .orderAsc(MyConcernBeanDao.Properties.ConcernTime);
        session.queryList(where.build());
    }

    public void loadConcernedOnly(ResultCallback callback){
        AsyncSession session = openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        // Only rows with ConcernStatus 2 are returned, oldest ConcernTime first.
        QueryBuilder<MyConcernBean> where = getDao().queryBuilder()
                .where(MyConcernBeanDao.Properties.ConcernStatus.eq(2))
                .orderAsc(MyConcernBeanDao.Properties.ConcernTime);
        session.queryList(where.build());
    }
    /**
     * 清空 MyConcernBean
     */
    public void deleteAll(){
        DatabaseManager.ensureInstance();
        DatabaseManager.getSession().deleteAll(MyConcernBean.class);
    }

    public void queryByUniqueId(String uniqueId, ResultCallback callback){
        AsyncSession session = openAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));
        Query<MyConcernBean> query = getDao().queryBuilder()
                .where(MyConcernBeanDao.Properties.UniqueId.eq(uniqueId))
                .build();
        // queryUnique expects at most one match. If several rows share this UniqueId, greenDAO
        // fails the operation instead of returning one of them.
        session.queryUnique(query);//均为异步回调
    }

    /**
     *  更新备注
     *  */
    public void updateRemark(String uniqueId, String remark){
        // This lookup runs synchronously. When no row has this uniqueId, nothing is updated and no
        // error is raised.
        MyConcernBean myConcernBean = getDao().queryBuilder()
                .where(MyConcernBeanDao.Properties.UniqueId.eq(uniqueId))
                .build().unique();
        if(myConcernBean != null){
            myConcernBean.setRemark(remark);
            getDao().update(myConcernBean);
        }
    }
}
