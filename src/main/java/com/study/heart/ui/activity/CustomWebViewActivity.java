/*
 * Shows a web page from a title and URL passed as extras, adds geolocation and DOM storage to the
 * WebView settings, and replaces the title with a fixed string. A long press on an image hands the
 * image URL to a background task that loads the bitmap and tries to decode a QR code. On success,
 * the decoded text goes back to the WebView's thread and a one-item dialog offers to open it.
 * Downloads are not saved: URLs starting with "http" are handed to IntentUtils.openUrl.
 */
package com.study.heart.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.zxing.Result;
import com.study.common.log.Logger;
import com.study.common.util.IntentUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.heart.R;
import com.study.heart.base.WebViewActivity;
import com.study.heart.util.BitmapUtil;
import com.study.heart.util.QrCodeUtils;

public class CustomWebViewActivity extends WebViewActivity {

    /**
     * Resolves the title string resource and then goes through the same path as start.
     */
    public static void startWithResId(Context context, int titleId, String url) {
        String title = context.getString(titleId);
        start(context, title, url);
    }

    public static void start(Context context, String title, String url) {
        Intent intent = buildIntent(context, title, url);
        context.startActivity(intent);
    }

    @NonNull
    private static Intent buildIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after the base initView, so this fixed title replaces whatever title was shown
        // before.
        setTitleText(getString(R.string.title_check_detail));
    }

    @Override
    protected void configureWebView(WebView webView) {
        // Base settings are applied first; these two settings are added on top of them.
        super.configureWebView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public void initListener() {
        super.initListener();

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only the image hit types go on to QR decoding; for those types, getExtra holds
                // the image source URL.
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String url = result.getExtra();
                    updateTitle(url);
                }
                // Returning false leaves the long press unconsumed, so the WebView's own
                // long-press handling still runs.
                return false;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger.info(className, "download->url::" + url);
                // Only non-empty URLs beginning with "http", which includes "https", are handed
                // off; all others are only logged.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    IntentUtils.openUrl(activity, url);
                }
            }
        });
    }

    /**
     * The title is not changed here. The bitmap is loaded and decoded on ThreadPoolManager, and
     * the dialog is posted only when decoding returns a non-null Result; a null result shows
     * nothing.
     */
    private void updateTitle(String url) {
        Logger.info(className, "url::" + url);
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.getInstance(getContext()).loadBitmap(url);
                Logger.e(className, "bitmap:" + bitmap);
                Result qrCode = QrCodeUtils.decodeQrCode(bitmap);
                Logger.e(className, "qrCode:" + qrCode);
                if (qrCode != null) {
                    // Posting to the WebView brings the dialog back onto the view's thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info(className, "qrcode::" + qrCode.getText());
                            showQrCodeDialog(qrCode.getText());
                        }
                    });
                }
            }
        });
    }

    /**
     * A dialog with a single item. Choosing it opens the text through IntentUtils if "http"
     * appears anywhere in it; otherwise the text is HTML-encoded and loaded as the page, so any
     * markup in it shows as literal text. The negative button only closes the dialog.
     */
    private void showQrCodeDialog(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("请选择");

        builder.setItems(new String[]{"识别图中二维码"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (url.contains("http")) {
                    IntentUtils.openUrl(activity, url);
                } else {
                    webView.loadData(TextUtils.htmlEncode(url), "text/html", "utf-8");
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }
}
