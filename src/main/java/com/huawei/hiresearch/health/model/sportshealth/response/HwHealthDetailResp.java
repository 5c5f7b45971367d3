/*
 * Typed response whose data payload is a list of HwHealthDetail. Each constructor passes its
 * arguments unchanged to HttpMessageDataResponse. The setData override hands the list to the base
 * setter and then returns this with the subclass type, so calls can be chained.
 */
package com.huawei.hiresearch.health.model.sportshealth.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.health.model.sportshealth.HwHealthDetail;

import java.util.List;

/** 健康明细响应 */
public class HwHealthDetailResp extends HttpMessageDataResponse<List<HwHealthDetail>> {
  public HwHealthDetailResp() {
  }

  public HwHealthDetailResp(int code, String msg, String errorMessage, Boolean resultCode) {
    super(code, msg, errorMessage, resultCode);
  }

  public HwHealthDetailResp(
      List<HwHealthDetail> hwHealthDetails,
      int code,
      String msg,
      String errorMessage,
      Boolean resultCode) {
    super(hwHealthDetails, code, msg, errorMessage, resultCode);
  }

  @Override
  public HwHealthDetailResp setData(List<HwHealthDetail> hwHealthDetails) {
    super.setData(hwHealthDetails);
    return this;
  }
}
