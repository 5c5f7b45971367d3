/*
 * Keeps the wheel's whole scroll state in one number, offset, in pixels from the first item.
 * onDraw places rows from offset, dragging changes it, and the scroller drives it during flings
 * and smooth scrolls, read back in computeScroll. When motion ends, snap rounds offset to the
 * nearest row. settle then turns that row into currentPosition and tells the listener only when it
 * differs from the last reported position. Row height comes from the larger text size plus the
 * vertical space, so setters that change it rebuild offset from currentPosition.
 */
package com.obrora.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: halfVisibleItemCount items show above and below the selected one,
 * which sits in the middle between the curtain borders. Dragging or flinging turns the wheel; when
 * it stops on an item, the listener hears the item and its position. Cyclic wheels wrap around.
 */
public class WheelPicker<T> extends View {

    /**
     * Holds a copy of the list given to setDataList; getDataList returns this list itself, not a
     * copy.
     */
    private final List<T> dataList = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final Scroller scroller;
    /**
     * Obtained on the first touch event of a gesture and recycled when the finger lifts or the
     * gesture is cancelled.
     */
    private VelocityTracker velocityTracker;
    private OnWheelChangeListener<T> wheelChangeListener;

    private int textSize;
    private int textColor = Color.BLACK;
    private int selectedItemTextSize;
    private int selectedItemTextColor = Color.BLACK;
    private boolean textGradual = true;
    private boolean zoomInSelectedItem = true;
    private boolean cyclic;
    /**
     * Rows shown on each side of the selected one; the setter keeps it at least 1, and the default
     * of 2 makes the wheel 5 rows tall.
     */
    private int halfVisibleItemCount = 2;
    private int itemWidthSpace;
    private int itemHeightSpace;
    private boolean showCurtain = true;
    private int curtainColor = Color.WHITE;
    private boolean showCurtainBorder = true;
    private int curtainBorderColor = Color.LTGRAY;
    /**
     * When null, onMeasure sizes the width to the widest item text instead.
     */
    private String itemMaximumWidthText;

