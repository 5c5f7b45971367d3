/*
 * Shows a web page whose address is passed in the intent extra "flag", which start sets. onCreate
 * reads that extra, turns on JavaScript, exposes this activity to page script as jsToAndroid,
 * loads the address, and installs a client. The client logs page starts and errors, cancels loads
 * that hit SSL errors, and copies each finished page's title to the screen title. Page script can
 * call switchToHealth, or call switchToPhone to open a keep-alive article in another activity and
 * set phone mode. The next back press then reloads the original address instead of closing.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.study.common.log.Logger;
import com.study.common.util.IntentUtils;

public class ShowH5Activity extends BaseActivity {


    @BindView(R.id.wv_license)
    WebView mWebView;
    /**
     * Read once from the intent; onBackPressed reloads it to leave phone mode.
     */
    private String url;
    /**
     * Set by switchToPhone from page script and cleared by the next back press.
     */
    private boolean isPhoneMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_h5;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupWebView, which loads url; if the extra is absent, url is null.
        parseIntent(getIntent());
        setupWebView();
        setupWebViewClient();
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ShowH5Activity.class);
        // The key must match the one read in parseIntent.
        intent.putExtra("flag", url);
        context.startActivity(intent);
    }

    public void parseIntent(Intent intent) {
        url = intent.getStringExtra("flag");

    }

    public void setupWebView() {
        WebSettings webSettings;
        webSettings = mWebView.getSettings();
        // The page is laid out at its declared viewport width and then zoomed out to fit the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // Page script reaches the @JavascriptInterface methods of this activity through the object
        // named jsToAndroid.
        mWebView.addJavascriptInterface(this, "jsToAndroid");
        mWebView.loadUrl(url);
    }

    public void setupWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.info(tag, "onPageStarted: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Called after the default handling, once the page has finished loading.
                onPageTitleUpdate(view, url);
            }

            /**
             * 针对6.0之前有效
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            /**
             * 规定在6.0之后
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // getErrorCode and getDescription on WebResourceError need API 23, hence the
                // version check before they are called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int errorCode = error.getErrorCode();
                    view.getUrl();
                    Logger.error(tag, "code:" + errorCode + "error_msg:" + error.getDescription());
                }
            }
        });
    }

    protected void onPageTitleUpdate(WebView view, String url) {
        final String title = view.getTitle();
        // The activity title is cleared first; the page title goes into tv_title when the layout
        // has it, or into the activity title otherwise.
        setTitle("");
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            setTitle(title);
        }
        Logger.debug(tag, "title:" + title);
        if (!TextUtils.isEmpty(title) && url.contains(title)) {
            view.evaluateJavascript("javascript:window.java_obj.getTitle(title);", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleValue((String) value);
                }

                public void handleValue(String value) {
                    Logger.debug(tag, "onReceiveValue:" + value);
                }
            });
        }
    }

    @JavascriptInterface
    public void switchToHealth() {
        Logger.info(tag, "js调android");
        // Called from page script; hands off to IntentUtils with this activity as the context.
        IntentUtils.openHuaweiHealth(this);
    }

    @JavascriptInterface
    public void switchToPhone(int phoneFreq) {
        // Bridge methods are not called on the UI thread, so opening the next activity is posted
        // with runOnUiThread.
        isPhoneMode = true;
        Logger.info(tag, "js调android操作视频界面");
        runOnUiThread(this::openKeepAliveArticle);
    }

    private void openKeepAliveArticle() {
        CustomWebViewActivity.startWithCache(this,getString(R.string.how_to_keep_alive),
               "https://articles.example/keep-alive",false);
    }

    @Override
    public void onBackPressed() {
        // In phone mode the first back press only reloads the original page and clears the flag;
        // the next back press closes the screen.
        if (isPhoneMode) {
            isPhoneMode = false;
            mWebView.loadUrl(url);
        } else {
            super.onBackPressed();
        }
    }
}
