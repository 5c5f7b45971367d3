/*
 * Shows a bundled license page in a WebView. onCreate sets the title, makes the view fit the page
 * to its width and loads the asset file. onDestroy tears the WebView down before the superclass
 * cleanup runs.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;

public class LicenseActivity extends BaseActivity {

    @BindView(R.id.wv_license)
    WebView wvLicense;

    @Override
    public int getLayoutId() {
        return R.layout.activity_license;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.license));
        loadLicense();
    }

    private void loadLicense() {
        WebSettings webSettings = wvLicense.getSettings();
        // The wide viewport plus overview mode lays the page out at its own width, then zooms it
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        //图片自适应
        webSettings.setLoadWithOverviewMode(true);
        //加载URL
        wvLicense.loadUrl("file:////android_asset/license.html");
    }

    @Override
    protected void onDestroy() {
        // The null check and the nulling make a repeated onDestroy skip the teardown; the
        // destroyed WebView must not be touched again.
        if (wvLicense != null) {
            wvLicense.clearHistory();
            wvLicense.destroy();
            wvLicense = null;
        }
        super.onDestroy();
    }
}
