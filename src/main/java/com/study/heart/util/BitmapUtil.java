/*
 * Image helpers built on BitmapFactory. They shrink a bitmap by sampling until its PNG encoding
 * fits a size limit, downsample, rotate and save photos as JPEG, and re-encode files at JPEG
 * quality 50. They also load bitmaps from Base64 strings or HTTP URLs and render a View into a
 * bitmap. loadBitmap and captureView are instance methods, so callers reach them through the
 * getInstance singleton.
 */
package com.study.heart.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

import com.study.common.log.Logger;
import com.study.common.util.IoUtils;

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
    private static volatile BitmapUtil instance;

    private BitmapUtil(Context context) {
    }

    /**
     * Double-checked locking creates the one instance on the first call. The Context argument is
     * never stored, and every later call logs an error before returning the existing instance.
     */
    public static BitmapUtil getInstance(Context context){
        if (instance == null){
            synchronized (BitmapUtil.class){
                if (instance == null){
                    instance = new BitmapUtil(context);
                }else {
                    Logger.error("BitmapUtil","mBitmapUtil is not null");
                }
            }
        }else {
            Logger.error("BitmapUtil","mBitmapUtil is not null");
        }
        return instance;
    }

    /**
     * 把Bitmap压缩到指定大小
     *
     * @param bm      bitmap
     * @param maxSize 指定大小
     * @return 压缩后的bitmap
     */
    public static Bitmap compressToSize(Bitmap bm, int maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The size test uses a PNG encoding, and PNG is lossless, so the quality value of 100 does
        // not make it smaller.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        options.inJustDecodeBounds = false;

        Logger.debug("BitmapUtil", out.toByteArray().length + "");

        if (out.toByteArray().length > maxSize * 1024) {
            // Both operands are int, so the ratio is truncated before the square root. For
            // example, 450 KB against a 100 KB limit gives 460800 / 102400 = 4, sqrt 2, and an
            // inSampleSize of 2, which halves width and height.
            double scale = Math.sqrt(out.toByteArray().length / (maxSize * 1024));
            // A truncated ratio of exactly 1, such as 150 KB against 100 KB, gives a scale of 1.0,
            // so it is raised to 2 so the image is still sampled down.
            scale = scale == 1.0 ? 2.0 : scale;
            options.inSampleSize = (int) scale;
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, options);
            // The downsampled bitmap is checked again by recursion until its PNG encoding is
            // within maxSize KB, and that bitmap is returned.
            return compressToSize(bitmap, maxSize);
        }
        return bm;
    }

    /**
     * 缩放图片并保存
     *
     * @param filePath   文件路径
     * @param imageFile  文件
     * @param roundAngle 旋转角度
     * @return 保存的文件
     */
    public static File saveScaledImage(final String filePath, File imageFile, int roundAngle) {
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        Bitmap memBmp = BitmapFactory.decodeFile(filePath, bmpFactoryOptions);

        int imageHeight = bmpFactoryOptions.outHeight;
        int imageWidth = bmpFactoryOptions.outWidth;

        Logger.debug("BitmapUtil", "width:" + imageWidth + " height:" + imageHeight);

        if (imageHeight > 300 && imageWidth > 300) {
            // Decode the image file with a sample size that brings it close to 300px
            int scaleFactor = (int) (Math.min(imageHeight / 300.0f, imageWidth / 300.0f) + 0.5f);
            bmpFactoryOptions.inJustDecodeBounds = false;
            bmpFactoryOptions.inSampleSize = scaleFactor;
            Bitmap resizedBmp = BitmapFactory.decodeFile(filePath, bmpFactoryOptions);
            Logger.debug("BitmapUtil", "大小：" + (resizedBmp.getRowBytes() * resizedBmp.getHeight()));
            if (roundAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(roundAngle);
                Bitmap rotatedBitmap = Bitmap.createBitmap(resizedBmp, 0, 0, resizedBmp.getWidth(), resizedBmp.getHeight(), matrix, true);
                writeBitmapToFile(rotatedBitmap, imageFile);
            }else {
                writeBitmapToFile(resizedBmp, imageFile);
            }
            // Every path returns imageFile, the saved copy.
            return imageFile;
        } else {
            Logger.info("BitmapUtil","path:" + filePath);
            // When either side is 300 px or less, no downsampling happens; the image is either
            // rotated at full size or copied byte for byte.
            if (roundAngle != 0) {
                Bitmap memBmpTemp = BitmapFactory.decodeFile(filePath);
                Matrix matrix = new Matrix();
                matrix.postRotate(roundAngle);
                Bitmap rotatedBitmap = Bitmap.createBitmap(memBmpTemp, 0, 0, memBmpTemp.getWidth(), memBmpTemp.getHeight(), matrix, true);
                writeBitmapToFile(rotatedBitmap, imageFile);
            } else {
                File file = new File(filePath);
                FileUtils.copyFile(file, imageFile);
                return imageFile;
            }
        }
        return imageFile;
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 into imageFile. A target that cannot be opened is
     * ignored without a log, and other write errors are only logged, so callers are never told of
     * a failure.
     */
    private static void writeBitmapToFile(Bitmap bitmap, File imageFile) {
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
        } catch (FileNotFoundException e) {
            // 目标文件无法打开时不做处理
        } catch (IOException e) {
            Logger.error("BitmapUtil","读写文件失败，error:" + e.getMessage());
        } finally {
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * 根据filepath 获取采样率inSampleSize的值为2的bitmap
     * @param filePath 文件路径
     * @return 根据filepath 获取采样率inSampleSize的值为2的bitmap
     */
    public static Bitmap decodeSampledBitmap(String filePath){
        // A null or empty path returns null without touching the file system.
        if (TextUtils.isEmpty(filePath)){
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath,options);
        // inSampleSize 2 decodes at half the width and height, a quarter of the pixels, whatever
        // the source size; null is returned if the file cannot be decoded.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 把图片压缩为jpg格式的
     * @param srcFilePath 待压缩的源文件路径
     * @param destFile 压缩后的目标文件
     */
    public static void compressFileToJpeg(String srcFilePath,File destFile) throws IOException {
        Logger.info("BitmapUtil","压缩前文件大小：" + new File(srcFilePath).length());
        // The full-size decode runs first, so an undecodable source fails with IOException before
        // destFile is opened.
        Bitmap bitmap = BitmapFactory.decodeFile(srcFilePath);
        if (bitmap == null) {
            throw new IOException("无法解码源文件：" + srcFilePath);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        }
        finally{
            IoUtils.closeQuietly(fos);
        }
        Logger.info("BitmapUtil", "压缩后文件大小：" + destFile.length());
    }

    /**
     * 同步加载bitmap
     */
    public Bitmap loadBitmap(String url) {
        // Strings containing "base64" and a comma are decoded locally instead of fetched.
        if (!TextUtils.isEmpty(url) && url.contains("base64") && url.contains(",")) {
            // Everything from the first comma onward, the comma included, is passed to
            // Base64Codec.
            return Base64Codec.decodeBase64ToBitmap(url.substring(url.indexOf(",")));
        }else {
            try {
                Bitmap bitmap = null;
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Only the connect time is limited, to 5 seconds; no read timeout is set.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // Any status other than 200 leaves bitmap null. The input stream is closed by
                // try-with-resources before the connection is disconnected.
                if (conn.getResponseCode() == 200) {
                    try (InputStream inputStream = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                }
                conn.disconnect();
                return bitmap;
            } catch (IOException e) {
                Logger.error("BitmapUtil","url地址获取bitmap失败，error:" + e.getMessage());
                return null;
            }
        }
    }

    public Bitmap captureView(View view){
        // The bitmap takes the view's measured width and height, so the view must already have
        // been measured; ARGB_8888 uses four bytes per pixel.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
