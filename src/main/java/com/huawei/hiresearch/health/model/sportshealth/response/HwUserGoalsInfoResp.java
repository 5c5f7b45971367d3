/*
 * Response whose data is a list of HwUserGoalsInfo entries. Every constructor delegates directly
 * to HttpMessageDataResponse with the same argument order. The setData override passes the list to
 * the base setter and returns this as HwUserGoalsInfoResp, so the call can be chained.
 */
package com.huawei.hiresearch.health.model.sportshealth.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.health.model.sportshealth.HwUserGoalsInfo;

import java.util.List;

/** 用户健康目标信息响应 */
public class HwUserGoalsInfoResp extends HttpMessageDataResponse<List<HwUserGoalsInfo>> {
  public HwUserGoalsInfoResp() {
  }

  public HwUserGoalsInfoResp(int code, String msg, String errorMessage, Boolean resultCode) {
    super(code, msg, errorMessage, resultCode);
  }

  public HwUserGoalsInfoResp(List<HwUserGoalsInfo> hwUserGoalsInfo, int code, String msg, String errorMessage,
      Boolean resultCode) {
    super(hwUserGoalsInfo, code, msg, errorMessage, resultCode);
  }
  @Override
  public HwUserGoalsInfoResp setData(List<HwUserGoalsInfo> hwUserGoalsInfo) {
    super.setData(hwUserGoalsInfo);
    return this;
  }
}
