/*
 * Shows a permission-setup guide screen with three parts: a tutorial video chosen by the level
 * that AutoStartUtils.getSdkLevel() reports, three collapsible rows of guide screenshots, and a
 * button that opens the auto-start settings. onCreate sizes the video frame, shows the clip's
 * first frame as a poster, wires the play/pause overlay, expands all three rows and then asks the
 * system to exempt the app from battery optimization. Playback is driven by firstPlay and
 * playState: the first tap sets the source, the prepared listener starts playback, and the
 * completion listener restores the poster and overlay. Each row's open state lives in a
 * permission…On flag, which updatePermissionState flips on every tap.
 */
package com.study.heart.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.R2;
import com.study.heart.base.BaseActivity;
import com.study.heart.util.AutoStartUtils;
import com.study.heart.util.PhotoPreview;
import com.study.heart.util.PreferenceStore;
import com.study.heart.ui.view.CustomVideoView;

public class AutoOpenPermissionActivity extends BaseActivity {

    @BindView(R2.id.iv_permission_switch)
    ImageView mIvPermissionSwitch;

    @BindView(R2.id.ll_permission_one)
    LinearLayout mLlPermissionOne;
    @BindView(R2.id.ll_permission_two)
    LinearLayout mLlPermissionTwo;
    @BindView(R2.id.ll_permission_three)
    LinearLayout mLlPermissionThree;
    @BindView(R2.id.iv_permission_right_1)
    ImageView mIvPermissionRight1;
    @BindView(R2.id.iv_permission_right_2)
    ImageView mIvPermissionRight2;
    @BindView(R2.id.iv_permission_right_3)
    ImageView mIvPermissionRight3;
    /**
     * Level from AutoStartUtils.getSdkLevel(). The values 28, 26 and 23 pick the video and guide
     * images, and any other value falls back to the android_l set.
     */
    private int sdkVersion;

    @BindView(R2.id.video_view)
    CustomVideoView mVideoView;
    @BindView(R2.id.image)
    ImageView mImage;
    @BindView(R2.id.player)
    ImageView mPlayer;
    @BindView(R2.id.control)
    FrameLayout mControl;
    @BindView(R2.id.fl_videoView)
    FrameLayout mFlVideoView;
    /**
     * Each flag means that the row's next tap expands it. All start true, so onCreate's three
     * updatePermissionState calls open the rows and leave the flags false.
     */
    private boolean permissionOneOn = true;
    private boolean permissionTwoOn = true;
    private boolean permissionThreeOn = true;


    /**
     * Stays at its default 0 until the first tap, because firstPlay, not this value, decides that
     * the source must be set first. The value 2 makes the next tap call resume() instead of
     * start().
     */
    private int playState;//1 is Stop;0 is playing;2 is PlayCompletion;

    /**
     * True until the first control tap assigns the video URI; playback cannot start before that
     * because the view has no source.
     */
    private boolean firstPlay = true;

