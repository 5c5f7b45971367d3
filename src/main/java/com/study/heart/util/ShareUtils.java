/*
 * Starts Android share choosers for an image file or a plain-text string, showing a toast and
 * returning when there is nothing to share.
 */
package com.study.heart.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.study.heart.R;

import java.io.File;

public class ShareUtils {

    private static final String logTag = "s";

    private ShareUtils() {
    }

    public static void shareImageFile(Context mContext, File imageFile) {
        if (imageFile == null || !imageFile.exists()) {
            ToastUtils.showShort(mContext.getString(R.string.tv_share_image_not_exist));
            return;
        }
        String type;
        Uri imageUri;
        // Below API 24 a file URI with a generic image type is used. From 24 on the file is
        // exposed through FileProvider under the package name plus .fileprovider, which has to
        // match a declared provider, and the MIME type comes from the resolver.
        if (Build.VERSION.SDK_INT < 24) {
            type = "image/*";
            imageUri = Uri.fromFile(imageFile);
        } else {
            //android 7.0 必须通过FileProvider的方式对外提供文件
            imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName()
                    + ".fileprovider", imageFile);
            type = mContext.getContentResolver().getType(imageUri);
        }

        Logger.i(logTag, "type:" + type);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType(type);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the chooser, and the grant
        // flags give the receiving app access to the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.tv_share_image)));
    }

    public static void shareText(Context mContext, String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(mContext.getString(R.string.tv_share_text_not_exist));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "选择分享方式");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.tv_share_text)));
    }

}
