package com.study.heart.core.detect.ecg;

/**
 * Reports a disposed item of type T, or an int error code.
 */
public  interface DisposeCallback<T>
{
    void onDataDisposed(T data);
    
    void onDisposeError(int errorCode);
}
