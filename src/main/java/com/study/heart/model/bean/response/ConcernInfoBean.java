/*
 * Holds a user's concern lists in one response: the concern list, the concern application list and
 * the concern-me list, plus a refresh time. Each list getter creates and keeps an empty list when
 * its field is null. Callers therefore never see null, and items they add through a getter stay in
 * this object.
 */
package com.study.heart.model.bean.response;

import com.study.heart.model.bean.db.CareMeBean;
import com.study.heart.model.bean.db.RequireCareMeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取关注人列表
 */

public class ConcernInfoBean {
    private List<MyConcernBean> appUserConcernInfoList;
    private List<RequireCareMeBean> appUserConcernApplicationInfoList;
    private List<CareMeBean> appUserConcernMeList;
    /**
     * A plain long with no unit or range enforced here; 0 until set.
     */
    private long refreshTime;

    public List<MyConcernBean> getAppUserConcernInfoList() {
        // Lazy default: after setAppUserConcernInfoList(null), the next get stores a fresh empty
        // list, so get().add(x) followed by get().size() gives 1.
        if (appUserConcernInfoList == null) {
            appUserConcernInfoList = new ArrayList<>(0);
        }
        return appUserConcernInfoList;
    }

    public void setAppUserConcernInfoList(List<MyConcernBean> appUserConcernInfoList) {
        this.appUserConcernInfoList = appUserConcernInfoList;
    }

    public List<RequireCareMeBean> getAppUserConcernApplicationInfoList() {
        if (appUserConcernApplicationInfoList == null) {
            appUserConcernApplicationInfoList = new ArrayList<>(0);
        }
        return appUserConcernApplicationInfoList;
    }

    public void setAppUserConcernApplicationInfoList(List<RequireCareMeBean> appUserConcernApplicationInfoList) {
        this.appUserConcernApplicationInfoList = appUserConcernApplicationInfoList;
    }

    public List<CareMeBean> getAppUserConcernMeList() {
        if (appUserConcernMeList == null) {
            appUserConcernMeList = new ArrayList<>(0);
        }
        return appUserConcernMeList;
    }

    public void setAppUserConcernMeList(List<CareMeBean> appUserConcernMeList) {
        this.appUserConcernMeList = appUserConcernMeList;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
