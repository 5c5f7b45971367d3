/*
 * Hosts a WebView that loads the URL passed in the launch intent and keeps the action-bar title in
 * step with the page. The URL and title come from handleIntent, initWebView configures the view,
 * initListener installs both clients, and loadData starts the load, in that order. The page client
 * shows load progress, turns timeout and connection failures on the main URL into error views, and
 * hands non-HTTP links to other apps. The Chrome client turns pop-up windows into loads in the
 * same view, asks for geolocation consent, and switches full-screen video to landscape. Pages call
 * back through a JavaScript bridge to refresh the title.
 */
package com.study.apnea.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivityV2;
import com.study.apnea.model.interfaces.OnRetryCallback;
import com.study.apnea.utils.AppLinkUtils;
import com.study.apnea.utils.ToastUtils;
import com.study.common.log.Logger;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Abstract base; the protected hooks (mayOverrideUrlLoading, onPageLoadFinished, onPageLoadError,
 * mayShowCustomView, mayHideCustomView) let subclasses change how links, load results and
 * full-screen video are handled.
 */
public abstract class WebViewActivity extends BaseActivityV2 implements OnRetryCallback {

    /**
     * Intent extra holding the page address; handleIntent copies it into mUrl.
     */
    protected static final String KEY_URL = "url";

    /**
     * Intent extra holding the initial title; handleIntent copies it into mTitle.
     */
    protected static final String KEY_TITLE = "title";

    protected WebView mWebView;

    protected ProgressBar mProgressBar;

    protected FrameLayout mContainer;

    protected String mTitle;

    protected String mUrl;

    /**
     * True when the last timeout or connection failure was for the exact main URL;
     * onPageLoadFinished reads it to choose error or normal views, and onReload clears it.
     */
    private boolean mainPageError;

    /**
     * Set while full-screen custom content is shown so onHideCustomView can tell the WebView it
     * has been dismissed; null otherwise.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * When true and mTvDisclaimer is set, the disclaimer is hidden when a page starts loading and
     * shown again when it finishes.
     */
    protected boolean mShowDisclaimer = false;

    protected TextView mTvDisclaimer;

