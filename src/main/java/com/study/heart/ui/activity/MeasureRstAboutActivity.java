/*
 * Shows two explanatory texts, one for ECG and one for PPG measurement results, read from asset
 * files and rendered as HTML into two bound text views. Each text gets its own image getter, which
 * maps an img source containing a fixed key to one drawable placed in the horizontal middle by
 * loadCenteredDrawable and returns null for any other source. The title is set after both texts
 * are filled.
 */
package com.study.heart.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.util.AssetTextReader;

public class MeasureRstAboutActivity extends BaseActivity {

    @BindView(R.id.tv_ecg_rst_about)
    TextView mTvEcgRstAbout;
    @BindView(R.id.tv_ppg_rst_about)
    TextView mTvPpgRstAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onComplete();

        setTitleText(getString(R.string.tv_description));
    }

    private void onComplete() {
        // The asset text is HTML; Html.fromHtml calls the getter once per img tag and passes that
        // tag's src value.
        String ecgAbount = AssetTextReader.readAssetText("ecg_measure_rst_about.txt");
        Html.ImageGetter ecgImageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Logger.info(className, "getDrawable" + source);
                // Any src containing img_ecg anywhere in the string maps to the single ECG
                // picture.
                if (source.contains("img_ecg")) {
                    return loadCenteredDrawable(R.drawable.img_ecg_measure);
                } else {
                    return null;
                }
            }
        };
        mTvEcgRstAbout.setText(Html.fromHtml(ecgAbount, ecgImageGetter, null));

        String ppgAbount = AssetTextReader.readAssetText("ppg_measure_rst_about.txt");
        Html.ImageGetter ppgImageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Logger.info(className, "getDrawable" + source);
                // Same rule as the ECG getter, keyed on img_ppg, so an ECG image key in the PPG
                // text gets null.
                if (source.contains("img_ppg")) {
                    return loadCenteredDrawable(R.drawable.img_ppg_measure);
                } else {
                    return null;
                }
            }
        };
        mTvPpgRstAbout.setText(Html.fromHtml(ppgAbount, ppgImageGetter, null));
    }

    /**
     * Offsets the drawable so it sits in the middle of a line that is the screen width less 48dp
     * of side padding. Example: on a 1080 px screen where 48dp is 144 px, a 600 px wide image gets
     * left = (1080 - 144 - 600) / 2 = 168 and bounds 168 to 768. An image wider than the space
     * gets a negative left.
     */
    private Drawable loadCenteredDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        //屏幕宽度 - 左右padding - 宽度
        int left = (DensityUtils.getScreenWidth() - DensityUtils.dpToPx(48) - drawableWidth) / 2;
        drawable.setBounds(left, 0, drawableWidth + left, drawableHeight);
        return drawable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_measure_rst_about;
    }
}
