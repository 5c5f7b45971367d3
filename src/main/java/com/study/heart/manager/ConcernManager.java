/*
 * Holds three concern lists in one singleton — my concerns, care-me entries and pending care-me
 * requests — and keeps them in step with their local database repositories and with registered
 * views. Data arrives either from the server through fetchConcernInfo, which replaces memory,
 * rewrites all three tables and notifies ConcernListView listeners, or from loadFromLocalDatabase,
 * whose three asynchronous queries each fill and announce one list. The ConcernInfoBean built in
 * initialize wraps the same list objects, so mergeConcernInfo fills the in-memory lists by
 * mutating them in place. Local edits change memory first and then issue database writes, whose
 * failures are only logged.
 */
package com.study.heart.manager;

import android.text.TextUtils;
import android.util.Log;

import com.study.common.bitmap.ImageLoader;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.CollectionUtils;
import com.study.heart.ecgresult.AddConcernView;
import com.study.heart.ecgresult.ConcernListView;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.db.CareMeBean;
import com.study.heart.model.bean.db.RequireCareMeBean;
import com.study.heart.model.bean.request.ProcessingConcernRequestBean;
import com.study.heart.model.bean.response.AddConcernResp;
import com.study.heart.model.bean.response.ConcernInfoBean;
import com.study.heart.model.bean.response.MyConcernBean;
import com.study.heart.model.dao.CareMeRepository;
import com.study.heart.model.dao.MyConcernRepository;
import com.study.heart.model.dao.RequireCareMeRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ConcernManager {
   private static final String TAG = "d";
   /**
    * volatile so the double-checked locking in getInstance never publishes a partly built
    * instance.
    */
   private static volatile ConcernManager instance = null;
   /**
    * Being sets, these hold each registered view once, so adding one twice still yields a single
    * callback. Views stay referenced by the singleton until they remove themselves.
    */
   private Set<ConcernListView> concernListeners;
   private Set<AddConcernView> concernAddedListeners;
   private List<MyConcernBean> myConcerns;
   private List<RequireCareMeBean> requireCareMeList;
   private List<CareMeBean> careMeList;
   /**
    * Its three list fields point at the same ArrayLists as myConcerns, careMeList and
    * requireCareMeList (bound in initialize).
    */
   private ConcernInfoBean concernInfo;
   private boolean concernLoaded;
   private boolean requireCareMeLoaded;
   /**
    * Server refresh time, also persisted under "concern_info_refresh_time".
    */
   private long refreshTime;
   /**
    * True until the first successful fetch, which evicts concern images from the image cache once.
    */
   private boolean firstLoad = true;

   /**
    * The lists must be created before initialize runs, because clearCache calls clear on them.
    */
   private ConcernManager() {
      this.myConcerns = new ArrayList<>(0);
      this.requireCareMeList = new ArrayList<>(0);
      this.careMeList = new ArrayList<>(0);
      this.concernListeners = new HashSet<>(0);
      this.concernAddedListeners = new HashSet<>(0);
      this.initialize();
   }

   /**
    * Double-checked locking: only the first callers contend for the lock, and the inner check
    * stops two threads that both saw null from each building an instance.
    */
   public static ConcernManager getInstance() {
      if (instance == null) {
         synchronized(ConcernManager.class) {
            if (instance == null) {
               instance = new ConcernManager();
            }
         }
      }

      return instance;
   }

   public void addConcernListener(ConcernListView listener) {
      this.concernListeners.add(listener);
   }

   public void removeConcernListener(ConcernListView listener) {
      this.concernListeners.remove(listener);
   }

   public void addConcernAddedListener(AddConcernView listener) {
      this.concernAddedListeners.add(listener);
   }

   public void removeConcernAddedListener(AddConcernView listener) {
      this.concernAddedListeners.remove(listener);
   }

   /**
    * Runs asynchronously; results reach callers only through the registered ConcernListView
    * listeners.
    */
   public void fetchConcernInfo() {
      Logger.info(TAG, "开始从网络获取关注信息");
      HeartClient.getInstance().getConcernInfo(new SimpleCallback<ConcernInfoBean>() {
         @Override
         public void onSuccess(ConcernInfoBean data) {
            Logger.info(ConcernManager.TAG, "结束从网络获取关注信息");
            // The merge runs first, so the image eviction below walks the freshly fetched lists
            // and evicts the new URLs, forcing those images to load anew.
            ConcernManager.this.mergeConcernInfo(data);
            if (ConcernManager.this.firstLoad) {
               ConcernManager.this.clearConcernImageCache();
               ConcernManager.this.firstLoad = false;
            }

            // All three tables are wiped before being refilled. A section the server leaves null
            // therefore ends up empty both on disk and in the list handed to listeners, never
            // null.
            RequireCareMeRepository.getInstance().deleteAll();
            MyConcernRepository.getInstance().deleteAll();
            CareMeRepository.getInstance().deleteAll();
            List<RequireCareMeBean> requireCareMeBeans = data.getAppUserConcernApplicationInfoList() != null
                  ? data.getAppUserConcernApplicationInfoList() : new ArrayList<RequireCareMeBean>(0);
            if (!requireCareMeBeans.isEmpty()) {
               RequireCareMeRepository.getInstance().insertBeans(requireCareMeBeans, null);
            }

            List<MyConcernBean> myConcernBeans = data.getAppUserConcernInfoList() != null
                  ? data.getAppUserConcernInfoList() : new ArrayList<MyConcernBean>(0);
            if (!myConcernBeans.isEmpty()) {
               MyConcernRepository.getInstance().insertBeans(myConcernBeans, null);
            }

            List<CareMeBean> careMeBeans = data.getAppUserConcernMeList() != null
                  ? data.getAppUserConcernMeList() : new ArrayList<CareMeBean>(0);
            if (!careMeBeans.isEmpty()) {
               CareMeRepository.getInstance().saveAll(careMeBeans, null);
            }

            // Each listener gets the three lists in the order requests, my concerns, care-me.
            Iterator iterator = ConcernManager.this.concernListeners.iterator();

            while(iterator.hasNext()) {
               ConcernListView listener = (ConcernListView)iterator.next();
               listener.showRequireCareMe(requireCareMeBeans);
               listener.showMyConcerns(myConcernBeans);
               listener.showCareMe(careMeBeans);
            }

         }

         @Override
         public void onError(ApiResponse responseBean) {
            Logger.error(ConcernManager.TAG, "结束从网络获取关注信息，" + responseBean.getMsg());
            // On error, listeners get the raw response, and the in-memory lists and tables stay as
            // they were.
            Iterator iterator = ConcernManager.this.concernListeners.iterator();

            while(iterator.hasNext()) {
               ConcernListView listener = (ConcernListView)iterator.next();
               listener.onError(responseBean);
            }

         }
      });
   }

   /**
    * Evicts the image cache entry for each nonempty image URL in myConcerns and careMeList;
    * pending requests are not touched.
    */
   private void clearConcernImageCache() {
      if (this.myConcerns != null && this.careMeList != null) {
         Iterator iterator = this.myConcerns.iterator();

         while(iterator.hasNext()) {
            MyConcernBean concern = (MyConcernBean)iterator.next();
            if (!TextUtils.isEmpty(concern.getImageUrl())) {
               ImageLoader.getInstance(null).evict(concern.getImageUrl());
            }
         }

         iterator = this.careMeList.iterator();

         while(iterator.hasNext()) {
            CareMeBean careMe = (CareMeBean)iterator.next();
            if (!TextUtils.isEmpty(careMe.getImageUrl())) {
               ImageLoader.getInstance(null).evict(careMe.getImageUrl());
            }
         }
      }

   }

   /**
    * Clears memory only; the database tables keep their rows.
    */
   public void clearCache() {
      Logger.info(TAG, "清理缓存");
      this.clearConcernImageCache();
      this.myConcerns.clear();
      this.requireCareMeList.clear();
      this.careMeList.clear();
   }

   /**
    * Runs from the constructor. Rebinding concernInfo to the member lists is what lets
    * mergeConcernInfo write into them. Both loaded flags are reset, and the refresh time is
    * reloaded from preferences.
    */
   public void initialize() {
      Logger.info(TAG, "初始化");
      this.clearCache();
      this.concernInfo = new ConcernInfoBean();
      this.concernInfo.setAppUserConcernInfoList(this.myConcerns);
      this.concernInfo.setAppUserConcernMeList(this.careMeList);
      this.concernInfo.setAppUserConcernApplicationInfoList(this.requireCareMeList);
      this.concernLoaded = false;
      this.requireCareMeLoaded = false;
      this.refreshTime = PreferenceStore.getLong("concern_info_refresh_time", 0L);
   }

   /**
    * The three queries run independently and may complete in any order. Each one replaces its own
    * list and notifies listeners for that list only.
    */
   public void loadFromLocalDatabase() {
      Logger.info(TAG, "开始从本地数据库获取关注信息");
      this.refreshTime = PreferenceStore.getLong("concern_info_refresh_time", 0L);
      this.loadRequireCareMeFromDb();
      this.loadMyConcernsFromDb();
      this.loadCareMeFromDb();
   }

   private void loadRequireCareMeFromDb() {
      RequireCareMeRepository.getInstance().queryAll(new ResultCallback() {
         @Override
         public void onSuccess(Object data) {
            Logger.info(ConcernManager.TAG, "结束从本地数据库获取请求关注我的信息");
            List list = (List) data;
            // This marks requests as loaded even when the query returns an empty list.
            ConcernManager.this.setRequireCareMeList(list);
            Iterator iterator = ConcernManager.this.concernListeners.iterator();

            while(iterator.hasNext()) {
               ConcernListView listener = (ConcernListView)iterator.next();
               listener.showRequireCareMe(list);
            }

         }

         @Override
         public void onFailure(Throwable e) {
            Logger.error(ConcernManager.TAG, "结束从本地数据库获取请求关注我的信息，" + Log.getStackTraceString(e));
         }
      });
   }

   private void loadMyConcernsFromDb() {
      MyConcernRepository.getInstance().loadSortedConcerns(new ResultCallback() {
         @Override
         public void onSuccess(Object data) {
            Logger.info(ConcernManager.TAG, "结束从本地数据库获取请求我关注的人信息");
            List list = (List) data;
            // Loaded through loadSortedConcerns, so this list keeps whatever order that query
            // returns.
            ConcernManager.this.setMyConcerns(list);
            Iterator iterator = ConcernManager.this.concernListeners.iterator();

            while(iterator.hasNext()) {
               ConcernListView listener = (ConcernListView)iterator.next();
               listener.showMyConcerns(list);
            }

         }

         @Override
         public void onFailure(Throwable e) {
            Logger.error(ConcernManager.TAG, "结束从本地数据库获取请求我关注的人信息，" + Log.getStackTraceString(e));
         }
      });
   }

   private void loadCareMeFromDb() {
      CareMeRepository.getInstance().queryAllAsync(new ResultCallback() {
         @Override
         public void onSuccess(Object data) {
            Logger.info(ConcernManager.TAG, "结束从本地数据库获取请求关注的我人信息");
            List list = (List) data;
            // Care-me entries have no loaded flag, so isConcernLoaded and isRequireCareMeLoaded
            // say nothing about this list.
            ConcernManager.this.setCareMeList(list);
            Iterator iterator = ConcernManager.this.concernListeners.iterator();

            while(iterator.hasNext()) {
               ConcernListView listener = (ConcernListView)iterator.next();
               listener.showCareMe(list);
            }

         }

         @Override
         public void onFailure(Throwable e) {
            Logger.error(ConcernManager.TAG, "结束从本地数据库获取请求关注的我人信息，" + Log.getStackTraceString(e));
         }
      });
   }

   /**
    * A null bean is ignored. Otherwise each target list is cleared and then refilled, so a null
    * section in the bean leaves that list empty. The refresh time is saved both to preferences and
    * to the field, and both loaded flags become true.
    */
   private void mergeConcernInfo(ConcernInfoBean concernInfo) {
      if (concernInfo != null) {
         PreferenceStore.putLong("concern_info_refresh_time", concernInfo.getRefreshTime());
         this.concernInfo.getAppUserConcernInfoList().clear();
         this.concernInfo.getAppUserConcernMeList().clear();
         this.concernInfo.getAppUserConcernApplicationInfoList().clear();
         if (concernInfo.getAppUserConcernInfoList() != null) {
            this.concernInfo.getAppUserConcernInfoList().addAll(concernInfo.getAppUserConcernInfoList());
         }

         if (concernInfo.getAppUserConcernMeList() != null) {
            this.concernInfo.getAppUserConcernMeList().addAll(concernInfo.getAppUserConcernMeList());
         }

         if (concernInfo.getAppUserConcernApplicationInfoList() != null) {
            this.concernInfo.getAppUserConcernApplicationInfoList().addAll(concernInfo.getAppUserConcernApplicationInfoList());
         }

         this.concernInfo.setRefreshTime(concernInfo.getRefreshTime());
         this.refreshTime = concernInfo.getRefreshTime();
         this.concernLoaded = true;
         this.requireCareMeLoaded = true;
      }

   }

   /**
    * Removes from memory right away; the database delete by unique id follows.
    */
   public void removeConcerns(List<String> uniqueIds) {
      this.removeMyConcernsByIds(uniqueIds);
      this.deleteMyConcernsFromDb(uniqueIds);
   }

   private void deleteMyConcernsFromDb(List<String> uniqueIds) {
      MyConcernRepository.getInstance().deleteByUniqueIds(uniqueIds);
   }

   /**
    * Any entry with the same unique id is removed first, so this path leaves one entry per id. The
    * new entry has status 0 and is appended at the end. Listeners are told of success right away,
    * without waiting for the asynchronous insert.
    */
   public void addConcern(AddConcernResp respBean, String remark) {
      List<String> uniqueIds = new ArrayList<>(0);
      uniqueIds.add(respBean.getUniqueId());
      this.removeMyConcernsByIds(uniqueIds);
      MyConcernBean concern = new MyConcernBean();
      concern.setUniqueId(respBean.getUniqueId());
      concern.setRemark(remark);
      concern.setConcernStatus(0);
      this.myConcerns.add(concern);
      InsertCallback insertCallback = new InsertCallback();
      MyConcernRepository.getInstance().insertBean(concern, insertCallback);
      Iterator iterator = this.concernAddedListeners.iterator();

      while(iterator.hasNext()) {
         AddConcernView listener = (AddConcernView)iterator.next();
         listener.onAddConcernSuccess(respBean);
      }

   }

   /**
    * Collects matches first and removes them afterwards, since removing inside the for-each over
    * myConcerns would throw ConcurrentModificationException. A null or empty id list does nothing,
    * and every entry matching an id is removed, duplicates included.
    */
   public void removeMyConcernsByIds(List<String> concernIds) {
      if (concernIds != null && concernIds.size() != 0) {
         List<MyConcernBean> toRemove = new ArrayList<>(concernIds.size());
         for (String uniqueId : concernIds) {
            for (MyConcernBean concern : this.myConcerns) {
               if (uniqueId.equals(concern.getUniqueId())) {
                  toRemove.add(concern);
               }
            }
         }

         for (MyConcernBean concern : toRemove) {
            this.myConcerns.remove(concern);
         }
      }
   }

   /**
    * The request always leaves the pending list. Only status 0 turns it into a care-me entry
    * carrying the request's unique id and remark. Example: status 0 moves the person into
    * careMeList and saves them; any other status just drops the request.
    */
   public void processConcernRequest(final ProcessingConcernRequestBean processingConcernRequestBean) {
      this.removeRequireCareMe(processingConcernRequestBean);
      if (processingConcernRequestBean.getStatus() == 0) {
         final CareMeBean careMe = new CareMeBean();
         careMe.setUniqueId(processingConcernRequestBean.getUniqueId());
         careMe.setRemark(processingConcernRequestBean.getRemark());
         this.addCareMe(careMe);
         CareMeRepository.getInstance().save(careMe, new ResultCallback() {
            @Override
            public void onFailure(Throwable e) {
               Logger.error(ConcernManager.TAG, "数据库插入数据异常，" + Log.getStackTraceString(e));
            }

            @Override
            public void onSuccess(Object data) {
            }
         });
      }

   }

   /**
    * Finds the first pending request with the same unique id and removes only that one from memory
    * and the database. With no match it returns without touching the database.
    */
   public void removeRequireCareMe(final ProcessingConcernRequestBean processingConcernRequestBean) {
      Iterator iterator = this.requireCareMeList.iterator();

      RequireCareMeBean requireCareMe;
      do {
         if (!iterator.hasNext()) {
            return;
         }

         requireCareMe = (RequireCareMeBean)iterator.next();
      } while(!requireCareMe.getUniqueId().equals(processingConcernRequestBean.getUniqueId()));

      this.requireCareMeList.remove(requireCareMe);
      RequireCareMeRepository.getInstance().delete(requireCareMe, new ResultCallback() {
         @Override
         public void onFailure(Throwable e) {
            Logger.error(ConcernManager.TAG, "数据库删除关注请求异常，" + Log.getStackTraceString(e));
         }

         @Override
         public void onSuccess(Object data) {
         }
      });
   }

   /**
    * Drops any existing entry with the same id, then inserts at index 0, so the newest care-me
    * entry is listed first.
    */
   private void addCareMe(CareMeBean careMeBean) {
      List<String> uniqueIds = new ArrayList<>(0);
      uniqueIds.add(careMeBean.getUniqueId());
      this.removeCareMeFromMemory(uniqueIds);
      if (careMeBean != null) {
         this.careMeList.add(0, careMeBean);
      }

   }

   /**
    * Appends and stores the request only if no pending entry has the same unique id; a duplicate
    * is logged and ignored.
    */
   public void addRequireCareMe(RequireCareMeBean requireCareMeBean) {
      Logger.error(TAG, "addRequireCareMeBean：" + this.requireCareMeLoaded);
      Iterator iterator = this.requireCareMeList.iterator();

      RequireCareMeBean existing;
      do {
         if (!iterator.hasNext()) {
            this.requireCareMeList.add(requireCareMeBean);
            RequireCareMeRepository.getInstance().insertBean(requireCareMeBean, null);
            return;
         }

         existing = (RequireCareMeBean)iterator.next();
      } while(!existing.getUniqueId().equals(requireCareMeBean.getUniqueId()));

      Logger.error(TAG, "此关注申请之前已被获取");
   }

   /**
    * Returns the live list rather than a copy, so a caller's changes alter the manager's state.
    */
   public List<MyConcernBean> getMyConcerns() {
      return this.myConcerns;
   }

   /**
    * Iterates over an array snapshot, so changes to myConcerns during the loop do not disturb it.
    * Returns an empty string when the list is empty or no entry matches.
    */
   public String getParseUid(String uid) {
      if (CollectionUtils.isEmpty(this.myConcerns)) {
         return "";
      } else {
         List<MyConcernBean> concerns = this.myConcerns;
         for (MyConcernBean concern : concerns.toArray(new MyConcernBean[concerns.size()])) {
            if (TextUtils.equals(concern.getUniqueId(), uid)) {
               return concern.getParseUid();
            }
         }

         return "";
      }
   }

   /**
    * Clear-and-copy keeps the same list object that concernInfo wraps, rather than replacing the
    * reference.
    */
   private void setMyConcerns(List<MyConcernBean> myConcerns) {
      this.concernLoaded = true;
      this.myConcerns.clear();
      if (myConcerns != null) {
         this.myConcerns.addAll(myConcerns);
      }

   }

   public List<RequireCareMeBean> getRequireCareMeList() {
      return this.requireCareMeList;
   }

   private void setRequireCareMeList(List<RequireCareMeBean> requireCareMeList) {
      this.requireCareMeLoaded = true;
      this.requireCareMeList.clear();
      if (requireCareMeList != null) {
         this.requireCareMeList.addAll(requireCareMeList);
      }

   }

   public List<CareMeBean> getCareMeList() {
      return this.careMeList;
   }

   private void setCareMeList(List<CareMeBean> careMeList) {
      this.careMeList.clear();
      if (careMeList != null) {
         this.careMeList.addAll(careMeList);
      }

   }

   /**
    * Removes from memory first, then deletes by unique id from the database.
    */
   public void removeCareMeByIds(List<String> uniqueIds) {
      this.removeCareMeFromMemory(uniqueIds);
      this.deleteCareMeFromDb(uniqueIds);
   }

   private void deleteCareMeFromDb(List<String> uniqueIds) {
      CareMeRepository.getInstance().deleteByUniqueIds(uniqueIds);
   }

   /**
    * Uses the same two-pass removal as removeMyConcernsByIds, for the same reason.
    */
   private void removeCareMeFromMemory(List<String> concernIds) {
      if (concernIds != null && concernIds.size() != 0) {
         List<CareMeBean> toRemove = new ArrayList<>(concernIds.size());
         for (String uniqueId : concernIds) {
            for (CareMeBean careMe : this.careMeList) {
               if (uniqueId.equals(careMe.getUniqueId())) {
                  toRemove.add(careMe);
               }
            }
         }

         for (CareMeBean careMe : toRemove) {
            this.careMeList.remove(careMe);
         }
      }
   }

   public long getRefreshTime() {
      return this.refreshTime;
   }

   public int getRequireCareMeCount() {
      return this.requireCareMeList.size();
   }

   public int getMyConcernCount() {
      return this.myConcerns.size();
   }

   public boolean isConcernLoaded() {
      return this.concernLoaded;
   }

   public boolean isRequireCareMeLoaded() {
      return this.requireCareMeLoaded;
   }

   // Logs failures when a new concern is stored in the local database
   class InsertCallback implements ResultCallback {
      @Override
      public void onFailure(Throwable e) {
         Logger.error(ConcernManager.TAG, "插入数据失败，" + Log.getStackTraceString(e));
      }

      @Override
      public void onSuccess(Object data) {
      }
   }
}
