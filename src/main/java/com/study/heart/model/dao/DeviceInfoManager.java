/*
 * Reads and writes device rows in the shared database for callers that reach it through the
 * getInstance singleton. findByMac queries on the calling thread, and save goes through DbWriter
 * asynchronously with no callback. queryUnuploaded queues a query on its own AsyncSession and
 * hands the resulting list to the callback on the main thread.
 */
package com.study.heart.model.dao;

import com.study.heart.model.bean.db.DeviceInfoBean;
import com.study.heart.model.bean.db.DeviceInfoBeanDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

public class DeviceInfoManager {
    /**
     * 根据MAC地址查询设备信息
     *
     * @param mac 设备MAC地址
     * @return 设备信息Bean或null
     */
    public DeviceInfoBean findByMac(String mac) {
        // unique returns null when no row has this MAC, and it throws when more than one row does.
        return getDao().queryBuilder()
                .where(DeviceInfoBeanDao.Properties.Mac.eq(mac))
                .unique();
    }
    /**
     * Calls ensureInstance first because getSession reads the DatabaseManager singleton without
     * checking it.
     */
    public DeviceInfoBeanDao getDao() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().getDeviceInfoBeanDao();
    }
    /***************************** 保存或更新操作 *****************************/

    /**
     * 异步保存设备信息
     *
     * @param devideInfoBean 设备信息Bean
     */
    public void save(DeviceInfoBean devideInfoBean) {
        DbWriter.getInstance().insertAsync(devideInfoBean, null);
    }

    /**
     * 以 IS_UPLOAD 条件构建查询，交给异步会话执行
     *
     * @param callback 异步操作结果回调
     */
    public void queryUnuploaded(ResultCallback callback) {
        AsyncSession session = DeviceInfoManager.getInstance().startAsyncSession();
        session.setListenerMainThread(new DbOperationListener(callback));

        // Selects every row whose IsUpload equals 0, with no ordering and no limit.
        session.queryList(getDao().queryBuilder()
                .where(DeviceInfoBeanDao.Properties.IsUpload.eq(0))
                .build());
    }

    public AsyncSession startAsyncSession() {
        DatabaseManager.ensureInstance();
        return DatabaseManager.getSession().startAsyncSession();
    }

    /**
     * 单例模式 - 静态内部类，同步获取实例
     */
    private static class DeviceInfoManagerHolder {
        private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    }

    /**
     * 全局访问入口 - 懒加载，线程安全
     */
    public static DeviceInfoManager getInstance() {
        return DeviceInfoManagerHolder.INSTANCE;
    }
}
