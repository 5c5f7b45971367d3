/*
 * Declares sport data groups as annotated int fields that the inherited build() turns into read
 * and write code arrays by each value: 1 read, 2 write, 3 both, 0 none. Setters return this for
 * chaining, and the no-argument forms choose read only.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.annotation.KitPermissionType;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.model.bean.HDataType;

public class SportDataPermissionConfig extends KitDataPermissionConfig {

  /**
   * sportSum(2) adds these four codes, in this order, to the write list only.
   */
  @KitPermissionType(
      permission = {
          40002,
          40004,
          40003,
          47101
      }
  )
  private int sportSum = 0;

  @KitPermissionType(permission = {
      30005,
      30006,
      30007
  })
  private int motion = 0;

  @KitPermissionType(permission = 101003)
  private int sportRealTime = 0;

  /**
   * Sets all three groups to one value, so new SportDataPermissionConfig(3).build() puts all eight
   * codes in both arrays.
   */
  public SportDataPermissionConfig(@HDataType int type) {
    sportSum = type;
    motion = type;
    sportRealTime = type;
  }

  public SportDataPermissionConfig() {}

  public SportDataPermissionConfig sportSum() {
    return sportSum(1);
  }

  public SportDataPermissionConfig sportSum(@HDataType int type) {
    this.sportSum = type;
    return this;
  }

  public SportDataPermissionConfig motion() {
    return motion(1);
  }

  public SportDataPermissionConfig motion(@HDataType int type) {
    this.motion = type;
    return this;
  }

  public SportDataPermissionConfig sportRealTime() {
    return sportRealTime(1);
  }

  public SportDataPermissionConfig sportRealTime(@HDataType int type) {
    this.sportRealTime = type;
    return this;
  }

}
