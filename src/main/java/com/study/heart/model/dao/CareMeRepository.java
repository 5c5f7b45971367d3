/*
 * Gives the app one shared access point for CareMeBean rows. Writes are handed to DbWriter along
 * with the caller's callback. Reads and deletes use the greenDAO session from DatabaseManager, and
 * each accessor calls DatabaseManager.ensureInstance before getSession. queryAllAsync is the
 * single read and reports through a DbOperationListener on the main thread.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.db.CareMeBean;
import com.study.heart.model.bean.db.CareMeBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

public class CareMeRepository {
    public static CareMeRepository getInstance() {
        return CareMeRepository.InstanceHolder.INSTANCE;
    }
    private static class InstanceHolder{
        private static final CareMeRepository INSTANCE = new CareMeRepository();
    }

    public void save(CareMeBean bean, ResultCallback callback){
        DbWriter.getInstance().insertAsync(bean, callback);
    }

    public void saveAll(List<CareMeBean> list, ResultCallback callback){
        DbWriter.getInstance().insertListAsync(list, callback);
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    public void deleteByUniqueIds(List<String> uniqueIds){
        // Runs on the calling thread and removes the rows, but matching entities the session has
        // already cached stay cached.
        getDao().queryBuilder().where(CareMeBeanDao.Properties.UniqueId.in(uniqueIds)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public CareMeBeanDao getDao(){
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getCareMeBeanDao();
    }

    public void queryAllAsync(ResultCallback callback) {
        AsyncSession asyncSession = startAsyncSession();
        asyncSession.setListenerMainThread(new DbOperationListener(callback));
        // Returns every row, newest ConcernTime first.
        asyncSession.queryList(getDao().queryBuilder().orderDesc(CareMeBeanDao.Properties.ConcernTime).build());
    }

    public void deleteAll(){
        DatabaseManager.ensureInstance();
        DatabaseManager.getSession().deleteAll(CareMeBean.class);
    }
}
