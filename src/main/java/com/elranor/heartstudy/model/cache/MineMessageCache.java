/*
 * Stores and pages MineMessage rows in the shared session. Cursor imports are written
 * synchronously in one transaction, and single saves go through AsyncEntityWriter with the
 * caller's callback. Page reads run on a new AsyncSession whose listener delivers the result to
 * the caller on the main thread.
 */
package com.elranor.heartstudy.model.cache;

import android.database.Cursor;

import com.elranor.heartstudy.model.bean.db.MineMessage;
import com.elranor.heartstudy.model.bean.db.MineMessageDao;
import com.study.heart.model.listener.DbOperationListener;
import com.study.heart.model.listener.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.ArrayList;
import java.util.List;

public class MineMessageCache {
    public static MineMessageCache getInstance() {
        return MineMessageCacheHolder.INSTANCE;
    }

    private static class MineMessageCacheHolder {
        private static final MineMessageCache INSTANCE = new MineMessageCache();
    }


    public void saveFromCursor(Cursor cursor) {
        List<MineMessage> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            MineMessage bean = getDao().readEntity(cursor, 0);
            list.add(bean);
        }

        // An empty cursor writes nothing; rows with duplicate keys replace existing rows instead
        // of failing.
        if (!list.isEmpty()) {
            getDao().insertOrReplaceInTx(list);
        }
    }

    public void saveMessage(MineMessage bean, ResultCallback resultCallback) {
        AsyncEntityWriter.getInstance().saveEntity(bean, resultCallback);
    }

    public AsyncSession getAsyncSession() {
        return AppDatabase.getInstance().getSession().startAsyncSession();
    }

    private MineMessageDao getDao() {
        return AppDatabase.getInstance().getSession().getMineMessageDao();
    }

    public void loadMessagePage(int pageSize, int pageNo, ResultCallback resultCallback) {
        AsyncSession asyncSession = getAsyncSession();

        asyncSession.setListenerMainThread(new DbOperationListener(resultCallback));

        // Pages are zero-based and newest first. For example, pageSize 20 with pageNo 2 gives
        // offset 40 and limit 20, which returns the 41st through 60th most recent messages. The
        // offset is an int product, so it must stay within int range.
        asyncSession.queryList(getDao().queryBuilder().orderDesc(MineMessageDao.Properties.Date)
                .offset(pageNo * pageSize)
                .limit(pageSize)
                .build());
    }
}
