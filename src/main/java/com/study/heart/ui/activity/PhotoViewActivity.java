/*
 * Full-screen image pager. onCreate reads a list of image addresses and the one to open first from
 * the "bundle" extra. onComplete then sets an adapter sized to that list and jumps to the first
 * entry equal to the current image. Pages are built on demand as zoomable PhotoViews and filled by
 * Glide.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.ui.view.PhotoViewPager;

import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.vp_img)
    PhotoViewPager mVpImg;
    private String mCurrentImg;
    private List<String> mImgs;
    private PagerAdapter mAdapter;
    public static String EXTRA_IMGS = "key_imgs";
    public static String EXTRA_CURRENT_IMG = "key_current_img";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        mImgs = (List<String>) bundle.getSerializable(EXTRA_IMGS);
        mCurrentImg = bundle.getString(EXTRA_CURRENT_IMG);
        onComplete();
    }

    private void onComplete() {
        // The page count is fixed here, so later changes to mImgs do not change the number of
        // pages.
        mAdapter = new PhotoPagerAdapter(mImgs.size());
        mVpImg.setAdapter(mAdapter);
        // With no match, or a null current image, the pager stays on page 0.
        for (int i = 0; i < mImgs.size(); i++) {
            String img = mImgs.get(i);
            if (img.equals(mCurrentImg)) {
                mVpImg.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    class PhotoPagerAdapter extends PagerAdapter {
        private int mCount;

        PhotoPagerAdapter(int count) {
            this.mCount = count;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh PhotoView, and an empty address leaves it blank. Glide skips
            // both memory and disk cache, so every page load fetches the image again.
            PhotoView view = new PhotoView(getContext());
            String img = mImgs.get(position);
            if (!TextUtils.isEmpty(img)) {
                Glide.with(getContext()).load(img).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }
    }
}
