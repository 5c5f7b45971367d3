/*
 * Shows a full-screen walkthrough of two pages in a ViewPager, with one indicator dot per page and
 * a begin button that closes it. onCreate builds the page list first, because both the dot row and
 * the pager adapter read its size, and only then finds views and binds listeners. The
 * currentPosition field is shared by the initial dot selection and the page listener, so that only
 * one dot is selected at a time. The back key is ignored, so the begin button, which reports
 * RESULT_OK, is the only way out that this class itself provides.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.view.callback.SimplePageChangeListener;
import com.study.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {


    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    /**
     * Built once in onCreate. Its size drives the page count, the number of dots and which page
     * counts as the last one.
     */
    private List<GuidePage> guideItems;
    /**
     * Index of the page whose dot is selected. It starts at 0 to match the pager's first page.
     */
    private int currentPosition = 0;
    /**
     * Shown only while the last page is selected, once a page change has been reported.
     */
    private View beginButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because addIndicatorDots and the adapter's getCount both read
        // guideItems, which would still be null otherwise.
        initGuideItems();
        initViews();
        bindListeners();
    }

    private void initGuideItems(){
        guideItems = createGuidePages();
    }

    private static List<GuidePage> createGuidePages(){
        // Each page pairs a title string, a description string and an image drawable id. The list
        // is created with room for 10 and then trimmed to its two entries, and the cast in the
        // trim holds because the list is built as an ArrayList.
        List<GuidePage> pages = new ArrayList<>(10);
        pages.add(new GuidePage(R.string.guide_title_1, R.string.guide_description_1, R.drawable.img_guide_1));
        pages.add(new GuidePage(R.string.guide_title_2, R.string.guide_description_2, R.drawable.img_guide_2));
        ((ArrayList<GuidePage>) pages).trimToSize();
        return pages;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        beginButton = findViewById(R.id.tv_guide_begin);
        viewPager = findViewById(R.id.viewPager);
        indicatorContainer = findViewById(R.id.ll_guide_indicators);
        // Adds the dots before the first one is selected below. Child index i of the container is
        // the dot for page i.
        addIndicatorDots();

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return guideItems.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The view is inflated without attaching so that it can be added to the container
                // explicitly. The returned view is itself the page key, which isViewFromObject
                // compares by identity and destroyItem removes.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_guide, container, false);
                TextView titleTv = view.findViewById(R.id.tv_guide_title);
                TextView descriptionTv = view.findViewById(R.id.tv_guide_description);
                ImageView imgIv = view.findViewById(R.id.iv_guide);
                titleTv.setText(guideItems.get(position).getTitleRes());
                descriptionTv.setText(guideItems.get(position).getDescriptionRes());
                imgIv.setImageResource(guideItems.get(position).getImageRes());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }
        });
        // Marks the dot for the starting page, since onPageSelected only handles later changes.
        indicatorContainer.getChildAt(currentPosition).setSelected(true);

    }

    /**
     * 添加指示点
     */
    private void addIndicatorDots() {
        // Side length of each dot in pixels, used for both width and height. The same params
        // object is passed for every dot.
        int dotWidth = DensityUtils.dpToPx(8);
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(dotWidth, dotWidth);
        for (int i = 0; i < guideItems.size(); i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.bg_guide_point);
            indicatorContainer.addView(dot, params);
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        beginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the value of Activity.RESULT_OK, so the result tells the caller the guide
                // was completed.
                setResult(-1);
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips the swap when the same page is reported again. Example: moving from page 0
                // to page 1 clears dot 0, selects dot 1 and stores 1.
                if (currentPosition != position) {
                    indicatorContainer.getChildAt(currentPosition).setSelected(false);
                    indicatorContainer.getChildAt(position).setSelected(true);
                    currentPosition = position;
                }
                // With two pages, only position 1 shows the button, and going back to page 0 hides
                // it again.
                if (position == guideItems.size() - 1) {
                    beginButton.setVisibility(View.VISIBLE);
                } else {
                    beginButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Left empty so that the back key does not close the guide.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Holds the three resource ids for one page. Its fields are set only in the constructor and
     * are never reassigned.
     */
    private static class GuidePage {
        private int titleRes;
        private int descriptionRes;
        private int imageRes;

        GuidePage(int titleRes, int descriptionRes, int imageRes) {
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
            this.imageRes = imageRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getDescriptionRes() {
            return descriptionRes;
        }

        public int getImageRes() {
            return imageRes;
        }
    }
}
