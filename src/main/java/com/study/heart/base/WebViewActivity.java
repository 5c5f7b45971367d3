/*
 * Hosts a single WebView page whose address and title come from the launching intent, and adds
 * progress, title, error-view and permission handling around it. initView configures the view and
 * registers this activity as the JavaScript object "android". initListener installs a
 * WebViewClient that filters navigations and records main-page connection failures, and a
 * WebChromeClient for popups, progress, fullscreen views, geolocation and file picking; loadData
 * loads the url. Geolocation and file picking share pendingRequestCode, so a runtime permission
 * request, its rationale text and the annotated retry method refer to the same request. The page's
 * file chooser callback is held across the image selector activity until onActivityResult or
 * getRationale answers and clears it.
 */
package com.study.heart.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.study.common.log.Logger;
import com.study.common.network.ReloadListener;
import com.study.common.util.AppVersionUtils;
import com.study.common.util.IntentUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * webviewActivity基类
 */
public abstract class WebViewActivity extends BaseActivityV2 implements ReloadListener{

    /**
     * Location permissions checked before the page's geolocation prompt is answered; they are
     * requested under code 10001 when missing.
     */
    private static String[] locationPermissions={Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Camera and storage permissions needed before the image selector opens for a page file input;
     * they are requested under code 10002.
     */
    private static String[] storagePermissions={Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    protected WebView webView;
    protected String title;
    protected String url;
    protected ProgressBar progressBar;
    protected TextView titleView;
    //页面加载时是否隐藏titleView
    protected boolean hideTitleWhileLoading=false;
    protected FrameLayout contentParent;
    /**
     * Set while a page element is shown fullscreen; it is notified and cleared when the page
     * leaves fullscreen.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Pending answer for the page's file input, held while permission or the selector activity is
     * outstanding and set back to null once answered.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * True when the latest timeout or connection error was for the main url; it decides whether
     * onPageLoaded shows the error views.
     */
    private boolean loadFailed;
    /**
     * Preselected paths handed to the image selector.
     */
    private ArrayList<String> selectedPaths=new ArrayList<>(0);
    /**
     * Code of the last runtime permission request, 10001 for location or 10002 for camera and
     * storage; getRationale picks its text by it.
     */
    private int pendingRequestCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on hardware acceleration for the whole window; configureWebView logs whether the
        // WebView reports it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void handleIntent(Intent intent) {
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");

        if (!TextUtils.isEmpty(title)) {
            updateTitle(title);
        }
        // Without a url there is nothing to load, so the activity shows a toast and finishes.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(this, R.string.toast_url_empty);
            finish();
        }
    }

