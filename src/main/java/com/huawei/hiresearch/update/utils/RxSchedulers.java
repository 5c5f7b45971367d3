/*
 * Declares no members, so the type offers nothing to call.
 */
package com.huawei.hiresearch.update.utils;

public final class RxSchedulers {}
