/*
 * A process-wide two-level bitmap cache. The memory level is an LRU limited to an eighth of the
 * heap. The disk level is a DiskLruCache of up to 50 MiB, opened only when that much space is
 * free. Both levels use the same key derived from the URL by CacheFiles.hashKeyForDisk. The fill
 * methods write to disk first and then read back through getDiskBitmap, which decodes at the
 * target size and copies the result into memory. If the disk level never opened, diskCache stays
 * null and the disk methods return null.
 */
package com.study.common.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import androidx.collection.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.study.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 简单实现的缓存类
 */
public class DefaultBitmapCache implements BitmapCachePolicy {

    private static final String TAG = "BitmapCachePolicy";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * cache.
     */
    private static volatile BitmapCachePolicy instance;
    private boolean diskCacheReady = false;
    private LruCache<String, Bitmap> memoryCache;
    private DiskLruCache diskCache;

    private DefaultBitmapCache(Context context) {
        initCaches(context);
    }

    private void initCaches(Context context) {
        initMemoryCache();
        initDiskCache(context);
    }

    /**
     * 初始化内存缓存,通过缓存远程获取到的图片
     */
    private void initMemoryCache() {
        // 手机最大缓存容量
        long maxMemoryKb = Runtime.getRuntime().maxMemory() / 1024;
        // 本地显示图片允许占用的内存
        int maxSize = (int) (((int) maxMemoryKb) * 0.125f);
        // The budget is in kilobytes to match BitmapLruCache.sizeOf. For example, a 256 MiB heap
        // gives 262144 KB and a limit of 32768 KB.
        memoryCache = new BitmapLruCache(maxSize);
    }

    private void initDiskCache(Context context) {
        // 文件缓存路径
        File diskCacheDir = CacheFiles.getDiskCacheDir(context, "btn_check");
        // 大概需要50M以内
        if (!diskCacheDir.exists() && !diskCacheDir.mkdirs()) {
            Logger.error(TAG, "本地图片缓存目录创建失败");
            return;
        }
        // The cache opens only when more than 52428800 bytes (50 MiB) are usable; otherwise it
        // stays disabled without an error. The open arguments are app version 1, one value per
        // entry, and the same 50 MiB as the maximum size.
        if (diskCacheDir.getUsableSpace() > 52428800L) {
            try {
                diskCache = DiskLruCache.open(diskCacheDir, 1, 1, 52428800L);
                diskCacheReady = true;
            } catch (IOException e) {
                Log.e(TAG, "图片缓存目录无法读写");
            }
        }
    }

