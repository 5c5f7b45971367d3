/*
 * Marks heart-rate records as uploaded and empties two of their fields. It then sends the whole
 * batch to the repository in one insertBeans call, passing along the caller's callback.
 */
package com.study.heart.helper;

import com.study.common.log.Logger;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.model.dao.HeartRateRepository;
import com.study.heart.model.listener.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadDataHelper {
    private static class UploadDataHelperHolder {
        private static final UploadDataHelper INSTANCE = new UploadDataHelper();
    }

    public static UploadDataHelper getInstance() {
        return UploadDataHelperHolder.INSTANCE;
    }

    public void upload(List<HeartRateBean> items, ResultCallback resultCallback) {
        Logger.info("UploadDataHelper", "uploadSingleDataSuccess" + System.currentTimeMillis());
        List<HeartRateBean> dataList = new ArrayList<HeartRateBean>(items.size());
        Iterator<HeartRateBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            HeartRateBean heartRateBean = iterator.next();
            // Changes the caller's beans in place: dataList holds the same objects, not copies, so
            // the passed list also sees the flag set to 1 and both fields set to "".
            heartRateBean.setIsupload((byte) 1);
            heartRateBean.setActiveData("");
            heartRateBean.setDeviceMeasureRst("");
            dataList.add(heartRateBean);
        }
        // An empty input list still reaches insertBeans, as an empty batch.
        HeartRateRepository.getInstance().insertBeans(dataList, resultCallback);
    }
}
