package com.huawei.a.a;

/**
 * Stand-in for the HMF OnSuccessListener (obfuscated name kept as the code calls it).
 */
public interface e<T> {
    void onSuccess(T result);
}
