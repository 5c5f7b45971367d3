/*
 * Draws one month as a grid of day numbers under a title row and a weekday row, and turns taps
 * into calls on a registered listener. setMonth works out the grid (blank leading columns, number
 * of rows, length of the last row) from a yyyyMM month, and onMeasure sizes the view's height from
 * the row count. onDraw then paints the title, the weekday labels and the days in that order,
 * sharing two Paint objects whose state each step sets again. A tap goes from onTouchEvent through
 * touchFocusMove to the arrows, the title, a weekday, or touchDay and setSelectedDay, which
 * redraws and reports the chosen date. A mode tag set through setDate changes the title text and,
 * in "week" mode, highlights whole weeks, while setExtras adds coloured dots to listed dates.
 */
package com.study.apnea.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.utils.DisplayUtils;
import com.study.apnea.utils.PaintUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.common.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout fields filled by setMonth and onMeasure are read by both drawing and touch handling, so a
 * tap maps onto the same cells that were last drawn.
 */
public class CustomCalendar extends View {
    private static final String TAG = "CustomCalendar";
    /**
     * Months are parsed and formatted with this pattern, and day keys add a two-digit day to it,
     * giving yyyyMMdd.
     */
    private static final String MONTH_FORMAT = "yyyyMM";
    private static final String DEFAULT_COLOR = "#36D3C3"; //主色调默认
    private static final int NUMBER_OF_DAYS_IN_WEEK = 7;
    /**
     * Radius of the status dot drawn under a day that has an entry in mExtras.
     */
    private static final int EXTRA_CIRCLE_RADIUS = DisplayUtils.dpToPx(2);

    private int mBgMonth, mBgWeek, mBgDay;
    private int mMonthRowL, mMonthRowR;
    private float mMonthRowSpac;
    private int mTextColorMonth;
    private float mTextSizeMonth;
    private float mMonthSpac;

    private float mTextSpac;

    private float mTextSizeWeek;
    private int mTextColorDay;
    private float mTextSizeDay;
    private int mTextColorPreNull;
    private float mRowSpacingHeight;  //行间距
    private int mSelectTextColor;
    private int mCurrentBg;
    private int mSelectBg;
    private float mSelectRadius;
    private float mCurrentBgStrokeWidth;


    private Bitmap mArrowLeft, mArrowRight;

    private Paint mBgPaint, mPaint;
    /**
     * titleHeight is the month text height plus mMonthSpac above and below it, weekHeight is the
     * full font-metrics height of the weekday text, and oneHeight is one day row.
     */
    private float titleHeight, weekHeight, dayHeight, oneHeight;
    private String[] weekStrList;
    private int rowWidth;

    // 月，日
    private Date mMonth;
    /**
     * firstDayOfMonthPos is the number of blank leading columns (0 when the month starts on a
     * Sunday), firstLineNum and lastLineNum are the day counts of the first and last rows, and
     * mDayLineNum is the number of day rows.
     */
    private int selectDay, firstDayOfMonthPos, firstLineNum, lastLineNum, mDayLineNum;
    /**
     * Month of the last selection as yyyyMM, updated by setSelectedDay.
     */
    private String selectMonth;

    //颜色选择
    private int mColorNormal, mColorLow, mColorMid, mColorHigh;

    private float rowLStart, rowRStart;
    private float columnWidth;
    /**
     * Holds the ACTION_DOWN position, and a tap is resolved at this point rather than where the
     * finger lifted.
     */
    private PointF mFocusPoint;
    /**
     * Bounds of today's cell from the most recent draw of the current month, and
     * isPointInValidArea uses them to reject taps on later days.
     */
    private RectF mCurrDayRectF;
    private boolean isCurrentMonth;
    private int currentDay;
    private int lastSelectDay;
    private String lastSelectDate;
    private boolean showNextIcon = false;
    /**
     * Display mode, "day", "week" or "month": it picks the title format, and "week" makes drawing
     * highlight whole weeks.
     */
    private String mTag = "day";

    float eventX = 0, eventY = 0;  //记录起始触摸点坐标

    //不同状态的 日历数据
    private Map<String, Integer> mExtras = new HashMap<>();
    /**
     * Reused by getDateByDay for every drawn cell, so it is cleared before each use.
     */
    private StringBuilder builder;