    @Override
    public void initView() {
        contentParent=findViewById(R.id.content_parent);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.pb_web);
        configureWebView(webView);
    }
    protected void configureWebView(WebView webView){
        WebSettings settings = webView.getSettings();
        //允许javascript执行
        settings.setJavaScriptEnabled(true);
        //webview支持多窗口模式
        settings.setSupportMultipleWindows(true);
        //javascript可以自动打开windows
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不允许https页面加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        boolean hardwareAccelerated = webView.isHardwareAccelerated();
        Logger.info(className,"hardwareAccelerated:"+hardwareAccelerated);
        addJsInterface(webView);
    }
    protected void addJsInterface(WebView webView){
        // Exposes this activity's @JavascriptInterface methods, getTitle and isInstallApp, to page
        // scripts as window.android.
        webView.addJavascriptInterface(this, "android");
    }

    @Override
    public void initListener() {
        checkNetworkAndLoad();
        setupWebChromeClient();
    }

    protected void checkNetworkAndLoad() {
        webView.setWebViewClient(new WebViewClient() {//解析url地址,shouldOverrideUrlLoading返回结果决定是否继续url加载过程
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrlOverride(view, request);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书无效时停止加载
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//页面开始加载
                super.onPageStarted(view, url, favicon);
                Logger.debug(className,"onPageStarted: "+url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(1);
                }
                if (hideTitleWhileLoading && titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完成
                super.onPageFinished(view, url);
                onPageLoaded(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                handleLoadError(errorCode, failingUrl);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // getErrorCode and getDescription on WebResourceError need API 23, so older
                // devices rely on the deprecated overload above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int errorCode = error.getErrorCode();
                    String url = request.getUrl().toString();
                    Logger.warn(className,"code:"+errorCode+" url:"+url+"error_msg:"+error.getDescription());
                    handleLoadError(errorCode, url);
                }
            }
        });
    }

    private void handleLoadError(int errorCode,String failingUrl) {
        //连接超时或连接失败
        if(errorCode==-8||errorCode==-6){
            // Plain assignment: a matching failure for some other resource, e.g. a script on
            // another host, sets the flag back to false.
            loadFailed=TextUtils.equals(url,failingUrl);
            onLoadFailed(failingUrl);
        }
    }
    protected boolean handleUrlOverride(WebView view, WebResourceRequest request) {
        Logger.debug(className,"mayOverrideUrlLoading:"+request.getUrl());
        // startsWith("http") accepts both http and https; anything else, such as tel:, goes to an
        // external handler, and returning true keeps the WebView from loading it.
        if(!request.getUrl().getScheme().startsWith("http")){
            Logger.warn(className,"Unsupported URI scheme:"+request.getUrl());
            IntentUtils.openUriWithFallback(this,request.getUrl(),false);
            return true;
        }
        return false;
    }

    /**
     * Hook for subclasses, called on each timeout or connection error whether or not it was for
     * the main url.
     */
    protected void onLoadFailed(String failingUrl){
    }
    protected void onPageLoaded(WebView view, String url) {
        String title = view.getTitle();
        Logger.info(className,"title:"+title);
        if(!TextUtils.isEmpty(title)){
            updateTitle(title);
            // A title contained in the url is not treated as a real title, so document.title is
            // read again by script and delivered to getTitle.
            if(url.contains(title)){
                // The script calls the bridge registered in addJsInterface; the value received by
                // this callback is only logged.
                view.evaluateJavascript("javascript:window.android.getTitle(document.title);", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        logReceivedValue((String) value);
                    }
                    public void logReceivedValue(String value){
                        Logger.info(className,"onReceiveValue:"+value);
                    }
                });
            }
        }
        // Shows the error views only when the last recorded timeout or connection failure was for
        // the main url.
        if (loadFailed) {
            showErrorViews();
        } else {
            hideErrorViews();
        }
        //隐藏进度条
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (hideTitleWhileLoading && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 给webview设置添加辅助类
     * 1.处理加载进度
     * 2.打开文件选择框
     * 3.处理定位权限请求
     * 4.打开更多的window
     */
    protected void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Returning true with the transport filled in tells WebView that this activity
                // supplies the new window.
                openPopupWindow(view,resultMsg);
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
                Logger.info(className,"onGeolocationPermissionsShowPrompt");
                //首先检查是否已有权限
                if (EasyPermissions.hasPermissions(getContext(), locationPermissions)) {
                    showLocationDialog(origin, callback);
                } else {
                    setLocationPermission();
                }
            }
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                Logger.info(className,"onShowCustomView");
                super.onShowCustomView(view, callback);
                customViewCallback=callback;
                showCustomView(view);
            }

            @Override
            public void onHideCustomView() {
                Logger.info(className,"onHideCustomView");
                super.onHideCustomView();
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                exitFullscreen();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Logger.info(className,"onShowFileChooser:"+fileChooserCallback);
                fileChooserCallback=filePathCallback;
                if (EasyPermissions.hasPermissions(activity, storagePermissions)) {//有权限读写
                    requestChooserIntent();
                } else {
                    // Recorded so that getRationale and the @AfterPermissionGranted(10002) retry
                    // refer to the same request.
                    pendingRequestCode=10002;
                    EasyPermissions.requestPermissions(activity, getString(R.string.needPermission),pendingRequestCode, storagePermissions);
                }
                // Returning true means this activity owns filePathCallback and must answer it,
                // passing null on cancel.
                return true;
            }
        });
    }
    /**
     * After the code-10002 request is granted, EasyPermissions invokes this method again, so the
     * selector opens once storage access exists.
     */
    @AfterPermissionGranted(10002)
    private void requestChooserIntent() {
        // Opens the multi-image selector for up to 6 images with a camera option; its result comes
        // back to onActivityResult under request code 1.
        me.nereo.multi_image_selector.MultiImageSelector instance = me.nereo.multi_image_selector.MultiImageSelector.create();
        instance.showCamera(true);
        instance.count(6);
        instance.origin(selectedPaths);
        instance.multi();
        instance.start(activity, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the selector; -1 is RESULT_OK and 0 is RESULT_CANCELED, and any other
        // result code leaves the callback pending.
        if(requestCode==1){
            if(resultCode==-1){//处理图片选择结果
                handleFileChooserResult(data);
            }else if(resultCode==0){//关闭了选择窗口
                handleFileChooserResult(null);
            }
        }
    }

    private void handleFileChooserResult(Intent data) {
        if(data==null){
            fileChooserCallback.onReceiveValue(null);
        }else {
            List<String> resultList = data.getStringArrayListExtra("select_result");
            // An empty selection is reported to the page as null, the same as a cancel.
            if (resultList.size() == 0) {
                fileChooserCallback.onReceiveValue(null);
            } else {
                Uri[] uris = new Uri[resultList.size()];
                for (int i = 0; i < resultList.size(); i++) {
                    uris[i] = Uri.fromFile(new File(resultList.get(i)));
                }
                fileChooserCallback.onReceiveValue(uris);
            }
        }
        // Cleared so that a later chooser request starts with a fresh callback.
        fileChooserCallback=null;
    }

    /**
     * Gives WebView a throwaway view for the new window and redirects its first navigation:
     * http(s) urls load in the main webView and other schemes go to an external handler, so popups
     * navigate the current page instead of opening a second view.
     */
    private void openPopupWindow(WebView view,Message resultMsg){
        final WebView newWebView = new WebView(view.getContext());
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(!request.getUrl().getScheme().startsWith("http")){
                    Logger.warn(className,"Unsupported URI scheme"+request.getUrl());
                    IntentUtils.openUriWithFallback(view.getContext(),request.getUrl(),false);
                }else {
                    webView.loadUrl(request.getUrl().toString());
                }
                // The temporary view is destroyed on a later main-thread pass rather than inside
                // its own callback.
                webView.post(newWebView::destroy);
                return true;
            }
        });
        // resultMsg.obj is the WebViewTransport that WebView passes to onCreateWindow.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();//把新创建的webview指向一个具体的的webViewTransport
    }

    protected void showCustomView(View view) {
        // Forces landscape, hides the status and action bars, and covers contentParent with the
        // page's view; exitFullscreen undoes each step.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        enableFullscreenFlag();
        getSupportActionBar().hide();
        //先显示view,再隐藏webview
        contentParent.addView(view,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.INVISIBLE);
    }

    protected void enableFullscreenFlag() {
        //添加全屏标志，隐藏状态显示栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    protected void exitFullscreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Restoring runs 300 ms after the portrait request; removeViewAt assumes the fullscreen
        // view is still the last child of contentParent, since showCustomView added it last.
        contentParent.postDelayed(new Runnable() {//推迟执行
            @Override
            public void run() {
                //清除全屏标志
                clearFullscreenFlag();
                //显示工具栏
                getSupportActionBar().show();
                //先移除全屏view，再显示webview
                contentParent.removeViewAt(contentParent.getChildCount()-1);


                webView.setVisibility(View.VISIBLE);
            }
        },300);

    }
    protected void clearFullscreenFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showLocationDialog(final String origin,final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.location_info)
                .setMessage(origin + getString(R.string.webview_location_request))
                .setCancelable(true)
                .setPositiveButton(R.string.webview_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // invoke(origin, true, true) allows the origin and lets WebView retain the
                        // decision; the refuse button denies without retaining it.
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
     * EasyPermissions calls this again after code 10001 is granted; the permission then holds, so
     * the page is reloaded and its next geolocation prompt reaches the dialog.
     */
    @AfterPermissionGranted(10001)
    private void setLocationPermission() {
        if (EasyPermissions.hasPermissions(this, locationPermissions)) {
            webView.reload();
        } else {
            // The assignment inside the call records the code for getRationale.
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission),pendingRequestCode=10001, locationPermissions);
        }
    }

    @Override
    public void loadData() {
        webView.loadUrl(url);
    }

    @Override
    public void onReload() {
        // Cleared before the reload so that the next onPageLoaded hides the error views unless the
        // retry fails again.
        loadFailed=false;
        super.onReload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //终止加载
        webView.stopLoading();
    }

    @Override
    public void onBack() {
        // Back first walks the WebView history; only at its start are the clients detached and the
        // base back handling run, so page callbacks no longer reach this activity.
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            super.onBack();
        }
    }

    @Override
    public String getRationale() {
        // Any pending file chooser is answered with null before the rationale text is built.
        if(fileChooserCallback!=null){
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback=null;
        }
        if(pendingRequestCode==10001){
            // The rationale string's $1 placeholder is replaced by the permission name for the
            // pending request; any other code yields an empty string.
            return getString(R.string.rationale).replace("$1",getString(R.string.permission_location));
        }else if(pendingRequestCode==10002){
            return getString(R.string.rationale).replace("$1",getString(R.string.permission_storage_camera));
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are resumed before destroy; resumeTimers applies to all WebViews in the process,
        // not only this one.
        webView.resumeTimers();
        webView.destroy();
    }

    @JavascriptInterface
    public void getTitle(final String title) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info(className,"title222:"+title);
                if(!TextUtils.isEmpty(title)){
                    Logger.info(className,"重新设置标题开始");
                    updateTitle(title);
                    Logger.info(className,"重新设置标题结束");
                }
            }
        });
    }

    /**
     * Skips empty titles and ones starting with http, so a url-like title is not shown.
     */
    private void updateTitle(String title){
        if(!TextUtils.isEmpty(title)&&!title.startsWith("http")){
            setTitleText(title);
        }
    }

    @JavascriptInterface
    public boolean isInstallApp(final String packageName) {
        String version = AppVersionUtils.getPackageVersion(packageName);
        Logger.info(className,"isInstallApp：packageName:"+packageName+"  version:"+version);
        return !TextUtils.isEmpty(version);
    }
}
