/*
 * Draws a one-month calendar: a title with previous and next arrows, a row of weekday names and a
 * grid of day numbers, and turns taps into arrow or day-selection callbacks. The constructor reads
 * style attributes, then init measures text and calls setMonthParam, which derives the blank cells
 * before day 1, the row count and the last-row length. onMeasure, drawDays and handleGridTap all
 * use those values. selectedDay, currentMonth and isCurrentMonth are the shared state;
 * applyCalendar and setSelectedDay change it, ask for a redraw and notify the
 * OnCalendarClickListener. Markers from setExtras are looked up by a yyyy-MM-dd key and drawn as
 * dots coloured by a DotColorProvider.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.content.res.Resources.Theme;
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
import com.study.heart.R;
import com.study.heart.util.DensityUtil;
import com.study.heart.util.FontMetricsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历控件
 */
public class RiskPredictionCalendarView extends View {
    private static final String TAG = RiskPredictionCalendarView.class.getSimpleName();
    /**
     * 控件画笔（分为圆圈和文本画笔）
     */
    private Paint circlePaint, textPaint;

    /**
     * 左右箭头资源
     */
    private int prevIconRes, nextIconRes, nextDisabledIconRes;

    /**
     * 箭头点击区域的额外间距
     */
    private float arrowSpacing;


    /**
     * 月标题文本颜色
     */
    private int titleColor;

    /**
     * 月标题文本大小
     */
    private float titleSize;

    /**
     * 月标题上下间距
     */
    private float monthSpacing;

    /**
     * 星期文本大小
     */
    private float weekTextSize;

    /**
     * 日期文本颜色
     */
    private int dayTextColor;

    /**
     * 日期文本大小
     */
    private float dayTextSize;

    /**
     * 无效日期文本颜色
     */
    private int preNullColor;

    /**
     * 当前日期的背景颜色
     */
    private int currentBgColor;

    /**
     * 选中日期的背景颜色
     */
    private int selectBgColor;

    /**
     * 选中背景的半径
     */
    private float selectRadius;

    /**
     * 当前日期背景宽度
     */
    private float currentBgStrokeWidth;

    /**
     * 日期天数上下间距
     */
    private float lineSpacing;

    /**
     * 月标题高度
     */
    private float headerHeight;

    /**
     * 星期高度
     */
    private float weekTextHeight;

    /**
     * 日期高度
     */
    private float dayTextHeight;

    /**
     * 当前选中日期
     */
    private int selectedDay;

    /**
     * 今天日期，如果显示的是当前月，boolean值设为true
     */
    private int todayDay;
    private boolean isCurrentMonth;

    /**
     * 当前显示月
     */
    private Date currentMonth;

    /**
     * 当前月key值
     */
    private String monthKey;

    /**
     * 单列宽度
     */
    private float columnWidth;

    /**
     * 左边箭头资源Bitmap
     */
    private Bitmap prevBitmap;

    /**
     * Drawn when nextEnabled is true; nextDisabledBitmap is drawn in the same place otherwise.
     */
    private Bitmap nextBitmap;

    private Bitmap nextDisabledBitmap;
    /**
     * 箭头资源宽度
     */
    private int arrowWidth;

    /**
     * 星期数组
     */
    private static String weekNames[];
    /**
     * Both fields are static, so every constructed instance overwrites weekNames and titleFormat
     * for all instances; titleFormat puts the localized year and month words after the yyyy and M
     * patterns.
     */
    private static String titleFormat;

    /**
     * 月份开始日期偏移
     */
    private int startOffset;

    /**
     * 第一行天数
     */
    private int firstRowDays;

    /**
     * 末尾一行天数
     */
    private int lastRowDays;

    /**
     * 行数
     */
    private int rowCount;

    /**
     * 日期标记圆点半径
     */
    private float dotRadius;

    /**
     * 第一列 X 轴偏移
     */
    private float firstColumnX;

    /**
     * 左边箭头相对 X 轴偏移
     */
    private float prevButtonX;

    /**
     * 右边箭头相对 X 轴偏移
     */
    private float nextButtonX;

