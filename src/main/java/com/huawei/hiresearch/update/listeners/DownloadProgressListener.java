package com.huawei.hiresearch.update.listeners;

import io.reactivex.Observer;

/**
 * 下载进度监听接口
 */
public interface DownloadProgressListener extends Observer, ProgressListener {

}
