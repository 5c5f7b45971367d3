/*
 * Builds a user profile response from two kit reads run one after the other: weight then height,
 * or gender then birthday, each fetched by name through invokeByName. The first result's status is
 * copied into a shared response, and its value is stored in a shared info object when it succeeds.
 * The second read is subscribed only after that. It fills its own field on success, and its error
 * replaces the status only if the first read succeeded. The info object is attached as data in
 * every case, so a partly failed query still carries the fields that did load.
 */
package com.huawei.hiresearch.sensor.service;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;
import com.huawei.hiresearch.sensor.service.base.BaseHiHealthService;

public class UserProfileService extends BaseHiHealthService {
    public UserProfileService(Context context, int timeout) {
        super(context, timeout);
    }

    /**
     * 查询体重及身高。
     */
    public Observable<UserProfileInfoResp> queryBodyInfo() {
        Observable<MessageDataResponse<Float>> weightSource = invokeByName("getWeight");
        Observable<MessageDataResponse<Integer>> heightSource = invokeByName("getHeight");

        // One response and one info object are created per call. Every subscription to the
        // returned Observable runs both kit reads again and writes into these same two objects.
        UserProfileInfoResp resp = new UserProfileInfoResp();
        UserProfileInfo info = new UserProfileInfo();

        // The first flatMap returns the height source, so the height read starts only after the
        // weight response arrives.
        return weightSource.flatMap(response ->
            applyWeight(resp, info, heightSource, response)
        ).flatMap(heightResponse -> applyHeight(info, resp, heightResponse));
    }

    private static ObservableSource<MessageDataResponse<Integer>> applyWeight(UserProfileInfoResp resp,
                                                                              UserProfileInfo info,
                                                                              Observable<MessageDataResponse<Integer>> heightSource,
                                                                              MessageDataResponse<Float> response) {
        // The weight response sets the starting status, success or failure, before the height
        // result is considered.
        resp.copyFrom(response);
        if (response.getSuccess()) {
            info.setWeight(response.getData());
        }
        return heightSource;
    }

    private static Observable<UserProfileInfoResp> applyHeight(UserProfileInfo info, UserProfileInfoResp resp,
                                                               MessageDataResponse<Integer> heightResponse) {
        if (heightResponse.getSuccess()) {
            info.setHeight(heightResponse.getData());
        } else if (resp.getSuccess()) {
            resp.copyFrom(heightResponse);
        }
        // Data is set even after a failure, so the caller receives whatever fields succeeded.
        resp.setData(info);
        return Observable.just(resp).cache();
    }

    /**
     * 查询用户基本信息。
     */
    public Observable<UserProfileInfoResp> queryBasicInfo() {
        Observable<MessageDataResponse<Integer>> genderSource = invokeByName("getGender");
        Observable<MessageDataResponse<Integer>> birthdaySource = invokeByName("getBirthday");

        UserProfileInfoResp resp = new UserProfileInfoResp();
        UserProfileInfo info = new UserProfileInfo();

        return genderSource.flatMap(response -> applyGender(resp, info, birthdaySource, response))
                .flatMap(birthdayResponse -> applyBirthday(info, resp, birthdayResponse));
    }

    private static ObservableSource<MessageDataResponse<Integer>> applyGender(UserProfileInfoResp resp,
                                                                              UserProfileInfo info,
                                                                              Observable<MessageDataResponse<Integer>> birthdaySource,
                                                                              MessageDataResponse<Integer> response) {
        // The gender response sets the starting status, as applyWeight does for weight.
        resp.copyFrom(response);
        if (response.getSuccess()) {
            info.setGender(response.getData());
        }
        return birthdaySource;
    }

    private static Observable<UserProfileInfoResp> applyBirthday(UserProfileInfo info, UserProfileInfoResp resp,
                                                                 MessageDataResponse<Integer> birthdayResponse) {
        if (birthdayResponse.getSuccess()) {
            info.setBirthday(birthdayResponse.getData());
        } else if (resp.getSuccess()) {
            // If gender succeeds and birthday fails, the birthday error replaces the status while
            // the gender value is kept.
            resp.copyFrom(birthdayResponse);
        }
        resp.setData(info);
        return Observable.just(resp).cache();
    }
}