    @Override
    public int getLayoutId() {
        return R.layout.apnea_activity_webview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware acceleration is requested on the window before the views are created;
        // initWebView later logs whether the WebView actually got it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void handleIntent(Intent intent) {
        mTitle = intent.getStringExtra(KEY_TITLE);
        mUrl = intent.getStringExtra(KEY_URL);
        // An empty or missing title leaves the action bar as it is until the page's own title
        // arrives.
        if (!TextUtils.isEmpty(mTitle)) {
            setupBackAsUp(mTitle);
        }
        // A missing or empty URL shows a toast and finishes the activity.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.showToastWithContext(this, R.string.toast_url_empty);
            finish();
        }
    }

    @Override
    public void initView() {
        mContainer = findViewById(R.id.content_parent);
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.pb_web);
        initWebView(mWebView);

    }

    /**
     * Turns on JavaScript and pop-up windows, which onCreateWindow relies on, and exposes this
     * activity to page scripts as java_obj, the name that onPageLoadFinished's script and the
     * getTitle bridge use.
     */
    protected void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 允许WebView使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 加入对打开多窗口的支持，如果第三方页面要求打开多窗口而不进行处理，打开的新窗口会是空白。
        webSettings.setSupportMultipleWindows(true);
        //另外WebView默认是禁止自动打开窗口的，加上设置允许自动打开窗口才真正支持打开多窗口的功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // On API 21 and later, an HTTPS page may not load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //绑定本地方法，js可以直接调用本地方法获取参数
        webView.addJavascriptInterface(this, "java_obj");
        boolean hardwareAccelerated = webView.isHardwareAccelerated();
        Logger.info(TAG, "hardwareAccelerated:" + hardwareAccelerated);
    }

    @Override
    public void initListener() {
        setWebViewClient();
        setWebChromeClient();
    }

    /**
     * Routes link decisions to mayOverrideUrlLoading, shows the progress bar from page start to
     * page finish, and sends load errors from both callback overloads to handleLoadError.
     */
    protected void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return mayOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so pages with SSL errors never load.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debug(TAG, "onPageStarted: " + url);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Setting progress to 1 makes the bar show movement at once, before the first
                    // onProgressChanged call.
                    mProgressBar.setProgress(1);
                }
                if (mShowDisclaimer && mTvDisclaimer != null) {
                    mTvDisclaimer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoadFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                handleLoadError(errorCode, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The request and error getters are only called on API 23 and later, so older
                // devices report errors through the overload above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int errorCode = error.getErrorCode();
                    String url = request.getUrl().toString();
                    Logger.error(TAG, "code:" + errorCode + " url:" + url + "error_msg:" + error.getDescription());
                    handleLoadError(errorCode, url);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }

    private void handleLoadError(int errorCode, String url) {
        // -8 is WebViewClient.ERROR_TIMEOUT and -6 is ERROR_CONNECT; all other error codes are
        // ignored here.
        if (errorCode == -8 || errorCode == -6) {//timeout or connection failure
            mainPageError = TextUtils.equals(mUrl, url);
            onPageLoadError(url);
        }
    }

    protected void setWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {


            // A throwaway WebView only captures the first URL the pop-up tries to open. That URL
            // is loaded in the main view, or passed to another app if it is not HTTP. The
            // throwaway view is then destroyed, so no second window is ever shown.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Schemes such as "tel" or "intent" go to AppLinkUtils; both "http" and
                        // "https" pass the startsWith check.
                        if (!request.getUrl().getScheme().startsWith("http")) {
                            Logger.error(TAG, "Unsupported URI scheme" + request.getUrl());
                            AppLinkUtils.openUriWithFallback(view.getContext(), request.getUrl(), false);
                        } else {
                            mWebView.loadUrl(request.getUrl().toString());
                        }
                        // Destruction is posted to the main view's queue instead of running now,
                        // so the throwaway view is not destroyed inside its own callback.
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                newWebView.destroy();
                            }
                        });
                        return true;
                    }
                });

                // Handing the new view to WebView through the transport message is what lets the
                // pop-up's first request reach the client above.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Logger.info(TAG, "onGeolocationPermissionsShowPrompt");
                // With OS location permission already granted, the user is asked whether this
                // origin may use it. Without it, the permission is requested first, and nothing is
                // passed to the callback on that path.
                if (EasyPermissions.hasPermissions(WebViewActivity.this.getContext(), needPermissions)) {
                    showPermissionDialog(origin, callback);
                } else {
                    setLocationPermission();
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                Logger.info(TAG, "onShowCustomView");
                super.onShowCustomView(view, callback);
                // The callback is stored before the hook runs, so onHideCustomView can report the
                // dismissal even if a subclass changes how the view is shown.
                customViewCallback = callback;
                mayShowCustomView(view);
            }

            @Override
            public void onHideCustomView() {
                Logger.info(TAG, "onHideCustomView");
                super.onHideCustomView();
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                mayHideCustomView();
            }
        });
    }

    /**
     * Puts the page's full-screen view, such as video, over the container in landscape without the
     * action bar. The WebView is made invisible rather than removed, so it keeps its state.
     */
    protected void mayShowCustomView(View view) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setFullScreen();
        getSupportActionBar().hide();
        mContainer.addView(view, new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns to portrait, then undoes the full-screen layout 300 ms later on the container's
     * queue.
     */
    protected void mayHideCustomView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitFullScreen();
                getSupportActionBar().show();
                // Removes the last child, which works only while the custom view added by
                // mayShowCustomView is still the container's topmost child.
                mContainer.removeViewAt(mContainer.getChildCount() - 1);
                mWebView.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    /**
     * The third invoke argument tells WebView whether to remember the choice for this origin.
     * Agreeing is remembered, while refusing is not, so the origin can ask again next time.
     */
    private void showPermissionDialog(final String origin, final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.location_info)
                .setMessage(origin + getString(R.string.webview_location_request))
                .setCancelable(true)
                .setPositiveButton(R.string.webview_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, true);
                    }
                })
                .setNegativeButton(R.string.refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .create()
                .show();
    }

    /**
     * Both coarse and fine location must be granted for hasPermissions to pass.
     */
    private final static String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,//wifi, gps
            Manifest.permission.ACCESS_FINE_LOCATION,//only gps
    };

    /**
     * EasyPermissions calls this method again once request 10001 is fully granted. The page is
     * then reloaded so it can ask for geolocation again, this time through the dialog path.
     */
    @AfterPermissionGranted(10001)
    @SuppressLint("RestrictedApi")
    private void setLocationPermission() {
        boolean hasLocationPer = EasyPermissions.hasPermissions(this, needPermissions);
        if (hasLocationPer) {
            mWebView.reload();
        } else {
            PermissionHelper.newInstance(this).directRequestPermissions(10001,
                    needPermissions);
        }
    }

    @Override
    public void loadData() {
        mWebView.loadUrl(mUrl);
    }

    /**
     * Returns false for http and https so WebView loads them itself. Any other scheme is opened
     * outside and the in-view load is cancelled by returning true.
     */
    protected boolean mayOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!request.getUrl().getScheme().startsWith("http")) {
            Logger.error(TAG, "Unsupported URI scheme" + request.getUrl());
            AppLinkUtils.openUriWithFallback(this, request.getUrl(), false);
            return true;
        } else {
            return false;
        }
    }

    protected void onPageLoadFinished(WebView view, String url) {
        String title = view.getTitle();
        Logger.info(TAG, "title:" + title);
        if (!TextUtils.isEmpty(title)) {
            setupBackAsUp(title);
            if (url.contains(title)) {//防止首页标题一直不变
                view.evaluateJavascript("javascript:window.java_obj.getTitle(document.title);", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.info(TAG, "onReceiveValue:" + value);
                    }
                });

            }
        }
        // Only a failure of the main URL, recorded by handleLoadError, shows the error views;
        // failed subresources leave the page visible.
        if (mainPageError) {
            showErrorViews();
        } else {
            hideErrorViews();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mShowDisclaimer && mTvDisclaimer != null) {
            mTvDisclaimer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty by default; it is called after mainPageError has been updated for a timeout or
     * connection failure.
     */
    protected void onPageLoadError(String url) {

    }

    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Clears the error flag before the base reload, so the error views come back after the next
     * load only if the main URL fails again.
     */
    @Override
    public void onReload() {
        mainPageError = false;//只有主链接出错才单独处理，其它情况网页自行处理
        super.onReload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView along with the activity.
        this.mWebView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any load still running when the activity is no longer visible.
        this.mWebView.stopLoading();
    }

    @Override
    public void onBack() {
        // Back first walks the WebView's own history and leaves the activity only when no earlier
        // page remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            //防止back时 url还没加载完 导致WebViewClient为空 空指针的bug
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            super.onBack();
        }
    }

    @Override
    public String getRationale() {
        // Fills the "$1" placeholder in the shared rationale text with the name of the location
        // permission.
        return getString(R.string.rationale).replace("$1", getString(R.string.permission_location));
    }

    @Override
    public String getDialogTitle() {
        // Uses the same "$1" substitution for the title of the missing-permission dialog.
        return getString(R.string.lack_location_permisson).replace("$1", getString(R.string.permission_location));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // WebView timers are process-wide, so they are resumed before this view is destroyed.
        mWebView.resumeTimers();
        mWebView.destroy();
    }

    /**
     * WebView calls JavaScript bridge methods on a background thread, so the title is set from a
     * Runnable posted to the UI thread; null or empty titles are ignored.
     */
    @JavascriptInterface
    public void getTitle(String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "title222:" + title);
                if (!TextUtils.isEmpty(title)) {
                    Logger.info(TAG, "重新设置标题开始");
                    setupBackAsUp(title);
                    Logger.info(TAG, "重新设置标题结束");
                }
            }
        });
    }
}
