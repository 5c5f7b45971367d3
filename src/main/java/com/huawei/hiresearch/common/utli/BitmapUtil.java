/*
 * Bitmap helpers: size-bounded downsampling, file-to-file compression, drawable conversion,
 * width-based scaling, loading from a data URI or HTTP URL, and saving into an app-specific
 * external directory. Several static methods decode twice: first with inJustDecodeBounds to read
 * only dimensions, then a full decode with an inSampleSize. The instance methods are reached
 * through a lazily created singleton, and saveImageToGallery is the entry that hands off to the
 * private save step.
 */
package com.huawei.hiresearch.common.utli;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.hiresearch.common.log.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile BitmapUtil mBitmapUtil;

    private static final String TAG = FileUtils.class.getSimpleName();

    public BitmapUtil(Context context) {
    }

    /**
     * Creates the singleton once; later calls ignore their context and return the first instance.
     */
    public static BitmapUtil getInstance(Context context) {
        if (mBitmapUtil == null) {
            synchronized (BitmapUtil.class) {
                if (mBitmapUtil == null) {
                    mBitmapUtil = new BitmapUtil(context);
                } else {
                    Logger.d(TAG, "getInstance", "mBitmapUtil is not null");
                }
            }
        } else {
            Logger.d(TAG, "getInstance", "mBitmapUtil is not null");
        }
        return mBitmapUtil;
    }

    /**
     * 压缩图片，直到其PNG数据不超过指定大小
     *
     * @param image 图片
     * @param kb    单位KB
     * @return 压缩后的图片
     */
    public static Bitmap comp(Bitmap image, int kb) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        ByteArrayInputStream imageStream = new ByteArrayInputStream(baos.toByteArray());
        /* 开始读入图片，此时把options.inJustDecodeBounds 设回true */
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        // Stays 1 when the PNG already fits, so the image is returned unchanged.
        int sampleSize = 1;
        int maxSize = kb * 1024;
        // Example: a 500 KB PNG with kb=100 gives maxSize 102400; 512000/102400 is 5 by integer
        // division, sqrt is 2.23, so sampleSize 2. A 150 KB PNG gives 1, raised to 2.
        if (baos.toByteArray().length > maxSize) {
            // 采样率取数据大小与目标大小之比的平方根，至少为2
            sampleSize = (int) Math.sqrt(baos.toByteArray().length / maxSize);
            if (sampleSize < 2) {
                sampleSize = 2;
            }
            newOpts.inSampleSize = sampleSize;
            imageStream = new ByteArrayInputStream(baos.toByteArray());
            bitmap = BitmapFactory.decodeStream(imageStream, null, newOpts);
            // Recurses on the smaller decode until its PNG size is at or below kb*1024; a null
            // decode makes this return null.
            return comp(bitmap, kb);
        }

        return image;
    }


    /**
     * 压缩
     */
    public static File compress(String src, File targetFile) {
        // 图片的压缩比例
        int targetSidePx = 300;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // 只解码图片尺寸信息
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opt);
        int height = opt.outHeight;
        int width = opt.outWidth;
        Bitmap target = null;
        // Both sides must exceed 300 px; otherwise the source is copied as is.
        if (height > targetSidePx && width > targetSidePx) {
            // 计算需要缩小的比例
            int sampleSize = (int) (Math.min(height / (targetSidePx * 1f), width / (targetSidePx * 1f)) + 0.5f);
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = sampleSize;
            target = BitmapFactory.decodeFile(src, opt);
            FileOutputStream out = null;
            BufferedOutputStream bos = null;
            try {
                out = new FileOutputStream(targetFile);
                // 当后缀名为PNG是，质量压缩参数无效
                bos = new BufferedOutputStream(out);
                // Always writes JPEG at quality 100, whatever the target file's extension.
                target.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Either write failure returns null; the streams are still closed in the finally
                // block.
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        Logger.d(TAG, "compress", "close bos error:" + e.getMessage());
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Logger.d(TAG, "compress", "close out error:" + e.getMessage());
                    }
                }
            }
            return targetFile;
        } else {
            // 图片的尺寸不需要压缩，直接复制文件
            File srcFile = new File(src);
            FileUtils.copyFile(srcFile, targetFile);
            // In the copy branch the source file is returned, not targetFile.
            return srcFile;
        }
    }

    /**
     * 图片按比例大小压缩方法（根据路径获取图片并压缩）
     */
    public static Bitmap decodeBitmapFromFile(String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return null;
        }
        // 只读取图片尺寸
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // The bounds read fills outWidth and outHeight, but the sample size below is fixed at 2,
        // halving each side regardless of size.
        BitmapFactory.decodeFile(srcPath, newOpts);
        // 采样率
        newOpts.inSampleSize = 2;
        // 解码完整图片
        newOpts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

    /**
     * Drawable 转 Bitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned directly instead of being redrawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        // Drawables without an intrinsic size, such as plain colors, are rendered into a 1x1
        // bitmap. Non-opaque drawables get ARGB_8888 so alpha is kept; opaque ones use RGB_565.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(1, 1,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, or draw would render at the drawable's previous bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 手动按比例把Bitmap动态的拉伸压缩变化成目标大小.
     */
    public Bitmap getNewBitmap(Bitmap bitmap, int newWidth) {
        if (bitmap == null) {
            return null;
        }
        //原始位图的大小
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // One uniform factor from the width keeps the aspect ratio: 800x600 with newWidth 400
        // gives scale 0.5 and a 400x300 result.
        float scale = ((float) newWidth) / width;
        matrix.postScale(scale, scale);
        //生成的新的Bitmap.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    /**
     * Decode and read the image content from the url.
     *
     * @return instance of Bitmap.
     */
    public Bitmap getBitmap(String url) {
        // Any URL containing "base64" and a comma is decoded locally as a data URI instead of being fetched.
        if (!TextUtils.isEmpty(url) && url.contains("base64") && url.contains(",")) {
            // Everything from the comma onward is passed to the Base64 decoder.
            String base64 = url.substring(url.indexOf(","));
            return Base64Utils.base64ToBitmap(base64);
        }
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            // Only the connect phase has a 5-second limit; no read timeout is set.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Any status other than 200, and any exception including a malformed URL, leaves the
            // result null.
            if (conn.getResponseCode() == 200) {
                try (InputStream input = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 将Bitmap保存到沙盒目录下
     *
     * @param bitmap     图片
     * @param folderName 文件夹名称
     */
    public void saveImageToGallery(Context context, Bitmap bitmap, String folderName) {
        if (context == null || bitmap == null || folderName == null) {
            return;
        }
        // Resolves to the app's own external files area under folderName; mkdir creates just that
        // last level if missing.
        File folder = context.getExternalFilesDir(folderName);
        if (!folder.exists()) {
            folder.mkdir();
        }
        save(context, bitmap, folder);
    }

    /**
     * 以当前时间戳为文件名保存图片，并通知系统相册刷新
     */
    private void save(Context context, Bitmap bitmap, File folder) {
        // Millisecond timestamp names keep successive saves from overwriting each other unless two
        // land in the same millisecond.
        String fileName = (System.currentTimeMillis()) + ".jpg";
        File appDir = new File(folder, fileName);
        try (FileOutputStream fos = new FileOutputStream(appDir)) {
            // Bytes are PNG-encoded; the quality argument has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            Logger.e(TAG, "save", "write image error.");
            // On a write failure the media store and scanner steps are skipped.
            return;
        }
        String path = null;
        try {
            path = appDir.getCanonicalPath();
            //广播通知系统相册刷新
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
            // Both registration steps share one catch, so a failure in insertImage also skips the
            // scanner broadcast.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + path)));
        } catch (Exception e) {
            Logger.e(TAG, "save", "get image path error.");
        }
    }
}
