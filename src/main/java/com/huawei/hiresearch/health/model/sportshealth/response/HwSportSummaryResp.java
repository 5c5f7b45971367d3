/*
 * Carries a list of SportSummary records as the data of an HttpMessageDataResponse. The
 * constructors only forward the payload and status fields to the base class. setData is overridden
 * to return HwSportSummaryResp instead of the base type, which lets setter calls be chained.
 */
package com.huawei.hiresearch.health.model.sportshealth.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.health.model.sportshealth.SportSummary;

import java.util.List;

/** 运动摘要响应 */
public class HwSportSummaryResp extends HttpMessageDataResponse<List<SportSummary>> {
  public HwSportSummaryResp() {
  }

  public HwSportSummaryResp(int code, String msg, String errorMessage, Boolean resultCode) {
    super(code, msg, errorMessage, resultCode);
  }

  public HwSportSummaryResp(List<SportSummary> hwSportSummaries, int code, String msg, String errorMessage,
      Boolean resultCode) {
    super(hwSportSummaries, code, msg, errorMessage, resultCode);
  }
  @Override
  public HwSportSummaryResp setData(List<SportSummary> hwSportSummaries) {
    super.setData(hwSportSummaries);
    return this;
  }
}
