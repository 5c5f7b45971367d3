/*
 * Response wrapper carrying a list of HwMotionPathDetailInfo as its data. The constructors
 * delegate to HttpMessageDataResponse with the status code, message, error message and result
 * flag. setData forwards the list to the base class and returns this as HwMotionPathDetailResp,
 * allowing chained calls.
 */
package com.huawei.hiresearch.health.model.sportshealth.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.health.model.sportshealth.HwMotionPathDetailInfo;

import java.util.List;

public class HwMotionPathDetailResp
    extends HttpMessageDataResponse<List<HwMotionPathDetailInfo>> {
  public HwMotionPathDetailResp() {
  }

  public HwMotionPathDetailResp(int code, String msg, String errorMessage, Boolean resultCode) {
    super(code, msg, errorMessage, resultCode);
  }

  public HwMotionPathDetailResp(List<HwMotionPathDetailInfo> hwMotionPathDetailInfo, int code, String msg, String errorMessage,
      Boolean resultCode) {
    super(hwMotionPathDetailInfo, code, msg, errorMessage, resultCode);
  }
  @Override
  public HwMotionPathDetailResp setData(List<HwMotionPathDetailInfo> hwMotionPathDetailInfo) {
    super.setData(hwMotionPathDetailInfo);
    return this;
  }
}
