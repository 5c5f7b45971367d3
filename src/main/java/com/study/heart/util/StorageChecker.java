/*
 * Reports whether external storage has at least 10485760 bytes (10 MiB) free. When storage is not
 * mounted, the free size counts as 0, so the check fails.
 */
package com.study.heart.util;

import android.os.Environment;
import android.os.StatFs;

import com.study.common.log.Logger;

import java.io.File;

public class StorageChecker {

  public static boolean hasEnoughStorage() {
    long availSdcard = getAvailableBytes();
    return availSdcard >= 10485760L;
  }

  private static long getAvailableBytes() {
    long size = 0;
    if (Environment.MEDIA_MOUNTED.equals((Environment.getExternalStorageState()))) {
      File sdcardDir = Environment.getExternalStorageDirectory();
      StatFs sf = new StatFs(sdcardDir.getPath());
      long blockSize = sf.getBlockSizeLong();
      long availCount = sf.getAvailableBlocksLong();
      // Free bytes are the available block count times the block size.
      size = availCount * blockSize;
      Logger.info("SdcardMemoryUtil", "剩余空间:" + size + "B");
    }
    return size;
  }
}
