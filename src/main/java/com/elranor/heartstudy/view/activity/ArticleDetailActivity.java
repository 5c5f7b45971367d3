/*
 * Displays a news article in the web view inherited from CustomWebViewActivity and adds a share
 * button and a disclaimer button. launch records an enter event and passes the Article as a
 * parcelable extra. handleIntent reads it back, builds the URL to load and stores it in the
 * parent's url field. The stored article is used later by the share click and by onDestroy, which
 * records the matching finish event.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.bean.db.Article;
import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.study.common.log.Logger;
import com.study.heart.util.ShareUtils;
import com.obrora.extra.dialog.GeneralDialog;

/**
 * 文章详情
 * <p>
 * 资讯文章详情
 */
public class ArticleDetailActivity extends CustomWebViewActivity {
    private Article article;
    @BindView(R.id.iv_toolbar_right)
    ImageView shareView;
    @BindView(R.id.iv_disclaimer)
    ImageView mIvDisclaimer;

    /**
     * The caller must pass a non-null article, because its id and source are read for statistics
     * before the intent is built.
     */
    public static void launch(Context context, Article article) {
        EventStatisticsRecorder.getInstance().recordEnter(article.getId(), article.getBiFrom());
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        Article article = intent.getParcelableExtra("article");
        // Closes the screen at once when the extra is missing or has no URL. In that case url and
        // article stay unset.
        if (article == null || TextUtils.isEmpty(article.getUrl())) {
            finish();
            return;
        }
        String articleUrl = article.getUrl();
        //如果是媒法直播，则需要拼接媒法用户id
        if (articleUrl.contains("mafalive/")) {
            String mafaId = UserInfoManager.getInstance().getMafaId();
            if (!TextUtils.isEmpty(mafaId)) {
                StringBuilder urlBuilder = new StringBuilder(articleUrl);
                urlBuilder.append("?mafaID=").append(mafaId);
                articleUrl = urlBuilder.toString();
                Logger.info(tag, "mafa直播 " + articleUrl);
            } else {
                Logger.debug(tag, "mafaid is empty ");
            }
        }
        this.url = articleUrl;
        this.article = article;
        hideTitleOnLoad = false;
    }


    @Override
    public void initView() {
        super.initView();
        shareView.setImageResource(R.drawable.ic_share_dark);
        shareView.setVisibility(View.VISIBLE);

        mIvDisclaimer.setImageResource(R.drawable.iv_disclaimer);
        mIvDisclaimer.setVisibility(View.VISIBLE);

    }

    @Override
    public void initListener() {
        super.initListener();
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareArticle();
                // The share statistic is recorded after shareArticle returns, using the same id
                // and source as the enter event.
                EventStatisticsRecorder.getInstance().recordEventStart(article.getId(), article.getBiFrom());
            }
        });
        mIvDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disclaimer dialog has a single confirm button and is shown through the
                // platform fragment manager of activity.
                new GeneralDialog.Builder(activity).setTitle(R.string.disclaimer).setMessage(R.string.article_disclaimer).setSingleButton(true).setConfirmText(R.string.disclaimer_know).build().show(activity.getFragmentManager(), "Disclaimer");
            }
        });
    }

    private void shareArticle() {
        String title = article.getTitle();
        String url = article.getUrl();
        // Title and URL are joined with no separator, and the capacity is their combined length so
        // the builder never grows. The URL shared is the article's own, without any appended
        // mafaID.
        int capacity = title.length() + url.length();
        String text = new StringBuilder(capacity)
                .append(title)
                .append(url)
                .toString();
        ShareUtils.shareText(this, text);
    }


    @Override
    protected void onDestroy() {
        // article is null when handleIntent finished early, so no finish event is recorded for a
        // page that never loaded.
        if (article != null) {
            EventStatisticsRecorder.getInstance().recordEnterFinish(article.getId(), article.getBiFrom());
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scrollview_webview;
    }

}
