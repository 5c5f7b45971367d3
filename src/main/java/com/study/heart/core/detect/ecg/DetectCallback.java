/*
 * Listener for a coded result of type T, for parsed lists of double values, and for integer error
 * codes.
 */
package com.study.heart.core.detect.ecg;

import java.util.List;

public abstract interface DetectCallback<T>
{
  public abstract void onResponse(int code, T result);

  public abstract void onDataParser(List<Double> data);

  public abstract void onError(int errorCode);
}
