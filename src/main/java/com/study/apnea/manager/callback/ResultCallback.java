/*
 * Returns a TimedRecord result, or a failure code and message.
 */
package com.study.apnea.manager.callback;

import com.study.apnea.model.TimedRecord;

/**
 * @类描述: 结果回调
 */

public interface ResultCallback {
    void onResult(TimedRecord model);

    void onFail(int code, String message);

}
