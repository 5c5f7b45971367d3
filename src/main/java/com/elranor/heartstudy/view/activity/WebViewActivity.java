/*
 * Provides an abstract base screen that loads one URL from its launching intent into a WebView. It
 * keeps the toolbar title, progress bar and error views in step with the page. loadData needs url
 * from handleIntent and webView from initView, and initListener must install the clients before a
 * load for page events to reach this class. Those events flow into onPageLoaded, onLoadError and
 * the title bridge, while chrome callbacks handle pop-up windows, geolocation prompts and
 * full-screen video. Subclasses adjust behavior through hideTitleOnLoad, the protected setup
 * methods and the onErrorPageShown hook.
 */
package com.elranor.heartstudy.view.activity;

import android.Manifest;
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
import android.view.ViewGroup;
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

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivityV2;
import com.study.common.log.Logger;
import com.study.common.network.ReloadListener;
import com.study.common.util.IntentUtils;
import com.study.common.util.ToastUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class WebViewActivity extends BaseActivityV2 implements ReloadListener {

    /**
     * Coarse and fine location are checked and requested together whenever a page asks for
     * geolocation.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * When true, titleView is hidden from page start until page finish. titleView is null-checked
     * wherever it is used.
     */
    protected boolean hideTitleOnLoad = false;
    protected WebView webView;
    protected String title;
    /**
     * The starting address from the intent. onLoadError compares failing addresses against it to
     * decide whether the page itself failed.
     */
    protected String url;
    /**
     * The address of the page the WebView last started; a bridge call comes from that page.
     */
    protected volatile String pageUrl;
    protected TextView titleView;
    protected ProgressBar progressBar;
    /**
     * Read by onPageLoaded to show or hide the error views. onLoadError sets it and onReload
     * clears it.
     */
    private boolean loadFailed;
    /**
     * 全屏播放网页视频时的自定义View
     */
    protected FrameLayout contentContainer;
    /**
     * Held between onShowCustomView and onHideCustomView so the WebView is told once that the
     * full-screen view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware acceleration is requested for the whole window, and setupWebSettings logs
        // whether the WebView actually ended up accelerated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void handleIntent(Intent intent) {
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(title)) {
            showPageTitle(title);
        }
        // Without a url there is nothing to load, so the screen closes after a toast. A title
        // present in the extras is still applied first.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(this, R.string.toast_url_empty);
            finish();
            return;
        }
    }

    @Override
    public void initView() {
        // 全屏时添加全屏视频View的容器
        contentContainer = findViewById(R.id.content_parent);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.pb_web);
        setupWebSettings(webView);
    }

    protected void setupWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        // With multiple windows enabled, window.open and target=_blank links reach onCreateWindow,
        // where openNewWindow redirects them.
        webSettings.setSupportMultipleWindows(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许Dom Storage
        webSettings.setDomStorageEnabled(true);
        // 不允许https页面加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        boolean hardwareAccelerated = webView.isHardwareAccelerated();
        Logger.info(tag, "hardwareAccelerated:" + hardwareAccelerated);
        addJavascriptBridge(webView);
    }

    /**
     * Exposes this activity to page scripts as java_obj. Only methods marked JavascriptInterface,
     * here getTitle, can be called from JavaScript.
     */
    protected void addJavascriptBridge(WebView webView) {
        // js 桥接
        webView.addJavascriptInterface(this, "java_obj");
    }

    @Override
    public void initListener() {
        setupWebViewClient();
        setupChromeClient();
    }

    protected void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Delegates to shouldOverrideUrl so subclasses can change the rule.
                return WebViewActivity.this.shouldOverrideUrl(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }

            // 页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                super.onPageStarted(view, url, facIcon);
                // Updated on each page start so pageUrl follows the page now loading.
                pageUrl = url;
                Logger.debug(tag, "onPageStarted: " + url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Progress starts at 1 so the bar appears at once. onProgressChanged then sets
                    // the real value and onPageLoaded hides the bar.
                    progressBar.setProgress(1);
                }
                if (hideTitleOnLoad) {
                    if (titleView != null) {
                        titleView.setVisibility(View.GONE);
                    }
                }
            }

            // 页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded(view, url);
            }

            // Notify the host application that an error has occurred while loading a resource.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                onLoadError(errorCode, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The request-based overload is guarded to API 23, where the WebResourceError
                // getters exist. Both overloads feed onLoadError.
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int code = error.getErrorCode();
                    String url = request.getUrl().toString();
                    Logger.warn(tag, "code:" + code + " url:" + url + "error_msg:" + error.getDescription());
                    onLoadError(code, url);
                }
            }
        }); // end webViewClient
    }

    private void onLoadError(int code, String url) {
        // Only timeouts and connection failures count, and other codes are ignored here. Example:
        // with url A, a connection failure on A sets loadFailed true, while one on an image B sets
        // it false. onErrorPageShown is called in both cases.
        if (code == WebViewClient.ERROR_TIMEOUT || code == WebViewClient.ERROR_CONNECT) {
            // 只有目标url本身加载失败时才显示错误页
            loadFailed = TextUtils.equals(this.url, url);
            onErrorPageShown(url);
        }
    }

    protected boolean shouldOverrideUrl(WebView view, WebResourceRequest request) {
        // 拦截非http协议，交给外部处理
        if (!request.getUrl().getScheme().startsWith("http")) {
            Logger.warn(tag, "Unsupported URI scheme" + request.getUrl());
            IntentUtils.openUriWithFallback(this, request.getUrl(), false);
            return true;
        }
        return false;
    }

    protected void onPageLoaded(WebView view, String url) {
        String title = view.getTitle();
        Logger.info(tag, "title:" + title);
        if (!TextUtils.isEmpty(title)) {
            showPageTitle(title);
            if (url.contains(title)) {
                view.evaluateJavascript("javascript:window.java_obj.getTitle(document.title);", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        logValue(value);
                    }

                    public void logValue(String log) {
                        Logger.info(tag, "onReceiveValue:" + log);
                    }
                });
            }
        }
        // The error views follow loadFailed as set by onLoadError during this load.
        if (loadFailed) {
            showErrorViews();
        } else {
            hideErrorViews();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (hideTitleOnLoad) {
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setupChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Returning true accepts the window, so openNewWindow must hand a WebView back
                // through resultMsg.
                openNewWindow(view, resultMsg);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Logger.info(tag, "onGeolocationPermissionsShowPrompt");
                // Without location permission, the prompt's callback is left unanswered.
                // setLocationPermission asks for the permission and, once it is granted, reloads
                // the page so the page can prompt again.
                if (EasyPermissions.hasPermissions(getContext(), locationPermissions)) {
                    showLocationDialog(origin, callback);
                } else {
                    setLocationPermission();
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // 全屏播放当前网页视频的时候回调
                Logger.info(tag, "onShowCustomView");
                super.onShowCustomView(view, callback);
                customViewCallback = callback;
                showCustomView(view);
            }

            @Override
            public void onHideCustomView() {
                Logger.info(tag, "onHideCustomView");
                super.onHideCustomView();
                if (customViewCallback != null) {
                    // The callback is cleared after use so a second hide does not notify it twice.
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                exitFullscreen();

            }
        });
    }

    /**
     * Pop-ups never get their own window. A throwaway WebView receives the first navigation, which
     * either opens outside the app (non-http) or loads in the main webView. Returning true stops
     * the throwaway from loading anything, and its destroy is posted so it runs after this
     * callback returns rather than inside it.
     */
    private void openNewWindow(WebView view, Message resultMsg) {
        WebView newWebView = new WebView(view.getContext());
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (!request.getUrl().getScheme().startsWith("http")) {
                    Logger.warn(tag, "Unsupported URI scheme" + request.getUrl());
                    IntentUtils.openUriWithFallback(view.getContext(), request.getUrl(), false);
                } else {
                    webView.loadUrl(request.getUrl().toString());
                }
                webView.post(newWebView::destroy);
                return true;
            }
        });

        // resultMsg carries a WebViewTransport. Setting the WebView and sending the message
        // completes the window creation that onCreateWindow accepted.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
    }

    /**
     * 全屏播放网页视频的时候回调
     *
     * @param view 全屏播放的View
     */
    protected void showCustomView(View view) {
        // 屏幕方向改成横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 进入全屏模式
        enterFullscreen();
        // 隐藏ActionBar
        getSupportActionBar().hide();
        // 把视频全屏View添加到布局中
        contentContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 把WebView布局隐藏
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the window full-screen flag. clearFullscreenFlag undoes it, and subclasses may override
     * either method.
     */
    protected void enterFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏模式
     */
    protected void exitFullscreen() {
        // 退出全屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The remaining restore steps run 300 ms later on contentContainer's queue. removeViewAt
        // drops the last child, so the video view added by showCustomView must still be the
        // container's last child.
        contentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 退出全屏模式
                clearFullscreenFlag();
                // 恢复显示ActionBar
                getSupportActionBar().show();
                contentContainer.removeViewAt(contentContainer.getChildCount() - 1);
                // 恢复显示网页视图
                webView.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    protected void clearFullscreenFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 位置权限相关
    private void showLocationDialog(String origin, GeolocationPermissions.Callback callback) {
        // The page origin is prefixed to the request text, and each button answers the WebView's
        // geolocation callback.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.location_info)
                .setMessage(origin + getString(R.string.webview_location_request))
                .setCancelable(true)
                .setPositiveButton(R.string.webview_agree, (dialog, which) -> onLocationAllowed(callback, origin, dialog, which))
                .setNegativeButton(R.string.refuse, (dialog, which) -> onLocationDenied(callback, origin, dialog, which))
                .create().show();
    }

    /**
     * With retain set to true, the WebView remembers the grant for this origin beyond the current
     * page.
     */
    private static void onLocationAllowed(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        // 允许定位，并记住
        callback.invoke(origin, true, true);
    }

    /**
     * The denial is not retained, so the origin can ask again on a later page.
     */
    private static void onLocationDenied(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }

    /**
     * EasyPermissions calls this method again after request code 10001 is granted. The page is
     * then reloaded so it can repeat its location request.
     */
    @AfterPermissionGranted(10001)
    private void setLocationPermission() {
        String[] permissions = locationPermissions;
        if (EasyPermissions.hasPermissions(this, permissions)) {
            webView.reload();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission),
                    10001, permissions);
        }
    }

    @Override
    public String getRationale() {
        // The $1 placeholder is replaced by the location permission label.
        return getString(R.string.rationale).replace("$1", getString(R.string.permission_location));
    }

    @Override
    public void loadData() {
        webView.loadUrl(url);
    }

    @Override
    public void onReload() {
        // Cleared before the base reload so the next onPageLoaded hides the error views unless the
        // load fails again.
        loadFailed = false;
        super.onReload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    // Activity stop
    @Override
    protected void onStop() {
        super.onStop();
        // Stops any load in progress once the screen is no longer visible.
        webView.stopLoading();
    }

    @Override
    public void onBack() {
        // Back walks the page history first. Only when no history is left are the clients
        // detached, so no further page callbacks reach this activity, and then the base back
        // handling runs.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            super.onBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resumeTimers affects the JavaScript timers of every WebView in the app, not only this
        // one. The WebView must not be used after destroy.
        webView.resumeTimers();
        webView.destroy();
    }

    /**
     * Page script calls this on a WebView background thread, so the title is applied through
     * runOnUiThread. Empty titles are ignored.
     */
    @JavascriptInterface
    public void getTitle(String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info(tag, "title222:" + title);
                if (!TextUtils.isEmpty(title)) {
                    Logger.info(tag, "重新设置标题开始");
                    showPageTitle(title);
                    Logger.info(tag, "");
                }
            }
        });
    }

    /**
     * Titles beginning with http, such as a bare address, are skipped, so the toolbar keeps its
     * previous text.
     */
    private void showPageTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (!title.startsWith("http")) {
                setTitleText(title);
            }
        }
    }

    /**
     * Empty hook for subclasses. It is called with the failing address on every timeout or
     * connection error, whether or not that address is the starting url.
     */
    protected void onErrorPageShown(String url) {
    }
}
