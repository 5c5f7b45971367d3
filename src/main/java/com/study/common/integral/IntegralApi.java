/*
 * Forwards event strings to the one registered IntegralPoster; with none set, logs an error and
 * drops the event.
 */
package com.study.common.integral;

import com.study.common.log.Logger;

public class IntegralApi {

    private static IntegralPoster poster;

    public static void setPoster(IntegralPoster poster) {
        IntegralApi.poster = poster;
    }

    public static void post(String event){
        if (poster != null){
            poster.onEvent(event);
        }else {
            Logger.e("IntegralApi", "Dude !!! Please call setupPoster first!");
        }
    }
}
