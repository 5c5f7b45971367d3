/*
 * A floating button that lives in its own application window. The constructor reads the screen
 * size, fills the window layout parameters, adds the view to the WindowManager and then hides it.
 * After that, show and hide toggle its visibility and dismiss removes the window. Dragging moves
 * the window by updating its layout parameters from raw touch coordinates, and releasing after a
 * drag snaps it to the left or right screen edge.
 */
package com.study.heart.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.study.common.log.Logger;
import com.study.heart.R;

/**
 * 可拖动的悬浮按钮，松手时贴边
 */
public class ECGLandscapViewButton extends RelativeLayout {
    private static final String TAG = "ECGLandscapViewButton";

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * 记录屏幕宽度，用于判断贴边方向
     **/
    private int screenWidth;
    /**
     * Read once in the constructor, before setWmParams, which uses it to place the button halfway
     * down the screen.
     */
    private int screenHeight;

    private float downX;
    private float downY;
    private float rawX;
    private float rawY;
    private Activity activity;

    // 是否由移动触发得移动事件
    private boolean mIsDrag;
    /**
     * Set once a move passes the 30 px threshold and cleared on ACTION_UP; from then on, every
     * move makes the button follow the finger.
     */
    private boolean isDrag;

    public ECGLandscapViewButton(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundResource(getBg());
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕宽高
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        layoutParams = new WindowManager.LayoutParams();
        //设置WindowManager.LayoutParams
        setWmParams(layoutParams);
        //添加View
        windowManager.addView(this, layoutParams);
        hide();
    }

    protected int getBg() {
        return R.drawable.ecg_landscape_view_btn;
    }

    protected void setWmParams(WindowManager.LayoutParams params) {
        //设置窗口类型
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        Drawable imageSource = activity.getDrawable(getBg());
        params.width = imageSource.getIntrinsicWidth();
        params.height = imageSource.getIntrinsicHeight();
        // getBg supplies both the background and the window size, so a subclass that overrides it
        // changes both. x stays 0, so the button starts at the left edge, halfway down the screen.
        params.y = screenHeight >> 1;
    }

    public void show() {
        if (isShown()) {
            return;
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void dismiss() {
        hide();
        windowManager.removeViewImmediate(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        // ACTION_DOWN clears mIsDrag and records the touch point inside the view. A move more than
        // 30 px from that point on either axis starts dragging, and ACTION_UP snaps the button to
        // an edge if it was dragged. ACTION_UP does not change mIsDrag, so a drag ends with the
        // event consumed before super.onTouchEvent sees the release. A press that never passes the
        // threshold goes through the normal handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mIsDrag = true;
                if (isDrag) {
                    updatePosition();
                } else {
                    if (Math.abs(downX - event.getX()) > 30 || Math.abs(downY - event.getY()) > 30) {
                        updatePosition();
                    } else {
                        mIsDrag = false;
                        break;
                    }
                }
                isDrag = true;
                break;
            case MotionEvent.ACTION_DOWN:
                mIsDrag = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    snapToNearestEdge();
                }
                isDrag = false;
                downX = downY = 0;
                break;
            default:
                break;
        }
        Logger.info(TAG, "mIsDrag:" + mIsDrag);
        if (mIsDrag) {
            return mIsDrag;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 滑到离得近的边界
     */
    private void snapToNearestEdge() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        // Comparing the left edge with the screen centre minus half the width is the same as
        // comparing the view's centre with the screen centre. On a 1080 px screen with a 120 px
        // button, the threshold is 480: a left edge at 400 snaps to x 0, and one at 500 snaps to x
        // 960.
        if (location[0] < (screenWidth / 2) - (this.getWidth() / 2)) {
            snapTo(0);
        } else {
            snapTo(1);
        }
    }

    /**
     * 按方向贴边，0 为左，1 为右
     */
    private void snapTo(int direction) {
        switch (direction) {
            case 0:
                layoutParams.x = 0;
                windowManager.updateViewLayout(this, layoutParams);
                break;
            case 1:
                layoutParams.x = screenWidth - this.getWidth();
                windowManager.updateViewLayout(this, layoutParams);
                break;
            default:
                break;
        }
    }

    /**
     * updateViewLayout更新view位置
     */
    private void updatePosition() {
        //减去手指焦点位置和屏幕左边的距离，就保证了滑动的时候不会有抖动，同时上下滑动也会带动增量
        layoutParams.x = (int) (rawX - downX);
        // With rawX 500 and downX 40, x becomes 460. y also subtracts screenHeight / 25, which is
        // 80 px on a 2000 px tall screen.
        layoutParams.y = (int) (rawY - downY - screenHeight / 25);
        windowManager.updateViewLayout(this, layoutParams);
    }

}
