/*
 * Looks up thirteen views of an EcgDetectingFragment by id and stores them in the fragment's
 * fields. The required-view lookups throw when an id is missing or has an incompatible type, so
 * the layout must contain every one of them. No click listeners are set, so unbind only nulls the
 * fields and may run only once.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.study.heart.R;
import com.study.heart.ui.view.CircleView;
import com.study.heart.ui.view.ECGDetectingView;

public class EcgDetectingFragment_ViewBinding implements Unbinder {
    private EcgDetectingFragment target;

    @UiThread
    public EcgDetectingFragment_ViewBinding(EcgDetectingFragment target, View view) {
        this.target = target;

        target.mLlPrepare = Utils.findRequiredViewAsType(view, R.id.ll_prepare, "field 'mLlPrepare'", LinearLayout.class);
        // rl_detecting is cast to LinearLayout, so the layout must declare that view as a
        // LinearLayout or a subclass or the cast fails.
        target.mRlDetecting = Utils.findRequiredViewAsType(view, R.id.rl_detecting, "field 'mRlDetecting'", LinearLayout.class);
        target.mTvCountdown = Utils.findRequiredViewAsType(view, R.id.tv_count_down, "field 'mTvCountdown'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(view, R.id.tv_detecting_tip, "field 'mTvTip'", TextView.class);
        target.mIvHeart = Utils.findRequiredViewAsType(view, R.id.iv_heart, "field 'mIvHeart'", ImageView.class);
        // CircleView and ECGDetectingView are the project's own view classes; the layout must use
        // them or a subclass at these ids.
        target.mCvAnimation = Utils.findRequiredViewAsType(view, R.id.cv_animation, "field 'mCvAnimation'", CircleView.class);
        // Ids and field names cross over here: iv_detecting fills mLavDetect and lav_detecting
        // fills mPrepareView, so renaming either id means changing both pairs together.
        target.mLavDetect = Utils.findRequiredViewAsType(view, R.id.iv_detecting, "field 'mLavDetect'", LottieAnimationView.class);
        target.mEcgDetectingView = Utils.findRequiredViewAsType(view, R.id.v_ecg, "field 'mEcgDetectingView'", ECGDetectingView.class);
        target.mPrepareView = Utils.findRequiredViewAsType(view, R.id.lav_detecting, "field 'mPrepareView'", LottieAnimationView.class);
        target.mLlModifyHand = Utils.findRequiredViewAsType(view, R.id.ll_modify_hand, "field 'mLlModifyHand'", LinearLayout.class);
        target.mTvModifyHand = Utils.findRequiredViewAsType(view, R.id.tv_modify_hand, "field 'mTvModifyHand'", TextView.class);
        target.mLlOverAnimation = Utils.findRequiredViewAsType(view, R.id.ll_overanimation, "field 'mLlOverAnimation'", LinearLayout.class);
        target.mLavOverAnimation = Utils.findRequiredViewAsType(view, R.id.lav_overanimation, "field 'mLavOverAnimation'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local lets the field be cleared first, so a second unbind
        // throws.
        EcgDetectingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields is all unbind undoes; after it the fragment must not touch any of
        // these views.
        target.mLlPrepare = null;
        target.mRlDetecting = null;
        target.mTvCountdown = null;
        target.mTvTip = null;
        target.mIvHeart = null;
        target.mCvAnimation = null;
        target.mLavDetect = null;
        target.mEcgDetectingView = null;
        target.mPrepareView = null;
        target.mLlModifyHand = null;
        target.mTvModifyHand = null;
        target.mLlOverAnimation = null;
        target.mLavOverAnimation = null;
    }
}
