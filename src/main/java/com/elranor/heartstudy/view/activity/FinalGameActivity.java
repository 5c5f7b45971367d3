/*
 * Opens a game page in the shared web view screen and, for games that are not wjx games, exposes
 * this activity to page script under the name "hsHook". Through it the page can ask to share an
 * image built from its JSON request and can read the game id, token, user code and app version as
 * JSON, but only when its scheme and host match the game's URL. The page can also report API
 * errors, and status 403 opens the offline dialog. Script callbacks arrive off the main thread, so
 * work that touches views is posted with runOnUiThread.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.json.JsonSanitizer;
import com.google.gson.Gson;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.bean.Game;
import com.elranor.heartstudy.model.bean.JsGame;
import com.elranor.heartstudy.model.bean.JsShare;
import com.elranor.heartstudy.model.share.ShareCoverProcessor;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.ShareUtils;

import java.io.File;

public class FinalGameActivity extends WebViewActivity {

    private Game game;

    /**
     * The game is sent both as its URL under "url" and as the whole parcel under "game";
     * handleIntent reads the parcel back and closes the screen when it is absent.
     */
    public static void start(Context context, Game game) {
        Intent intent = new Intent(context, FinalGameActivity.class);
        intent.putExtra("url", game.getUrl());
        intent.putExtra("game", game);
        context.startActivity(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Game intentGame = intent.getParcelableExtra("game");
        if (intentGame == null) {
            finish();
        } else {
            game = intentGame;
        }
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.activity_participate_now));
        super.initView();
    }

    @Override
    protected void addJavascriptBridge(WebView webView) {
        // wjx games get the parent class's bridge; every other game gets this activity's three
        // script-facing methods instead.
        if (game.isWjxGame()) {
            super.addJavascriptBridge(webView);
        } else {
            Logger.info(tag, "hsHook");
            webView.addJavascriptInterface(this, "hsHook");
        }
    }

    @JavascriptInterface
    public void mayShare(String jsShare) {
        Logger.info(tag, "分享请求已收到：" + jsShare);
        if (TextUtils.isEmpty(jsShare)) {
            return;
        }

        // The script's string is first reshaped into well-formed JSON and then parsed; a request
        // that does not ask for an image only shows the outdated-version toast.
        String shareJson = JsonSanitizer.sanitize(jsShare);
        Gson gGson = new Gson();
        JsShare share = gGson.fromJson(shareJson, JsShare.class);
        if (share.shareImage()) {
            shareImage(share);
        } else {
            ToastUtils.showShort(activity, R.string.toast_old_app_version2);
        }
    }

    private void shareImage(JsShare share) {
        Logger.info(tag, "分享图片");
        // A null file means the share image could not be produced, which ends in the failure
        // toast.
        File shareFile = ShareCoverProcessor.createShareImage(activity, share);
        if (shareFile != null) {
            shareFile(shareFile);
        } else {
            ToastUtils.showShort(activity, R.string.toast_share_failed);
        }
    }

    private void shareFile(final File shareFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareUtils.shareImageFile(activity, shareFile);
            }
        });
    }

    @JavascriptInterface
    public String getNecessaryInfo() {
        Logger.info(tag, "getNecessaryInfo");
        // Only a page of the game's own site gets the user's token and code.
        Uri home = Uri.parse(game.getUrl());
        Uri page = Uri.parse(String.valueOf(pageUrl));
        if (!(home.getScheme() + "://" + home.getAuthority()).equalsIgnoreCase(page.getScheme() + "://" + page.getAuthority())) {
            return null;
        }
        JsGame jsGame = new JsGame();
        jsGame.setId(game.getId());
        jsGame.setToken(MyApplication.getToken());
        jsGame.setUserCode(PreferenceStore.getString("userCode", ""));
        jsGame.setAppVersion(AppVersionUtils.getAppVersion(activity));
        Gson gson = new Gson();
        String json = gson.toJson(jsGame);
        Logger.debug(tag, "jsGame：" + json);
        return json;
    }

    @JavascriptInterface
    public void onApiError(int statusCode) {
        Logger.info(tag, "onApiError " + statusCode);
        // Any status other than 403 is only logged.
        if (statusCode == 403) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OffLineDialogActivity.start(activity);
                }
            });
        }
    }
}
