/*
 * Builds QR code bitmaps with an optional centred logo, decodes QR codes from bitmaps, and
 * assembles a share link. encodeQrCode scales the logo to at most a fifth of the code's size, gets
 * an ARGB pixel array from buildQrMatrixWithLogo, and copies it into a new bitmap. The code uses
 * high error correction so that the modules hidden under the logo can still be recovered when
 * scanning. Encoding and decoding failures are logged and return null instead of throwing.
 */
package com.study.heart.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.heart.HeartConfig;

import java.util.Hashtable;

/**
 * 二维码生成与解析
 */

public class QrCodeUtils {

    /**
     * 生成二维码，logo 缩放后放在中间
     */
    public static Bitmap encodeQrCode(String content, int width, int height, Bitmap logoSrc) {
        // Null or empty content yields null, and no bitmap is created.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // A null logo stays null, and the pixel builder then draws a plain code.
            logoSrc = scaleLogo(logoSrc, width, height);
            int[] pixels = buildQrMatrixWithLogo(content, logoSrc, width, height);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because pixels holds exactly width * height values in row
            // order.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            Logger.warn("ZXingUtils", Log.getStackTraceString(e));
        }
        return null;

    }

    /**
     * 生成二维码像素，logo 区域用 logo 的像素
     */
    private static int[] buildQrMatrixWithLogo(String content, Bitmap logo, int widthPix, int heightPix) throws WriterException {
        int offsetX = widthPix / 2;
        int offsetY = heightPix / 2;
        // With no logo both sizes stay 0, so the inRange checks below never match and every pixel
        // comes from the code matrix.
        int scaleWidth = 0;
        int scaleHeight = 0;

        if (logo != null) {
            scaleWidth = logo.getWidth();
            scaleHeight = logo.getHeight();
            // Centres the logo. For example, a 500x500 code with a 100x50 logo gives offsets 200
            // and 225, so the logo covers x 200..299 and y 225..274.
            offsetX = (widthPix - scaleWidth) / 2;
            offsetY = (heightPix - scaleHeight) / 2;
        } else {
            Logger.warn("ZXingUtils", "scaleLogo == null");
        }

        BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix,
                heightPix, createEncodeHints());
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                if (inRange(x, offsetX, (offsetX + scaleWidth)) &&
                        inRange(y, offsetY, (offsetY + scaleHeight))) {//该位置用于存放图片信息
                    //记录图片每个像素信息
                    int pixel = logo == null ? 0 : logo.getPixel(x - offsetX, y - offsetY);
                    // A logo pixel equal to 0, which is fully transparent black, shows the code
                    // module beneath it instead, so transparent logo corners do not punch holes in
                    // the code.
                    if (pixel == 0) {
                        if (bitMatrix.get(x, y)) {
                            pixel = 0xff000000;
                        } else {
                            pixel = 0xffffffff;
                        }
                    }
                    // The index y * widthPix + x lays rows one after another, matching the stride
                    // used by setPixels.
                    pixels[y * widthPix + x] = pixel;
                } else {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        //二维码底色
                        pixels[y * widthPix + x] = 0xffffffff;//白
                    }
                }
            }
        }
        return pixels;
    }

    private static Hashtable<EncodeHintType, Object> createEncodeHints() {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The margin is the quiet-zone width, in modules, around the code.
        hints.put(EncodeHintType.MARGIN, 2);

        return hints;
    }

    /**
     * 缩放logo，使其不超过二维码宽高的1/5
     */
    private static Bitmap scaleLogo(Bitmap logoBitmap, int width, int height) {
        if (logoBitmap == null) {
            return null;
        }
        Logger.info("ZXingUtils", "logo != null");
        Matrix m = new Matrix();
        // This factor makes the logo width one fifth of the code width; for example, width 500 and
        // a logo 200 wide give 0.5.
        float sx = (float) 1 * width / 5 / logoBitmap.getWidth();
        float sy = (float) 1 * height / 5 / logoBitmap.getHeight();

        // The smaller factor is applied to both axes, which keeps the aspect ratio and keeps both
        // sides within a fifth; for example, factors 0.5 and 1.0 give 0.5 for both.
        float xy = sx < sy ? sx : sy;

        m.setScale(xy, xy);//设置缩放比例

        return Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(),
                logoBitmap.getHeight(), m, true);
    }

    public static Result decodeQrCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];
        // getPixels returns ARGB ints, the layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        //新建一个RGBLuminanceSource对象
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // HybridBinarizer turns luminance into black and white using local thresholds, which copes
        // with uneven lighting.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();

        //解析二维码
        Result result = null;
        try {
            // Each of the three ZXing failures is logged and leaves result null, so callers get
            // null both when no code is found and when it cannot be read.
            result = reader.decode(binaryBitmap);
        } catch (NotFoundException e) {
            Logger.warn("ZXingUtils", Log.getStackTraceString(e));
        } catch (ChecksumException e) {
            Logger.warn("ZXingUtils", Log.getStackTraceString(e));
        } catch (FormatException e) {
            Logger.warn("ZXingUtils", Log.getStackTraceString(e));
        }
        return result;
    }

    public static String getShareUrl() {
        // Relies on PreferenceStore.init having run; a missing user code becomes an empty
        // parameter value.
        String userCode = PreferenceStore.getString("userCode", "");

        StringBuilder sb = new StringBuilder();
        // Produces registerUrl followed by "userCode=<code>&appVersion=<versionCode>", so
        // registerUrl must end where a query parameter can follow.
        sb.append(HeartConfig.registerUrl);
        sb.append("userCode");
        sb.append("=");
        sb.append(userCode);

        sb.append("&appVersion");
        sb.append("=");
        sb.append(AppInfo.getVersionCode(AppHolder.get()));
        return sb.toString();
    }


    /**
     * value >= min && value < max
     */
    private static boolean inRange(int value, int min, int max) {
        return value >= min && value < max;
    }
}
