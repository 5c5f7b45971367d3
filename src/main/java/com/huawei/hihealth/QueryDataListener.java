/*
 * Gathers query batches into a list shared across calls, then hands each result code and
 * requestType to QueryDataProcessor.sendQueryResult. The callback receives whatever the list holds
 * at that point.
 */
package com.huawei.hihealth;

import android.util.Log;

import com.huawei.hihealth.error.HiHealthError;
import com.huawei.hihealth.listener.IuniversalCallback;
import com.huawei.hihealth.util.QueryDataProcessor;

import java.util.List;

class QueryDataListener extends IDataReadResultListener.Stub {
    final HealthKitDictQuery healthKitDictQuery;
    final List resultList;
    final IuniversalCallback resultCallback;
    final HiHealthKitExtendApi extendApi;

    QueryDataListener(HiHealthKitExtendApi hiHealthKitExtendApi, HealthKitDictQuery healthKitDictQuery, List list, IuniversalCallback iuniversalCallback) {
        this.extendApi = hiHealthKitExtendApi;
        this.healthKitDictQuery = healthKitDictQuery;
        this.resultList = list;
        this.resultCallback = iuniversalCallback;
    }

    @Override
    public void onResult(List dataList, int errorCode, int requestType) {
        Log.i("HiHealthKitExtend", "enter KitAPI queryDataImp onSuccess");
        int resultCode = HiHealthError.filterResultCode(errorCode);
        // A null batch adds nothing, but sendQueryResult still runs with the filtered code and the
        // list gathered so far.
        if (dataList != null) {
            // The query's sample type goes through access$8500 before addQueryData appends this
            // batch to resultList.
            QueryDataProcessor.addQueryData(HiHealthKitExtendApi.access$8500(this.extendApi, this.healthKitDictQuery.getSampleType()), dataList, this.resultList);
        }
        QueryDataProcessor.sendQueryResult(resultCode, requestType, this.resultList, this.resultCallback);
    }
}
