/*
 * Detection control contract: initialise from a content string, start and stop detection, and
 * deliver EcgDetectResultBean results through a DetectCallback.
 */
package com.study.heart.core.detect.ecg;

import com.study.heart.model.bean.db.EcgDetectResultBean;

public interface DetectController {
  void init(String controlContent);

  void startDetect();

  void stopDetect();

  void registerCallback(DetectCallback<EcgDetectResultBean> callback);
}
