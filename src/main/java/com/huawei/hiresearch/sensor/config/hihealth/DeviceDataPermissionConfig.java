/*
 * Declares device permission groups as int fields, each tagged with its codes, so the inherited
 * build() can turn the chosen ones into read and write arrays. Each value is 0 for none, 1 for
 * read, 2 for write or 3 for both. The one-value constructor sets every group alike, and each
 * no-argument setter chooses read only. Setters return this, so calls chain before build().
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.annotation.KitPermissionType;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.model.bean.HDataType;

public class DeviceDataPermissionConfig extends KitDataPermissionConfig {

  @KitPermissionType(permission = 101201)
  private int deviceInfomation = 0;

  /**
   * Listing the same code under read and write gives the same result as permission = 101202.
   */
  @KitPermissionType(
      read = 101202,
      write = 101202)
  private int deviceData = 0;

  @KitPermissionType(permission = 101203)
  private int deviceBaseControl = 0;

  @KitPermissionType(permission = 101204)
  private int deviceAdvancedControl = 0;

  public DeviceDataPermissionConfig(@HDataType int readwrite) {
    deviceInfomation = readwrite;
    deviceData = readwrite;
    deviceBaseControl = readwrite;
    deviceAdvancedControl = readwrite;
  }

  public DeviceDataPermissionConfig() {}

  public DeviceDataPermissionConfig deviceInfomation() {
    return deviceInfomation(1);
  }

  public DeviceDataPermissionConfig deviceInfomation(@HDataType int type) {
    this.deviceInfomation = type;
    return this;
  }

  public DeviceDataPermissionConfig deviceData() {
    return deviceData(1);
  }

  public DeviceDataPermissionConfig deviceData(@HDataType int type) {
    this.deviceData = type;
    return this;
  }

  public DeviceDataPermissionConfig deviceBaseControl() {
    return deviceBaseControl(1);
  }

  public DeviceDataPermissionConfig deviceBaseControl(@HDataType int type) {
    this.deviceBaseControl = type;
    return this;
  }

  public DeviceDataPermissionConfig deviceAdvancedControl() {
    return deviceAdvancedControl(1);
  }

  public DeviceDataPermissionConfig deviceAdvancedControl(@HDataType int type) {
    this.deviceAdvancedControl = type;
    return this;
  }

}
