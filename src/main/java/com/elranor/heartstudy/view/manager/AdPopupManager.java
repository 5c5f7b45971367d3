/*
 * Fetches a pop-up advertisement and shows it as a dialog inside a popup queue. load asks
 * ApiClient for a banner and passes the outcome to the optional listener, then enqueues it through
 * PopupHostBase: this instance on success, null on error. When the queue calls show, the stored
 * banner is bound to an AdPopupDialog. The dialog's callbacks load the picture with Glide and open
 * the banner's target on a cover click. On dismissal they notify and drop the listener, call
 * bindDispatcher and release the activity. load must complete before show has anything to display.
 */
package com.elranor.heartstudy.view.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elranor.heartstudy.model.bean.PopAdBean;
import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.elranor.heartstudy.model.bean.db.Article;
import com.elranor.heartstudy.model.bean.db.DiscoveryBanner;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.view.activity.ArticleDetailActivity;
import com.elranor.heartstudy.view.activity.CustomWebViewActivity;
import com.elranor.heartstudy.view.activity.GamePlayingActivity;
import com.elranor.heartstudy.view.fragment.AdPopupDialog;
import com.elranor.heartstudy.view.manager.popup.PopupHostBase;
import com.elranor.heartstudy.view.manager.popup.PopupLifecycle;
import com.elranor.heartstudy.view.manager.popup.Popupable;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;

/**
 * 广告弹窗
 */
public final class AdPopupManager extends PopupHostBase implements PopupLifecycle, Popupable {

    private Activity activity;
    private DiscoveryBanner banner;
    private PopupListener listener;

    /**
     * Instances come only from create; each holds the activity used for the version lookup, the
     * dialog, image loading and launches.
     */
    private AdPopupManager(Activity activity) {
        this.activity = activity;
    }

    public static AdPopupManager create(Activity activity) {
        return new AdPopupManager(activity);
    }

    @Override
    public void load() {
        PopAdBean bean = new PopAdBean(AppVersionUtils.getAppVersion(activity));
        ApiClient client = ApiClient.getInstance();
        client.getPopAd(bean, new SimpleCallback<DiscoveryBanner>() {
            @Override
            public void onSuccess(DiscoveryBanner discoveryBanner) {
                // The banner is stored before dispatching, so a later show() from the queue can
                // see it.
                banner = discoveryBanner;
                dispatchResult(AdPopupManager.this);
                EventStatisticsRecorder.getInstance().recordAppPause();
            }

            @Override
            public void onError(ApiResponse error) {
                // A failed request still dispatches, with null, so the listener and the queue hear
                // back on both paths.
                dispatchResult(null);
            }
        });
    }

    private void dispatchResult(Popupable adPopupManager) {
        // The listener is told before the result is queued.
        if (listener != null) {
            listener.onResult(adPopupManager);
        }
        enqueuePopup(adPopupManager);
    }

    @Override
    public void show() {
        // Does nothing if load failed or has not returned yet.
        if (banner != null) {
            showDialog(banner);
        }
    }

    private void showDialog(DiscoveryBanner banner) {
        AdPopupDialog dialog = new AdPopupDialog(activity);
        bindDialog(banner, dialog);
        dialog.show();
    }

    private void bindDialog(DiscoveryBanner banner, AdPopupDialog dialog) {
        dialog.setPrepareListener(v -> loadImage(banner, v));
        dialog.setOnDismissListener(di -> onDismissed(di));
        dialog.setOnCoverClickListener(v -> onCoverClicked(banner, v));
    }

    private void loadImage(DiscoveryBanner banner, View view) {
        ImageView imageView = (ImageView) view;
        // The address is a fixed base with the banner's picture id appended.
        String url = "https://static-resource.example/" + banner.getDialog_pictureid();
        Logger.debug("AdPopupManager", "instantiateItem url " + url);
        Glide.with(activity).load(url).into(imageView);
        EventStatisticsRecorder.getInstance().recordAppStop();
    }

    private void onDismissed(DialogInterface di) {
        if (listener != null) {
            listener.onPrepared();
            // Clearing the listener means a later dismissal cannot call onPrepared again.
            listener = null;
        }
        bindDispatcher();
        // After this, activity is null for any later show or launch from this instance.
        activity = null;
    }

    private void onCoverClicked(DiscoveryBanner banner, View v) {
        Logger.info("AdPopupManager", "\u5f39\u7a97\u6709\u70b9\u51fb");
        openBanner(banner);
    }

    private void openBanner(DiscoveryBanner banner) {
        // Type 1 opens the banner's article, and type 2 opens its activity article in the game
        // screen; both are tagged with setBiFrom(4). Any other type opens the banner URL in the
        // web view with its title.
        switch (banner.getType()) {
            case 1:
                Article article = banner.getArticle();
                article.setBiFrom(4);
                ArticleDetailActivity.launch(activity, article);
                break;
            case 2:
                ActivityArticle articleGame = banner.getActivityArticle();
                articleGame.setBiFrom(4);
                GamePlayingActivity.start(activity, articleGame);
                break;
            default:
                //默认都用webView打开
                CustomWebViewActivity.start(activity, banner.getTitle(), banner.getUrl());
                break;
        }
    }

    /**
     * onResult receives this manager on success or null on error; onPrepared is called once, when
     * the dialog is dismissed.
     */
    public interface PopupListener {
        void onResult(Popupable adPopupManager);

        void onPrepared();
    }
}
