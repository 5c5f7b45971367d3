/*
 * Floating button placed in the activity's window manager as its own application window, added at
 * construction and hidden until show is called. Touches drag it: a press records the finger's
 * offset inside the view, moves past a threshold reposition the window so that offset stays under
 * the finger, and release snaps it to the nearer side edge. The fields downX, downY, moved and
 * layoutParams carry this state from one touch event to the next. dismiss removes the window and
 * must be called to take it off the screen.
 */
package com.study.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.study.common.R;
import com.study.common.log.Logger;

public class BackToIntentView extends RelativeLayout {

    private String TAG = "BackToIntentView";
    /**
     * Pixel movement needed before a press becomes a drag: a 20 px shift still counts as a tap, 31
     * px starts dragging.
     */
    private final int DRAG_THRESHOLD = 30;
    /**
     * 上次按下的位置
     */
    private float downX;
    private float downY;
    /**
     * Set anew for each event; true makes onTouchEvent consume it so the drag is not also handled
     * as a click.
     */
    private boolean dragging;
    /**
     * Stays true from the first move past the threshold until ACTION_UP, so later moves skip the
     * threshold test.
     */
    private boolean moved;
    /**
     * Screen coordinates of the latest event, read by moveWithTouch.
     */
    private float rawX;
    private float rawY;
    /**
     * Read once in the constructor and used for snapping and for the starting height.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Shared by the constructor, moveWithTouch and snapToSide; changing x or y and calling
     * updateViewLayout moves the window.
     */
    private WindowManager.LayoutParams layoutParams;

    private WindowManager windowManager;

    /**
     * @param context 所在的Activity
     */
    public BackToIntentView(Activity context) {
        super(context);
        setBackgroundResource(R.drawable.back_to_health);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        layoutParams = new WindowManager.LayoutParams();
        // 类型
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // 像素格式
        layoutParams.format = PixelFormat.RGBA_8888;
        // 左上角对齐
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable, so key input stays with the activity's own window.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 宽高
        layoutParams.width = 300;
        // Fixed window size in pixels: 300 wide, 120 high.
        layoutParams.height = 120;
        // Top edge starts at half the screen height, e.g. 1920 >> 1 = 960; x keeps its default 0,
        // the left edge.
        layoutParams.y = screenHeight >> 1;
        // The window exists from here on, even while hidden.
        windowManager.addView(this, layoutParams);
        // 初始隐藏
        hide();
    }

    /**
     * 显示浮动按钮
     */
    public void show() {
        // isShown is true only when this view and its ancestors are visible and attached.
        if (isShown()) return;
        setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏浮动窗
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 销毁
     */
    public void dismiss() {
        hide();
        // Removes the window synchronously; the instance is not added back afterwards.
        windowManager.removeViewImmediate(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are stored for every action before the switch so moveWithTouch sees the
        // current position.
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // Touch point relative to the view, kept as the offset between the finger and the
                // window's corner.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                if (moved) {
                    moveWithTouch();
                } else {
                    // Example: pressed at (10,10), now at (50,12); |10-50| = 40 > 30, so the
                    // window starts following.
                    if (Math.abs(downX - event.getX()) > DRAG_THRESHOLD
                            || Math.abs(downY - event.getY()) > DRAG_THRESHOLD) {
                        moveWithTouch();
                        moved = true;
                    } else {
                        // Below the threshold the event is not claimed, letting super handle it as
                        // a possible click.
                        dragging = false;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a real drag snaps; a tap leaves the window where it is.
                if (moved) {
                    snapToEdge();
                }
                moved = false;
                // Clears the press state so the next gesture starts fresh.
                downX = downY = 0;
                break;
            default:
                break;
        }
        Logger.info(TAG, "isDrag:" + dragging);
        // Dragging moves are consumed; everything else gets RelativeLayout's default handling,
        // which includes clicks.
        return dragging || super.onTouchEvent(event);
    }

    /**
     * Compares the view's left edge with the screen centre minus half the view width, i.e. view
     * centre against screen centre. With width 1080 and view 300 the cut-off is 390: left edge at
     * 300 snaps left, at 500 snaps right.
     */
    private void snapToEdge() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        if (location[0] < screenWidth / 2 - getWidth() / 2) {
            snapToSide(0);
        } else {
            snapToSide(1);
        }
    }

    private void snapToSide(int side) {
        // Side 0 puts the window at x 0; any other value puts its right edge on the screen edge,
        // e.g. 1080 - 300 = 780.
        layoutParams.x = side == 0 ? 0 : screenWidth - getWidth();
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void moveWithTouch() {
        // Subtracting the press offset keeps the same point of the button under the finger.
        layoutParams.x = (int) (rawX - downX);
        // y is raised by a further screenHeight / 25 in integer division, e.g. 1920 / 25 = 76 px.
        layoutParams.y = (int) (rawY - downY - screenHeight / 25);
        windowManager.updateViewLayout(this, layoutParams);
    }

}
