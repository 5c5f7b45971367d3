/*
 * Declares personal data groups as annotated int fields read by the inherited build(), where each
 * value 1, 2 or 3 selects read, write or both and 0 selects nothing. The no-argument setters
 * assign 1 directly, which has the same effect as calling the one-argument form with 1. Setters
 * return this so calls can chain.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.annotation.KitPermissionType;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.model.bean.HDataType;

public class PersonalDataPermissionConfig extends KitDataPermissionConfig {

  @KitPermissionType(permission = 101002)
  private int userProfileFeature = 0;

  @KitPermissionType(permission = 101001)
  private int userSexAge = 0;

  /**
   * Carries no codes in its annotation, so only the annotation's defaults decide what it adds.
   */
  @KitPermissionType()
  private int userTranscript = 0;

  public PersonalDataPermissionConfig(@HDataType int readwrite) {
    userProfileFeature = readwrite;
    userSexAge = readwrite;
    userTranscript = readwrite;
  }

  public PersonalDataPermissionConfig() {}

  public PersonalDataPermissionConfig userProfileFeature() {
    userProfileFeature = 1;
    return this;
  }

  public PersonalDataPermissionConfig userProfileFeature(@HDataType int type) {
    this.userProfileFeature = type;
    return this;
  }

  public PersonalDataPermissionConfig userSexAge() {
    userSexAge = 1;
    return this;
  }

  public PersonalDataPermissionConfig userSexAge(@HDataType int type) {
    this.userSexAge = type;
    return this;
  }

  public PersonalDataPermissionConfig userTranscript() {
    userTranscript = 1;
    return this;
  }

  public PersonalDataPermissionConfig userTranscript(@HDataType int type) {
    this.userTranscript = type;
    return this;
  }

}
