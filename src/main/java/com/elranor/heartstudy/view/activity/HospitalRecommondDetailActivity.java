/*
 * Shows one hospital's web page in a WebView, taking the address from the url string inside the
 * intent's bundle extra. A loading label is made visible before the load starts. The WebViewClient
 * hides it once onPageFinished fires. JavaScript, wide viewport, overview mode and zoom controls
 * are switched on for the page.
 */
package com.elranor.heartstudy.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.study.common.log.Logger;

public class HospitalRecommondDetailActivity extends BaseActivity {

    @BindView(R.id.wv_hospital_page)
    WebView mWvHospitalPage;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;

    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_recommend_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.hospitol_recommend));

        // getBundleExtra returns null when no extra named bundle is present, and the chained
        // getString then throws. The caller must put the url under key url inside that bundle.
        url = getIntent().getBundleExtra("bundle").getString("url");
        Logger.log(tag, "url -- " + url);
        mTvLoading.setVisibility(View.VISIBLE);

        mWvHospitalPage.loadUrl(url);
        mWvHospitalPage.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null check covers a page-finished callback that arrives after unbind has set
                // mTvLoading to null.
                if (mTvLoading != null)
                mTvLoading.setVisibility(View.GONE);
            }
        });
        WebSettings webSettings = mWvHospitalPage.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWvHospitalPage.getSettings().setSupportZoom(true);
        mWvHospitalPage.getSettings().setBuiltInZoomControls(true);
        //自适应屏幕
        mWvHospitalPage.getSettings().setUseWideViewPort(true);
    }

}
