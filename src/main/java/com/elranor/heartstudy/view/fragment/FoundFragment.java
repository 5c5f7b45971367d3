/*
 * Discovery screen: a RecyclerView whose header is an auto-scrolling banner carousel with dot
 * indicators, followed by article and activity modules. The presenter's DiscoveryContent arrives
 * in onModelResult, which refills the shared banner, article, activity and module lists, rebuilds
 * the header and reattaches the adapter. The carousel imitates endless scrolling with 5000 virtual
 * pages per banner and maps each page to a banner by modulo. BannerHandler moves it on one page 4
 * seconds after each idle state while the fragment is visible. Taps open article, game or web
 * screens, and a game opened for a result updates the activity row it came from.
 */
package com.elranor.heartstudy.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseFragmentV2;
import com.elranor.heartstudy.callback.ModelResultView;
import com.elranor.heartstudy.model.bean.DiscoveryModule;
import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.elranor.heartstudy.model.bean.db.Article;
import com.elranor.heartstudy.model.bean.db.DiscoveryBanner;
import com.elranor.heartstudy.model.discovery.DiscoveryContent;
import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.elranor.heartstudy.presenter.contract.ScanPresenter;
import com.elranor.heartstudy.presenter.DiscoveryPresenter;
import com.elranor.heartstudy.view.activity.ArticleDetailActivity;
import com.elranor.heartstudy.view.activity.CustomWebViewActivity;
import com.elranor.heartstudy.view.activity.EntertainmentActivity;
import com.elranor.heartstudy.view.activity.GamePlayingActivity;
import com.elranor.heartstudy.view.activity.HealthyNewsActivity;
import com.elranor.heartstudy.view.adapter.FoundAdapter;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.network.ReloadListener;
import com.study.common.util.ClickFilter;
import com.study.heart.HeartConfig;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.ui.activity.MedicalReservationActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现Fragment类展示发现界面
 */
