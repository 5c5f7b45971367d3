/*
 * Opens a web page in a WebView screen whose title, URL and optional no-cache flag travel as
 * intent extras. A long press on an image loads that image on a background thread and tries to
 * read a QR code from it. If one is found, a dialog on the UI thread offers to open the decoded
 * text. Downloads are handed to another app through a view intent.
 */
package com.study.apnea.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.zxing.Result;
import com.study.apnea.R;
import com.study.apnea.utils.ImageLoader;
import com.study.heart.util.QrCodeUtils;
import com.study.common.log.Logger;

public class CustomWebViewActivity extends WebViewActivity {
    /**
     * Extra key for the cache flag; a missing extra means the cache stays on.
     */
    private static final String KEY_WEBVIEW_CACHE = "key_cache";
    /**
     * Read by initWebView, so handleIntent must run first for a false flag to take effect.
     */
    private boolean mUseCache = true;

    public static void start(Context context, int titleRes, String url) {
        start(context, context.getString(titleRes), url);
    }

    public static void start(Context context, String title, String url) {
        context.startActivity(buildIntent(context, title, url));
    }

    /**
     * Only this overload writes the cache extra; the other start methods leave caching on.
     */
    public static void start(Context context, String title, String url, boolean cache) {
        Intent intent = buildIntent(context, title, url);
        intent.putExtra(KEY_WEBVIEW_CACHE, cache);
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
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Runs after the base class has read its extras; absent or true keeps the default cache
        // mode.
        mUseCache = intent.getBooleanExtra(KEY_WEBVIEW_CACHE, true);
    }

    @Override
    public void initView() {
        super.initView();
        setupBackAsUp(getString(R.string.title_check_detail));
    }

    @Override
    protected void initWebView(WebView webView) {
        super.initWebView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Only a false flag changes the cache mode, to LOAD_NO_CACHE; otherwise the WebView
        // default stays.
        if (!mUseCache) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult htr = mWebView.getHitTestResult();//获取所点击的内容
                // Covers plain images and images wrapped in a link; for both, getExtra holds the
                // image URL.
                if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE||htr.getType() ==
                        WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {//判断是图片或者带超链接的图片
                    String url = htr.getExtra();
                    handle(url);
                }
                // Returning false lets the WebView's own long-press handling go on, even when an
                // image was found.
                return false;
            }
        });
        //监听下载
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Logger.print(TAG, "download->url::" + url);
                // The prefix test admits both http and https; empty or other schemes are ignored.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
    }

    private void handle(final String url) {
        Logger.print(TAG,"url::"+url);
        // The image is fetched and decoded off the UI thread, because ImageLoader.load returns the
        // bitmap synchronously.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final Bitmap bitmap = ImageLoader.get(getContext()).load(url);
                final Result qrCode = QrCodeUtils.decodeQrCode(bitmap);
                // When no QR code is found, nothing is shown and the long press has no visible
                // effect.
                if (null != qrCode) {
                    // The dialog must be built on the UI thread, so it is posted through the
                    // WebView.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.print(TAG,"qrcode::"+qrCode.getText());
                            showSelectAlert(bitmap, qrCode.getText());
                        }
                    });
                }
            }
        }.start();
    }
    /**
     * Offers one item: reading the QR code, which is index 0 in the click handler.
     */
    private void showSelectAlert(final Bitmap bitmap,final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(new CharSequence[]{"识别图中二维码"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // http or https text is loaded as a page.
                                if (URLUtil.isNetworkUrl(url)) {
                                    mWebView.loadUrl(url);
                                } else {
                                    // Any other text is HTML-escaped and shown as page content, so
                                    // "a<b" appears as a&lt;b instead of being parsed as markup.
                                    mWebView.loadData(TextUtils.htmlEncode(url), "text/html", "utf-8");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        // The empty listener only labels the button, and clicking it closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

}
