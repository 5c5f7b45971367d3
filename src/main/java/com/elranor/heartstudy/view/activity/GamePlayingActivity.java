/*
 * Shows an activity article in the web view with a participate button at the bottom, then hands
 * the user off to FinalGameActivity with the URL that the article's game type needs. The page load
 * and the user's qualification check run side by side, and each finished branch calls
 * checkFinalStep. The web view is reloaded and the button revealed only on the second call. The
 * qualification reply can change the article's status, which relabels the button and is returned
 * as the "status" extra on back. The qualification and user-code presenters are created in
 * initData and report back through the QualificationView and ResultStringView callbacks.
 */
package com.elranor.heartstudy.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.callback.QualificationView;
import com.elranor.heartstudy.callback.ResultStringView;
import com.elranor.heartstudy.model.bean.Game;
import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.elranor.heartstudy.model.bean.response.Qualification;
import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.elranor.heartstudy.presenter.contract.InputPresenter;
import com.elranor.heartstudy.presenter.contract.ReloadPresenter;
import com.elranor.heartstudy.presenter.QualificationPresenter;
import com.elranor.heartstudy.presenter.UserCodePresenter;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.ShareUtils;

public class GamePlayingActivity extends WebViewActivity
        implements View.OnClickListener, ResultStringView, QualificationView {

    @BindView(R.id.iv_toolbar_right)
    ImageView shareView;

    private View placeholderView;
    private Button participateButton;

    private ActivityArticle article;
    private InputPresenter activityPresenter;
    private ReloadPresenter codePresenter;

    /**
     * Counts finished branches of the load: 0 after start or reload, 1 after the first of page
     * load or qualification handling, and 2 when the page is shown.
     */
    private int finalStep;
    /**
     * Starts true and is not cleared anywhere in this class, so onBack returns the status extra on
     * every back press.
     */
    private boolean statusChanged = true;

    public static void start(Context context, ActivityArticle article) {
        context.startActivity(buildIntent(context, article));
    }

    private static Intent buildIntent(Context context, ActivityArticle article) {
        // The leave event is recorded while the intent is built, so start and startForResult both
        // record it before the screen opens.
        EventStatisticsRecorder.getInstance().recordLeave(article.getId(), article.getBiFrom());

        Intent intent = new Intent(context, GamePlayingActivity.class);
        intent.putExtra("article", article);

        return intent;
    }

    public static void startForResult(Fragment fragment, ActivityArticle article, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), article), requestCode);
    }

    @Override
    public void handleIntent(Intent intent) {
        article = intent.getParcelableExtra("article");
        // Without an article the screen closes, since the later lifecycle steps all read article.
        if (article == null) {
            Logger.warn(tag, "没有传入有效的ActivityArticle对象.");
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        activityPresenter = new QualificationPresenter();
        codePresenter = new UserCodePresenter();
        addPresenter(activityPresenter);
        addPresenter(codePresenter);
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText(getResources().getString(R.string.activity_detail));
        shareView.setImageResource(R.drawable.ic_share_dark);
        addParticipateButton();
        // Hidden until checkFinalStep reveals it; updateButtonState still sets its label and
        // enabled state now.
        participateButton.setVisibility(View.GONE);
        updateButtonState();
    }

    private void addParticipateButton() {
        // Inflated against contentContainer to get its layout params, but not attached; it is
        // inserted at index 1 by hand.
        View view = getLayoutInflater().inflate(
                R.layout.layout_game_playing,
                contentContainer,
                false);

        participateButton = view.findViewById(R.id.bt_participate);
        contentContainer.addView(view, 1);

        placeholderView = new View(this);
        // A white view placed after the button's index; it stays visible while loading and is
        // hidden at the final step.
        placeholderView.setBackgroundResource(R.color.bg_white);
        contentContainer.addView(placeholderView, contentContainer.indexOfChild(participateButton) + 1);
    }

    private void updateButtonState() {
        // Checked in this order, so an ended article shows the over label first. An article that
        // has not ended and is not ongoing shows the not-on label, and only an ongoing one enables
        // the button.
        if (article.isOver()) {
            participateButton.setEnabled(false);
            participateButton.setText(R.string.discovery_activity_over);
        } else if (!article.isOngoing()) {
            participateButton.setEnabled(false);
            participateButton.setText(R.string.discovery_activity_not_on);
        } else {
            participateButton.setEnabled(true);
            participateButton.setText(R.string.activity_participate_now);
        }
    }

    @Override
    protected void setupWebSettings(WebView webView) {
        super.setupWebSettings(webView);
        WebSettings settings = webView.getSettings();
        // Uses cached copies of page resources when they exist, even expired ones, and goes to the
        // network only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Override
    public void initListener() {
        super.initListener();
        shareView.setOnClickListener(this);
        participateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_right:
                shareActivity();
                // Sharing records the article's end event; the shared text is the title and the
                // URL joined with no separator.
                EventStatisticsRecorder.getInstance().recordEventEnd(article.getId(), article.getBiFrom());
                break;
            case R.id.bt_participate:
                participate();
                break;
        }
    }

    private void shareActivity() {
        ShareUtils.shareText(this, article.getTitle() + article.getUrl());
    }

    private void participate() {
        String userCode = PreferenceStore.getString("userCode", "");
        StringBuilder urlBuilder = new StringBuilder(100);

        // For a wjx game the stored user code is passed as the sojumpparm query value: activity
        // URL U and code abc give U?sojumpparm=abc. A normal game uses the URL as it is, and any
        // other type stops with the outdated-version toast.
        if (article.isWjxGame()) {
            urlBuilder.append(article.getActivityUrl());
            urlBuilder.append("?sojumpparm=");
            urlBuilder.append(userCode);
        } else if (article.isNormalGame()) {
            urlBuilder.append(article.getActivityUrl());
        } else {
            ToastUtils.showShort(this, R.string.toast_old_app_version);
            return;
        }


        Game game = new Game(article.getId());
        game.setUrl(urlBuilder.toString());
        game.setType(article.getActivityType());
        openGame(game);
    }

    private void openGame(Game game) {
        Logger.info(tag, "最终 url:" + game.getUrl());
        FinalGameActivity.start(activity, game);
        EventStatisticsRecorder.getInstance().recordEventTick(article.getId(), article.getBiFrom());
        // This screen closes after starting the game, so leaving the game does not return here.
        finish();
    }

    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(article.getUrl())) {
            webView.loadUrl(article.getUrl());
            // An ongoing article counts its second step only after the qualification reply; any
            // other article counts it right away.
            if (article.isOngoing()) {
                activityPresenter.checkQualification(article.getId());
            } else {
                checkFinalStep();
            }
        } else {
            ToastUtils.showShort(this, R.string.activity_url_empty);
            finish();
        }
    }

    // Shows the page once both the page load and the qualification check have finished
    private void checkFinalStep() {
        Logger.info(tag, "checkFinalStep()");
        finalStep++;
        // Example: page loaded (1) and qualification handled (2) show the page and reload it. The
        // reload fires onPageLoaded again and takes finalStep to 3, so this block does not run a
        // second time.
        if (isFinalStep() && webView != null) {
            webView.setVisibility(View.VISIBLE);
            webView.stopLoading();
            webView.reload();
            participateButton.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        }
    }

    private boolean isFinalStep() {
        return finalStep == 2;
    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        // Steps are counted only while the bound share view exists.
        if (shareView != null) {
            shareView.setVisibility(View.VISIBLE);
            checkFinalStep();
        }
    }

    @Override
    public void onQualification(Qualification qualification) {
        // The status is applied first, so isOngoing below reflects the server's status rather than
        // the one passed in the intent.
        updateStatus(qualification.getStatus());

        if (!article.isOngoing()) {
            checkFinalStep();
        } else if (qualification.isAllowParticipateIn()) {
            // 如果有资格,则使用实际的url来参加
            article.setActivityUrl(qualification.getActivityUrl());

            String userCode = PreferenceStore.getString("userCode", "");
            // A wjx game with no stored code fetches it first. onUserCode then stores the code and
            // counts the step, and a failure closes the screen, so the code is stored before the
            // button appears.
            if (article.isOngoing() && article.isWjxGame() && TextUtils.isEmpty(userCode)) {
                codePresenter.fetchUserCode();
            } else {
                checkFinalStep();
            }
        } else {
            // A refused user still sees the page, with the button disabled and labelled as
            // refused.
            participateButton.setEnabled(false);
            participateButton.setText(R.string.activity_participate_refused);
            checkFinalStep();
        }
    }

    private void updateStatus(int status) {
        // Negative statuses and unchanged ones are ignored, so a reply without a valid status
        // leaves the button as it is.
        if (article.getStatus() != status && status >= 0) {
            article.setStatus(status);
            statusChanged = true;
            updateButtonState();
        }
    }

    @Override
    public void onQualificationError(ApiResponse error) {
        Logger.error(tag, "本次参加活动检查出错");
        // Errors that the parent class handles stop here; anything else shows the no-network toast
        // and closes the screen.
        if (!handleError(error)) {
            showNetworkError();
        }
    }

    private void showNetworkError() {
        ToastUtils.showShort(this, R.string.no_network);
        finish();
    }

    @Override
    public void onUserCode(String result) {
        Logger.info(tag, "code:" + result);
        PreferenceStore.putString("userCode", result);
        checkFinalStep();
    }

    @Override
    public void onUserCodeError(String result) {
        Logger.error(tag, "本次参加活动获取code出错");
        showNetworkError();
    }

    @Override
    public void onReload() {
        if (webView != null) {
            webView.stopLoading();
        }
        // Reset before the parent reload, so the steps count again from zero.
        finalStep = 0;
        super.onReload();
    }

    @Override
    public void onBack() {
        if (statusChanged) {
            // A caller that started this screen for a result receives the possibly updated status.
            setResult(Activity.RESULT_OK, new Intent().putExtra("status", article.getStatus()));
        }
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the leave event recorded in buildIntent.
        EventStatisticsRecorder.getInstance().recordLeaveFinish(article.getId(), article.getBiFrom());
        super.onDestroy();
    }
}