    /**
     * When null, every callback is skipped.
     */
    private OnClickListener listener;

    private String titleFormat;

    private String titleFormatMonth;


    public CustomCalendar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCalendar(Context context) {
        this(context, null);
    }

    /**
     * Attributes must be read before initCompute, because the text sizes and spacings they set
     * feed the band heights.
     */
    public CustomCalendar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //init value
        titleFormat = context.getString(R.string.tv_time_format);
        titleFormatMonth = context.getString(R.string.tv_month_format);
        weekStrList = context.getResources().getStringArray(R.array.week_list);

        mColorNormal = context.getResources().getColor(R.color.apnea_color_green);
        mColorLow = context.getResources().getColor(R.color.color_light_orange);
        mColorMid = context.getResources().getColor(R.color.color_orange);
        mColorHigh = context.getResources().getColor(R.color.color_default_red);

        // The TypedArray is recycled as soon as initAttrs has copied its values into fields.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomCalendar, defStyle, 0);
        initAttrs(attributes);
        attributes.recycle();
        initCompute();
    }


    /**
     * 获得属性数据
     */
    private void initAttrs(TypedArray ta) {
        mBgMonth = ta.getColor(R.styleable.CustomCalendar_mBgMonth, 0);
        mBgWeek = ta.getColor(R.styleable.CustomCalendar_mBgWeek, 0);
        mBgDay = ta.getColor(R.styleable.CustomCalendar_mBgDay, 0);


        // Arrow images fall back to the built-in previous/next drawables when the layout sets
        // none.
        mMonthRowL = ta.getResourceId(R.styleable.CustomCalendar_mMonthRowL,
                R.drawable.ic_calendar_previous);
        mMonthRowR = ta.getResourceId(R.styleable.CustomCalendar_mMonthRowR,
                R.drawable.ic_calendar_next);
        mMonthRowSpac = ta.getDimension(R.styleable.CustomCalendar_mMonthRowSpac, 20);
        mTextColorMonth = ta.getColor(R.styleable.CustomCalendar_mTextColorMonth, Color.BLACK);
        mTextSizeMonth = ta.getDimension(R.styleable.CustomCalendar_mTextSizeMonth, 100);
        mMonthSpac = ta.getDimension(R.styleable.CustomCalendar_mMonthSpac, 20);

        mTextSizeWeek = ta.getDimension(R.styleable.CustomCalendar_mTextSizeWeek, 70);
        mTextColorDay = ta.getColor(R.styleable.CustomCalendar_mTextColorDay, Color.GRAY);
        mTextSizeDay = ta.getDimension(R.styleable.CustomCalendar_mTextSizeDay, 70);
        mTextColorPreNull = ta.getColor(R.styleable.CustomCalendar_mTextColorPreNull, Color.BLUE);

        mSelectTextColor = ta.getColor(R.styleable.CustomCalendar_mSelectTextColor, Color.WHITE);
        mCurrentBg = ta.getColor(R.styleable.CustomCalendar_mCurrentBg,
                Color.parseColor(DEFAULT_COLOR));
        mSelectBg = ta.getColor(R.styleable.CustomCalendar_mSelectBg,
                Color.parseColor(DEFAULT_COLOR));
        mSelectRadius = ta.getDimension(R.styleable.CustomCalendar_mSelectRadius, 20);
        mCurrentBgStrokeWidth = ta.getDimension(R.styleable.CustomCalendar_mCurrentBgStrokeWidth, 5);
        mRowSpacingHeight = ta.getDimension(R.styleable.CustomCalendar_mLineSpac, 10);
        mTextSpac = ta.getDimension(R.styleable.CustomCalendar_mTextSpac, 20);
    }

    /* ******************************************************************************* */


    /**
     * 完成初始化计算
     */
    private void initCompute() {
        // mBgPaint draws circles and dots and mPaint draws text, and each draw step sets size,
        // colour and style again because the previous step leaves its own values behind.
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mPaint.setTextSize(mTextSizeMonth);
        // The month text size is applied to measure the title, then the paint is switched to the
        // weekday and day sizes to measure those rows.
        titleHeight = PaintUtils.getTextHeight(mPaint) + mMonthSpac * 2;
        mPaint.setTextSize(mTextSizeWeek);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        weekHeight = fontMetrics.bottom - fontMetrics.top;
        mPaint.setTextSize(mTextSizeDay);
        dayHeight = PaintUtils.getTextHeight(mPaint);
        // A row is the spacing plus the selection circle's diameter, so a selected circle always
        // fits inside its row.
        oneHeight = mRowSpacingHeight + mSelectRadius * 2;//选中背景半径
        mFocusPoint = new PointF();
        mCurrDayRectF = new RectF();

        builder = new StringBuilder();

        // Today's day of month is read once here and not refreshed later.
        currentDay = Calendar.getInstance().get(Calendar.DATE);
        selectDay = currentDay;
        selectMonth = getMonthStr(new Date());
        // Showing today's month first makes the row count ready before the first measure.
        setMonth(selectMonth);

        mArrowLeft = BitmapFactory.decodeResource(getResources(), mMonthRowL);
        mArrowRight = BitmapFactory.decodeResource(getResources(), mMonthRowR); //右

        // The right arrow's position and hit width also use this width, taken from the left
        // bitmap.
        rowWidth  = mArrowLeft.getWidth();
    }

    private float dp2Px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 设置月份
     *
     * @param displayMonth
     */
    private void setMonth(String displayMonth) {
        // Parsing "yyyyMM" gives midnight on the first of that month, so comparing the times of
        // two parsed months tells whether they are the same month.
        mMonth = str2Date(displayMonth);
        isCurrentMonth = str2Date(getMonthStr(new Date())).getTime() == mMonth.getTime();
        // Within the current month the selection is pulled back to today, so a later day is never
        // selected there.
        if (isCurrentMonth && selectDay > currentDay) {
            selectDay = currentDay;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);

        // DAY_OF_WEEK is 1 for Sunday, so columns run from Sunday at 0, and the first row holds 7
        // minus the blank columns.
        firstDayOfMonthPos = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        firstLineNum = NUMBER_OF_DAYS_IN_WEEK - firstDayOfMonthPos;
        lastLineNum = 0;
        mDayLineNum = 1;
        // Example: a 31-day month starting on Wednesday gives pos 3 and firstLineNum 4; the
        // remaining 27 drop by 7 three times to 6, making 5 rows with lastLineNum 6 (4+21+6=31).
        int day = calendar.getActualMaximum(Calendar.DATE) - firstLineNum;
        while (day > 7) {
            mDayLineNum++;
            day -= 7;
        }

        // A remainder of exactly 7 stops the loop and becomes a full last row, so lastLineNum is 1
        // to 7.
        if (day > 0) {
            mDayLineNum++;
            lastLineNum = day;
        }
    }

    /**
     * 测量
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the number of day rows, so it changes between months, while width comes
        // from the parent's spec.
        final float height = titleHeight + weekHeight + mDayLineNum * oneHeight;
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) height);
        // Column width and both arrow positions are derived here and read by drawing and tap
        // handling, so they are stale until the view has been measured.
        columnWidth = getMeasuredWidth() / 7f;
        rowLStart = dp2Px(16);
        // The right arrow mirrors the left one, sitting 16dp from the right edge.
        rowRStart = getMeasuredWidth() - rowLStart - rowWidth;
    }

    /**
     * 绘制
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //draw月
        drawMonth(canvas);
        //draw week
        drawWeek(canvas);
        //draw day
        drawDayAndPre(canvas);
    }


    private void drawMonth(Canvas canvas) {
        mPaint.setTextSize(mTextSizeMonth);
        mPaint.setColor(mTextColorMonth);

        //绘制月
        String text = getTitleStr();
        float titleWidth = PaintUtils.getTextWidth(mPaint, text);
        // The title is centred across the full width, with its baseline pushed down by mMonthSpac.
        canvas.drawText(text, (getWidth() - titleWidth) / 2, PaintUtils.getTextBaseline(mPaint)
                + mMonthSpac, mPaint);

        //绘制左
        int arrowHeight = mArrowLeft.getHeight();
        // Arrows are centred vertically in the title band, and the left arrow is always drawn.
        canvas.drawBitmap(mArrowLeft, rowLStart , (titleHeight - arrowHeight) / 2, null);

        // The right arrow is drawn only when showNextMonthIcon has turned it on.
        if (showNextIcon){
            canvas.drawBitmap(mArrowRight, rowRStart, (titleHeight - arrowHeight) / 2, null);
        }
    }

    private void drawWeek(Canvas canvas) {
        mPaint.setTextSize(mTextSizeWeek);
        final int weeksNum = weekStrList.length;
        int weekOfScreenWidth;

        for (int i = 0; i < weeksNum; i++) {
            weekOfScreenWidth = (int) PaintUtils.getTextWidth(mPaint, weekStrList[i]);
            // Each label is centred in its column, with the i-th string in column i.
            canvas.drawText(weekStrList[i], i * columnWidth + (columnWidth - weekOfScreenWidth) / 2,
                    titleHeight + PaintUtils.getTextBaseline(mPaint), mPaint);
        }
    }

    private void drawDayAndPre(Canvas canvas) {
        mPaint.setTextSize(mTextSizeDay);
        // day_Y is the top of the current day row and moves down by oneHeight before each row
        // after the first.
        float day_Y = titleHeight + weekHeight;
        for (int i = 0; i < mDayLineNum; i++) {
            // The first row starts after the blank columns, and later rows start at column 0 with
            // their first day at firstLineNum + (i-1)*7 + 1.
            if (i == 0) {
                drawDayAndPre(canvas, day_Y, firstLineNum, 0, firstDayOfMonthPos);
            } else if (i == mDayLineNum - 1) {
                day_Y += oneHeight;
                drawDayAndPre(canvas, day_Y, lastLineNum, firstLineNum + (i - 1) * NUMBER_OF_DAYS_IN_WEEK, 0);
            } else {
                day_Y += oneHeight;
                drawDayAndPre(canvas, day_Y, NUMBER_OF_DAYS_IN_WEEK,
                        firstLineNum + (i - 1) * NUMBER_OF_DAYS_IN_WEEK, 0);
            }
        }
    }

    private void drawDayAndPre(Canvas canvas, float day_Y, int lineCount, int offset,
            int offsetColumn) {
        final float fontCentre = PaintUtils.getTextBaseline(mPaint);
        // Vertical centre of the row's circles, placed below the row top by the row spacing and
        // half the text height.
        float centerY = day_Y + dayHeight / 2 + mRowSpacingHeight; //中心线
        // The status dot sits just above the bottom of the selection circle: its radius, plus 2dp
        // more, is taken from the circle's bottom edge.
        final float circleY = centerY + mSelectRadius - EXTRA_CIRCLE_RADIUS - DisplayUtils.dpToPx(2);


        // In week mode the selected week and the current week are worked out once per row and
        // looked up for each cell.
        Map<Integer, Integer> selectedDays = null;
        Map<Integer, Integer> currDays = null;
        if (mTag.equals("week")) {
            selectedDays = getSelectedDays();
            currDays = getCurrentDays();
        }

        float circle_se_x, textDay_x, circle_extra_x;
        for (int i = 0; i < lineCount; i++) {
            int currDay = offset + i + 1;
            textDay_x = (offsetColumn + i) * columnWidth + columnWidth / 2;
            // Today, or any day of the current week up to today in week mode, gets a ring, but
            // only while the displayed month is the current one.
            if (isCurrentMonth && (currentDay == currDay || (currDays != null && currDays.containsKey(currDay)))) {
                // The last ring drawn is today's cell, so mCurrDayRectF ends up holding today's
                // bounds.
                mCurrDayRectF.left = (offsetColumn + i) * columnWidth;
                mCurrDayRectF.top = day_Y;
                mCurrDayRectF.right = mCurrDayRectF.left + columnWidth;
                mCurrDayRectF.bottom = mCurrDayRectF.top + 2 * mSelectRadius;
                setTodayPaintStyle();
                // Shrinking the radius by half the stroke width makes the ring's outer edge land
                // at mSelectRadius.
                canvas.drawCircle(textDay_x, centerY, mSelectRadius - mCurrentBgStrokeWidth / 2, mBgPaint);
            }

            // Selected days get a filled circle and selected text colour; otherwise days up to
            // today, or any day in another month, use the normal colour, and later days of the
            // current month use mTextColorPreNull.
            if (selectDay == currDay || containsDay(selectedDays, currDay)) {
                mPaint.setColor(mSelectTextColor);
                setSelectedPaintStyle();
                canvas.drawCircle(textDay_x, centerY, mSelectRadius, mBgPaint);
            } else if (!isCurrentMonth || currDay <= currentDay) {
                mPaint.setColor(mTextColorDay);
            } else {
                mPaint.setColor(mTextColorPreNull);
            }
            String currDayStr = "" + currDay;
            final int dayWidth = (int) PaintUtils.getTextWidth(mPaint, currDayStr);
            // Left edge of the text, so that the number is centred in its column.
            circle_se_x = (offsetColumn + i) * columnWidth + (columnWidth - dayWidth) / 2;
            canvas.drawText(currDayStr, circle_se_x, mRowSpacingHeight + day_Y + fontCentre, mPaint);

            // With no extras the lookup below is skipped, avoiding building a date key for each
            // cell.
            if (mExtras.isEmpty()) {
                continue;
            }
            String date = getDateByDay(currDay);
            // Levels that setExtraPaintStyle does not recognise draw no dot.
            if (mExtras.containsKey(date) && setExtraPaintStyle(mExtras.get(date))) {
                circle_extra_x = textDay_x;
                canvas.drawCircle(circle_extra_x, circleY, EXTRA_CIRCLE_RADIUS, mBgPaint);
            }
        }
    }

    private boolean containsDay(Map<Integer, Integer> selectedDays, int currDay) {
        return selectedDays != null && selectedDays.containsKey(currDay);
    }

    private void setTodayPaintStyle() {
        mBgPaint.setColor(mCurrentBg);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mCurrentBgStrokeWidth);
    }

    private void setSelectedPaintStyle() {
        mBgPaint.setColor(mSelectBg);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setStrokeWidth(0);
    }

    //绘制外部 点的状态
    private boolean setExtraPaintStyle(int value) {
        // Levels 0 and 1 share the normal colour, 2 to 4 step through low, mid and high, and any
        // other value returns false without touching the paint.
        if (value == 0 || value == 1){
            mBgPaint.setColor(mColorNormal);
        }else if(value == 2){
            mBgPaint.setColor(mColorLow);
        }else if(value == 3){
            mBgPaint.setColor(mColorMid);
        }else if(value == 4) {
            mBgPaint.setColor(mColorHigh);
        }else {
            return false;
        }
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setStrokeWidth(0);
        return true;
    }

    /**
     * Builds the yyyyMMdd key for a day of the displayed month; for example, day 5 of 202403 gives
     * "20240305".
     */
    private String getDateByDay(int currDay) {
        builder.delete(0, builder.length())
                .append(getDisplayedMonth());
        if (currDay >= 10) {
            builder.append(currDay);
        } else {
            builder.append(0).append(currDay);
        }
        return builder.toString();
    }

    private String getMonthStr(Date date) {
        // A new formatter is made on each call, using the default locale and time zone.
        return new SimpleDateFormat(MONTH_FORMAT).format(date);
    }

    private String getTitleStr() {
        String formatTime = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        // Setting DATE to selectDay makes the title reflect the selected day, not only the month.
        calendar.set(Calendar.DATE, selectDay);
        if ("day".equals(mTag)) {
            formatTime = new SimpleDateFormat(titleFormat).format(calendar.getTime());
        } else if ("week".equals(mTag)) {
            SimpleDateFormat format = new SimpleDateFormat(titleFormatMonth);
            // getweekOfMonth moves this calendar to the first of the month, so the month format
            // below is applied to that date.
            String weekOfMonth = getweekOfMonth(calendar);
            formatTime = format.format(calendar.getTime()) + " " + weekOfMonth;
        } else if ("month".equals(mTag)) {
            formatTime = new SimpleDateFormat(titleFormatMonth).format(calendar.getTime());
        }
        return formatTime;
    }

    private String getweekOfMonth(Calendar cal) {
        // WEEK_OF_MONTH is adjusted when exactly one of day 1 and this day is a Sunday; for
        // example, with a Sunday-first locale, the 3rd of a month that starts on a Sunday reads 1
        // and becomes 2.
        int week = cal.get(Calendar.WEEK_OF_MONTH);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        int day1 = cal.get(Calendar.DAY_OF_WEEK);
        if (day1 == Calendar.SUNDAY && day != Calendar.SUNDAY) {
            week++;
        } else if (day1 != Calendar.SUNDAY && day == Calendar.SUNDAY) {
            week--;
        }
        return String.format(getResources().getString(R.string.apnea_week_of_month),
                weekStrList[week]);
    }

    /**
     * Returns null when the text does not parse; the stack trace is printed and nothing is
     * rethrown.
     */
    private Date str2Date(String date) {
        Date data = null;
        try {
            data = new SimpleDateFormat(MONTH_FORMAT).parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking the action lets pointer-index bits of multi-touch events fall through to the
        // default case.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                eventX = event.getX();
                eventY = event.getY();
                mFocusPoint.set(eventX, eventY);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                float eventXT = event.getX();
                float eventYT = event.getY();
                // A gesture counts as a tap only if the finger lifts within 10 pixels of the down
                // point on both axes.
                if (Math.abs(eventXT - eventX) > 10 || Math.abs(eventYT - eventY) > 10) {
                    break;
                }
                touchFocusMove(mFocusPoint, true);
                break;
            default:
                break;
        }
        // Returning true for every event keeps the view receiving the rest of each gesture.
        return true;
    }

    /**
     * 获取触摸点
     *
     * @param p
     * @param clickEnable
     */
    public void touchFocusMove(PointF p, boolean clickEnable) {
        // The touch point is sorted into the title band, the weekday band or the day grid by its y
        // coordinate.
        if (p.y <= titleHeight) { //点击范围 - 月
            if (!clickEnable || listener == null) {
                return;
            }

            // Each arrow's hit area is its bitmap width plus twice mMonthRowSpac; the left check
            // runs first, so it wins wherever the two areas overlap.
            if (p.x >= rowLStart && p.x < rowLStart + mMonthRowSpac * 2 + rowWidth) {
                listener.onLeftRowClick();
            } else if(p.x > rowRStart && p.x < rowRStart + mMonthRowSpac * 2 + rowWidth){
                listener.onRightRowClick();
            }else if(p.x > rowLStart && p.x < rowRStart){
                // A title tap reports the selected date twice: once as a yyyyMMdd string and once
                // as year, 1-based month and day.
                String date = buildCurrDate();
                listener.onTitleClick(date);

                //将String 转为年、月、日
                long longDate = TimeUtils.parseDefaultDate(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longDate);
                listener.onTitleClick(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else if (p.y <= titleHeight + weekHeight) { //星期 范围
            if (!clickEnable || listener == null) return;
            // Example: x at 1.5 column widths gives 1 with fraction 0.5, so 2 and index 1, and an
            // x exactly on a boundary stays in the left column.
            int columns = (int) (p.x / columnWidth);
            float v = p.x / columnWidth - columns;
            if (v > 0){
                columns++;
            }
            if (columns == 0){
                columns = 1;
            }
            listener.onWeekClick( columns - 1, weekStrList[columns - 1]);

        } else {    //天数
            // The day grid ignores the listener check because setSelectedDay redraws whether or
            // not a listener is set.
            if (clickEnable) {
                touchDay(p);
            }
        }
    }

    private void touchDay(PointF p) {
        // In the current month, taps past today's cell are dropped before any row or column is
        // worked out.
        if (isCurrentMonth && !isPointInValidArea(p)) {
            return;
        }
        boolean isClick = false;
        // Each row's bottom edge is tested in turn, and the first one at or below the tap gives
        // lineOfClick (1-based); a tap below the last row is ignored.
        float lineBegin = titleHeight + weekHeight + oneHeight;
        int lineOfClick = 1;
        for (int i = 1; i <= mDayLineNum; i++, lineOfClick++) {
            if (lineBegin >= p.y) {
                isClick = true;
                break;
            }
            lineBegin += oneHeight;
        }

        if (isClick){ //计算
            // The column is rounded up as in the weekday band and kept within 1 to 7.
            int columns = (int) (p.x / columnWidth);
            if ((p.x / columnWidth - columns) > 0){
                columns++;
            }
            //范围 1 - 7
            if (columns == 0){
                columns = 1;
            }else if (columns > 7){
                columns = 7;
            }

            // In the first row, blank leading columns are ignored; for example, with 3 blanks,
            // column 5 selects day 2.
            if (lineOfClick == 1) { //第一行
                if (columns > firstDayOfMonthPos){
                    setSelectedDay(columns - firstDayOfMonthPos);
                }
            }else if (lineOfClick == mDayLineNum){ //最后一行
                // In the last row, columns past lastLineNum are empty cells and are ignored.
                if (columns <= lastLineNum){
                    setSelectedDay(firstLineNum + (lineOfClick - 2 ) * NUMBER_OF_DAYS_IN_WEEK + columns);
                }
            }else {
                // Example: with firstLineNum 4, row 3 column 2 gives 4 + 7 + 2 = 13.
                setSelectedDay(firstLineNum + (lineOfClick - 2 ) * NUMBER_OF_DAYS_IN_WEEK + columns);
            }
        }
    }

    private boolean isPointInValidArea(PointF p) {
        // The point passes if it is right of today's cell but in an earlier row, or left of its
        // right edge and not below its bottom, which covers today and the days before it.
        if (p.x > mCurrDayRectF.right && p.y < mCurrDayRectF.top) {
            return true;
        }
        if (p.x < mCurrDayRectF.right && p.y < mCurrDayRectF.bottom) {
            return true;
        }
        return false;
    }

    private void setSelectedDay(int dayOfMonth) {
        // selectDay changes before the redraw and before buildCurrDate, so both see the new day.
        selectDay = dayOfMonth;
        String month = getMonthStr(mMonth);
        if (!TextUtils.equals(month, selectMonth)) {
            selectMonth = month;
        }
        postInvalidate(); //刷新界面
        // The listener hears only when the date differs from the last one reported. The
        // month is part of this comparison.
        String date = buildCurrDate();
        if (listener != null && !TextUtils.equals(lastSelectDate, date)) {
            lastSelectDay = selectDay;
            lastSelectDate = date;
            listener.onDayClick(selectDay, date);
        }
    }

    private Map<Integer, Integer> getSelectedDays() {
        // Collects the Monday-to-Sunday week holding the selected day, leaving out days before the
        // 1st and, in the current month, days after today; keys and values are the same day.
        Map<Integer, Integer> selectedDays = new HashMap<>(0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                selectDay);
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayWeek == Calendar.SUNDAY) {
            for (int index = 0; index < 7; index++) {
                if (selectDay - index > 0 && !(isCurrentMonth && selectDay - index > currentDay)) {
                    selectedDays.put(selectDay - index, selectDay - index);
                } else {
                    Logger.log("nothing to do");
                }
            }
        } else {
            // Monday is DAY_OF_WEEK 2, so, for example, a Wednesday the 13th (4) starts at 11 and
            // covers 11 to 17; a Sunday takes itself and the six days before it.
            int start = selectDay - (dayWeek - 2);
            for (int index = 0; index < 7; index++) {
                int day = start + index;
                if (day > 0 && !(isCurrentMonth && day > currentDay)) {
                    selectedDays.put(day, day);
                } else {
                    Logger.log("nothing to do");
                }
            }
        }

        return selectedDays;
    }

    private Map<Integer, Integer> getCurrentDays() {
        // Same week rule as getSelectedDays, applied to today, and only days up to today are kept.
        Map<Integer, Integer> currDays = new HashMap<>(0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayWeek == Calendar.SUNDAY) {
            for (int index = 0; index < 7; index++) {
                if (currentDay - index > 0 && !(currentDay - index > currentDay)) {
                    currDays.put(currentDay - index, currentDay - index);
                } else {
                    Logger.log("getCurrentDays error");
                }
            }
        } else {
            int start = currentDay - (dayWeek - 2);
            for (int index = 0; index < 7; index++) {
                int day = start + index;
                if (day > 0 && !(day > currentDay)) {
                    currDays.put(day, day);
                } else {
                    Logger.log("getCurrentDays error");
                }
            }
        }
        return currDays;
    }

    @Override
    public void invalidate() {
        // Layout is requested along with every redraw, because a new month can change the row
        // count and so the height.
        requestLayout();
        super.invalidate();
    }

    /**
     * Replaces every dot with the given items, keyed by date string with the item's level, and a
     * later item with the same date overwrites an earlier one.
     */
    public void setExtras(List<OsaItem> data) {
        mExtras.clear();

        if (data != null && data.size() > 0) {
            for (OsaItem item : data) {
                mExtras.put(item.getDate(), item.getOsaLevel());
            }
        }
        invalidate();
    }

    /**
     * The selected day is kept while moving, and Calendar.add clamps it to the new month's length;
     * for example, January 31 plus one month becomes the last day of February.
     */
    public void monthChange(int interval) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(mMonth);
        instance.set(Calendar.DAY_OF_MONTH, selectDay);
        instance.add(Calendar.MONTH, interval);
        updateMonth(instance);
    }

    /**
     * month follows Calendar's 0-based numbering, and out-of-range values roll over because
     * Calendar is lenient.
     */
    public void setDate(int year, int month, int day, String tag) {
        Calendar instance = Calendar.getInstance();
        instance.set(year, month, day);
        mTag = tag;
        updateMonth(instance);
    }

    private void updateMonth(Calendar instance) {
        // selectDay is set before setMonth so that setMonth can clamp it to today in the current
        // month.
        selectDay = instance.get(Calendar.DAY_OF_MONTH);
        setMonth(getMonthStr(instance.getTime()));
        postInvalidate();
        onMonthUpdate();
    }


    private void onMonthUpdate() {
        if (listener != null) {
            listener.onMonthUpdate(getMonthStr(mMonth));
        }
    }



    public void showNextMonthIcon(boolean isShow){
        // Does nothing when the state is unchanged, which avoids a needless layout and redraw.
        if (showNextIcon == isShow){
            return;
        }
        showNextIcon = isShow;
        invalidate();
    }

    private String buildCurrDate() {
        // Builds the selected date as yyyyMMdd, padding days below 10 with a zero.
        StringBuilder builder = new StringBuilder();
        builder.append(getMonthStr(mMonth));
        if (selectDay < 10) {
            builder.append("0");
        }
        builder.append(selectDay);
        return builder.toString();
    }

    public String getDisplayedMonth() {
        return getMonthStr(mMonth);
    }

    public int getSelectDay() {
        return selectDay;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fired from touch handling and month changes, each on the thread that handles the
     * event.
     */
    public interface OnClickListener {

        void onMonthUpdate(String date);  //月份更新

        void onLeftRowClick();  //向左箭头

        void onRightRowClick(); //向右箭头

        void onTitleClick(String date);  //时间格式：yyyyMMdd

        /**
         * month here is 1-based, converted from Calendar's 0-based field.
         */
        void onTitleClick(int year, int month, int day);  //年月日分别传递

        void onDayClick(int day, String date);  //天

        /**
         * position is the 0-based column, and weekConent is that column's label.
         */
        void onWeekClick(int position, String weekConent);  //星期
    }

    /**
     * 数据抽象类
     */
    public interface CalendarData {

        boolean isNormal();

        boolean isHighOrLow();

        boolean isDangerous();

        String getDate();

        boolean isCurrMonth(int paramInt);

        boolean isCurrDay(String paramString);
    }

    /**
     * Empty implementations, so a listener needs to override only the callbacks it uses.
     */
    public static class OnClickListenerAdapter implements OnClickListener {
        @Override
        public void onMonthUpdate(String date) {

        }

        @Override
        public void onLeftRowClick() {

        }

        @Override
        public void onRightRowClick() {

        }

        @Override
        public void onTitleClick(String date) {

        }

        @Override
        public void onTitleClick(int year, int month, int day) {

        }

        @Override
        public void onDayClick(int day, String date) {

        }

        @Override
        public void onWeekClick(int position, String weekConent) {

        }
    }

}
