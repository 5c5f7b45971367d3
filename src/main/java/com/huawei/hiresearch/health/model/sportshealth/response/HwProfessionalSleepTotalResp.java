/*
 * Response type whose payload is a list of HwProfessionalSleepTotal. One constructor takes only
 * the status fields and another also takes the list, and both pass everything to
 * HttpMessageDataResponse. setData calls the base setter and returns this typed as
 * HwProfessionalSleepTotalResp, so a caller keeps the concrete type when chaining.
 */
package com.huawei.hiresearch.health.model.sportshealth.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.health.model.sportshealth.HwProfessionalSleepTotal;

import java.util.List;

/** 专业睡眠总量响应 */
public class HwProfessionalSleepTotalResp
    extends HttpMessageDataResponse<List<HwProfessionalSleepTotal>> {
  public HwProfessionalSleepTotalResp() {
  }

  public HwProfessionalSleepTotalResp(int code, String msg, String errorMessage, Boolean resultCode) {
    super(code, msg, errorMessage, resultCode);
  }

  public HwProfessionalSleepTotalResp(List<HwProfessionalSleepTotal> hwProfessionalSleepTotals, int code, String msg, String errorMessage,
      Boolean resultCode) {
    super(hwProfessionalSleepTotals, code, msg, errorMessage, resultCode);
  }
  @Override
  public HwProfessionalSleepTotalResp setData(List<HwProfessionalSleepTotal> hwProfessionalSleepTotals) {
    super.setData(hwProfessionalSleepTotals);
    return this;
  }
}