    /**
     * 是否可点击右箭头
     */
    private boolean nextEnabled = false;

    /**
     * 按下时X坐标
     */
    private float downX = 0;
    /**
     * 按下时Y坐标
     */
    private float downY = 0;

    /**
     * 日期标记Map
     */
    private Map<String, DateMarker> extrasByDate = new HashMap<>(0);

    /**
     * 点击坐标
     */
    private PointF touchPoint;

    /**
     * 选中背景区域
     */
    private RectF selectRect;

    /**
     * key 值构建器
     */
    private StringBuilder keyBuilder;

    /**
     * 日期点击接口
     */
    private OnCalendarClickListener listener;

    private Context context;

    /**
     * Optional; dots are drawn only when this is set and extrasByDate is not empty, and setting it
     * does not trigger a redraw by itself.
     */
    private DotColorProvider dotColorProvider;

    /**
     * Marker for one day; getDate must return the same yyyy-MM-dd form that buildDateKey builds
     * (day 5 ends in -05), or the marker is never matched and never drawn.
     */
    public interface DateMarker {
        String getDate();
    }

    /**
     * 原点颜色接口
     */
    public interface DotColorProvider {
        /**
         * Called for each marked day of the shown month on every draw; the returned int is used
         * directly as the dot's paint colour.
         */
        int getDotColor(DateMarker date);
    }

    public RiskPredictionCalendarView(Context context) {
        this(context, null);
    }