    /**
     * get instance,默认获取的在所有Activity都可以使用
     *
     * @param context use applicationContext
     * @return BitmapCache
     */
    public static BitmapCachePolicy getInstance(Context context) {
        // Only the first call uses its context; later calls return the existing instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (DefaultBitmapCache.class) {
                if (instance == null) {
                    instance = new DefaultBitmapCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 硬盘缓存是否可用
     *
     * @return boolean
     */
    @Override
    public boolean isDiskCacheEnabled() {
        return diskCacheReady;
    }

    @Override
    public void removeBitmap(String url) {
        String key = CacheFiles.hashKeyForDisk(url);
        memoryCache.remove(key);
        if (diskCache != null) {
            try {
                diskCache.remove(key);
            } catch (IOException e) {
                Log.e(TAG, "硬盘缓存清除失败");
            }
        }
    }

    /**
     * 如果缓存中没有，则返回null
     *
     * @param url url
     * @return Bitmap
     */
    @Override
    public Bitmap getMemoryBitmap(String url) {
        String key = CacheFiles.hashKeyForDisk(url);
        return memoryCache.get(key);
    }

    @Override
    public Bitmap getDiskBitmap(String url, int dstWidth, int dstHeight) throws IOException {
        if (diskCache == null) {
            return null;
        }
        String key = CacheFiles.hashKeyForDisk(url);
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = diskCache.get(key);
        if (snapshot != null) {
            try {
                // The cast yields the file descriptor that SampleDecoder needs. The snapshot is
                // closed only after decoding has finished with it.
                FileInputStream fis = (FileInputStream) snapshot.getInputStream(0);
                // 缩放
                bitmap = SampleDecoder.decodeSampled(fis.getFD(), dstWidth, dstHeight);
                if (bitmap != null) {
                    putMemoryBitmap(key, bitmap);
                }
            } finally {
                snapshot.close();
            }
        }
        return bitmap;
    }

    private void putMemoryBitmap(String key, Bitmap bitmap) {
        // An existing memory entry is kept rather than replaced, so the first decoded size for a
        // URL is the one that stays in memory.
        if (memoryCache.get(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    @Override
    public Bitmap loadBitmapWithPolicy(ImageRequest request, ImageCache loader) throws IOException {
        if (diskCache == null) {
            return null;
        }
        String url = request.url;
        String key = CacheFiles.hashKeyForDisk(url);
        // 放入本地缓存
        DiskLruCache.Editor editor = diskCache.edit(key);
        // 经过了2次IO
        if (editor != null) {
            OutputStream os = editor.newOutputStream(0);
            boolean saved;
            try {
                // 载入远端的图片
                saved = loader.save(url, os);
            } finally {
                // The stream is closed before commit or abort so that all buffered bytes reach the
                // entry file.
                os.close();
            }
            if (saved) {
                editor.commit();
            } else {
                editor.abort();
            }
            // flush records the commit or abort in the cache journal on disk.
            diskCache.flush();
        }
        // 本地获取图片并返回
        return getDiskBitmap(url, request.targetWidth, request.targetHeight);
    }

    @Override
    public Bitmap loadBitmap(ImageRequest request) throws IOException {
        String url = request.url;
        String key = CacheFiles.hashKeyForDisk(url);
        Bitmap bitmap;
        // request.cacheKey holds the image bytes themselves, Base64-encoded.
        byte[] data = Base64.decode(request.cacheKey, Base64.DEFAULT);
        if (diskCache != null) {
            DiskLruCache.Editor editor = diskCache.edit(key);
            if (editor != null) {
                OutputStream os = editor.newOutputStream(0);
                try {
                    os.write(data);
                } catch (IOException e) {
                    // Aborting discards the partial entry before the exception propagates; the
                    // finally block still closes the stream.
                    editor.abort();
                    throw e;
                } finally {
                    os.close();
                }
                editor.commit();
                diskCache.flush();
            }
            bitmap = getDiskBitmap(url, request.targetWidth, request.targetHeight);
        } else {
            // Without a disk level the bytes are decoded at full size, so targetWidth and
            // targetHeight have no effect.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                putMemoryBitmap(key, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public String getDiskCachePath(String url) {
        String result = null;
        if (diskCacheReady) {
            String key = CacheFiles.hashKeyForDisk(url);
            // DiskLruCache stores value 0 of a clean entry in a file named key plus ".0". This
            // finds the file without opening a snapshot, and a missing file leaves the result
            // null.
            String keyFileName = key + '.' + 0;
            File keyFile = new File(diskCache.getDirectory(), keyFileName);
            if (keyFile.exists() && keyFile.isFile()) {
                try {
                    result = keyFile.getCanonicalPath();
                } catch (IOException e) {
                    Logger.warn(TAG, e.getMessage());
                }
            }
        }
        return result;
    }

    static class BitmapLruCache extends LruCache<String, Bitmap> {

        BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return sizeOfBitmap(key, value);
        }

        protected int sizeOfBitmap(String key, Bitmap value) {
            // The size is in kilobytes, matching the initMemoryCache budget. For example, 4000 row
            // bytes times 1000 rows gives 3906.
            return value.getRowBytes() * value.getHeight() / 1024;
        }
    }
}
