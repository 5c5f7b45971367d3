/*
 * Configures the shared image-picker fragment for up to three images, giving the add button and
 * each thumbnail a 70 dp square and spreading the 80 dp image tiles evenly across the screen
 * width.
 */
package com.study.heart.ui.fragment;

import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.study.common.util.DensityUtils;

public class TreatResultImageFragment extends AbsSelectImageListFragment {

    @Override
    public int getMaxImageCount() {
        return 3;
    }

    @Override
    protected void initViews2() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvAdd.getLayoutParams();
        params.height = DensityUtils.dpToPx(70);
        params.width = DensityUtils.dpToPx(70);
        params.setMargins(0, DensityUtils.dpToPx(20), 0, DensityUtils.dpToPx(20));
        mIvAdd.setLayoutParams(params);
    }

    @Override
    protected void setupImageView(ImageView img) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        params.height = DensityUtils.dpToPx(70);
        params.width = DensityUtils.dpToPx(70);
        img.setLayoutParams(params);
    }

    @Override
    protected LinearLayout.LayoutParams createImageLayoutParams() {
        // Each tile is 80 by 86 dp; only its right margin and the 12 dp top and bottom margins are
        // computed here.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(80), DensityUtils.dpToPx(86));
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenW = outMetrics.widthPixels;
        // Leftover width once three 80 dp tiles and 32 dp of padding on each side are removed.
        // Example at density 1 on a 360 px screen: 360 - 240 - 64 = 56 px.
        int containerWidth = screenW - DensityUtils.dpToPx(80) * getMaxImageCount() - DensityUtils.dpToPx(32) * 2;//横向边距
        // The leftover is split into count - 1 gaps, 28 px in the example, so getMaxImageCount
        // must stay above 1 here.
        int marginRight = containerWidth / (getMaxImageCount() - 1);
        params.setMargins(0, DensityUtils.dpToPx(12), marginRight, DensityUtils.dpToPx(12));
        return params;
    }
}