    public RiskPredictionCalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Week names and the title format are built first, and init must run after readStyleAttributes
     * because it depends on the text sizes, spacings and icon resources read there.
     */
    public RiskPredictionCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        weekNames = new String[]{
                context.getString(R.string.sunday), context.getString(R.string.one),
                context.getString(R.string.two), context.getString(R.string.three),
                context.getString(R.string.four), context.getString(R.string.five),
                context.getString(R.string.six)
        };
        titleFormat = "yyyy" + context.getString(R.string.year) + "M" + context.getString(R.string.month);
        Theme theme = context.getTheme();
        final TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.CustomCalendar, defStyleAttr, 0);
        readStyleAttributes(a);

        // All values have been copied into fields, so the TypedArray is not read after it is
        // recycled.
        a.recycle();

        init();
    }

    /**
     * Converts a dp count to pixels with the display metrics of the current resources.
     */
    private float dpToPx(int temp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, temp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Each attribute falls back to a fixed default when the layout does not set it; dimension
     * defaults are raw pixel values, not dp.
     */
    private void readStyleAttributes(TypedArray a) {
        prevIconRes = a.getResourceId(R.styleable.CustomCalendar_mMonthRowL, R.drawable.ic_calendar_previous);
        nextIconRes = a.getResourceId(R.styleable.CustomCalendar_mMonthRowR, R.drawable.ic_calendar_next);
        nextDisabledIconRes = a.getResourceId(R.styleable.CustomCalendar_mMonthRowRDisable, R.drawable.ic_calendar_next_disable);
        arrowSpacing = a.getDimension(R.styleable.CustomCalendar_mMonthRowSpac, 20);

        titleColor = a.getColor(R.styleable.CustomCalendar_mTextColorMonth, 0xff000000);
        titleSize = a.getDimension(R.styleable.CustomCalendar_mTextSizeMonth, 90);
        monthSpacing = a.getDimension(R.styleable.CustomCalendar_mMonthSpac, 20);
        weekTextSize = a.getDimension(R.styleable.CustomCalendar_mTextSizeWeek, 60);
        dayTextColor = a.getColor(R.styleable.CustomCalendar_mTextColorDay, 0xff888888);
        dayTextSize = a.getDimension(R.styleable.CustomCalendar_mTextSizeDay, 60);
        preNullColor = a.getColor(R.styleable.CustomCalendar_mTextColorPreNull, 0xff0000ff);
        currentBgColor = a.getColor(R.styleable.CustomCalendar_mCurrentBg, Color.parseColor("#36D3C3"));
        selectBgColor = a.getColor(R.styleable.CustomCalendar_mSelectBg, Color.parseColor("#36D3C3"));
        selectRadius = a.getDimension(R.styleable.CustomCalendar_mSelectRadius, 30);
        currentBgStrokeWidth = a.getDimension(R.styleable.CustomCalendar_mCurrentBgStrokeWidth, 5);
        lineSpacing = a.getDimension(R.styleable.CustomCalendar_mLineSpac, 10);

    }

    private void init() {
        //设置圆圈画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        //设置画笔和文本
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dayTextSize);
        // Day text height is later used to put the selection circle's centre half a text height
        // below the row top plus lineSpacing.
        dayTextHeight = FontMetricsUtils.getTextHeight(textPaint);

        textPaint.setTextSize(weekTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The weekday band uses the full font extent from top to bottom, so onMeasure and drawDays
        // leave room for glyphs that reach below the baseline.
        weekTextHeight = fm.bottom - fm.top;

        textPaint.setTextSize(titleSize);
        // monthSpacing is reserved above and below the title; drawHeader centres the arrows in
        // this height and handleTap treats any y up to it as a header tap.
        headerHeight = FontMetricsUtils.getTextHeight(textPaint) + (monthSpacing * 2);

        // One day row is a selection-circle diameter plus lineSpacing; it must be set before
        // onMeasure multiplies it by rowCount.
        rowHeight = lineSpacing + selectRadius * 2;

        // todayDay is captured once here; the selection starts on today, and setMonthParam clamps
        // it to today whenever the current month is shown.
        todayDay = Calendar.getInstance().get(Calendar.DATE);
        selectedDay = todayDay;

        // monthKey starts as the current month, so the first setSelectedDay in that month keeps
        // lastNotifiedDay instead of resetting it.
        monthKey = formatMonth(new Date());
        setMonthParam(monthKey);

        prevBitmap = BitmapFactory.decodeResource(getResources(), prevIconRes);
        nextBitmap = BitmapFactory.decodeResource(getResources(), nextIconRes);
        nextDisabledBitmap = BitmapFactory.decodeResource(getResources(), nextDisabledIconRes);


        // Only the previous arrow's width is read, so the next arrow's position and both tap areas
        // use that width for both icons.
        arrowWidth = prevBitmap.getWidth();

        // Centre x of the first column; onMeasure keeps the same margin on the right when it
        // splits the width.
        firstColumnX = dpToPx(28);
        dotRadius = DensityUtil.dpToPxPrecise( 2.5f);
        touchPoint = new PointF();
        selectRect = new RectF();
        keyBuilder = new StringBuilder(0);

    }

    /**
     * 解析 month 并获取相应参数
     *
     * @param month String
     */
    private void setMonthParam(String month) {
        // parseMonth keeps only year and month, so currentMonth is the first day of that month and
        // DAY_OF_WEEK below is the weekday of day 1.
        currentMonth = parseMonth(month);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentMonth);

        // Both sides go through the same yyyy-MM format and parse, so equal millisecond values
        // mean the same year and month.
        isCurrentMonth = parseMonth(formatMonth(new Date())).getTime() == currentMonth.getTime();
        if (isCurrentMonth) {
            if (selectedDay > todayDay) {
                selectedDay = todayDay;
            }
        }

        // Columns start on Sunday and DAY_OF_WEEK is 1 for Sunday, so startOffset is the count of
        // blank cells before day 1 and firstRowDays the days that fit after them.
        startOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        firstRowDays = 7 - startOffset;
        lastRowDays = 0;
        rowCount = 1;

        // Example: a 31-day month starting on Wednesday gives DAY_OF_WEEK 4, startOffset 3 and
        // firstRowDays 4; remainingDays goes 27, 20, 13, 6 while rowCount climbs to 4, and the
        // final 6 adds a fifth row with lastRowDays 6. A remainder of exactly 7 is left by the
        // loop and still becomes a full last row.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int remainingDays = maxDays - firstRowDays;
        while (remainingDays > 7) {
            remainingDays -= 7;
            rowCount++;
        }
        if (remainingDays > 0) {
            rowCount++;
            lastRowDays = remainingDays;
        }
    }

    /**
     * Vertical step between day rows, shared by measuring, drawing and tap hit-testing.
     */
    private float rowHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is computed from content and ignores heightMeasureSpec; it changes with rowCount,
        // which is why invalidate also requests layout. Width takes the spec size for EXACTLY and
        // AT_MOST and the suggested minimum when unspecified.
        float height = headerHeight + weekTextHeight + lineSpacing + rowCount * rowHeight;
        float width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension((int) width, (int) height);

        // Seven column centres run evenly from firstColumnX to width minus firstColumnX, hence six
        // gaps; for example width 1000 and firstColumnX 80 give columnWidth 140 and centres at 80,
        // 220 and so on up to 920.
        columnWidth = (width - firstColumnX * 2) / 6;

        prevButtonX = dpToPx(16);
        // The next arrow sits as far in from the right edge as the previous arrow sits from the
        // left.
        nextButtonX = this.getMeasuredWidth() - prevButtonX - arrowWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawWeekdays sets only the text size, so weekday labels keep the title colour and centre
        // alignment that drawHeader leaves on the shared textPaint, and drawRowDays also relies on
        // that centre alignment; changing this order changes how they render.
        drawHeader(canvas);
        drawWeekdays(canvas);
        drawDays(canvas);
    }

    /**
     * 画月标题、左右箭头
     *
     * @param canvas Canvas
     */
    private void drawHeader(final Canvas canvas) {
        textPaint.setTextSize(titleSize);
        textPaint.setColor(titleColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        canvas.drawText(getTitleString(), this.getWidth() / 2, monthSpacing + FontMetricsUtils.getBaselineOffset(textPaint), textPaint);

        final int arrowHeight = prevBitmap.getHeight();
        // Arrows are centred vertically in the header band.
        final float arrowY = (headerHeight - arrowHeight) / 2;
        //绘制左右箭头
        canvas.drawBitmap(prevBitmap, prevButtonX, arrowY, null);
        // The next arrow is always drawn; nextEnabled only picks its image, and handleTap reports
        // taps on it in both cases.
        if (nextEnabled) {
            canvas.drawBitmap(nextBitmap, nextButtonX, arrowY, null);
        } else {
            canvas.drawBitmap(nextDisabledBitmap, nextButtonX, arrowY, null);
        }
    }

    /**
     * 画星期的文字内容，从星期天开始
     *
     * @param canvas Canvas
     */
    private void drawWeekdays(final Canvas canvas) {
        textPaint.setTextSize(weekTextSize);
        final int weekLen = weekNames.length;
        for (int i = 0; i < weekLen; i++) {
            // Weekday labels use the same column centres as the day numbers below them, with
            // Sunday in column 0.
            float x = firstColumnX + i * columnWidth;
            canvas.drawText(weekNames[i], x, headerHeight + FontMetricsUtils.getBaselineOffset(textPaint), textPaint);
        }
    }

    /**
     * 绘制日期天数
     *
     * @param canvas Canvas
     */
    private void drawDays(final Canvas canvas) {
        textPaint.setTextSize(dayTextSize);
        // The first row's top is one more lineSpacing below the weekday band; later rows step down
        // by rowHeight from it.
        float y = headerHeight + weekTextHeight + lineSpacing * 2;
        for (int row = 0; row < rowCount; row++) {
            // Row 0 starts at column startOffset; each later row starts at column 0 with startDate
            // equal to the days already shown. For example firstRowDays 4 gives row 2 a startDate
            // of 11, so its dates run 12 to 18.
            if (row == 0) {
                drawFirstRow(canvas, y);
            } else if (row == rowCount - 1) {
                y += rowHeight;
                drawLastRow(canvas, y, firstRowDays + (row - 1) * 7);
            } else {
                y += rowHeight;
                drawRowDays(canvas, y, 7, firstRowDays + (row - 1) * 7, 0);
            }
        }
    }

    /**
     * 绘制末尾行
     *
     * @param canvas    Canvas
     * @param y         行顶部 Y 坐标
     * @param startDate 该行之前已显示的天数
     */
    private void drawLastRow(final Canvas canvas, float y, int startDate) {
        drawRowDays(canvas, y, lastRowDays, startDate, 0);
    }

    /**
     * 绘制每月第一行
     *
     * @param canvas Canvas
     * @param y      Y 轴坐标
     */
    private void drawFirstRow(final Canvas canvas, float y) {
        drawRowDays(canvas, y, firstRowDays, 0, startOffset);
    }

    /**
     * 绘制每行天数
     *
     * @param canvas            Canvas
     * @param y                 行顶部 Y 坐标
     * @param days              当前行显示天
     * @param startDate         该行之前已显示的天数
     * @param columnNumberStart 起始填充的列
     */
    private void drawRowDays(final Canvas canvas, float y, int days, int startDate, int columnNumberStart) {
        float baseOffset = FontMetricsUtils.getBaselineOffset(textPaint);
        // The dot centre is placed so the dot touches the inside bottom of the selection circle,
        // whose centre is y + lineSpacing + dayTextHeight / 2.
        float dotBaseLine = y + lineSpacing + dayTextHeight / 2 + selectRadius - dotRadius;
        for (int day = 0; day < days; day++) {
            // Dates are 1-based, since startDate counts only the days in earlier rows.
            int date = startDate + day + 1;
            float columnX = firstColumnX + (columnNumberStart + day) * columnWidth;

            float left = columnX - selectRadius;
            // Today's ring is stroked at selectRadius minus half the stroke, so its outer edge
            // matches the filled selection circle; when today is also selected, the fill drawn
            // next covers the ring. selectRect keeps today's cell bounds for isInGridArea.
            if (isCurrentMonth && todayDay == date) {
                selectRect.left = left;
                selectRect.top = y;
                selectRect.right = columnX + selectRadius;
                selectRect.bottom = y + selectRadius * 2;
                setCurrentPaint();
                canvas.drawCircle(columnX, y + lineSpacing + dayTextHeight / 2, selectRadius - currentBgStrokeWidth / 2, circlePaint);
            }

            if (selectedDay == date || containsDay(null, date)) {
                //绘制选中背景
                textPaint.setColor(dayTextColor);
                setSelectPaint();
                canvas.drawCircle(columnX, y + lineSpacing + dayTextHeight / 2, selectRadius, circlePaint);
            } else {
                // In the current month, unselected days after today use preNullColor; every other
                // day uses dayTextColor.
                if (isCurrentMonth && date > todayDay) {
                    textPaint.setColor(preNullColor);
                } else {
                    textPaint.setColor(dayTextColor);
                }
            }
            // The number is centred on columnX because textPaint still has the CENTER alignment
            // set in drawHeader.
            canvas.drawText(date + "",
                    columnX,
                    y + lineSpacing + baseOffset, textPaint);
            // Marker lookup is skipped entirely when there are no markers or no colour provider.
            if (!extrasByDate.isEmpty() && dotColorProvider != null) {
                drawDot(canvas, dotBaseLine, date, columnX);
            }
        }
    }

    /**
     * Looks up the marker by this month's yyyy-MM-dd key; days without a marker get no dot.
     */
    private void drawDot(final Canvas canvas, float y, int date, float columnX) {
        String key = buildDateKey(date);
        if (extrasByDate.containsKey(key)) {
            DateMarker dateExtra = extrasByDate.get(key);
            if (applyDotPaint(dateExtra)) {
                canvas.drawCircle(columnX, y, dotRadius, circlePaint);
            }
        }
    }

    private boolean containsDay(Map<Integer, Integer> daysHasThingList, int key) {
        return null != daysHasThingList && daysHasThingList.containsKey(key);
    }

    /**
     * 设置圆形画笔样式
     */
    private void setCurrentPaint() {
        // circlePaint is shared by rings, fills and dots, so each of these setters fixes colour,
        // style and stroke before its circle is drawn.
        circlePaint.setColor(currentBgColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(currentBgStrokeWidth);
    }

    /**
     * 设置圆形画笔样式
     */
    private void setSelectPaint() {
        // Resets to FILL because the previous circle may have left the shared paint in STROKE mode
        // for today's ring.
        circlePaint.setColor(selectBgColor);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(0);
    }

    /**
     * Colours the shared paint from the provider for each found marker; it returns true on every
     * call, so every found marker gets a dot.
     */
    private boolean applyDotPaint(DateMarker dateExtra) {
        circlePaint.setColor(dotColorProvider.getDotColor(dateExtra));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(0);
        return true;
    }

    private String buildDateKey(int date) {
        // One builder is reused for every cell; days below 10 get a leading zero, so day 5 yields
        // a key ending in -05 and day 12 one ending in -12.
        keyBuilder.delete(0, keyBuilder.length())
                .append(getDisplayedMonth()).append("-");
        if (date >= 10) {
            keyBuilder.append(date);
        } else {
            keyBuilder.append(0).append(date);
        }
        return keyBuilder.toString();
    }

    /**
     * 解析日期，获取月份
     *
     * @param date Date
     * @return yyyy-MM
     */
    private String formatMonth(Date date) {
        // A new SimpleDateFormat is created on each call; the pattern uses the default locale and
        // time zone.
        return new SimpleDateFormat("yyyy-MM").format(date);
    }


    /**
     * 获取month标题，例如：2018年6月
     *
     * @return Month
     */
    private String getTitleString() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentMonth);
        // The selected day is set on the calendar, but the title pattern shows only year and
        // month.
        calendar.set(Calendar.DATE, selectedDay);

        return new SimpleDateFormat(titleFormat).format(calendar.getTime());
    }

    /**
     * Accepts only the yyyy-MM form; on a ParseException it logs the stack trace and returns null.
     */
    private Date parseMonth(String month) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            return format.parse(month);
        } catch (ParseException e) {
            Logger.d(TAG, "根据字符串获取日期失败，" + Log.getStackTraceString(e));
            return null;
        }
    }

    //////////////////////////////////////////点击实现区域////////////////////////////////////////////////

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits before the action is compared.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The tap position is taken from the press, not the release.
                touchPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A release within 10 px of the press on both axes counts as a tap; larger moves
                // are ignored.
                if (Math.abs(event.getX() - downX) <= 10 && Math.abs(event.getY() - downY) <= 10) {
                    handleTap(touchPoint);
                }
                break;
        }
        // Returning true claims the gesture, which is what makes the matching ACTION_UP arrive
        // here.
        return true;
    }

    /**
     * Splits the view into three horizontal bands by y: header with arrows, weekday labels, and
     * the day grid; taps in the weekday band never reach handleGridTap.
     */
    public void handleTap(final PointF touchPoint) {
        if (touchPoint.y <= headerHeight) {
            if (null != this.listener) {
                // Each arrow's hit area starts at its x and spans arrowWidth plus twice
                // arrowSpacing to the right; the previous arrow's range includes its left edge,
                // the next one's excludes it. Header taps are dropped when no listener is set.
                if (touchPoint.x >= prevButtonX && touchPoint.x < prevButtonX + arrowSpacing * 2 + arrowWidth) {
                    listener.onPrevMonthClick();
                } else if (touchPoint.x > nextButtonX && touchPoint.x < nextButtonX + arrowSpacing * 2 + arrowWidth) {
                    listener.onNextMonthClick();
                } else {
                    Logger.info(TAG, "没有点击到有效区域");
                }
            }
        } else if (touchPoint.y <= headerHeight + weekTextHeight) {
            //点击星期区域
            if (null != this.listener) {
                int column = (int) (touchPoint.x / columnWidth);
                float fraction = touchPoint.x / columnWidth - column;
                if (fraction > 0) {
                    column += 1;
                }
            }
        } else {
            handleGridTap(touchPoint);
        }
    }

    private void handleGridTap(final PointF touchPoint) {
        // In the current month, taps that isInGridArea rejects are dropped before any row lookup.
        if (isCurrentMonth) {
            if (!isInGridArea(touchPoint)) {
                return;
            }
        }
        // Row bottoms are taken as header plus weekday band plus row times rowHeight, and the loop
        // stops at the first bottom at or below the tap; a tap below the last row leaves hasFound
        // false and is ignored.
        int row = 1;
        boolean hasFound = false;
        float y = headerHeight + weekTextHeight + rowHeight;
        while (row <= rowCount) {
            if (y < touchPoint.y) {
                row++;
                y += rowHeight;
            } else {
                hasFound = true;
                break;
            }
        }
        if (hasFound) {
            // Column is ceil(x / columnWidth) counted from x = 0, then clamped to 1..7; for
            // example columnWidth 140 and x 300 give 2.14, so column 3.
            int column = (int) (touchPoint.x / columnWidth);
            float fraction = touchPoint.x / columnWidth - column;
            if (fraction > 0) {
                column += 1;
            }
            if (0 == column) {
                column = 1;
            }
            if (column > 7) {
                column = 7;
            }

            // First row: columns up to startOffset are blank; otherwise the day is column minus
            // startOffset, so startOffset 3 and column 5 give day 2.
            if (1 == row) {
                if (column <= startOffset) {
                    Logger.info(TAG, "点到开始空位了");
                } else {
                    setSelectedDay(column - startOffset);
                }
            } else if (row == rowCount) {
                // Last row: columns past lastRowDays are blank.
                if (column > lastRowDays) {
                    Logger.info(TAG, "点到结尾空位了");
                } else {
                    // Days before row r are firstRowDays plus 7 per full row in between; for
                    // example firstRowDays 4, row 3 and column 2 give 4 + 7 + 2 = 13.
                    setSelectedDay(firstRowDays + (row - 2) * 7 + column);
                }
            } else {
                Logger.info(TAG, "中间行");
                setSelectedDay(firstRowDays + (row - 2) * 7 + column);
            }
        }
    }

    /**
     * Uses today's cell bounds left in selectRect by the last draw. A point right of that cell is
     * accepted only above its top, and a point left of its right edge only above its bottom, so
     * cells after today in its row and every lower row are rejected.
     */
    private boolean isInGridArea(PointF touchPoint) {
        if (touchPoint.x > selectRect.right && touchPoint.y < selectRect.top) {
            return true;
        } else if (touchPoint.x < selectRect.right && touchPoint.y < selectRect.bottom) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置当前选中日期
     *
     * @param day 选中的日期
     */
    private void setSelectedDay(int day) {
        this.selectedDay = day;
        String monthText = formatMonth(currentMonth);
        // When the shown month differs from the last one recorded, lastNotifiedDay is reset so
        // choosing the same day number in the new month still notifies.
        if (!TextUtils.equals(monthText, monthKey)) {
            this.monthKey = monthText;
            lastNotifiedDay = 0;
        }
        this.postInvalidate();
        if (null != listener) {
            // 防止重复回调
            if (lastNotifiedDay != selectedDay) {
                lastNotifiedDay = selectedDay;
                // The key passed along is the yyyy-MM-dd form built by getSelectedDateKey.
                listener.onDaySelected(selectedDay, getSelectedDateKey());
            }
        }
    }

    @Override
    public void invalidate() {
        // Every invalidate also requests layout, because onMeasure derives the height from
        // rowCount, which can change between months.
        requestLayout();
        super.invalidate();
    }

    /**
     * Last day number sent through onDaySelected for monthKey; 0 means none yet, since real days
     * start at 1.
     */
    private int lastNotifiedDay;

    /**
     * 设置点击事件监听器
     *
     * @param listener OnCalendarClickListener
     */
    public void setOnClickListener(OnCalendarClickListener listener) {
        // Takes the calendar's own listener type, so it is an overload and leaves the standard
        // View click listener untouched.
        this.listener = listener;
    }

    /**
     * onMonthChanged gets the new month as yyyy-MM after applyCalendar; the arrow callbacks only
     * report taps and do not change the shown month themselves.
     */
    public interface OnCalendarClickListener {
        void onPrevMonthClick();

        void onDaySelected(int day, String dateKey);

        void onMonthChanged(String month);

        void onNextMonthClick();
    }

    /**
     * No-op implementation so callers can override only the callbacks they need.
     */
    public static class EmptyOnCalendarClickListener implements OnCalendarClickListener {
        @Override
        public void onPrevMonthClick() {
        }

        @Override
        public void onDaySelected(int day, String date) {
        }

        @Override
        public void onMonthChanged(String month) {
        }

        @Override
        public void onNextMonthClick() {
        }
    }

    /**
     * 设置日期标记数据
     *
     * @param markers 日期标记数据
     */
    public void setExtras(List<? extends DateMarker> markers) {
        // The map is cleared first, so a null or empty list removes all dots; markers with the
        // same date key replace earlier ones.
        extrasByDate.clear();
        if (null != markers && markers.size() > 0) {
            for (DateMarker marker : markers) {
                extrasByDate.put(marker.getDate(), marker);
            }
        }

        // Goes through the overridden invalidate, so a layout pass is requested as well.
        this.invalidate();
    }

    /**
     * 设置 extra 原点颜色支持
     *
     * @param colorProvider DotColorProvider
     */
    public void setDotColorExtractor(DotColorProvider colorProvider) {
        this.dotColorProvider = colorProvider;
    }

    ////////////////////////////////////////////////日历控件相关方法//////////////////////////////////////////////////////////

    /**
     * 根据相对当前显示月的偏移量，改变月份
     *
     * @param monthOffset 偏移量，正数向后偏移，负数向前偏移
     */
    public void shiftMonth(final int monthOffset) {
        // Starting from the selected day carries it across months; Calendar.add clamps it when the
        // target month is shorter, so day 31 shifted by one into a 30-day month becomes day 30.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentMonth);
        calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
        calendar.add(Calendar.MONTH, monthOffset);
        applyCalendar(calendar);
    }

    /**
     * 设置日历显示的 年月日
     *
     * @param year  int 年
     * @param month int 月
     * @param day   int 日
     */
    public void setDate(final int year, final int month, final int day) {
        final Calendar calendar = Calendar.getInstance();
        // month is zero-based, as Calendar.set expects.
        calendar.set(year, month, day);
        applyCalendar(calendar);
    }

    /**
     * 应用上 calendar 数据
     *
     * @param calendar Calendar
     */
    private void applyCalendar(final Calendar calendar) {
        // selectedDay must be set before setMonthParam, which may then clamp it to today when the
        // current month is shown.
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        setMonthParam(formatMonth(calendar.getTime()));
        postInvalidate();
        // The listener is called after the state is updated, so getDisplayedMonth already returns
        // the new month.
        notifyMonthChanged();
    }


    private void notifyMonthChanged() {
        if (null != this.listener) {
            this.listener.onMonthChanged(formatMonth(currentMonth));
        }

    }

    /**
     * 设置是否可以点击右箭头
     *
     * @param clickable boolean 为 true 时就是可点击
     */
    public void setNextEnabled(boolean clickable) {
        // Redraws only when the value actually changes.
        if (nextEnabled != clickable) {
            nextEnabled = clickable;
            // 强制调用 onDraw
            invalidate();
        }
    }

    /**
     * 获取当前 selected key
     *
     * @return key String
     */
    private String getSelectedDateKey() {
        // Same yyyy-MM-dd layout as buildDateKey, built with its own builder.
        StringBuilder stringBuilder = new StringBuilder(0);
        stringBuilder.append(formatMonth(currentMonth))
                .append("-");
        if (selectedDay < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(selectedDay);

        return stringBuilder.toString();
    }

    /**
     * 获取当前选中月 month key
     *
     * @return 当前选中月（例如：2018-06）
     */
    public String getDisplayedMonth() {
        return formatMonth(currentMonth);
    }

    /**
     * 获取当前选中日期
     *
     * @return 选中日期
     */
    public int getSelectDay() {
        return selectedDay;
    }
}
