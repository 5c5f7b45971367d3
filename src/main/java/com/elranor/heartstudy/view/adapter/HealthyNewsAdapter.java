/*
 * Shows health news articles with a title, an author name and a cover image. Glide loads the cover
 * from the CDN using the article's picture object id and shows img_load_error when the load fails.
 */
package com.elranor.heartstudy.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.db.Article;
import com.study.common.log.Logger;

import java.util.List;

public class HealthyNewsAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    public HealthyNewsAdapter(int layoutResId, @Nullable List<Article> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        bindArticle(helper, item);
    }

    protected void bindArticle(BaseViewHolder holder, Article article) {
        holder.setText(R.id.tv_health_news_title, article.getTitle());
        holder.setText(R.id.tv_health_news_author, article.getArticle_authorname());
        ImageView ivCover = holder.getView(R.id.iv_health_news_cover);
        // The object id is appended directly to the CDN base; a null id becomes the text "null" in
        // the URL, so that load fails and shows the error drawable.
        String imageUrl = "https://cdn.example/" + article.getPicture_objectid();
        Logger.debug(TAG, "convert url " + imageUrl);
        Glide.with(mContext)
                .load(imageUrl)
                .error(R.drawable.img_load_error)
                .into(ivCover);
    }
}