    /** Scroll of the wheel in pixels; the item at offset / itemHeight is in the middle. */
    private float offset;
    private float lastTouchY;
    private int currentPosition;
    /**
     * Last position told to the listener; starting at -1 makes the first settle report even
     * position 0.
     */
    private int notifiedPosition = -1;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        textSize = sp(16);
        selectedItemTextSize = sp(18);
        itemWidthSpace = dp(24);
        itemHeightSpace = dp(10);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private int sp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics()));
    }

    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // The old position is kept but clamped to the new size, so position 7 with 5 items becomes
        // 4. Offset then jumps there without settle, so the listener hears nothing here.
        int position = dataList.isEmpty() ? 0 : Math.min(currentPosition, dataList.size() - 1);
        scroller.forceFinished(true);
        currentPosition = position;
        offset = position * itemHeight();
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }

    /**
     * Turns the wheel to position (clamped to the list); smoothly when smoothScroll is true. The
     * listener hears the new item once the wheel stands on it.
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (dataList.isEmpty()) {
            currentPosition = 0;
            return;
        }
        // Out-of-range positions are clamped: -3 becomes 0, and 12 on a list of 5 becomes 4.
        position = Math.max(0, Math.min(dataList.size() - 1, position));
        scroller.forceFinished(true);
        float target = position * itemHeight();
        if (cyclic) {
            // the nearest turn of the wheel that shows position
            float turn = dataList.size() * itemHeight();
            // With 5 items of height 40 a turn is 200. With offset 1000 and position 2, target 80
            // moves round((1000 - 80) / 200) = 5 turns to 1080, so the wheel turns 80 px rather
            // than 920.
            target += Math.round((offset - target) / turn) * turn;
        }
        // A detached view draws no frames, so computeScroll would not run; without a smooth
        // scroll, offset jumps and settle reports at once.
        if (smoothScroll && isAttachedToWindow()) {
            scroller.startScroll(0, Math.round(offset), 0, Math.round(target - offset), 300);
            invalidate();
        } else {
            offset = target;
            settle();
        }
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        wheelChangeListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        // The row height depends on the text size, so offset is rebuilt from the position to keep
        // the same item centred.
        offset = currentPosition * itemHeight();
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextGradual(boolean gradual) {
        textGradual = gradual;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextSize(int size) {
        selectedItemTextSize = size;
        offset = currentPosition * itemHeight();
        requestLayout();
    }

    public void setZoomInSelectedItem(boolean zoomIn) {
        zoomInSelectedItem = zoomIn;
        invalidate();
    }

    public void setHalfVisibleItemCount(int count) {
        halfVisibleItemCount = Math.max(1, count);
        requestLayout();
    }

    public void setItemWidthSpace(int space) {
        itemWidthSpace = space;
        requestLayout();
    }

    public void setItemHeightSpace(int space) {
        itemHeightSpace = space;
        offset = currentPosition * itemHeight();
        requestLayout();
    }

    public void setShowCurtain(boolean show) {
        showCurtain = show;
        invalidate();
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public void setShowCurtainBorder(boolean show) {
        showCurtainBorder = show;
        invalidate();
    }

    public void setCurtainBorderColor(int color) {
        curtainBorderColor = color;
        invalidate();
    }

    /** The widest text an item can have, so the wheel's width does not change with its items. */
    public void setItemMaximumWidthText(String text) {
        itemMaximumWidthText = text;
        requestLayout();
    }

    private int itemHeight() {
        // Using the larger size makes every row tall enough for the zoomed selected item; the
        // paint's size is left changed here, and onDraw resets it for each item.
        textPaint.setTextSize(Math.max(textSize, selectedItemTextSize));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // An ascent-to-descent span of 21 px with a space of 10 gives 41; the floor of 1 keeps the
        // divisions by row height away from zero.
        return Math.max(1, Math.round(metrics.descent - metrics.ascent) + 2 * itemHeightSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(Math.max(textSize, selectedItemTextSize));
        float textWidth = 0;
        if (itemMaximumWidthText != null) {
            textWidth = textPaint.measureText(itemMaximumWidthText);
        } else {
            for (T item : dataList) {
                textWidth = Math.max(textWidth, textPaint.measureText(String.valueOf(item)));
            }
        }
        int width = Math.round(textWidth) + 2 * itemWidthSpace + getPaddingLeft() + getPaddingRight();
        // Fits 2 * halfVisibleItemCount + 1 rows plus padding, so the default count gives 5 rows.
        int height = itemHeight() * (2 * halfVisibleItemCount + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The curtain and its borders span one row around the vertical centre of the content area,
        // and are drawn even when the list is empty.
        if (showCurtain) {
            curtainPaint.setStyle(Paint.Style.FILL);
            curtainPaint.setColor(curtainColor);
            canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, curtainPaint);
        }
        if (showCurtainBorder) {
            curtainPaint.setColor(curtainBorderColor);
            curtainPaint.setStrokeWidth(dp(1));
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, curtainPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, curtainPaint);
        }
        if (dataList.isEmpty()) {
            return;
        }
        // With row height 40 and offset 100, center is slot 2 and shift is 20, so slot 2 is drawn
        // 20 px above the centre and slot 3 is drawn 20 px below it. floor keeps shift between 0
        // and the row height, even for negative cyclic offsets.
        int center = (int) Math.floor(offset / itemHeight);
        float shift = offset - center * itemHeight;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // One slot beyond each visible half is drawn, so rows sliding in at the edges already
        // appear.
        for (int i = -halfVisibleItemCount - 1; i <= halfVisibleItemCount + 1; i++) {
            int index = indexOf(center + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * itemHeight - shift;
            float distance = Math.abs(y - centerY) / itemHeight;
            // A row counts as selected within half a row of the centre, so at most one row gets
            // the selected colour and size at a time.
            boolean selected = distance < 0.5f;
            // setColor also resets the alpha, so one row's fade does not carry over to the next.
            textPaint.setColor(selected ? selectedItemTextColor : textColor);
            textPaint.setTextSize(selected && zoomInSelectedItem ? selectedItemTextSize : textSize);
            if (textGradual) {
                // Opacity falls with distance but never drops below 40; with the default count of
                // 2, a row one slot away gets 255 * (1 - 1/3) = 170.
                textPaint.setAlpha(Math.max(40, Math.round(255 * (1 - distance / (halfVisibleItemCount + 1)))));
            }
            String text = String.valueOf(dataList.get(index));
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The baseline is lowered by half the text's bounds height, so the text sits centred
            // on y.
            canvas.drawText(text, centerX, y + textBounds.height() / 2f, textPaint);
        }
    }

    /** The list index shown at wheel slot, or -1 when the slot is empty. */
    private int indexOf(int slot) {
        int size = dataList.size();
        if (cyclic) {
            // The double modulo maps negative slots into range: slot -1 with 5 items gives (-1 % 5
            // + 5) % 5 = 4, the last item.
            return ((slot % size) + size) % size;
        }
        return slot >= 0 && slot < size ? slot : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching down stops any fling or scroll so the finger takes over, and asks the
                // parent not to intercept the vertical drag.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down lowers offset and brings earlier items to the centre;
                // non-cyclic wheels stop at the first and last items.
                offset = clamp(offset - (event.getY() - lastTouchY));
                lastTouchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = Math.round(velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                // Only releases faster than 300 dp per second fling. The velocity is negated
                // because offset grows as the finger moves up.
                if (Math.abs(velocity) > dp(300)) {
                    // Cyclic wheels get bounds half the int range wide on each side, so a fling is
                    // not stopped by them.
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (dataList.size() - 1) * itemHeight();
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    scroller.fling(0, Math.round(offset), 0, -velocity, 0, 0, min, max);
                    invalidate();
                } else {
                    snap();
                }
                // Only a lift counts as a click; a cancelled gesture does not.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float clamp(float value) {
        if (cyclic) {
            return value;
        }
        return Math.max(0, Math.min((dataList.size() - 1) * itemHeight(), value));
    }

    private void snap() {
        int itemHeight = itemHeight();
        // Row height 40 and offset 100 give 2.5, which rounds to 3, so the target is 120.
        float target = Math.round(offset / itemHeight) * (float) itemHeight;
        // Within a pixel the wheel settles at once. Otherwise a 200 ms scroll runs; when it ends,
        // computeScroll calls snap again, which finds the wheel on the row and settles.
        if (Math.abs(target - offset) < 1f) {
            offset = target;
            settle();
        } else {
            scroller.startScroll(0, Math.round(offset), 0, Math.round(target - offset), 200);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            invalidate();
            // A finished fling usually stops between rows, so snap aligns it before the position
            // is settled.
            if (scroller.isFinished()) {
                snap();
            }
        }
    }

    private void settle() {
        if (dataList.isEmpty()) {
            return;
        }
        // Rounding picks the row nearest the centre; a cyclic offset of -40 with row height 40 is
        // slot -1, the last item.
        int index = indexOf(Math.round(offset / itemHeight()));
        // indexOf answers -1 only outside a non-cyclic list; that case falls back to position 0.
        currentPosition = Math.max(0, index);
        invalidate();
        // Reporting only a change means that landing again on the same item stays silent.
        if (currentPosition != notifiedPosition) {
            notifiedPosition = currentPosition;
            if (wheelChangeListener != null) {
                wheelChangeListener.onWheelSelected(dataList.get(currentPosition), currentPosition);
            }
        }
    }

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }
}
