/*
 * Unlike the list-based responses, the payload here is a single HwUserBasicInfo object. The
 * constructors forward the object and status fields to HttpMessageDataResponse. setData returns
 * this as HwUserBasicInfoResp after the base setter runs, for chaining.
 */
package com.huawei.hiresearch.health.model.sportshealth.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.health.model.sportshealth.HwUserBasicInfo;

/** 用户基本信息响应 */
public class HwUserBasicInfoResp extends HttpMessageDataResponse<HwUserBasicInfo> {
  public HwUserBasicInfoResp() {
  }

  public HwUserBasicInfoResp(int code, String msg, String errorMessage, Boolean resultCode) {
    super(code, msg, errorMessage, resultCode);
  }

  public HwUserBasicInfoResp(HwUserBasicInfo hwUserBasicInfo, int code, String msg, String errorMessage,
      Boolean resultCode) {
    super(hwUserBasicInfo, code, msg, errorMessage, resultCode);
  }
  @Override
  public HwUserBasicInfoResp setData(HwUserBasicInfo hwUserBasicInfo) {
    super.setData(hwUserBasicInfo);
    return this;
  }
}
