/*
 * Sets the sizes for an image picker list of screenshots whose base class handles picking and
 * display. The add button is a visible 55dp square with 12dp above and below. Each picked image
 * gets a 65x71dp cell with small margins and a 55dp square image inside it. At most 4 images can
 * be chosen.
 */
package com.elranor.heartstudy.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.study.common.util.DensityUtils;
import com.study.heart.ui.fragment.AbsSelectImageListFragment;

public class QuestPrintScreenFragment extends AbsSelectImageListFragment {

    @Override
    protected void initViews2() {
        // The cast assumes mIvAdd sits inside a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams itemIvParam = (LinearLayout.LayoutParams) mIvAdd.getLayoutParams();
        itemIvParam.height = (DensityUtils.dpToPx(55));
        itemIvParam.width = (DensityUtils.dpToPx(55));
        itemIvParam.setMargins(0, DensityUtils.dpToPx(12), 0, DensityUtils.dpToPx(12));
        mIvAdd.setLayoutParams(itemIvParam);
        mIvAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected LinearLayout.LayoutParams createImageLayoutParams() {
        // A fresh 65x71dp cell for each image, with 4dp above and below and 6dp on the right to
        // space the cells.
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(DensityUtils.dpToPx(65), DensityUtils.dpToPx(71));
        imgLp.setMargins(0, DensityUtils.dpToPx(4), DensityUtils.dpToPx(6), DensityUtils.dpToPx(4));
        return imgLp;
    }
    @Override
    protected void setupImageView(ImageView imageView) {
        // Assumes each image's parent is a RelativeLayout. The image inside the cell matches the
        // 55dp add button.
        RelativeLayout.LayoutParams iconLayout = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        iconLayout.height = DensityUtils.dpToPx(55);
        iconLayout.width = DensityUtils.dpToPx(55);
        imageView.setLayoutParams(iconLayout);
    }

    @Override
    public int getMaxImageCount() {
        return 4;
    }
}
