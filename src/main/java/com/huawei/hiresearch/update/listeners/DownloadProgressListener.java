package com.huawei.hiresearch.update.listeners;

import b.a.s;

/**
 * 下载进度监听接口
 */
public interface DownloadProgressListener extends s, ProgressListener {

}
