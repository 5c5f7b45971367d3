/*
 * Explains an ECG measurement result. It renders an HTML text read from assets, inlining a centred
 * image, and then fills a title and description chosen by the integer "bean" extra from the
 * intent.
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

public class EcgMeasureRstAboutActivity extends BaseActivity {
    @BindView(R.id.tv_ecg_rst_about)
    TextView mTvEcgRstAbout;
    @BindView(R.id.tv_current_rst)
    TextView mTvCurrentRst;
    @BindView(R.id.tv_current_rst_text)
    TextView mTvCurrentRstText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onComplete();
        setTitleText(getString(R.string.tv_description));
    }

    /**
     * Also runs the result-type switch; the view fields are already bound when onCreate calls
     * this.
     */
    private void onComplete() {
        String text = AssetTextReader.readAssetText("ecg_measure_rst_about.txt");
        // Only sources containing img_ecg resolve to an image. Other sources return null and get
        // no image.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Logger.info(className, "getDrawable" + source);
                if (source.contains("img_ecg")) {
                    return getCenteredDrawable(R.drawable.img_ecg_measure);
                }
                return null;
            }
        };

        mTvEcgRstAbout.setText(Html.fromHtml(text, imageGetter, null));

        // A missing extra defaults to 0 and shows the normal result. Values outside 0 to 8 leave
        // both texts empty.
        int type = getIntent().getIntExtra("bean", 0);
        String rst = "";
        String rstAbout = "";
        switch (type) {
            case 0:
                rst = getString(R.string.ecg_rst_normal);
                rstAbout = getString(R.string.ecg_rst_normal_text);
                break;
            case 1:
                rst = getString(R.string.ecg_rst_atrial_prem);
                rstAbout = getString(R.string.ecg_rst_atrial_prem_text);
                break;
            case 2:
                rst = getString(R.string.ecg_rst_ven_prem);
                rstAbout = getString(R.string.ecg_rst_ven_prem_text);
                break;
            case 3:
                rst = getString(R.string.ecg_rst_atrial);
                rstAbout = getString(R.string.ecg_rst_atrial_text);
                break;
            // Types 4 to 7 share the same uncertain result text.
            case 4:
            case 5:
            case 6:
            case 7:
                rst = getString(R.string.ecg_rst_not_sure);
                rstAbout = getString(R.string.ecg_rst_not_sure_text);
                break;
            case 8:
                // Type 8 has its own title but reuses the uncertain description.
                rst = getString(R.string.ecg_rst_high_rate_2);
                rstAbout = getString(R.string.ecg_rst_not_sure_text);
                break;
        }

        mTvCurrentRst.setText(rst);
        mTvCurrentRstText.setText(rstAbout);

    }

    /**
     * Bounds the drawable at its intrinsic size and offsets it horizontally so it sits centred
     * across the screen width minus 48dp. Example: 1080px screen, 48dp = 144px at density 3, image
     * 600px wide gives left = (1080 - 144 - 600) / 2 = 168 and bounds 168 to 768.
     */
    private Drawable getCenteredDrawable(int drawable) {
        Drawable d = getResources().getDrawable(drawable);
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();
        int left = (DensityUtils.getScreenWidth() - DensityUtils.dpToPx(48) - width) / 2;
        d.setBounds(left, 0, left+width, height);
        return d;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_measure_ecg_rst_about;
    }


}
