/*
 * Reports point-earning events to the server and keeps failed uploads in IntegralCache for a
 * retry. onEvent builds a one-record batch and uploads it. On success the server total is stored
 * and broadcast; on error the batch is saved to the cache. uploadCachedIntegrals loads the cached
 * records, remembers that exact list in cachedBatch and uploads it. Only that list's success
 * clears the cache.
 */
package com.elranor.heartstudy.view.manager;

import android.content.Intent;

import com.google.gson.Gson;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.bean.db.IntegralBean;
import com.elranor.heartstudy.model.bean.response.IntegralResult;
import com.elranor.heartstudy.model.cache.IntegralCache;
import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.integral.IntegralPoster;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public final class IntegralManager implements IntegralPoster {
    private static final String TAG = "l";
    /**
     * Double-checked locking; volatile makes the fully built instance visible to threads that skip
     * the lock.
     */
    private static volatile IntegralManager instance;

    private IntegralCache fragmentManagerRef;

    /**
     * Holds the last list loaded from the cache; the success check compares against it by
     * reference.
     */
    private volatile List<IntegralBean> cachedBatch;

    private IntegralManager() {
        fragmentManagerRef = IntegralCache.getInstance();
    }

    public static IntegralManager getInstance() {
        if (instance == null) {
            synchronized (IntegralManager.class) {
                if (instance == null) {
                    instance = new IntegralManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上传积分
     *
     * @param eventName 加分的事件名
     */
    @Override
    public void onEvent(final String eventName) {
        // Each event becomes a one-record batch holding the current user name, the event name and
        // local time formatted as "yyyy-MM-dd HH:mm:ss".
        final List<IntegralBean> integrals = new ArrayList<>(0);
        String user = UserInfoManager.getInstance().getName();
        String time = TimeUtils.formatTime(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss");
        integrals.add(new IntegralBean(null, user, eventName, time));
        uploadIntegrals(integrals);

    }

    private void uploadIntegrals(final List<IntegralBean> integrals) {
        Logger.info(TAG, String.valueOf(integrals.toString()));
        ApiClient.getInstance().uploadIntegral(integrals, new SimpleCallback<IntegralResult>() {
            @Override
            public void onSuccess(IntegralResult response) {
                onUploadSuccess(response);
                // This is a reference comparison, so only the list from uploadCachedIntegrals can
                // clear the cache; an onEvent batch never does, even with equal contents.
                if (integrals == cachedBatch && fragmentManagerRef != null) {
                    fragmentManagerRef.clearIntegrals();
                }
            }

            @Override
            public void onError(ApiResponse error) {
                // A failed batch is saved again, including one first loaded from the cache.
                cacheIntegrals(integrals);
            }
        });
    }


    /**
     * Stores the server total as a string preference and broadcasts "action_update_integral". It
     * leaves the cache alone; only a successful upload of the cached batch clears it.
     */
    private void onUploadSuccess(IntegralResult response) {
        int scoreTotal = response.getScoreTotal();
        Logger.info(TAG, "onUpdateIntegralSuccess scoreTotal " + response.getScoreTotal());
        PreferenceStore.putString("userIntegral", String.valueOf(scoreTotal));
        Intent intent = new Intent();
        intent.setAction("action_update_integral");
        MyApplication.getAppContext().sendBroadcast(intent);

    }

    private void cacheIntegrals(List<IntegralBean> integrals) {
        if (fragmentManagerRef != null && integrals != null) {
            fragmentManagerRef.saveIntegrals(integrals);
        }
    }


    /**
     * Does nothing when the cache is empty; otherwise the whole cache goes in one upload.
     */
    public void uploadCachedIntegrals() {
        if (fragmentManagerRef.hasIntegrals()) {
            List<IntegralBean> list = fragmentManagerRef.loadAllIntegrals();
            Logger.info(TAG, "list: " + new Gson().toJson(list));
            cachedBatch = list;
            uploadIntegrals(list);
        }
    }
}
