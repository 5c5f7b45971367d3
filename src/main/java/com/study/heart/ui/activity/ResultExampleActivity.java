/*
 * Shows a sample treatment-result image; tapping it opens the image in PhotoPreview. drawableRes
 * is set in onCreate and read on each tap.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.heart.R;
import com.study.heart.R2;
import com.study.heart.base.BaseActivity;
import com.study.heart.util.PhotoPreview;

public class ResultExampleActivity extends BaseActivity {

    @BindView(R2.id.iv_treat_result)
    ImageView mIvTreatResult;
    /**
     * Set in onCreate; the tap handler passes it to PhotoPreview.
     */
    int drawableRes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawableRes = R.drawable.iv_treat_result_example;
        setTitleText(getString(R.string.tv_treat_result_example));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_result_example;
    }

    @OnClick(R2.id.iv_treat_result)
    public void onViewClicked() {
        onComplete();
    }

    private void onComplete() {
        PhotoPreview.showImage(this ,drawableRes);
    }
}
