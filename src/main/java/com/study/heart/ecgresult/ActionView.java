/*
 * Callbacks a view receives when an action starts or fails with an ApiResponse.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;

public interface ActionView extends BaseView{
   void onActionStart();
   void onError(ApiResponse response);
}
