/*
 * Draws a month calendar onto a Canvas: a title row with the month or date text and arrow bitmaps,
 * a row of week names, then one row per calendar week with day numbers, a ring on today, a filled
 * circle on the selected day (or selected week in "week" mode) and coloured dots for days that
 * have a DayMarker. The constructor reads styled attributes, initPaints derives the header and row
 * heights and calls setMonth, which computes the first-day offset and row layout that onMeasure,
 * onDraw and the tap handlers all read. Touches become taps in onTouchEvent and handleTap maps
 * them to the arrows, the title, a week-name column or a day cell, updating selectedDay and
 * calling the CalendarListener. shiftMonth and setDate go through applyCalendar to change the
 * displayed month and notify the listener.
 */
package com.study.heart.ui.view;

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
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.util.FontMetricsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomCalendar extends View {

    private static final String TAG = CustomCalendar.class.getSimpleName();
    /******* 刻度 ********/
    private String mode = "day";                    //刻度: day,week,month

    private float lineSpacing;                  //预设总行间距
    private float textSpacing;                  //预设总字间距

    private Context context;
    private float headerHeight;                 //预设标题高度
    private float weekHeight;
    private float dayTextHeight;
    private float rowHeight;                    //预设行高
    private float columnWidth;                  //预设列宽

    private boolean isCurrentMonth;             //显示的年月是否为当月
    private int firstDayOffset;                 //年月1号星期几
    private int firstRowDays;                   //第一行有多少天
    private int lastRowDays;                    //最后一行有多少天
    private int rowCount;                       //显示所需要的最少行数

    private int selectTextColor;                //选中日期字体颜色
    private int selectWeekTextColor;//选中日期所在星期字体颜色
    private int selectBgColor;                  //选中日期的背景色
    private int currentBgColor;                 //当前日期的边框色
    private float selectRadius;                 //选中日期背景的半径
    private float currentBgStrokeWidth;

    private Paint textPaint;
    private Paint bgPaint;                      //背景画笔
    private RectF currentRect;                  //当前日期的矩形

    /**
     * Static, so every instance shares these and each constructor call overwrites them with
     * strings from its own context; index 0 is Sunday, matching the Sunday-first columns used by
     * setMonth and drawWeekRow.
     */
    private static String[] WEEK_NAMES;
    private static String DAY_PATTERN;
    private static String MONTH_PATTERN;

    private CalendarListener listener;               //点击的监听器

    private Map<String, DayMarker> extras;           //有信息的日期集合
    private int dangerousColor;
    private int warningColor;
    private int normalColor;
    private int premiumColor;
    /**
     * Holds the ACTION_DOWN position and is reused for every gesture, so handleTap receives the
     * down point, not the up point.
     */
    private PointF touchPoint;
    private float downX;
    private float downY;
    private String extra;
    //head 配置项
    private int monthBgColor;//标题栏的背景色
    private int weekBgColor;//星期标题栏的背景色
    private int dayBgColor;//日期
    //标题栏图片
    private int prevIconRes;
    private int nextIconRes;
    private Bitmap prevBitmap;
    private Bitmap nextBitmap;
    private float monthArrowSpacing;//月份与箭头间的间距
    private int arrowWidth;
    private float arrowLeftX;//向左箭头的左位置,单位px
    private float arrowRightX;//向右箭头的左位置,单位px

    /* Month Title */
    private int monthTextColor;
    private float monthTextSize;
    private float monthSpacing;//月份上,下边的间距

    /* Month Week */
    private int weekTextColor;
    private float weekTextSize;

    /* Month Day */
    private int dayTextColor;
    private int preNullTextColor;
    private float dayTextSize;

    /* Month Row */
    private String monthKey;
    /**
     * Day of month at construction time; it is not refreshed later, so "current month" logic keeps
     * using that day if the view lives past midnight.
     */
    private int today;
    private int selectedDay;
    /**
     * Last day reported through onDaySelected; starts at 0, so the first selection always
     * notifies.
     */
    private int lastNotifiedDay;
    private Date currentMonth;
    /**
     * Controls both whether the right arrow is drawn and whether taps on its area reach
     * onNextMonth.
     */
    private boolean showNextArrow = false;
    private StringBuilder keyBuilder;

    public CustomCalendar(Context context) {
        this(context, null);
    }

    public CustomCalendar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCalendar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Written per instance even though the fields are static; the last constructed calendar
        // decides the labels all instances draw.
        WEEK_NAMES = new String[]{context.getString(R.string.sunday), context.getString(R.string.one),
                context.getString(R.string.two), context.getString(R.string.three), context.getString(R.string.four), context.getString(R.string.five),
                context.getString(R.string.six)};

        // Title patterns are built from localized year, month and day suffix strings placed after
        // the digit groups, and are only used for display in getTitleStr.
        DAY_PATTERN = "yyyy" + context.getString(R.string.year) + "MM" + context.getString(R.string.month) + "dd" + context.getString(R.string.day);
        MONTH_PATTERN = "yyyy" + context.getString(R.string.year) + "MM" + context.getString(R.string.month);
        extras = new HashMap<>(0);

        dangerousColor = context.getResources().getColor(R.color.colorRed);
        warningColor = context.getResources().getColor(R.color.text_yellow_3);
        premiumColor = context.getResources().getColor(R.color.prem_high_text_color);

        // Styled attributes are read once here and the array is recycled right after, so
        // readAttributes must not keep a reference to it.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomCalendar, defStyleAttr, 0);
        readAttributes(typedArray);
        typedArray.recycle();

        initPaints();
    }

    /**
     * Fallback values passed to getDimension are raw pixels, not dp, so an unset size attribute
     * gives e.g. a 100 px month title regardless of screen density.
     */
    private void readAttributes(TypedArray array) {
        /* 1 Month Header */

        //header 背景
        monthBgColor = array.getColor(R.styleable.CustomCalendar_mBgMonth, 0);
        weekBgColor = array.getColor(R.styleable.CustomCalendar_mBgWeek, 0);
        dayBgColor = array.getColor(R.styleable.CustomCalendar_mBgDay, 0);

        //图片
        prevIconRes = array.getResourceId(R.styleable.CustomCalendar_mMonthRowL, R.drawable.ic_calendar_previous);
        nextIconRes = array.getResourceId(R.styleable.CustomCalendar_mMonthRowR, R.drawable.ic_calendar_next);

        //间距
        monthArrowSpacing = array.getDimension(R.styleable.CustomCalendar_mMonthRowSpac, 20);

        //月文字
        monthTextColor = array.getColor(R.styleable.CustomCalendar_mTextColorMonth, 0xFF000000);
        monthTextSize = array.getDimension(R.styleable.CustomCalendar_mTextSizeMonth, 100);
        monthSpacing = array.getDimension(R.styleable.CustomCalendar_mMonthSpac, 20);

        //星期
        weekTextColor = array.getColor(R.styleable.CustomCalendar_mTextColorWeek, 0xFF000000);
        selectWeekTextColor = array.getColor(R.styleable.CustomCalendar_mSelectWeekTextColor, 0xFF000000);
        weekTextSize = array.getDimension(R.styleable.CustomCalendar_mTextSizeWeek, 70);

        /* 2 Month Day */
        dayTextColor = array.getColor(R.styleable.CustomCalendar_mTextColorDay, 0xFF888888);
        dayTextSize = array.getDimension(R.styleable.CustomCalendar_mTextSizeDay, 70);
        preNullTextColor = array.getColor(R.styleable.CustomCalendar_mTextColorPreNull, 0xFF0000FF);

        /* 3 Selected Day Of Month */
        selectTextColor = array.getColor(R.styleable.CustomCalendar_mSelectTextColor, 0xFFFFFFFF);
        /* 4 Current Day Of Month */
        currentBgColor = array.getColor(R.styleable.CustomCalendar_mCurrentBg, Color.parseColor("#36D3C3"));
        /* 5 Selected Day Of Month */
        selectBgColor = array.getColor(R.styleable.CustomCalendar_mSelectBg, Color.parseColor("#36D3C3"));
        selectRadius = array.getDimension(R.styleable.CustomCalendar_mSelectRadius, 20);
        currentBgStrokeWidth = array.getDimension(R.styleable.CustomCalendar_mCurrentBgStrokeWidth, 5);
        /* 6 Spacing */
        lineSpacing = array.getDimension(R.styleable.CustomCalendar_mLineSpac, 10);
        textSpacing = array.getDimension(R.styleable.CustomCalendar_mTextSpac, 20);
    }

    /**
     * Order matters: heights are measured by switching the shared textPaint between the three
     * sizes, rowHeight needs lineSpacing and selectRadius from readAttributes, and setMonth needs
     * today and selectedDay set first.
     */
    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(monthTextSize);
        // Header height is the month text height plus monthSpacing above and below; drawTitle
        // places the text baseline at monthSpacing plus the baseline offset inside this band.
        headerHeight = FontMetricsUtils.getTextHeight(textPaint) + 2 * monthSpacing;

        textPaint.setTextSize(weekTextSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        weekHeight = fontMetrics.bottom - fontMetrics.top;

        textPaint.setTextSize(dayTextSize);
        dayTextHeight = FontMetricsUtils.getTextHeight(textPaint);
        // A day row is exactly one selection circle tall plus lineSpacing, so with radius 20 and
        // spacing 10 each row is 50 px; the day text size does not affect row height.
        rowHeight = lineSpacing + 2 * selectRadius;

        touchPoint = new PointF();
        currentRect = new RectF();  //当前日
        keyBuilder = new StringBuilder(0);

        normalColor = context.getResources().getColor(R.color.colorAppMain);
        //今天是本月的几号
        today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        //选中的是本月的几号
        selectedDay = today;
        // monthKey starts as the real current month in yyyy-MM form and setMonth parses it back to
        // a Date for the first month of the first day.
        monthKey = formatMonth(new Date());
        setMonth(monthKey);

        // Both arrows are decoded once; arrowWidth comes from the left arrow only and is used for
        // both arrow positions and both tap areas.
        prevBitmap = BitmapFactory.decodeResource(getResources(), prevIconRes);
        nextBitmap = BitmapFactory.decodeResource(getResources(), nextIconRes);
        arrowWidth = prevBitmap.getWidth();
    }

    /**
     * Converts dp to px with the display density, e.g. 16 dp at density 2 gives 32 px for the
     * arrow inset.
     */
    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /******************************************************
     * 计算某月在日历中显示多少行，然后再定View的高度。
     * SimpleDateFormat("yyyy-MM");
     ******************************************************/
    private void setMonth(String month) {
        //年月（显示的）
        currentMonth = parseMonth(month);
        //年月（当前的）
        isCurrentMonth = parseMonth(formatMonth(new Date())).getTime() == currentMonth.getTime();
        // When the displayed month is the real current month, a selected day later than today is
        // pulled back to today, since future days are not selectable there.
        if (isCurrentMonth && selectedDay > today) {
            //如果选中的日子 大于 这个月中的第几天
            selectedDay = today;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(currentMonth);

        // currentMonth is the first of the month, so DAY_OF_WEEK minus one gives the empty leading
        // cells in a Sunday-first grid: Sunday gives 0, Wednesday gives 3.
        firstDayOffset = cal.get(Calendar.DAY_OF_WEEK) - 1;

        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The first row holds the days after the leading blanks, e.g. offset 3 leaves 4 days in
        // row one.
        firstRowDays = 7 - firstDayOffset;
        lastRowDays = 0;
        rowCount = 1;

        // Worked example: 31 days with offset 3 leaves 27; the loop goes 27, 20, 13, 6 adding
        // three rows, then the final 6 adds a fifth row with lastRowDays 6. A remainder of exactly
        // 7 stops the loop and becomes a full last row of 7.
        int remainDays = days - firstRowDays;
        while (remainDays > 7) {
            rowCount++;
            remainDays -= 7;
        }
        if (remainDays > 0) {
            rowCount++;
            lastRowDays = remainDays;
        }
    }

    /**
     * Height is fixed from the row layout (header, week names, rowCount rows) and ignores the
     * height spec; width and column layout are derived here, so onDraw and handleTap depend on a
     * measure pass having run.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (headerHeight + weekHeight + rowCount * this.rowHeight);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), rowHeight);
        //预设列宽
        columnWidth = getMeasuredWidth() / 7f;
        arrowLeftX = dpToPx(16);
        // Right arrow's left edge mirrors the left inset from the right side, e.g. width 700,
        // inset 32, arrow 40 gives 628.
        arrowRightX = getMeasuredWidth() - arrowLeftX - arrowWidth;
    }

    /**
     * Each draw step sets its own text size on the shared textPaint, so the call order does not
     * leak sizes between sections.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //标题
        drawTitle(canvas);
        //周
        drawWeekHeader(canvas);
        //日期
        drawDays(canvas);
    }

    /**********************
     * 绘制标题
     *********************/
    private void drawTitle(Canvas canvas) {
        //设置字体大小，颜色
        textPaint.setTextSize(monthTextSize);
        textPaint.setColor(monthTextColor);
        //标题内容
        String title = getTitleStr();
        float measuredWidth = FontMetricsUtils.getTextWidth(textPaint, title);
        canvas.drawText(title, (getWidth() - measuredWidth) / 2f, monthSpacing + FontMetricsUtils.getBaselineOffset(textPaint), textPaint);
        // Centers the arrow bitmaps vertically in the header band; both arrows share this y.
        float ty = (headerHeight - prevBitmap.getHeight()) / 2;
        canvas.drawBitmap(prevBitmap, arrowLeftX, ty, null);
        if (showNextArrow){
            canvas.drawBitmap(nextBitmap, arrowRightX, ty, null);
        }
    }

    /**********************
     * 绘制星期
     *********************/
    private void drawWeekHeader(Canvas canvas) {
        textPaint.setTextSize(weekTextSize);
        // Each name is centred in its column: x is the column start plus half the leftover width,
        // with a baseline just below the header.
        for (int it = 0; it < WEEK_NAMES.length; it++) {
            //文字宽度
            int measuredWidth = (int) FontMetricsUtils.getTextWidth(textPaint, WEEK_NAMES[it]);
            //X轴起点坐标
            float cx = it * columnWidth + (columnWidth - measuredWidth) / 2;
            //Y轴起点坐标
            float cy = headerHeight + FontMetricsUtils.getBaselineOffset(textPaint);
            //画出星期
            canvas.drawText(WEEK_NAMES[it], cx, cy, textPaint);
        }
    }

    /**********************
     * 绘制日历
     *********************/
    private void drawDays(Canvas canvas) {
        // Running top y of the current day row, starting just below the week-name row and advanced
        // by rowHeight before every row after the first.
        float previousTitleHeight = headerHeight + weekHeight;
        textPaint.setTextSize(dayTextSize);

        // Row 0 starts at column firstDayOffset with firstRowDays days; later rows start at column
        // 0, row i having firstRowDays + (i-1)*7 days before it, e.g. with 4 first-row days row 2
        // starts at day 12. The last row draws only lastRowDays cells.
        for (int i = 0; i < rowCount; i++) {
            //第一行
            if (i == 0) {
                drawWeekRow(canvas, previousTitleHeight, firstRowDays, 0, firstDayOffset);
            }
            //最后一行
            else if (i == rowCount - 1) {
                previousTitleHeight += rowHeight;
                drawWeekRow(canvas, previousTitleHeight, lastRowDays, firstRowDays + (i - 1) * 7, 0);
            }
            //中间
            else {
                previousTitleHeight += rowHeight;
                drawWeekRow(canvas, previousTitleHeight, 7, firstRowDays + (i - 1) * 7, 0);
            }
        }
    }

    /******************************
     * 画一周或一月的某一周日历
     *
     * @param canvas          画板
     * @param startY          开始绘制的y
     * @param days            本行天数
     * @param lastMonthDays   本行之前的天数
     * @param startDayOfWeek  周几开始（0 - 6）
     ******************************/
    private void drawWeekRow(Canvas canvas, float startY, int days, int lastMonthDays, int startDayOfWeek) {
        //字与下沿的距离差
        float dis = FontMetricsUtils.getBaselineOffset(textPaint);
        //圆中心点
        float cy = lineSpacing + startY + dayTextHeight / 2f;
        //半径以下的常量为标记点到圆心距离
        float signY = selectRadius + cy - 7;
        // Week highlight maps are built only in "week" mode; otherwise only single-day checks
        // against today and selectedDay apply.
        Map<Integer, Integer> selectWeeks = null;
        Map<Integer, Integer> currentWeeks = null;
        if ("week".equals(mode)) {
            selectWeeks = getSelectedDays();
            currentWeeks = getCurrentDays();
        }

        // cy is the circle centre, half the text height below the row top plus lineSpacing; signY
        // puts the marker dot centre 7 px above the circle's lowest point.
        for (int i = 0; i < days; i++) {    //共几天
            // lastMonthDays is the count of days in earlier rows of this month, so the first cell
            // of a row shows lastMonthDays + 1.
            int day = lastMonthDays + i + 1;    //day 日期
            // Column index in the Sunday-first grid; only the first row passes a non-zero start.
            float slideLineX = startDayOfWeek + i;//第几个方块
            //中心点X
            float cx = slideLineX * columnWidth + columnWidth / 2.0f;

            /*
             * 绘制当前日的背景
             * 1.当月
             * 2.当天
             * */
            if (isCurrentMonth && (today == day ||
                    (currentWeeks != null && currentWeeks.containsKey(day)))) {

                //当前日期的矩形
                currentRect.left = slideLineX * columnWidth;
                // currentRect is overwritten for each ringed cell and handleDayTap reads it later,
                // so it holds the last ringed cell drawn in the last onDraw.
                currentRect.top = startY;
                currentRect.right = columnWidth + currentRect.left;
                currentRect.bottom = currentRect.top + selectRadius * 2;

                // The ring is drawn before the selection fill, so a selected today shows the fill
                // over the ring.
                bgPaint.setColor(currentBgColor);
                bgPaint.setStyle(Paint.Style.STROKE);
                bgPaint.setStrokeWidth(currentBgStrokeWidth);

                //减去1/2线宽,因半圆画边时,是从中心位置画边,这里需要减掉
                canvas.drawCircle(cx, cy, selectRadius - currentBgStrokeWidth / 2, bgPaint);
            }

            //绘制选中日的背景
            if ((selectedDay == day) ||
                    (selectWeeks != null && selectWeeks.containsKey(day))) {
                // Text colour is set on every branch before drawing the number, because textPaint
                // is shared and would otherwise carry the previous cell's colour.
                bgPaint.setColor(selectBgColor);
                bgPaint.setStyle(Paint.Style.FILL);
                bgPaint.setStrokeWidth(0);
                //防止画笔混淆：选中字体白色，或黑色问题
                textPaint.setColor(selectTextColor);
                canvas.drawCircle(cx, cy, selectRadius, bgPaint);
            } else if (isCurrentMonth && day > today) {
                //绘制当前日之后的样式
                textPaint.setColor(preNullTextColor);
            } else {
                //之前日的正常样式
                textPaint.setColor(dayTextColor);
            }

            //字的宽度
            String date = day + "";
            // The number is centred in its column by measured width, with its baseline at the row
            // top plus lineSpacing and the baseline offset.
            int measuredWidth = (int) FontMetricsUtils.getTextWidth(textPaint, date);
            //绘制数值
            canvas.drawText(date, slideLineX * columnWidth + (columnWidth - measuredWidth) / 2, lineSpacing + startY + dis, textPaint);

            //绘制标识点的颜色
            if (!extras.isEmpty()) {
                // Lookup key has the form yyyy-MM-dd built from the displayed month, so markers
                // only appear for dates in the month on screen.
                String strKey = getDateKey(day);
                if (extras.containsKey(strKey)) {
                    DayMarker vo = extras.get(strKey);
                    if (applyMarkPaint(vo)) {
                        canvas.drawCircle(cx, signY, 7, bgPaint);
                    }
                }
            }
        }
    }

    /**
     * 设置标识点的画笔，无需标识时返回 false
     *
     * @param markVo
     */
    private boolean applyMarkPaint(DayMarker markVo) {
        // Abnormal wins when a marker reports both states; a marker reporting neither draws no
        // dot, signalled by returning false.
        if (markVo.isAbnormal()) {
            bgPaint.setColor(dangerousColor);
        } else if (markVo.isNormal()) {
            bgPaint.setColor(normalColor);
        } else {
            return false;
        }
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(0);
        return true;
    }

    /**
     * Reuses one builder across all cells by clearing it; the returned string is a separate copy,
     * e.g. day 5 of March gives "yyyy-03-05".
     */
    private String getDateKey(int day) {
        keyBuilder.delete(0, keyBuilder.length()).append(getDisplayedMonth()).append("-");
        if (day >= 10) {
            keyBuilder.append(day);
        } else {
            keyBuilder.append(0).append(day);
        }
        return keyBuilder.toString();
    }

    /**
     * 时间转字符串（年月）
     */
    private String formatMonth(Date date) {
        // A new formatter per call with the default locale and time zone; parseMonth uses the same
        // yyyy-MM pattern so the two round-trip.
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    //设置【标题】格式
    private String getTitleStr() {
        // The title reflects selectedDay within the displayed month; in "month" mode the day does
        // not appear but still sets the Calendar.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentMonth);
        calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

        if ("day".equals(mode)) {
            return new SimpleDateFormat(DAY_PATTERN).format(calendar.getTime());
        } else if ("week".equals(mode)) {
            SimpleDateFormat format = new SimpleDateFormat(MONTH_PATTERN);
            String weekOfMonth = getWeekOfMonthText(calendar);
            return format.format(calendar.getTime()) + " " + weekOfMonth;
        } else if ("month".equals(mode)) {
            return new SimpleDateFormat(MONTH_PATTERN).format(calendar.getTime());
        }

        // Any mode other than day, week or month gives an empty title.
        return "";
    }

    private String getWeekOfMonthText(Calendar calendar) {
        // Adjusts WEEK_OF_MONTH toward a Monday-first count: if the month starts on Sunday and the
        // date is not Sunday, add one; if it does not start on Sunday and the date is Sunday,
        // subtract one, so a Sunday stays in the week that began the Monday before.
        int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
        /*
        1.判断每月第一天是星期几
        2.如果每月第一天星期天，前面显示的星期不含周日走，反之，含周日。
         */
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Moves the passed Calendar to day 1; getTitleStr only formats year and month afterwards,
        // so the shown text is unaffected.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (firstDayOfWeek == Calendar.SUNDAY && dayOfWeek != Calendar.SUNDAY) {//如果是周天
            weekOfMonth += 1;
        } else if (firstDayOfWeek != Calendar.SUNDAY && dayOfWeek == Calendar.SUNDAY) {
            weekOfMonth -= 1;
        }

        String weekOfYearText = "";
        // Week numbers outside 1 to 6 leave the label empty, giving a title with an empty week
        // number.
        switch (weekOfMonth) {
            case 1:
                weekOfYearText = context.getString(R.string.one);
                break;
            case 2:
                weekOfYearText = context.getString(R.string.two);
                break;
            case 3:
                weekOfYearText = context.getString(R.string.three);
                break;
            case 4:
                weekOfYearText = context.getString(R.string.four);
                break;
            case 5:
                weekOfYearText = context.getString(R.string.five);
                break;
            case 6:
                weekOfYearText = context.getString(R.string.six);
                break;

        }
        // The localized template carries a "$1" placeholder that is replaced by the week number
        // text.
        return context.getResources().getString(R.string.week_of_month).replace("$1", "" + weekOfYearText);
    }

    /**
     * Returns null only if the string is not in yyyy-MM form; every call in this class passes
     * formatMonth output.
     */
    private Date parseMonth(String month) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            return format.parse(month);
        } catch (ParseException e) {
            Logger.warn(TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * 点击事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up are handled; moves and cancels are ignored, so a cancelled gesture does
        // not tap.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchPoint.set(downX, downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX();
                float dy = event.getY();
                // A gesture counts as a tap only if the finger ended within 10 px of where it went
                // down on both axes.
                if (Math.abs(dx - downX) <= 10 && Math.abs(dy - downY) <= 10) {
                    handleTap(touchPoint, true);
                }
                break;
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture, including
        // ACTION_UP.
        return true;
    }

    /**
     * Splits the view by y into header, week-name row and day grid; clickEnable false blocks every
     * action, and header and week-name taps also need a listener.
     */
    public void handleTap(PointF touchPoint, boolean clickEnable) {
        // The left arrow area spans the arrow plus twice monthArrowSpacing; the right area does
        // the same from arrowRightX and only when the next arrow is shown. Anything strictly
        // between arrowLeftX and arrowRightX counts as a title tap.
        if (touchPoint.y <= headerHeight) {//点击标题部分
            if (clickEnable && listener != null) {
                //点击了上一月按钮
                if (touchPoint.x >= arrowLeftX && touchPoint.x < arrowLeftX + monthArrowSpacing * 2 + arrowWidth) {
                    listener.onPrevMonth();
                } else if (showNextArrow && touchPoint.x > arrowRightX && touchPoint.x < arrowRightX + monthArrowSpacing * 2 + arrowWidth) {
                    listener.onNextMonth();
                } else if (touchPoint.x > arrowLeftX && touchPoint.x < arrowRightX) {  //点击月份、年
                    String key = getSelectedDateKey();
                    listener.onDayTitleClick(key);
                    // The selected key is turned back into a time through TimeUtils, and
                    // onDateSelected receives a 1-based month.
                    long millTime = TimeUtils.parseDate(key);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(millTime);
                    listener.onDateSelected(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                }
            }
        } else if (touchPoint.y <= headerHeight + weekHeight) {
            if (clickEnable && listener != null) {
                //click header to select week
                int col = (int) (touchPoint.x / columnWidth);
                if (touchPoint.x / columnWidth - col > 0) {
                    col++;
                }
                if (col == 0) {
                    col = 1;
                }
                listener.onWeekSelected(col - 1, WEEK_NAMES[col - 1]);
            }
        } else {
            //click day to select day
            if (clickEnable) {
                handleDayTap(touchPoint);
            }
        }
    }

    /**
     * 选择日
     *
     * @param touchPoint
     */
    private void handleDayTap(PointF touchPoint) {
        // In the current month a tap is dropped unless isInCurrentRect accepts it against the last
        // ringed cell.
        if (isCurrentMonth && !isInCurrentRect(touchPoint)) {  //如果是当前月，点击处于当前日之后时
            return;
        }
        // Finds the 1-based row whose bottom is at or below the tap, e.g. header 60, week 40, rows
        // 50: y 170 fails at 150 then matches at 200, giving row 2. A tap below the last row
        // leaves isHandle false.
        int row = 1;
        float rowSum = headerHeight + weekHeight + rowHeight;
        boolean isHandle = false;
        while (row <= rowCount) {
            if (rowSum >= touchPoint.y) {
                isHandle = true;
                break;
            }
            rowSum += rowHeight;
            row++;
        }

        if (isHandle) {
            // Same rounded-up column rule as the week-name row, clamped to 1..7.
            int col = (int) (touchPoint.x / columnWidth);
            if (touchPoint.x / columnWidth - col > 0) {
                col++;
            }
            if (col == 0) {
                col = 1;
            }
            if (col > 7) {
                col = 7;
            }
            //第一行
            if (row == 1) {
                // In row one the first firstDayOffset columns are blanks; column c maps to day c
                // minus the offset, e.g. offset 3 and column 4 give day 1.
                if (col <= firstDayOffset) {
                    Logger.warn(TAG, "点到开始空位了");
                } else {
                    setSelectedDay(col - firstDayOffset);
                }
            }
            //末一行
            else if (row == rowCount) {
                if (col > lastRowDays) {
                    Logger.warn(TAG, "点到结尾空位了");
                } else {
                    // Later rows add full weeks after the first row, e.g. 4 first-row days, row 3,
                    // column 2 give 4 + 7 + 2 = day 13. In the last row columns beyond lastRowDays
                    // are blanks.
                    setSelectedDay(firstRowDays + (row - 2) * 7 + col);
                }
            } else {
                Logger.info(TAG, "中间行");
                setSelectedDay(firstRowDays + (row - 2) * 7 + col);
            }
        }
    }

    /**
     * Accepts a point left of the rect's right edge and above its bottom, or right of the right
     * edge and above its top; every other point is rejected.
     */
    private boolean isInCurrentRect(PointF touchPoint) {
        if (touchPoint.x > currentRect.right && touchPoint.y < currentRect.top) {
            return true;
        }
        if (touchPoint.x < currentRect.right && touchPoint.y < currentRect.bottom) {
            return true;
        }
        return false;
    }

    /**
     * 设置 【选中】 日期
     *
     * @param day(1 - 31)
     */
    private void setSelectedDay(int day) {
        // Stores the day and redraws; monthKey follows the displayed month.
        selectedDay = day;
        String monthText = formatMonth(currentMonth);
        if (!TextUtils.equals(monthText, monthKey)) {
            monthKey = monthText;
        }
        postInvalidate();
        //selected day
        if (listener != null) {
            // Only the day number is compared, so picking the same day number again, even after
            // changing month, does not notify.
            if (lastNotifiedDay != selectedDay) {
                lastNotifiedDay = selectedDay;
                listener.onDaySelected(lastNotifiedDay, getSelectedDateKey());
            }
        }
    }

    /**
     * Returns the Monday-to-Sunday week around selectedDay as day-number keys, skipping days below
     * 1 and, in the current month, days after today.
     */
    private Map<Integer, Integer> getSelectedDays() {
        Map<Integer, Integer> selectedWeeks = new HashMap<>(0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentMonth);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), selectedDay);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        //周日
        if (dayOfWeek == Calendar.SUNDAY) {
            for (int i = 0; i < 7; i++) {
                if (selectedDay - i <= 0 || (isCurrentMonth && selectedDay - i > today)) {
                    Logger.print("nothing to do");
                } else {
                    selectedWeeks.put(selectedDay - i, selectedDay - i);
                }
            }
        } else {
            // For non-Sundays the week's Monday is selectedDay minus (DAY_OF_WEEK minus 2), e.g.
            // Wednesday the 10th gives Monday the 8th and days 8 to 14. A Sunday counts back six
            // days to its own Monday.
            int day = selectedDay - (dayOfWeek - Calendar.MONDAY);
            for (int i = 0; i < 7; i++) {
                if (day + i <= 0 || (isCurrentMonth && day + i > today)) {
                    Logger.print("nothing to do");
                } else {
                    selectedWeeks.put(day + i, day + i);
                }
            }
        }
        return selectedWeeks;
    }

    /**
     * Builds the same Monday-first week for the real today, keeping only days from the 1st through
     * today.
     */
    private Map<Integer, Integer> getCurrentDays() {
        Map<Integer, Integer> selectedWeeks = new HashMap<>(0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        //周日
        if (dayOfWeek == Calendar.SUNDAY) {
            for (int i = 0; i < 7; i++) {
                if (today - i <= 0 || (today - i > today)) {
                    Logger.print("getCurrentDays error");
                } else {
                    selectedWeeks.put(today - i, today - i);
                }
            }
        } else {
            int day = today - (dayOfWeek - Calendar.MONDAY);
            for (int i = 0; i < 7; i++) {
                if (day + i <= 0 || (day + i > today)) {
                    Logger.print("getCurrentDays error");
                } else {
                    selectedWeeks.put(day + i, day + i);
                }
            }
        }
        return selectedWeeks;
    }

    /**
     * Requests layout on every invalidate so a changed row count re-measures the view height
     * before it is redrawn.
     */
    @Override
    public void invalidate() {
        requestLayout();
        super.invalidate();
    }

    /**
     * Markers are keyed by getDate, which must match the yyyy-MM-dd form of getDateKey; a later
     * marker with the same date replaces an earlier one, and null or an empty list clears all
     * dots.
     */
    public void setExtras(List<? extends DayMarker> extras) {
        this.extras.clear();
        if (extras != null && extras.size() > 0) {
            for (DayMarker extra : extras) {
                this.extras.put(extra.getDate(), extra);
            }
        }
        invalidate();
    }

    /**
     * 月变化
     *
     * @param calOffsetMonth 月份偏移量，负数前移，正数后移
     */
    public void shiftMonth(int calOffsetMonth) {
        // Keeps the selected day while moving the month; Calendar.add clamps an out-of-range day,
        // e.g. the 31st moved one month into a 30-day month becomes the 30th.
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentMonth);
        cal.set(Calendar.DAY_OF_MONTH, selectedDay);
        cal.add(Calendar.MONTH, calOffsetMonth);

        applyCalendar(cal);
    }

    /**
     * Month is 0-based as in Calendar.set, and an out-of-range day rolls over into the next month.
     */
    public void setDate(int yearOfYear, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(yearOfYear, month, day);
        applyCalendar(cal);
    }

    /**
     * selectedDay is set before setMonth so the current-month clamp to today can still lower it.
     */
    private void applyCalendar(Calendar cal) {
        selectedDay = cal.get(Calendar.DAY_OF_MONTH);
        setMonth(formatMonth(cal.getTime()));

        postInvalidate();
        notifyDateChanged();
    }

    /**
     * 通知监听器显示的月份已变化
     */
    private void notifyDateChanged() {
        // Reports the displayed month in yyyy-MM form; it fires on every applyCalendar, even if
        // the month did not change.
        if (listener != null) {
            listener.onMonthChanged(formatMonth(currentMonth));
        }
    }

    /**
     * Redraws only on a real change, which also re-measures through the invalidate override.
     */
    public void setShowNextArrow(boolean flag){
        if (showNextArrow != flag){
            showNextArrow = flag;
            invalidate();
        }
    }

    public void setDangerousColor(int dangerousColor) {
        this.dangerousColor = dangerousColor;
        postInvalidate();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        postInvalidate();
    }

    /**
     * Same yyyy-MM-dd form as getDateKey, built for selectedDay instead of a drawn cell.
     */
    private String getSelectedDateKey() {
        StringBuilder builder = new StringBuilder(0);
        builder.append(formatMonth(currentMonth));
        builder.append("-");
        if (selectedDay < 10) {
            builder.append("0");
        }
        builder.append(selectedDay);
        return builder.toString();
    }

    public String getDisplayedMonth() {
        return formatMonth(currentMonth);
    }

    public int getSelectDay() {
        return selectedDay;
    }

    /**
     * Overloads View's setOnClickListener with a different parameter type; it only stores the
     * CalendarListener and does not register a View click handler.
     */
    public void setOnClickListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * Does not redraw; the new mode takes effect on the next draw or title build.
     */
    public void setMode(String mode, String extra) {
        this.mode = mode;
        this.extra = extra;
    }

    /**
     * 标识接口
     */
    public interface DayMarker {
        /**
         * Marker data per date; isAbnormal is checked first, so it decides the dot colour when
         * both are true.
         */
        boolean isAbnormal();

        boolean isNormal();

        String getDate();
    }

    /**
     * 点击事件监听器
     */
    public interface CalendarListener {
        /**
         * onDaySelected gets the day number and its yyyy-MM-dd key; onMonthChanged gets yyyy-MM;
         * onDateSelected gets a 1-based month.
         */
        void onDaySelected(int day, String datetime);

        void onPrevMonth();

        void onNextMonth();

        void onMonthChanged(String datetime);

        void onWeekSelected(int index, String week);

        void onDayTitleClick(String key);

        void onDateSelected(int year, int month, int day);
    }

    /**
     * 空的监听器
     */
    public static class EmptyCalendarListener implements CalendarListener {

        /**
         * Every callback is a no-op, so a caller can extend this and override only the events it
         * needs.
         */
        @Override
        public void onDaySelected(int day, String datetime) {
        }

        @Override
        public void onPrevMonth() {
        }

        @Override
        public void onNextMonth() {
        }

        @Override
        public void onMonthChanged(String datetime) {
        }

        @Override
        public void onWeekSelected(int index, String week) {
        }

        @Override
        public void onDayTitleClick(String key) {
        }

        @Override
        public void onDateSelected(int year, int month, int day) {
        }
    }
}