    /**
     * Kept so that fadeOutView can cancel a fade that is still running before it starts a new one.
     */
    private AlphaAnimation alphaAnimation;
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getResources().getString(R.string.tv_permission_setting));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Must be read before onComplete, which uses it to choose the raw video for the poster
        // frame.
        sdkVersion = AutoStartUtils.getSdkLevel();

        //设置玩button的朦板颜色以及显示Play button;
        mControl.setBackgroundColor(0x66000000);
        mPlayer.setVisibility(View.VISIBLE);

        // Shows the first frame as a still image until the user starts playback.
        onComplete();

        // The listeners must be in place before the first tap sets a source, because onPrepared is
        // what starts playback.
        bindControlClick();
        updatePermissionState(permissionOneOn, 1);
        updatePermissionState(permissionTwoOn, 2);
        updatePermissionState(permissionThreeOn, 3);
        // May open a system dialog over this screen when the app is not yet exempt.
        ignoreBatteryOptimization(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_setting;
    }

    private void onComplete() {//按屏宽设置视频区域尺寸，并显示视频首帧图片
        try {

            mImage.setVisibility(View.VISIBLE);//显示图片
            ViewGroup.LayoutParams layoutParams = mFlVideoView.getLayoutParams();
            WindowManager w = this.getWindowManager();
            DisplayMetrics d = new DisplayMetrics();

            w.getDefaultDisplay().getMetrics(d);

            layoutParams.width = d.widthPixels;
            // The height follows a 1.4:1 aspect ratio. For example, a 1080-pixel-wide screen gives
            // 1080 / 1.4 = 771.4, which is truncated to 771.
            layoutParams.height = (int) ((layoutParams.width) / 1.4F);
            mFlVideoView.setLayoutParams(layoutParams);

            // Uses the same level-to-video mapping as setVideoSource, so the poster matches the
            // clip that will play; the two must be changed together.
            int resId = R.raw.android_l;
            if (sdkVersion == 28) {
                resId = R.raw.android_p;
            } else if (sdkVersion == 26) {
                resId = R.raw.android_n;
            } else if (sdkVersion == 23) {
                resId = R.raw.android_m;
            }
            AssetFileDescriptor descriptor = getResources().openRawResourceFd(resId);
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                // The offset and length are needed because the raw resource is read from inside
                // the packaged app file, not from a standalone file.
                media.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                Bitmap bitmap = media.getFrameAtTime(0);
                mImage.setImageBitmap(bitmap);
            } finally {
                // The nested finally closes the descriptor even if release() throws.
                try {
                    media.release();
                } finally {
                    descriptor.close();
                }
            }
        } catch (Throwable t) {
            // Checked exceptions, such as an IOException from close(), leave this method
            // unchanged, without wrapping or a throws clause.
            throw sneakyThrow(t);
        }
    }

    private void bindControlClick() {
        bindVideoListeners();
        mControl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {

                if (firstPlay) {//首次播放，设置视频源后在FristPlay为false
                    // Playback does not begin here; onPrepared starts it once the source is ready.
                    setVideoSource();
                    firstPlay = false;
                } else {
                    // Pausing sets state 1 and brings back the dimmed overlay with the start icon.
                    if (mVideoView.isPlaying()) { //播放中，暂停
                        mVideoView.pause();
                        playState = 1;
                        mPlayer.setImageResource(R.drawable.start);
                        mControl.setBackgroundColor(0x66000000);
                        mPlayer.setVisibility(View.VISIBLE);//显示play button
                    } else {
                        // States 0 and 1 continue with start(). State 2 means the clip has ended,
                        // so it goes through resume().
                        if (playState != 2) {
                            mVideoView.start();
                            playState = 0;
                            mControl.setBackgroundColor(0x00000000);
                            mPlayer.setVisibility(View.GONE);//隐藏play button
                        } else { //播放结束，重新播放
                            mVideoView.resume();
                            playState = 0;
                            mControl.setBackgroundColor(0x00000000);
                            mPlayer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });


    }

    //监听视频准备完成与开始渲染，渲染开始后淡出首帧图片
    private void bindVideoListeners() {
// 视频准备完毕监听器
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.debug(className, "onPrepared");
                // Scales the video to fill the view, cropping the edges instead of letterboxing.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mVideoView.start();//开始播放视频
                playState = 0;
                mControl.setBackgroundColor(0x00000000);
                mPlayer.setVisibility(View.GONE);//隐藏play button

                // The info listener is attached on each prepare and replaces any earlier one.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        Logger.debug(className, "onPrepared onInfo");
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: //视频开始渲染
                                // The poster is hidden only once frames are really rendering, so
                                // no blank frame shows in between. A zero delay still defers the
                                // fade to a later pass of the looper, after this callback returns.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        //隐藏图片
                                        fadeOutView(mImage, 500);

                                    }
                                }, 0);

                                // Returning true marks the rendering-start event as handled; every
                                // other info code returns false.
                                return true;
                        }
                        return false;
                    }
                });

            }
        });


        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onCompletion(MediaPlayer mp) {

                // The value 2 makes the next control tap call resume().
                playState = 2;
                mControl.setBackgroundColor(0x66000000);
                mPlayer.setVisibility(View.VISIBLE);
                mPlayer.setImageResource(R.drawable.play);

                // Re-applies the frame size and makes the poster visible again, so the ended clip
                // is covered by its first frame.
                onComplete();

            }
        });
    }

    /**
     * A null view or a negative duration is ignored.
     */
    private void fadeOutView(final View view, int duration) {
        if (view == null || duration < 0) {
            return;
        }

        // Cancels a fade that is still in progress, so only one animation drives the view.
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }

        alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(duration);
        // Alpha returns to full when the animation ends. HideOnAnimationEnd then sets the view
        // GONE, so it does not flash back.
        alphaAnimation.setFillAfter(false);

        HideOnAnimationEnd listener = new HideOnAnimationEnd(view);


        alphaAnimation.setAnimationListener(listener);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Listener that acts only at the end of the fade, hiding the view it was built with.
     */
    class HideOnAnimationEnd implements Animation.AnimationListener {

        View view;

        HideOnAnimationEnd(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        //隐藏显示的图片
        @Override
        public void onAnimationEnd(Animation animation) {

            view.setVisibility(View.GONE);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
    /**
     * 根据系统版本在videoview设置不同的视频资源
     */

    private void setVideoSource(){
        // Builds an android.resource URI from the package name and the raw resource id. The
        // mapping mirrors the one in onComplete.
        if(sdkVersion==28){
            mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() +"/" + R.raw.android_p));//设置视频源

        }else if(sdkVersion==26){
            mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() +"/" + R.raw.android_n));//设置视频源

        }else if(sdkVersion==23){
            mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() +"/" + R.raw.android_m));//设置视频源

        }else{
            mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() +"/" + R.raw.android_l));//设置视频源

        }
    }




    /**
     * ButterKnife routes the four clicks here through the generated binding. The three row ids
     * toggle their row.
     */
    @OnClick({R2.id.ll_permission_click_one, R2.id.ll_permission_click_two, R2.id.ll_permission_click_three, R2.id.btn_startup_management})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_permission_click_one) {
            Logger.debug(className, "onClick_tv_permission_one");
            // Passing the current flag makes updatePermissionState expand the row when the flag is
            // true and collapse it when false.
            updatePermissionState(permissionOneOn, 1);
        } else if (id == R.id.ll_permission_click_two) {
            updatePermissionState(permissionTwoOn, 2);
        } else if (id == R.id.ll_permission_click_three) {
            updatePermissionState(permissionThreeOn, 3);
        } else if (id == R.id.btn_startup_management) {
            // Records under is_permission_manager that the user went to the startup manager,
            // before leaving for the settings screen.
            PreferenceStore.putBoolean("is_permission_manager", true);
            AutoStartUtils.openAutoStartSettings(this);
        }
    }


    /**
     * Stores the inverse of permissionOn, then acts on the old value. For example, with the flag
     * true the row gets its guide view and the flag becomes false; the next tap passes false,
     * removes the view and sets the flag back to true. A number outside 1 to 3 changes no flag and
     * no view.
     */
    private void updatePermissionState(boolean permissionOn, int permissionWhich) {
        if (permissionWhich == 1) {
            permissionOneOn = !permissionOn;
        } else if (permissionWhich == 2) {
            permissionTwoOn = !permissionOn;
        } else if (permissionWhich == 3) {
            permissionThreeOn = !permissionOn;
        }

        if (permissionOn) {
            addPermissionView(permissionWhich);
        } else {
            removePermissionView(permissionWhich);
        }

    }

    private void removePermissionView(int permissionWhich) {
        switch (permissionWhich) {
            case 1:
                rotateToUpright(mIvPermissionRight1);
                // The flag toggling ensures this runs only after addPermissionView has appended
                // the guide at index 1, behind the row's existing child at index 0.
                mLlPermissionOne.removeViewAt(1);

                break;
            case 2:
                rotateToUpright(mIvPermissionRight2);
                mLlPermissionTwo.removeViewAt(1);

                break;
            case 3:
                rotateToUpright(mIvPermissionRight3);
                mLlPermissionThree.removeViewAt(1);

                break;
        }
    }

    /**
     * Turns the arrow back from 90 to 0 degrees over 200 ms when a row collapses.
     */
    private void rotateToUpright(View mIv) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(mIv, "rotation", 90f, 0f);
        oa.setDuration(200);
        oa.start();
    }

    private void addPermissionView(int permissionWhich) {
        View permissionView;

        switch (permissionWhich) {
            case 1:
                rotateToFlat(mIvPermissionRight1);
                // Only row 1 goes through createPermissionView, which uses two images at level 28.
                // Rows 2 and 3 always get a single guide image.
                permissionView = createPermissionView(1);
                mLlPermissionOne.addView(permissionView);
                break;
            case 2:
                rotateToFlat(mIvPermissionRight2);

                permissionView = createGuideLayout(2);
                mLlPermissionTwo.addView(permissionView);
                break;
            case 3:
                rotateToFlat(mIvPermissionRight3);
                permissionView = createGuideLayout(3);
                mLlPermissionThree.addView(permissionView);
                break;
        }


    }

    /**
     * Turns the arrow from 0 to 90 degrees over 200 ms to mark the row as expanded.
     */
    private void rotateToFlat(View mIv) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(mIv, "rotation", 0f, 90f);
        oa.setDuration(200);
        oa.start();

    }


    /**
     * Level 28 gets the two-image layout; every other level gets the single guide image.
     */
    private View createPermissionView(int permissionWhich) {
        View view;
        if (sdkVersion == 28 ) {
            view = createTwoImageLayout(permissionWhich);
        } else {
            view = createGuideLayout(permissionWhich);
        }
        return view;
    }

    /**
     * Builds a full-width vertical container with a 10 dp bottom margin. It holds one guide image
     * that opens a preview when tapped.
     */
    private View createGuideLayout(int permissionWhich) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(10));

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(layoutParams);

        final ImageView imageView = new ImageView(this);
        final int guideRes = getGuideImageRes(permissionWhich);
        imageView.setImageResource(guideRes);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview receives the same drawable id that was captured in guideRes.
                PhotoPreview.showImage(AutoOpenPermissionActivity.this, guideRes);
            }
        });
        rootLayout.addView(imageView);
        return rootLayout;
    }

    /**
     * Item 1 is android_l_1 at every level, and an index outside 1 to 3 falls back to it too. For
     * example, level 23 with item 3 gives android_m_3, while level 24 falls into the last branch
     * and gives android_l_3.
     */
    private int getGuideImageRes(int permissionWhich) {
        int res;
        if (sdkVersion == 26 || sdkVersion == 28) {
            if (permissionWhich == 1) {
                res = R.drawable.android_l_1;
            } else if (permissionWhich == 2) {
                res = R.drawable.android_n_2;
            } else if (permissionWhich == 3) {
                res = R.drawable.android_n_3;
            } else {
                res = R.drawable.android_l_1;
            }
        } else if (sdkVersion == 23) {
            if (permissionWhich == 1) {
                res = R.drawable.android_l_1;
            } else if (permissionWhich == 2) {
                res = R.drawable.android_m_2;
            } else if (permissionWhich == 3) {
                res = R.drawable.android_m_3;
            } else {
                res = R.drawable.android_l_1;
            }
        } else {
            if (permissionWhich == 1) {
                res = R.drawable.android_l_1;
            } else if (permissionWhich == 2) {
                res = R.drawable.android_l_2;
            } else if (permissionWhich == 3) {
                res = R.drawable.android_l_3;
            } else {
                res = R.drawable.android_l_1;
            }
        }
        return res;
    }

    /**
     * Stacks two tappable images vertically, each opening its own drawable in PhotoPreview.
     */
    private View createTwoImageLayout(int permissionWhich) {
        Logger.debug(className, "addTwoView");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView2 = new ImageView(this);
        layoutParams.topMargin = DensityUtils.dpToPx(10);
        layoutParams.bottomMargin = DensityUtils.dpToPx(4);
        imageView2.setLayoutParams(layoutParams);
        int resId_1 = 0;
        int resId_2 = 0;
        // Only level 28 with item 1 sets ids here, which is the only case that
        // createPermissionView sends to this method.
        if (sdkVersion == 28) {
            if (permissionWhich == 1) {
                resId_1 = R.drawable.android_l_1;
                resId_2 = R.drawable.android_p_1;
            }
        }

        final ImageView imageView1 = new ImageView(this);
        imageView1.setImageResource(resId_1);
        imageView2.setImageResource(resId_2);
        // Copied into final locals so the anonymous listeners can capture them.
        final int finalResId_ = resId_1;
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPreview.showImage(AutoOpenPermissionActivity.this, finalResId_);
            }
        });
        final int finalResId_2 = resId_2;
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPreview.showImage(AutoOpenPermissionActivity.this, finalResId_2);
            }
        });
        rootLayout.addView(imageView1);
        rootLayout.addView(imageView2);

        return rootLayout;
    }


    private void ignoreBatteryOptimization(Activity activity) {
        // Battery-optimization exemption exists only from API 23 (M); older devices only log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
            //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (!hasIgnored) {
                try {
                    // Opens the system dialog asking to exempt this package; the package: URI
                    // names which app.
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.debug(className, "ignoreBatteryOptimization hasIgnored: ActivityNotFoundException");
                }
            } else {
                Logger.debug(className, "ignoreBatteryOptimization hasIgnored:" + hasIgnored);
            }
        } else {
            Logger.debug(className, "Build.VERSION.SDK_INT < 23");
        }
    }

    // 原样重新抛出任意异常，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler treat any Throwable as unchecked. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(t); the
        // method never returns normally.
        throw (T) thrown;
    }

}
