package com.study.heart.model.dao;

import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.model.bean.response.MyConcernBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback2;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class MyConcernRepository {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final MyConcernRepository INSTANCE = new MyConcernRepository();
    }

    public static MyConcernRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void insertBean(MyConcernBean myConcernBean, ResultCallback2 callback){
        DbWriter.getInstance().insertAsync(myConcernBean, callback);
    }

    public void insertBeans(List<MyConcernBean> myConcernBeans, ResultCallback2 callback){
        DbWriter.getInstance().insertListAsync(myConcernBeans, callback);
    }

    public AsyncSession openAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    /**
     * Builds and runs the delete synchronously on the calling thread. The result is not reported.
     */
    public void deleteByUniqueIds(List<String> uniqueIds){
        DeleteQuery<MyConcernBean> where = getDao().queryBuilder()
                .a(MyConcernBeanDao.Properties.UniqueId.a(uniqueIds)).b();
        where.b();
    }

    public MyConcernBeanDao getDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getMyConcernBeanDao();
    }

    /**
     * Asynchronous. The result reaches callback through DbOperationListener on a fresh session.
     */
    public void loadSortedConcerns(ResultCallback2 callback){
        AsyncSession session = openAsyncSession();
        session.a(new DbOperationListener(callback));
        QueryBuilder<MyConcernBean> where = getDao().queryBuilder()
                .b(MyConcernBeanDao.Properties.ConcernStatus)
                .a(MyConcernBeanDao.Properties.ConcernTime);
        session.a(where.a());
    }

    /**
     * Same as loadSortedConcerns, but it also filters ConcernStatus against 2.
     */
    public void loadConcernedOnly(ResultCallback2 callback){
        AsyncSession session = openAsyncSession();
        session.a(new DbOperationListener(callback));
        QueryBuilder<MyConcernBean> where = getDao().queryBuilder()
                .a(MyConcernBeanDao.Properties.ConcernStatus.a(2))
                .a(MyConcernBeanDao.Properties.ConcernTime);
        session.a(where.a());
    }
    /**
     * 清空 MyConcernBean
     */
    public void deleteAll2(){
        DatabaseManager.ensureInstance();
        DatabaseManager.getSession().deleteAll(MyConcernBean.class);
    }

    public void queryByUniqueId(String uniqueId, ResultCallback2 callback){
        AsyncSession session = openAsyncSession();
        session.a(new DbOperationListener(callback));
        Query<MyConcernBean> query = getDao().queryBuilder()
                .a(MyConcernBeanDao.Properties.UniqueId.a(uniqueId))
                .a();
        session.b(query);//均为异步回调
    }

    /**
     *  更新备注
     *  */
    public void updateRemark(String uniqueId, String remark){
        MyConcernBean myConcernBean = getDao().queryBuilder()
                .a(MyConcernBeanDao.Properties.UniqueId.a(uniqueId))
                .a().d();
        if(myConcernBean != null){
            myConcernBean.setRemark(remark);
            getDao().update(myConcernBean);
        }
    }
}
