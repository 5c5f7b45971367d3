/*
 * Fetches heart-rate, blood-oxygen and overall apnea statistics for a start and end date, and
 * forwards each result to the attached output view. Each of the three query methods builds an
 * anonymous ResponseCallback and passes it with the dates to the DataCenterManager singleton. It
 * then adds the Disposable that comes back to one shared container. On a response, the callback
 * casts the untyped payload to its response class and hands the payload's data to the matching
 * success method. On an error, it hands the exception message to onFaild.
 */
package com.study.apnea.presenter.data;

import com.study.apnea.manager.DataCenterManager;
import com.study.apnea.manager.callback.ResponseCallback;
import com.study.apnea.model.bean.response.OsaHeartInfoResp;
import com.study.apnea.model.bean.response.OsaSpo2InfoResp;
import com.study.apnea.model.bean.response.OsaStatisticsInfoResp;
import com.study.apnea.model.bean.statistics.OsaHeartInfo;
import com.study.apnea.model.bean.statistics.OsaSpo2Info;
import com.study.apnea.model.bean.statistics.OsaStatisticsInfo;
import com.study.apnea.presenter.OsaOutputPresenter;
import com.study.common.log.Logger;

import io.reactivex.disposables.CompositeDisposable;

public class OsaDataPresenter extends OsaOutputPresenter {

    /**
     * Shared by all three queries: every request started here adds its Disposable, so the pending
     * requests can be disposed together as one group.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public void getHeartData(String startDate, String endDate) {
        //网络查询->显示统计的心率数据信息
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResponse(Object resp) {
                // The payload arrives as Object, and the cast assumes queryHeartInfo delivers an
                // OsaHeartInfoResp. Any other type throws ClassCastException, and a null payload
                // fails at getData.
                handleHeartInfo((OsaHeartInfoResp) resp);
            }

            public void handleHeartInfo(OsaHeartInfoResp heartInfoResp) {
                // The reply comes back through a callback, so detachView may already have set view
                // to null. In that case the result is dropped instead of causing a
                // NullPointerException.
                if (view == null) {
                    return;
                }
                //获取数据成功
                OsaHeartInfo data = heartInfoResp.getData();
                view.onSuccessGetHrDataInfo(data);
            }

            @Override
            public void onError(Throwable throwable) {
                // The same detach guard applies to errors, so a failed request on a detached
                // presenter is silently ignored.
                if (view == null) {
                    return;
                }
                //获取数据失败
                view.onFaild(throwable.getMessage());
            }
        };
        // Only the returned Disposable is kept here. Results reach the view solely through
        // responseCallback.
        disposables.add(DataCenterManager.getInstance().queryHeartInfo(startDate, endDate, responseCallback));
    }

    public void getSpo2Data(String startDate, String endDate) {
        Logger.info(tag, "startDate:" + startDate + "endDate:" + endDate);
        //网络查询->显示统计的血氧数据信息
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResponse(Object resp) {
                // The cast assumes querySpo2Info delivers an OsaSpo2InfoResp.
                handleSpo2Info((OsaSpo2InfoResp) resp);
            }

            public void handleSpo2Info(OsaSpo2InfoResp osaSpo2InfoResp) {
                if (view == null) {
                    return;
                }
                //获取数据成功
                OsaSpo2Info data = osaSpo2InfoResp.getData();
                view.onSuccessGetSpo2DataInfo(data);
            }

            @Override
            public void onError(Throwable throwable) {
                if (view == null) {
                    return;
                }
                //获取数据失败
                view.onFaild(throwable.getMessage());
            }
        };
        disposables.add(DataCenterManager.getInstance().querySpo2Info(startDate, endDate, responseCallback));

    }

    /**
     * 获取呼吸暂停总的数据
     */
    public void getStatisticsData(String startDate, String endDate) {
        Logger.info(tag, "startDate:" + startDate + "endDate:" + endDate);
        //网络查询->显示统计信息
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResponse(Object resp) {
                // The same cast-then-forward pattern as the heart and oxygen queries, here
                // expecting an OsaStatisticsInfoResp whose data goes to onSuccessGetOsaDataInfo.
                handleStatisticsInfo((OsaStatisticsInfoResp) resp);
            }

            public void handleStatisticsInfo(OsaStatisticsInfoResp osaStatisticsInfoResp) {
                if (view == null) {
                    return;
                }
                //获取数据成功
                OsaStatisticsInfo data = osaStatisticsInfoResp.getData();
                view.onSuccessGetOsaDataInfo(data);
            }

            @Override
            public void onError(Throwable throwable) {
                if (view == null) {
                    return;
                }
                //获取数据失败
                view.onFaild(throwable.getMessage());
            }
        };
        disposables.add(DataCenterManager.getInstance().queryStatistics(startDate, endDate, responseCallback));
    }


}
