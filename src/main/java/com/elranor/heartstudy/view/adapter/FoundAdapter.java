/*
 * Builds the discovery page, where each list item is a module: either an article module or an
 * activity module. A module's header and child rows are inflated into a LinearLayout by hand
 * rather than into a nested list. Each child row carries its index as a tag and uses a listener
 * shared per module type, which drops repeated taps and reports the module type and index to
 * OnModuleItemClickListener. onBindViewHolder records in a static field which position holds the
 * activity module, and refreshActivityState later uses that position and the container tagged
 * "activity" to update one activity's status text in place.
 */
package com.elranor.heartstudy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.DiscoveryModule;
import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.elranor.heartstudy.model.bean.db.Article;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;

import java.util.List;

public class FoundAdapter extends BaseQuickAdapter<DiscoveryModule, BaseViewHolder> {
    private Context context;
    /**
     * Nullable; item and title clicks are dropped until setOnModuleItemClickListener supplies one.
     */
    private com.elranor.heartstudy.view.adapter.FoundAdapter.OnModuleItemClickListener moduleListener;
    /**
     * Static, so every FoundAdapter instance shares it. It starts at 1 and changes only when an
     * activity module is bound at a position above 0, so refreshActivityState uses the last such
     * position seen, or 1 if none has been seen.
     */
    private static int activityPosition = 1;

    /**
     * Callbacks to the host: an item click gives the module type and the child's index within that
     * module, and a title click gives only the module type.
     */
    public interface OnModuleItemClickListener {
        void onModuleItemClick(int moduleType, int pos);

        void onModuleTitleClick(int moduleType);
    }

    public FoundAdapter(Context context, int layoutResId, @Nullable List<DiscoveryModule> data) {
        super(layoutResId, data);
        this.context = context;
        initClickListeners();
    }

    private View.OnClickListener articleClickListener;
    private View.OnClickListener activityClickListener;

    /**
     * Created once per adapter and shared by all child rows, so binding does not create a listener
     * for each row; each child is identified by its Integer tag instead.
     */
    private void initClickListeners() {
        articleClickListener = view -> onArticleClick(view);
        activityClickListener = view -> onActivityClick(view);
    }

    private void onArticleClick(View view) {
        dispatchClick(view, DiscoveryModule.TYPE_ARTICLE);
    }

    private void onActivityClick(View view) {
        dispatchClick(view, DiscoveryModule.TYPE_ACTIVITY);
    }

