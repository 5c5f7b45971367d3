/*
 * Declares health data groups as annotated int fields whose values (0 none, 1 read, 2 write, 3
 * both) the inherited build() reads by reflection to collect permission codes. The one-value
 * constructor applies one choice to every group. The no-argument constructor leaves all at 0, so
 * build() yields empty arrays. Each no-argument setter selects read only, and setters return this
 * for chaining.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.annotation.KitPermissionType;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.model.bean.HDataType;

public class HealthDataPermissionConfig extends KitDataPermissionConfig {

  /**
   * Both codes go into each direction the value selects, so sleep(3) adds 10007 and 44000 to both
   * read and write.
   */
  @KitPermissionType(
      permission = {10007, 44000}
  )
  private int sleep = 0;

  /**
   * The duplicate check in build() collapses the repeated read code, so weight(3) yields read
   * [10006] and write [10006].
   */
  @KitPermissionType(
      read = {10006, 10006},
      write = 10006
  )
  private int weight = 0;

  @KitPermissionType(permission = 10008)
  private int heartRate = 0;

  /**
   * Names no codes here, so what this field adds comes only from the annotation's default values;
   * the same holds for pressure and relaxationTratning.
   */
  @KitPermissionType()
  private int ecg = 0;

  @KitPermissionType(
      read = 10001,
      write = 10001
  )
  private int bloodSugar = 0;

  @KitPermissionType(
      read = 10002,
      write = 10002
  )
  private int bloodPressure = 0;

  @KitPermissionType()
  private int pressure = 0;

  @KitPermissionType(permission = 50001)
  private int heartRealTime = 0;

  /**
   * spo2(1) adds all four codes to the read list only.
   */
  @KitPermissionType(
      permission = {
          47201,
          47202,
          47203,
          47204
      }
  )
  private int spo2 = 0;

  @KitPermissionType()
  private int relaxationTratning = 0;

  /**
   * Passing 0 clears every group, since a status of 0 adds nothing in build().
   */
  public HealthDataPermissionConfig(@HDataType int readwrite) {
    sleep = readwrite;
    weight = readwrite;
    heartRate = readwrite;
    ecg = readwrite;
    bloodSugar = readwrite;
    bloodPressure = readwrite;
    pressure = readwrite;
    heartRealTime = readwrite;
    spo2 = readwrite;
    relaxationTratning = readwrite;
  }

  public HealthDataPermissionConfig() {}

  public HealthDataPermissionConfig sleep() {
    return sleep(1);
  }

  public HealthDataPermissionConfig sleep(@HDataType int type) {
    this.sleep = type;
    return this;
  }

  public HealthDataPermissionConfig weight() {
    return weight(1);
  }

  public HealthDataPermissionConfig weight(@HDataType int type) {
    this.weight = type;
    return this;
  }

  public HealthDataPermissionConfig heartRate() {
    return heartRate(1);
  }

  public HealthDataPermissionConfig heartRate(@HDataType int type) {
    this.heartRate = type;
    return this;
  }

  public HealthDataPermissionConfig ecg() {
    return ecg(1);
  }

  public HealthDataPermissionConfig ecg(@HDataType int type) {
    this.ecg = type;
    return this;
  }

  public HealthDataPermissionConfig bloodSugar() {
    return bloodSugar(1);
  }

  public HealthDataPermissionConfig bloodSugar(@HDataType int type) {
    this.bloodSugar = type;
    return this;
  }

  public HealthDataPermissionConfig bloodPressure() {
    return bloodPressure(1);
  }

  public HealthDataPermissionConfig bloodPressure(@HDataType int type) {
    this.bloodPressure = type;
    return this;
  }

  public HealthDataPermissionConfig pressure() {
    return pressure(1);
  }

  public HealthDataPermissionConfig pressure(@HDataType int type) {
    this.pressure = type;
    return this;
  }

  public HealthDataPermissionConfig heartRealTime() {
    return heartRealTime(1);
  }

  public HealthDataPermissionConfig heartRealTime(@HDataType int type) {
    this.heartRealTime = type;
    return this;
  }

  public HealthDataPermissionConfig spo2() {
    return spo2(1);
  }

  public HealthDataPermissionConfig spo2(@HDataType int type) {
    this.spo2 = type;
    return this;
  }

  public HealthDataPermissionConfig relaxationTratning() {
    return relaxationTratning(1);
  }

  public HealthDataPermissionConfig relaxationTratning(@HDataType int type) {
    this.relaxationTratning = type;
    return this;
  }

}