public class FoundFragment extends BaseFragmentV2 implements ModelResultView,
        FoundAdapter.OnModuleItemClickListener, ReloadListener {

    private static final String TAG = FoundFragment.class.getSimpleName();

    /**
     * Virtual page count of the carousel, reset in setupBannerPager to 5000 times the banner
     * count; e.g. 3 banners gives 15000. The field is static, so every instance shares it.
     */
    private static int bannerPageCount = 5 * 1000;

    private ScanPresenter presenter;
    private android.app.Dialog dialog;
    private ViewPager bannerPager;
    private int currentPosition;
    /**
     * Created with the fragment; the weak reference inside means a queued message cannot keep a
     * finished fragment reachable.
     */
    private Handler handler = new BannerHandler(this);

    /**
     * Each message with what == 1 moves the carousel one page; once the fragment has been
     * collected, messages are ignored.
     */
    private static class BannerHandler extends Handler {
        private WeakReference<FoundFragment> fragmentRef;

        BannerHandler(FoundFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    FoundFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        advancePage(fragment);
                    }
                    break;
            }
        }

        private void advancePage(final FoundFragment fragment) {
            // loadDataOnce just returns the raw pager position. From the last page the carousel
            // jumps unanimated to the middle, e.g. 3 banners: page 14999 (banner 2) goes to 7500
            // (banner 0). For any count, 5000·count − 1 maps to the last banner and 2500·count
            // maps to banner 0, so the jump still shows the next banner.
            int currentPosition = fragment.loadDataOnce();
            boolean isSmooth = true;
            if (currentPosition == bannerPageCount - 1) {
                Logger.info(TAG, "to the end page" + currentPosition);
                currentPosition = bannerPageCount / 2;
                isSmooth = false;
            } else {
                currentPosition++;
            }
            // Only one page is advanced per message; a new message is posted here only after the
            // jump without animation, which gives no idle state change.
            fragment.setCurrentPosition(currentPosition);
            fragment.bannerPager.setCurrentItem(currentPosition, isSmooth);
            if (!isSmooth) {
                fragment.startAutoScroll();
            }
        }
    }

    /**
     * Receives the header view built by setupBanner, and is attached to recyclerView again on
     * every refresh.
     */
    private FoundAdapter foundAdapter;
    private int indicatorIndex = 0;

    /**
     * These lists stay the same objects for the fragment's life, because foundAdapter and the
     * modules hold references to them, so they are refilled in place.
     */
    private ArrayList<DiscoveryModule> modules;
    private ArrayList<DiscoveryBanner> banners;
    private ArrayList<Article> articles;
    private ArrayList<ActivityArticle> activities;

    /**
     * Request code for games opened from the activity module; onActivityResult reacts only to this
     * code.
     */
    private static final int OPEN_GAME = 10;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    public void initData() {
        // 准备数据集合
        modules = new ArrayList<>(0);
        banners = new ArrayList<>(0);
        articles = new ArrayList<>(0);
        activities = new ArrayList<>(0);
        // foundAdapter keeps a reference to modules, so onModelResult refills this list rather than
        // replacing it.
        foundAdapter = new FoundAdapter(getActivity(), R.layout.item_found_standard, modules);

        // 准备并添加表示器
        presenter = new DiscoveryPresenter();
        // Called once, right after the presenter is created in initData.
        onModelResult(presenter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initViews(View root) {
        setStatusBarColor(getContext().getResources().getColor(R.color.colorGray1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void bindAdapterListeners() {
        foundAdapter.setOnModuleItemClickListener(this);
    }

    @Override
    public void onModuleTitleClick(int moduleType) {
        // A title tap opens the full list screen for that module; any other type is ignored.
        switch (moduleType) {
            case DiscoveryModule.TYPE_ARTICLE:          // 健康资讯模块
                HealthyNewsActivity.start(getActivity());
                EventStatisticsRecorder.getInstance().recordPageClose(2);
                break;
            case DiscoveryModule.TYPE_ACTIVITY:          // 娱乐模块
                EntertainmentActivity.start(getActivity());
                EventStatisticsRecorder.getInstance().recordPageOpen(2);
                break;
        }
    }

    @Override
    public void onModuleItemClick(int moduleType, int index) {
        // index is the position within the module's own list, so it indexes articles or activities
        // directly. The activity index is kept in clickedPosition, so the result can later update
        // that row.
        switch (moduleType) {
            case DiscoveryModule.TYPE_ARTICLE:
                Article article = articles.get(index);
                article.setBiFrom(1);
                openArticle(article);
                break;
            case DiscoveryModule.TYPE_ACTIVITY:
                clickedPosition = index;
                ActivityArticle activityArticle = activities.get(index);
                activityArticle.setBiFrom(1);
                openActivityArticle(activityArticle, OPEN_GAME);
                break;
        }
    }

    private void openArticle(Article article) {
        ArticleDetailActivity.launch(getActivity(), article);
    }

    private void openActivityArticle(ActivityArticle article, int requestCode) {
        // A request code of 0 means no result is wanted. Any other code starts the game through
        // this fragment, so onActivityResult receives the result; banner taps pass 0 and module
        // taps pass OPEN_GAME.
        if (requestCode != 0) {
            GamePlayingActivity.startForResult(this, article, requestCode);
        } else {
            GamePlayingActivity.start(getActivity(), article);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.info(TAG, "hidden：" + hidden);
        // In both branches an open dialog is dismissed; only the branch that shows the fragment
        // logs a second time.
        if (hidden) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            Logger.info(TAG, "onHiddenChanged(boolean hidden)：" + hidden);
        }
    }

    @Override
    public void loadData() {
        presenter.loadDiscoveryData();
    }

    @Override
    protected boolean isNetworkRequired() {
        return false;
    }

    @Override
    public void onModelError(ApiResponse error) {
        Logger.error(TAG, "从服务器请求发现信息失败。");
        // The reload screen appears only when handleError returns false, that is, when the base
        // class did not deal with the error itself.
        if (!handleError(error)) {
            showNetworkError();                  // 因网络出错而显示重加载界面
        }
    }

    @Override
    public void onModelResult(DiscoveryContent data) {
        // 加载广告信息
        banners.clear();
        banners.addAll(data.getBanners());
        banners.trimToSize();

        // Modules are rebuilt in a fixed order, with articles before activities. A type whose new
        // list is null or empty gets no module, so its section disappears.
        modules.clear();
        addModule(articles, data.getArticles(), DiscoveryModule.TYPE_ARTICLE);
        addModule(activities, data.getActivities(), DiscoveryModule.TYPE_ACTIVITY);
        modules.trimToSize();
        refreshAdapter();
        hideNetworkError();
    }

    /**
     * Copies source into target and adds a module of the given type backed by target. On a null or
     * empty source it returns before clearing target, so target keeps the previous load's items.
     */
    private <T> void addModule(final ArrayList<T> target, final List<T> source, int moduleType) {
        if (source == null || source.isEmpty()) {  // 如果数据为空跳过此步
            return;
        }
        target.clear();
        target.addAll(source);
        target.trimToSize();                       // 释放空间
        DiscoveryModule module = DiscoveryModule.newModule(moduleType);
        module.setDatas(target);
        modules.add(module);
    }

    /**
     * Stays -1 until an activity item is tapped, and is then the tapped index within activities.
     */
    private int clickedPosition = -1;

    private void refreshAdapter() {
        // The header is built and added before the adapter is set, so the list is attached with
        // its banner header already in place.
        setupBanner();
        recyclerView.setAdapter(foundAdapter);
    }

    private void setupBanner() {
        // Inflating with recyclerView as parent but not attaching gives the header RecyclerView
        // layout params.
        View header = getLayoutInflater().inflate(R.layout.item_found_banner, recyclerView, false);
        LinearLayout indicators = header.findViewById(R.id.ll_found_banner_indicators);

        View heartManager = header.findViewById(R.id.iv_heart_manager);
        heartManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page address is the configured base URL followed by the stored id.
                MedicalReservationActivity.start(getActivity(), R.string.found_title_treatment, HeartConfig.mafaHomeUrl + RegisterPrefs.getMafaId());

            }
        });

        int count = banners.size();
        addIndicators(indicators, count);
        setupBannerPager(header, indicators, count);
    }

    private void addIndicators(final LinearLayout indicatorContainer, int count) {
        // 4 dp converted to pixels for the device density; it is used as both the width and the
        // height of each dot.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            View indicator = new View(getActivity());
            indicator.setBackgroundResource(R.drawable.bg_point);
            indicatorContainer.addView(indicator, new LinearLayout.LayoutParams(radius, radius));
        }
        // Selects the dot of the current banner, falling back to the first dot when a reload
        // brings fewer banners than indicatorIndex needs.
        if (indicatorIndex >= count) {
            indicatorIndex = 0;
        }
        indicatorContainer.getChildAt(indicatorIndex).setSelected(true);
    }

    private void setupBannerPager(View header, final LinearLayout indicatorContainer, final int count) {
        // e.g. 2 banners gives 10000 virtual pages; getCount of BannerPagerAdapter reads this
        // static value.
        bannerPageCount = count * 5000;
        bannerPager = header.findViewById(R.id.vp_found_banner);

        bannerPager.setOffscreenPageLimit(1);
        BannerPagerAdapter adapterBanner = new BannerPagerAdapter();
        bannerPager.setAdapter(adapterBanner);
        // The idle state restarts the 4-second countdown and dragging cancels it, so a manual
        // swipe resets the timer. Smooth moves from BannerHandler also end in the idle state,
        // which queues the next advance.
        bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:             // 空闲状态
                        startAutoScroll();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:          // 正在被拖动
                        stopAutoScroll();
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The raw position is stored for BannerHandler, while the dot uses the position
                // modulo count; e.g. 3 banners and page 7501 select dot 1.
                currentPosition = position;
                position %= count;
                if (position != indicatorIndex) {
                    indicatorContainer.getChildAt(indicatorIndex).setSelected(false);
                    indicatorContainer.getChildAt(position).setSelected(true);
                    indicatorIndex = position;
                }
            }
        });
        foundAdapter.addHeaderView(header);
        // Starts near the middle so the user can swipe far in either direction; e.g. 3 banners
        // gives page 7501.
        bannerPager.setCurrentItem(bannerPageCount / 2 + 1, false);

        // With a single banner the pager is set up but never scrolls; startAutoScroll checks this
        // as well.
        if (count <= 1) {
            return;
        }
        bannerPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 400 ms later it settles on page 2500·count, which is banner 0 for any count, and
                // then starts the timer.
                bannerPager.setCurrentItem(count * 5000 / 2, false);
                startAutoScroll();
            }
        }, 400);
    }

    private void startAutoScroll() {
        if (banners == null || banners.size() <= 1) {
            return;
        }
        // Clearing first keeps at most one pending advance, however many times the idle state,
        // resume or visibility calls this.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, 4000L);
    }

    private void stopAutoScroll() {
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Reports bannerPageCount pages and builds each page on demand from the banner at position
     * modulo the banner count.
     */
    private class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return bannerPageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {
            View root = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_found_header_banner, container, false);
            container.addView(root);

            // e.g. 3 banners and position 7502 give banners.get(2).
            final DiscoveryBanner banner = banners.get(position % banners.size());
            ImageView imageView = root.findViewById(R.id.iv_found_header_banner);
            imageView.setOnClickListener(this);
            // The image URL is a fixed base followed by the banner's picture object id.
            String url = "https://static-resource.example/" + banner.getPicture_objectid();
            Logger.debug(TAG, "instantiateItem url " + url);
            // Glide is bound to the activity and shows img_load_error when loading fails.
            Glide.with(requireActivity())
                    .load(url)
                    .error(R.drawable.img_load_error)
                    .into(imageView);
            return root;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onClick(View v) {
            // The banner comes from indicatorIndex rather than the tapped view, and onPageSelected
            // keeps indicatorIndex equal to the shown page modulo the banner count.
            if (ClickFilter.getInstance().isRepeatedId(indicatorIndex)) {
                return;
            }

            DiscoveryBanner banner = banners.get(indicatorIndex);
            // Type 2 opens a game with no result, type 1 opens an article, and any other type
            // opens the banner URL in a web view. Source 3 marks banner opens.
            switch (banner.getType()) {
                case 2:
                    ActivityArticle activityArticle = banner.getActivityArticle();
                    activityArticle.setBiFrom(3);
                    openActivityArticle(activityArticle, 0);
                    break;
                case 1:
                    Article article = banner.getArticle();
                    article.setBiFrom(3);
                    openArticle(article);
                    break;
                default:
                    CustomWebViewActivity.start(getActivity(), R.string.title_healthy_news, banner.getUrl());
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts scrolling only while the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    /**
     * Returns the raw pager position, not a banner index; BannerHandler reads it to compute the
     * next page.
     */
    public int loadDataOnce() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager-hosted fragments get this call when they are swiped in or out, so the carousel
        // runs only on the visible page.
        if (isVisibleToUser) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OPEN_GAME with RESULT_OK is handled. The "status" extra defaults to 0 and is
        // applied to the row at clickedPosition.
        if (requestCode == OPEN_GAME && resultCode == Activity.RESULT_OK) {
            int result = data.getIntExtra("status", 0);
            foundAdapter.refreshActivityState(recyclerView, result, clickedPosition);
        }
    }
}
