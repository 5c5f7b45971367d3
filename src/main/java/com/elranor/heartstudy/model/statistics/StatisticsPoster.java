/*
 * Sink for statistics points that caches single points in the local table and uploads the cache on
 * flush, while batches passed to recordAll go straight to the server. flush loads every cached
 * bean, sends it through ApiClient, and UploadCallback deletes rows whose time is at or before the
 * moment the flush began, but only when the response code is 0. Every entry point returns early
 * when the user has not joined the product improvement program, so nothing is cached or sent then.
 */
package com.elranor.heartstudy.model.statistics;

import com.google.gson.Gson;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.model.c.PermissionChecker;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.statistics.PointSink;
import com.study.common.statistics.StatisticsPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责上传打点数据
 */
public class StatisticsPoster implements PointSink {

    private static StatisticsPoster instance;

    private StatisticBeanStore statisticBeanStore = StatisticBeanStore.getInstance();
    private long lastPostTime ;

    /**
     * Only the first poster built is kept in the static instance field; later ones are not
     * registered there.
     */
    public StatisticsPoster(){
        if (instance == null) {
            instance = this;
        }
    }

    @Override
    public void flush() {
        Logger.info("StatisticsPosterImpl", "postAll");
        if (!PermissionChecker.isJoinProductImprove()) {
            Logger.info("StatisticsPosterImpl", "未加入产品改进计划");
            return;
        }
        if (statisticBeanStore.hasPending()) {
            // Taken before loading so it can serve as the deletion cut-off passed to
            // UploadCallback.
            lastPostTime = System.currentTimeMillis();
            List<StatisticBean> statisticBeans = statisticBeanStore.loadAllBeans();
            Logger.info("StatisticsPosterImpl", "postAll:" + statisticBeans.size());
            uploadBeans(statisticBeans, lastPostTime);
        } else {
            Logger.info("StatisticsPosterImpl", "没有数据");
        }

    }

    private void uploadBeans(List<StatisticBean> statisticBeans, long uploadTime) {

        Logger.info("StatisticsPosterImpl", "上传所有埋点数据");
        Logger.info("StatisticsPosterImpl", "statisticBeans.size()+:" + statisticBeans.size());
        UploadCallback callback = new UploadCallback(uploadTime);
        ApiClient.getInstance().uploadStatistics(statisticBeans, callback);
    }

    @Override
    public void recordPoint(StatisticsPoint point) {
        if (!PermissionChecker.isJoinProductImprove()) {
            Logger.info("StatisticsPosterImpl", "未加入产品改进计划");
            return;
        }
        // 缓存数据到数据库
        StatisticBean bean = toStatisticBean(point);
        if (statisticBeanStore != null) {
            Logger.info("StatisticsPosterImpl", "缓存打点数据到数据库:" + new Gson().toJson(bean));
            statisticBeanStore.save(bean);
        }
    }

    /**
     * Copies all four fields one to one into a new bean; the point's time becomes the row's unique
     * BI_TIME.
     */
    static StatisticBean toStatisticBean(StatisticsPoint point) {
        StatisticBean bean = new StatisticBean();
        bean.setBiCode(point.getBiCode());
        bean.setBiTime(point.getBiTime());
        bean.setBiType(point.getBiType());
        bean.setBiValue(point.getBiValue());
        return bean;
    }



    @Override
    public void recordAll(List<StatisticsPoint> points) {
        if (!PermissionChecker.isJoinProductImprove()) {
            Logger.info("StatisticsPosterImpl", "未加入产品改进计划");
            return;
        }
        // These beans are not saved locally, so a failed upload here is only logged and nothing
        // here sends the points again.
        List<StatisticBean> beans = new ArrayList<>(points.size());
        for (StatisticsPoint point : points) {
            beans.add(toStatisticBean(point));
        }
        ApiClient.getInstance().uploadStatistics(beans, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                Logger.info("StatisticsPosterImpl", "多条打点上传成功");
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                Logger.info("StatisticsPosterImpl", "多条打点上传失败");
            }
        });
    }


    class UploadCallback extends SimpleCallback<BaseResponseBean> {

        private long postTime;

        public UploadCallback(long postTime) {
            this.postTime = postTime;
        }

        @Override
        public void onSuccess(BaseResponseBean bean) {
            // A null body or a non-zero code keeps the rows, so the next flush sends them again.
            if (bean != null&&bean.getCode()==0) {
                // 上传成功后删除数据库中已上传的数据
                if (statisticBeanStore != null) {
                    statisticBeanStore.deleteBefore(postTime);
                }

            }

        }

        @Override
        public void onError(ApiResponse response) {
            // Rows stay in the table on error, to be picked up by a later flush.
            Logger.info("StatisticsPosterImpl", "ErrorMsg:" + response.toString());
        }
    }
}
