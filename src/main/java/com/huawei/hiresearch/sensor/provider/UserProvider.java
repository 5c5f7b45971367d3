package com.huawei.hiresearch.sensor.provider;

import android.content.Context;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;
import com.huawei.hiresearch.sensor.service.UserProfileService;

/**
 * UserProfile related api provider
 *
 */
public class UserProvider {

    private final UserProfileService service;

    /**
     * Constructor
     *
     * @param context origin context
     * @param timeout     query timeout in ms, passed on to the kit
     */
    public UserProvider(Context context, int timeout) {
        service = new UserProfileService(context, timeout);
    }

    /**
     * Query basic user profile info
     *
     * @return user profile response
     */
    public Observable<UserProfileInfoResp> queryProfileInfo() {
        return service.queryBasicInfo();
    }

    /**
     * Query life feature user profile info
     *
     * @return user profile response
     */
    public Observable<UserProfileInfoResp> queryProfileFeatureData() {
        return service.queryBodyInfo();
    }

    /**
     * Query basic user profile info completed with height and weight of the life feature info
     *
     * @return user profile response
     */
    public Observable<UserProfileInfoResp> queryProfileUserInfo() {
        // A one-element array lets both lambdas share the body info. It starts as an empty
        // UserProfileInfo, so the height and weight copy below has an object to read even when the
        // body query fails.
        UserProfileInfo[] userProfileInfoArray = new UserProfileInfo[]{new UserProfileInfo()};
        return queryProfileFeatureData().flatMap(resp -> {
            if (resp.getSuccess()) {
                UserProfileInfo queriedInfo = resp.getData();
                userProfileInfoArray[0] = queriedInfo;
            }
            // The basic-info query runs whether or not the body-info query succeeded.
            return queryProfileInfo();
        }).flatMap(resp -> {
            if (resp.getSuccess()) {
                UserProfileInfo queriedInfo = resp.getData();
                // Only height and weight come from the body info. If that query failed, these are
                // whatever a default UserProfileInfo holds.
                queriedInfo.setHeight(userProfileInfoArray[0].getHeight());
                queriedInfo.setWeight(userProfileInfoArray[0].getWeight());
                resp.setData(queriedInfo);
            }
            // Wraps the single response as an ObservableSource for flatMap. A failed basic-info
            // response passes through unchanged.
            return Observable.just(resp).cache();
        });
    }
}
