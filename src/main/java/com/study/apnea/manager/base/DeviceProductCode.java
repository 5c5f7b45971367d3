/*
 * Declares an empty interface with no constants or methods.
 */
package com.study.apnea.manager.base;

public interface DeviceProductCode {

}
