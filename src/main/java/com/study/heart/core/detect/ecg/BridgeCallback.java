/*
 * Generic callback that receives either a data item of type T or an integer error code.
 */
package com.study.heart.core.detect.ecg;

interface BridgeCallback<T>
{
    void onDataResponse( T data );
    
    void onError( int errorCode );
}
