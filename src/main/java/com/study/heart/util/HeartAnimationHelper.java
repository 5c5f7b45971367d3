/*
 * Runs a heart animation in stages. The target rises 105 dp while shrinking to 20% over one
 * second. Then the second view appears and grows from 0 to 1.2 times over 600 ms, and a looping
 * pulse on the target starts after two seconds. The show and loop sets are kept in static fields
 * for the stop methods; each call overwrites them, so only the latest can be stopped.
 */
package com.study.heart.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.study.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HeartAnimationHelper {

    private static AnimatorSet loopAnimator;
    private static AnimatorSet showAnimator;

    public static void playDropAndReveal(View target, View showTarget){
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "translationY", 0f, DensityUtils.dpToPx(-105));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.2f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.2f);
        AnimatorSet dropShow = new AnimatorSet();
        dropShow.playTogether(animator1,animator2,animator3);
        dropShow.setDuration(1000);
        dropShow.start();

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(showTarget, "scaleX", 0f, 1.2f);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(showTarget, "scaleY", 0f, 1.2f);
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(animator4,animator5);
        showAnimator.setDuration(600);

        dropShow.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showTarget.setVisibility(View.VISIBLE);
                // The reveal starts only when the drop ends, so showTarget keeps its earlier
                // visibility until then.
                showAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        List<Animator> animators = new ArrayList<Animator>(0);
        // The 14 keyframes split the 2000 ms cycle into 13 steps of about 154 ms. The scale rises
        // to 0.23 and returns to 0.2 in the first two steps, then holds for the other eleven,
        // giving one short beat per cycle.
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(target, "scaleX", 0.2f, 0.23f,0.2f,0.2f,0.2f,0.2f,0.2f,0.2f,0.2f,0.2f
                ,0.2f,0.2f,0.2f,0.2f);
        animators.add(animator6);
        animator6.setRepeatCount(ValueAnimator.INFINITE);
        animator6.setDuration(2000);
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(target, "scaleY", 0.2f, 0.23f,0.2f,0.2f,0.2f,0.2f,0.2f,0.2f,0.2f,0.2f
                ,0.2f,0.2f,0.2f,0.2f);
        animator7.setRepeatCount(ValueAnimator.INFINITE);
        animators.add(animator7);
        animator7.setDuration(2000);

        loopAnimator = new AnimatorSet();
        loopAnimator.playTogether(animators);
        // The 2000 ms delay starts the pulse after the 1000 ms drop has left the target at 0.2,
        // the pulse's resting scale.
        loopAnimator.setStartDelay(2000);
        loopAnimator.start();
    }


    public static void stopLoopAnimation(View target){
        // target is only checked for null; the static loop set is cancelled whichever view is
        // passed.
        if (target != null){
            if (loopAnimator != null){
                loopAnimator.cancel();
            }
        }
    }

    public static void stopShowAnimation(){
        if (showAnimator != null){
            showAnimator.cancel();
        }
    }
}