    /**
     * The repeated-click check runs first. The tag is then cast to Integer, which works because
     * both module bind methods set tag i on every child before attaching these listeners.
     */
    private void dispatchClick(View view, int moduleType) {
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            //如果无效点击则不执行点击事件
            return;
        }
        int i = (Integer) view.getTag();
        if (moduleListener != null) {
            moduleListener.onModuleItemClick(moduleType, i);
        }
    }

    public void setOnModuleItemClickListener(com.elranor.heartstudy.view.adapter.FoundAdapter.OnModuleItemClickListener moduleListener) {
        this.moduleListener = moduleListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryModule item) {
        bindModule(helper, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int size = mData.size();
        // Position 0 is never recorded, even if it holds an activity module. Positions at or past
        // mData.size() are skipped before mData is indexed.
        if (position > 0 && position < size && mData.get(position).getType() == DiscoveryModule.TYPE_ACTIVITY) {
            activityPosition = position;
            Logger.info(TAG, "position:" + position);
        }
        super.onBindViewHolder(holder, position);
    }

    protected void bindModule(BaseViewHolder holder, DiscoveryModule module) {
        View itemView = holder.itemView;
        int type = module.getType();
        switch (type) {
            case DiscoveryModule.TYPE_ARTICLE:
                bindArticleModule(module, itemView);
                break;
            case DiscoveryModule.TYPE_ACTIVITY:
                bindActivityModule(module, itemView);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the module title from a string resource id, shows the "more" view only when the module
     * has more, and on each bind attaches a new title listener that reports the captured module
     * type.
     */
    private void bindModuleHeader(DiscoveryModule module, View itemView) {
        TextView tvModuleName = itemView.findViewById(R.id.tv_discovery_module_name);
        TextView tvModuleMore = itemView.findViewById(R.id.tv_discovery_module_more);
        int moduleType = module.getType();
        tvModuleName.setText(module.getTitleResId());
        boolean hasMore = module.hasMore();
        if (hasMore) {
            tvModuleMore.setVisibility(View.VISIBLE);
        } else {
            tvModuleMore.setVisibility(View.GONE);
        }
        tvModuleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moduleListener != null) {
                    moduleListener.onModuleTitleClick(moduleType);
                }
            }
        });
    }

    private void bindArticleModule(DiscoveryModule module, View itemView) {
        bindModuleHeader(module, itemView);

        //添加条目
        LayoutInflater inflater = LayoutInflater.from(context);
        // getDatas is read as List<Article> here and as List<ActivityArticle> in the activity
        // path, so a module's data must match its type, or reading an element throws
        // ClassCastException.
        List<Article> data = module.getDatas();
        int dataSize = data.size();

        LinearLayout llItem = itemView.findViewById(R.id.layout_discovery_module_item);
        // Removing the old children first keeps a recycled module view from piling up rows on each
        // bind; every child row is inflated again each time.
        llItem.removeAllViews();
        for (int i = 0; i < dataSize; i++) {
            Article article = data.get(i);
            View item = inflater.inflate(R.layout.item_found_article, llItem, false);
            bindArticle(article, item);
            // The tag is the child's index in the module's list, and dispatchClick passes it on as
            // pos.
            item.setTag(i);
            item.setOnClickListener(articleClickListener);
            llItem.addView(item);
        }
    }

    private void bindArticle(Article article, View itemView) {
        ImageView ivCover = itemView.findViewById(R.id.found_content_iv);
        TextView tvTitle = itemView.findViewById(R.id.found_content_tv);
        TextView tvAuthor = itemView.findViewById(R.id.found_author_name);
        tvTitle.setText(article.getTitle());
        tvAuthor.setText(article.getArticle_authorname());
        String imageUrl = "https://cdn.example/" + article.getPicture_objectid();
        Logger.debug(TAG, "bindArticleView url " + imageUrl);
        Glide.with(context)
                .load(imageUrl)
                .error(R.drawable.img_load_error)
                .into(ivCover);
    }

    private void bindActivityModule(DiscoveryModule module, View itemView) {
        bindModuleHeader(module, itemView);

        //添加条目
        LayoutInflater inflater = LayoutInflater.from(context);
        List<ActivityArticle> data = module.getDatas();

        LinearLayout llItem = itemView.findViewById(R.id.layout_discovery_module_item);
        // This tag is how refreshActivityState finds the activity container with findViewWithTag,
        // which returns the first matching view in the tree.
        llItem.setTag("activity");
        llItem.removeAllViews();
        int dataSize = data.size();
        for (int i = 0; i < dataSize; i++) {
            ActivityArticle activity = data.get(i);
            View item = inflater.inflate(R.layout.item_found_activity, llItem, false);
            bindActivity(activity, item);
            item.setTag(i);
            item.setOnClickListener(activityClickListener);
            llItem.addView(item);
        }
    }

    private void bindActivity(ActivityArticle activity, View itemView) {
        TextView tvActivityTitle = itemView.findViewById(R.id.tv_activity_title);
        TextView tvActivityTime = itemView.findViewById(R.id.tv_activity_time);
        TextView tvActivityState = itemView.findViewById(R.id.tv_activity_state);
        tvActivityTitle.setText(activity.getTitle());
        tvActivityTime.setText(formatDateRange(activity.getStart_time(), activity.getEnd_time()));
        updateActivityState(activity, tvActivityState);
        ImageView ivCover = itemView.findViewById(R.id.iv_activity_cover);
        String imageUrl = "https://cdn.example/" + activity.getPicture_objectid();
        Logger.debug(TAG, "bindActivityView url " + imageUrl);
        Glide.with(context)
                .load(imageUrl)
                .error(R.drawable.img_load_error)
                .into(ivCover);
    }

    /**
     * Checks are made in order: ongoing, then over, then not started; an activity that reports
     * both ongoing and over shows as ongoing.
     */
    public void updateActivityState(ActivityArticle activity, TextView tvActivityState) {
        if (activity.isOngoing()) {
            tvActivityState.setText(R.string.discovery_activity_ongoing);
        } else if (activity.isOver()) {
            tvActivityState.setText(R.string.discovery_activity_over);
        } else {
            tvActivityState.setText(R.string.discovery_activity_not_on);
        }
    }

    /**
     * Formats the start and the end with the same month-day pattern and joins them with a hyphen.
     */
    private static String formatDateRange(long start, long end) {
        return TimeUtils.formatTime(start, "MM月dd日") + "-" + TimeUtils.formatTime(end, "MM月dd日");
    }

    /**
     * Updates one activity's stored status and its on-screen text without rebinding the list. It
     * finds the container tagged "activity", takes the module at activityPosition, sets the status
     * on the item at pos, and reapplies updateActivityState to the child view at the same index.
     * It returns early when no such container is currently in the RecyclerView.
     */
    public void refreshActivityState(RecyclerView rvDiscoveryModules, int activityStatus, int pos) {
        Logger.info(TAG, "updateActivityStateView newState:" + activityStatus + " pos:" + pos);
        //更新状态
        View item = rvDiscoveryModules.findViewWithTag("activity");
        if (item == null || !(item instanceof ViewGroup)) {
            return;
        }
        DiscoveryModule module = (DiscoveryModule) mData.get(activityPosition);
        List<ActivityArticle> datas = module.getDatas();
        // pos must be a valid index in both the module's data and the container's children. Child
        // rows were added in data order, so the same index selects the same activity in both.
        ActivityArticle activityArticle = (ActivityArticle) datas.get(pos);
        activityArticle.setStatus(activityStatus);
        ViewGroup viewGroup = (ViewGroup) item;
        View view = viewGroup.getChildAt(pos);
        TextView tvActivityState = view.findViewById(R.id.tv_activity_state);
        updateActivityState(activityArticle, tvActivityState);
    }
}
