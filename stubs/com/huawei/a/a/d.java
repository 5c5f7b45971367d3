package com.huawei.a.a;

/**
 * Stand-in for the HMF OnFailureListener (obfuscated name kept as the code calls it).
 */
public interface d {
    void onFailure(Exception exception);
}
