/*
 * Serves ECG statistics and detect results to callers through StatisticsCallback, reading mostly
 * from local storage. loadStatistics checks AppStateManager's ECG download flag. When it is set,
 * the statistics table is queried directly; otherwise EcgStatisticsManager2 first downloads all
 * data and the query runs afterwards. loadStatisticsByTimeRange reads local detect results and,
 * when none exist and the user is logged in, asks EcgDetectDataSynManager instead. Failed local
 * queries are logged or ignored, and the callback is then not called.
 */
package com.study.heart.manager;

import android.util.Log;

import com.study.common.auth.AuthManager;
import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.bean.db.EcgStatisticsBean;
import com.study.heart.model.dao.EcgDetectResultManager;
import com.study.heart.model.dao.EcgStatisticsRepository;
import com.study.heart.model.listener.ResultCallback;

import java.util.List;

public class EcgStatisticsManager {
   private static final String TAG = "e";

   private EcgStatisticsManager() {
   }

   /**
    * The instance is created on first access through InstanceHolder's class initialization.
    */
   public static synchronized EcgStatisticsManager getInstance() {
      return EcgStatisticsManager.InstanceHolder.INSTANCE;
   }

   /**
    * Both paths finish in loadStatisticsFromDb with an empty id and the given day range; they
    * differ only in whether a download runs first.
    */
   public void loadStatistics(String startDay, String endDay, final EcgStatisticsManager.StatisticsCallback callback) {
      if (AppStateManager.isDownloadEcgStatisticsData()) {
         this.loadStatisticsFromDb("", startDay, endDay, callback);
      } else {
         this.loadStatisticsFromParse(startDay, endDay, callback);
      }

   }

   /**
    * onFinished carries no success signal, so the database query runs once the download ends,
    * whatever its outcome.
    */
   private void loadStatisticsFromParse(final String startDay, final String endDay, final EcgStatisticsManager.StatisticsCallback callback) {
      Logger.debug(TAG, "getStatisticsDataFromParse");
      EcgStatisticsManager2.getInstance().downloadAllData(new EcgStatisticsManager2.CompletionCallback() {
         @Override
         public void onFinished() {
            EcgStatisticsManager.this.loadStatisticsFromDb("", startDay, endDay, callback);
         }
      });
   }

   /**
    * A null callback is allowed and the result is then dropped. On failure only a log line is
    * written, and the callback is never called.
    */
   private void loadStatisticsFromDb(String id, String startDay, String endDay, final EcgStatisticsManager.StatisticsCallback callback) {
      Logger.debug(TAG, "getStatisticsDataFromDb");
      EcgStatisticsRepository.getInstance().queryByIdOrDayRange(id, startDay, endDay, new ResultCallback() {
         @Override
         public void onSuccess(Object data) {
            List list = (List) data;
            if (callback != null) {
               callback.onStatisticsLoaded(list);
            }

         }

         @Override
         public void onFailure(Throwable throwable) {
            Logger.error(EcgStatisticsManager.TAG, "getStatisticsDataFromDb 失败，" + Log.getStackTraceString(throwable));
         }
      });
   }

   /**
    * Non-empty local results are returned directly. With empty local results, a logged-out user
    * gets the empty list back, and a logged-in user gets a remote query over the same time range.
    * If that remote query fails, the empty local list is returned. A failure of the local query
    * itself is silent and never calls the callback.
    */
   public void loadStatisticsByTimeRange(final long startTime, final long endTime, final EcgStatisticsManager.StatisticsCallback callback) {
      EcgDetectResultManager.getInstance().queryByFlagRange(startTime, endTime, new ResultCallback() {
         @Override
         public void onSuccess(Object data) {
            final List list = (List) data;
            if (callback != null) {
               if (!CollectionUtils.isEmpty(list)) {
                  callback.onDetectResultsLoaded(list);
               } else if (!AuthManager.getInstance().isLogin()) {
                  Logger.info(EcgStatisticsManager.TAG, "parse没登录");
                  callback.onDetectResultsLoaded(list);
               } else {
                  EcgDetectDataSynManager.getInstance().queryResult(new EcgDetectDataSynManager.ResultQuery("", "", startTime, endTime), new EcgDetectDataSynManager.QueryCallback() {
                     @Override
                     public void onResult(List<EcgDetectResultBean> detectResults) {
                        callback.onDetectResultsLoaded(detectResults);
                     }

                     @Override
                     public void onError() {
                        callback.onDetectResultsLoaded(list);
                     }
                  });
               }
            }

         }

         @Override
         public void onFailure(Throwable throwable) {
         }
      });
   }

   private static class InstanceHolder {
      private static final EcgStatisticsManager INSTANCE = new EcgStatisticsManager();
   }

   public interface StatisticsCallback {
      void onStatisticsLoaded(List<EcgStatisticsBean> statistics);

      void onDetectResultsLoaded(List<EcgDetectResultBean> detectResults);
   }
}
