/*
 * Opens a web page whose title and URL are passed as extras, adding geolocation, DOM storage and
 * an optional no-cache mode to WebViewActivity. A long press on an image sends its URL to a
 * background task that loads the bitmap and tries to decode a QR code. A hit is posted back to the
 * WebView's thread, which shows a one-item dialog that either opens the text as a URL or shows it
 * inside the page. Downloads whose URL starts with http are handed to IntentUtils.openUrl instead
 * of being fetched here.
 */
package com.elranor.heartstudy.view.activity;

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
import com.elranor.heartstudy.R;
import com.study.common.log.Logger;
import com.study.common.util.IntentUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.heart.util.BitmapUtil;
import com.study.heart.util.QrCodeUtils;

public class CustomWebViewActivity extends WebViewActivity {

  public static void start(Context context, int titleId, String url) {
    // Resolves the string resource with the caller's context, then delegates to the String
    // overload.
    start(context, context.getString(titleId), url);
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

  /**
   * Passing cache as false stores key_cache false, which setupWebSettings turns into
   * LOAD_NO_CACHE. The plain start methods leave the extra out, and its default of true keeps the
   * WebView's normal cache mode.
   */
  public static void startWithCache(Context context, String t, String url, boolean
      cache) {
    Intent intent = buildIntent(context, t, url);
    intent.putExtra("key_cache", cache);
    context.startActivity(intent);
  }

  @Override
  public void initView() {
    super.initView();
    // Runs after super.initView, so this fixed title replaces any title set there.
    setTitleText(getString(R.string.title_check_detail));
  }

  @Override
  protected void setupWebSettings(WebView webView) {
    super.setupWebSettings(webView);
    WebSettings settings = webView.getSettings();
    // 启用地理定位
    settings.setGeolocationEnabled(true);
    settings.setDomStorageEnabled(true);
    if (!getIntent().getBooleanExtra("key_cache", true)) {
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
  }

  @Override
  public void initListener() {
    super.initListener();
    webView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        WebView.HitTestResult hr = webView.getHitTestResult();
        if (hr.getType() == WebView.HitTestResult.IMAGE_TYPE || hr.getType() == 8) {
          // 如果是图片类型或者是带有图片链接的类型
          String url = hr.getExtra();
          scanQrCode(url);
        }
        // Returning false leaves the long press unconsumed, so the WebView's own long-press
        // handling still runs.
        return false;
      }
    });

    webView.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url,
                                  String userAgent,
                                  String contentDisposition,
                                  String mimetype,
                                  long contentLength) {
        Logger.info(tag, "download->url::" + url);
        // Only non-empty URLs that start with http, which includes https, are handed on; any other
        // URL is only logged.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
          IntentUtils.openUrl(activity, url);
        }
      }
    });
  }

  private void scanQrCode(final String url) {
    Logger.info(tag, "url::" + url);
    // 启动后台解析
    ThreadPoolManager.instance.execute(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = BitmapUtil.getInstance(getContext())
            .loadBitmap(url);
        Logger.debug(tag, "bitmap:" + bitmap);
        final Result qrCode = QrCodeUtils.decodeQrCode(bitmap);
        Logger.debug(tag, "qrCode:" + qrCode);
        // When decoding returns null, for example for an image with no readable code, the task
        // ends without showing anything.
        if (qrCode != null) {
          webView.post(new Runnable() {
            @Override
            public void run() {
              Logger.info(tag, "qrcode::" + qrCode.getText());
              showQrOptions(qrCode.getText());
            }
          });
        }
      }
    });
  }

  private void showQrOptions(String content) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("请选择");
    // 设置列表数据
    String[] items = new String[]{"识别图中二维码"};
    builder.setItems(items, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Any content containing "http" anywhere goes to openUrl. Other text is HTML-escaped
        // before display, so "<b>" shows as "&lt;b&gt;".
        if (content.contains("http")) {
          IntentUtils.openUrl(activity, content);
        } else {
          webView.loadData(TextUtils.htmlEncode(content), "text/html", "utf-8");
        }
      }
    });
    // The negative button only closes the dialog.
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) { }
    });
    builder.show();
  }

}
