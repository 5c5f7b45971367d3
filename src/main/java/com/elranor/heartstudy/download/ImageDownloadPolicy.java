/*
 * Image source for the bitmap cache that downloads through OssRepository and blocks the calling
 * thread until the stream callback finishes or 15 seconds pass. get decodes the stream into a
 * Bitmap, and save copies the raw bytes into the caller's stream. Each call hands its result
 * across threads with a one-count CountDownLatch and an atomic holder written by the callback.
 */
package com.elranor.heartstudy.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.study.common.bitmap.ImageCache;
import com.study.common.log.Logger;
import com.study.common.oss.DownloadSubscriber;
import com.study.common.oss.OssRepository;
import com.study.common.util.IoUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * <p>
 * 图片下载
 */
public class ImageDownloadPolicy implements ImageCache {
	@Override
	public Bitmap get(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		Logger.info("OssDownloadPolicy", "download 开始下载 url " + url);
		// Atomic, so the value set on the callback thread is visible to the waiting thread.
		AtomicReference<Bitmap> result = new AtomicReference<>(null);
		CountDownLatch latch = new CountDownLatch(1);
		OssRepository.getInstance().downloadImage(url, new DownloadSubscriber() {
			@Override
			public void onNext(Object o) {
				// onNext is the only callback overridden, so if no stream arrives the wait runs
				// the full 15 seconds and null is returned.
				handleStream((InputStream) o);
			}

			public void handleStream(InputStream inputStream) {
				// 获取文件成功
				result.set(BitmapFactory.decodeStream(inputStream));
				Logger.info("OssDownloadPolicy", "download 下载图片 成功 url " + url);
				// 关闭流
				IoUtils.closeQuietly(inputStream);
				latch.countDown();
			}
		});
		try {
			// true means the callback counted down in time, and false means a timeout. The result
			// is read in either case.
			boolean await = latch.await(15, TimeUnit.SECONDS);
			Logger.info("OssDownloadPolicy", "download 下载图片 是否超时：" + await);
		} catch (InterruptedException e) {
			logException(e);
			Logger.info("OssDownloadPolicy", "download 下载图片 异常");
			// Restores the interrupt flag that await cleared.
			Thread.currentThread().interrupt();
		}
		return result.get();
	}

	@Override
	public boolean save(String url, OutputStream outputStream) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		Logger.info("OssDownloadPolicy", "downloadToStream 开始 下载图片");
		CountDownLatch latch = new CountDownLatch(1);
		// -1 until the copy and flush complete, when it becomes 0. An IOException or a timeout
		// leaves -1, so save returns false.
		AtomicInteger status = new AtomicInteger(-1);
		OssRepository.getInstance().downloadImage(url, new DownloadSubscriber() {
			@Override
			public void onNext(Object o) {
				handleStream((InputStream) o);
			}

			public void handleStream(InputStream inputStream) {
				BufferedOutputStream os = null;
				try {
					Logger.info("OssDownloadPolicy", "downloadToStream 下载图片 获取到流");
					os = new BufferedOutputStream(outputStream);
					int len;
					byte[] buf = new byte[8 * 1024];
					while ((len = inputStream.read(buf)) != -1) {
						os.write(buf, 0, len);
					}
					os.flush();
					status.set(0);
					Logger.info("OssDownloadPolicy", "downloadToStream 下载图片 成功");
				} catch (IOException e) {
					logException(e);
					Logger.info("OssDownloadPolicy", "downloadToStream 下载图片 异常");
				} finally {
					// Closing the buffered stream also closes the caller's outputStream.
					IoUtils.closeQuietly(os);
					// 关闭流
					IoUtils.closeQuietly(inputStream);
					Logger.info("OssDownloadPolicy", "downloadToStream countDown");
					// Counted down in finally, so a failed copy releases the waiting thread at
					// once instead of waiting out the timeout.
					latch.countDown();
				}
			}
		});
		try {
			boolean await = latch.await(15, TimeUnit.SECONDS);
			Logger.info("OssDownloadPolicy", "downloadToStream 下载图片 是否超时：" + await);
		} catch (InterruptedException e) {
			logException(e);
			Logger.info("OssDownloadPolicy", "downloadToStream 下载 异常");
			Thread.currentThread().interrupt();
		}
		return status.get() == 0;
	}

	private static void logException(Exception e) {
		Logger.error("OssDownloadPolicy", Log.getStackTraceString(e));
	}
}
