/*
 * Hands a log type string to IntegralApi.post and does nothing else.
 */
package com.study.heart.model.log;

import com.study.common.integral.IntegralApi;

public class LogWriter {
    public static void write(String logType){
        IntegralApi.post(logType);
    }
}
