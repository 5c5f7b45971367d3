/*
 * Contract for handling items of type T one at a time, plus a separate terminate call.
 */
package com.study.heart.core.detect.ecg;

public abstract interface DataDisposer<T>
{
  public abstract void dispose( T item );
  
  public abstract void terminate();
}
