/*
 * Horizontal date wheel that lays out 2*dateCount+1 equal cells, keeps the selected date in the
 * middle cell, and colours each label by its distance from the centre, with an optional risk dot
 * beneath. One of the data setters fills dateList (labels) and dateAllList (raw strings) at
 * matching indices, and layout then sizes the cells from dateCount. While dragging, touches shift
 * mScrollOffsetX directly; on release a Scroller flings or scrolls to snap onto a cell, and
 * mScrollerRunnable follows it through the Handler, then turns the offset into a 1-based position
 * and reports it to the listener.
 */
package com.study.apnea.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.apnea.model.bean.statistics.OsaItem;
import com.study.apnea.utils.ColorGradient;
import com.study.apnea.utils.DisplayUtils;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateWheelPicker extends View{
    private String TAG = getClass().getSimpleName();
    private Context context;
    private Paint selTextPaint;//画文字的画笔
    private Paint bgPaint;//画背景的画笔
    private Paint levelPaint;//画风险等级小圆点
    private Paint selRectPaint;//选中背景
    private int mColorNormal;
    private int mColorLow;
    private int mColorMid;
    private int mColorHigh;
    private List<String> dateList;//仅用于组件绘制的数据
    private List<String> dateAllList;//用于上层业务计算划分的数据
    private int dateCount;//日期滑轮绘制中按周：1，日：4，月为3
    /**
     * True when a press lands while the Scroller is still animating; the moves of that gesture are
     * then not applied.
     */
    private boolean isScrollFinished;
    private boolean isValidDown,isChlick,isMove;
    private int mDownX,mDownY,mLastDownX;
    private float mTouchSlop;
    private int mMarginLeft,mMarginRight,mSpace;
    private float mRadius;
    /**
     * Horizontal shift of the strip; at rest it is -mSpace times the 1-based selected position,
     * e.g. -324 for position 3 with 108-pixel cells.
     */
    private int mScrollOffsetX=0;
    private ColorGradient mLinearGradient;
    private float mDistance;

    private VelocityTracker mTracker;
    /**
     * 1-based position of the date in the middle cell; its index in dateAllList is one less.
     */
    private int mSelPosition=1;
    private Map<String,Integer> levelMap;//风险等级的map

    private Scroller mScroller;
    private Handler mHandler = new Handler();
    private DatePickerListener listener;
    private long lastTime;
    private static final int SEL_TEXT_COLOR = 0xFFFFFFFF;
    private static final int NO_SEL_TEXT_COLOR = 0xFF2CC6B9;

    public DateWheelPicker(Context context){
        this(context,null);
    }

    public DateWheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DateWheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
        dateList = new ArrayList<>();
        mScroller = new Scroller(context);
        levelMap = new HashMap<>();
        initPaint();
    }

    private void initPaint() {
        mColorNormal = getResources().getColor(R.color.apnea_color_green);
        mColorLow = getResources().getColor(R.color.color_light_orange);
        mColorMid = getResources().getColor(R.color.color_orange);
        mColorHigh = getResources().getColor(R.color.color_default_red);
        selTextPaint = new Paint();
        selTextPaint.setAntiAlias(true);
        selTextPaint.setTextSize(DisplayUtils.spToPx(14.0F));
        selTextPaint.setTextAlign(Paint.Align.CENTER);
        selTextPaint.setColor(SEL_TEXT_COLOR);

        Paint.FontMetrics fontMetrics = selTextPaint.getFontMetrics();
        // Half the text height minus its descent; adding this to the vertical centre puts the
        // baseline where the glyphs appear centred.
        mDistance = (fontMetrics.bottom - fontMetrics.top)/2-fontMetrics.bottom;

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.parseColor("#202CC6B9"));

        levelPaint = new Paint();
        levelPaint.setAntiAlias(true);
        levelPaint.setStyle(Paint.Style.FILL);

        selRectPaint = new Paint();
        selRectPaint.setAntiAlias(true);
        selRectPaint.setColor(Color.parseColor("#FF2CC6B9"));

        mLinearGradient = new ColorGradient(NO_SEL_TEXT_COLOR,SEL_TEXT_COLOR);

    }

    /**
     * 按日日期选择
     * @param datas 数据格式形如：yyyyMMdd
     */
    public void setDatasOfDay(List<String> datas){
        Logger.log(TAG,"setDatasOfDay");
        // A null or empty list is ignored and the previous dates stay shown.
        if (datas!=null && datas.size()!=0){
            dateCount = 4;
            dateList.clear();
            dateAllList = datas;
            for (int i=0;i<datas.size();i++){
                // The first nine entries show only the last character of yyyyMMdd, and the later
                // ones show both day digits.
                if (i<9){
                    dateList.add(datas.get(i).substring(7,8));
                }else{
                    dateList.add(datas.get(i).substring(6,8));
                }
            }
            // Only redraws; mSpace depends on dateCount and is recomputed in initDatas on layout,
            // not here.
            invalidate();
        }
    }

    /**
     * 周页日期选择
     * @param datas 数据格式形如：yyyyMMdd-yyyyMMdd
     */
    public void setDataOfWeek(List<String> datas){
        Logger.log(TAG,"setDataOfWeek");
        dateCount = 1;
        dateList.clear();
        dateAllList = datas;
        for (int i=0;i<datas.size();i++){
            dateList.add(getFormatDataOfWeek(datas.get(i)));
        }
        invalidate();
    }

    private String getFormatDataOfWeek(String weekRange) {
        String[] strings = weekRange.split("-");
        // Takes MM and dd from each yyyyMMdd half, giving MM-dd~MM-dd; setSelectDataOfWeek builds
        // the same label to look an entry up.
        String start = strings[0].substring(4,6)+"-"+strings[0].substring(6,8);
        String end = strings[1].substring(4,6)+"-"+strings[1].substring(6,8);
        return start+"~"+end;
    }

    public int setSelectDataOfWeek(String weekRange){
        String string = getFormatDataOfWeek(weekRange);
        // Returns the 1-based position of the week, or 0 when its label is not in the list, which
        // also leaves the offset at 0.
        mSelPosition = dateList.contains(string)?dateList.indexOf(string)+1:0;
        mScrollOffsetX = -mSpace*mSelPosition;
        postInvalidate();
        return mSelPosition;
    }

    /**
     * 月一页日期选择
     * @param datas 数据格式形如 yyyyMM
     */
    public void setDatasOfMonth(List<String> datas){
        Logger.log(TAG,"setDatasOfMonth");
        dateCount = 3;
        dateList.clear();
        dateAllList = datas;
        for (int i=0;i<datas.size();i++){
            Logger.log(TAG,"datas:"+datas.get(i));
            // Integer.valueOf drops a leading zero, so 03 becomes 3 before the unit string is
            // appended.
            int month = Integer.valueOf(datas.get(i).substring(4,6));
            dateList.add(month+context.getString(R.string.text_month_unit));
        }
        invalidate();
    }

    /**
     * 设置风险等级数据
     */
    public void setRiskLevel(List<OsaItem> datas){
        Logger.log(TAG,"setRiskLevel");
        levelMap.clear();
        if(datas !=null && datas.size()>0){
            for (OsaItem osaItem:datas) {
                // Keyed by the raw date string so onDraw can match it against dateAllList; a
                // repeated date keeps the last level.
                levelMap.put(osaItem.getDate(),osaItem.getOsaLevel());
            }
        }
        postInvalidate();
    }

    /**
     * Picks the dot colour for a level, with 0 and 1 sharing the normal colour; any other value
     * returns false and no dot is drawn.
     */
    private boolean setExtraPaintStyle(int osa) {
        switch (osa) {
            case 0:
            case 1:
                levelPaint.setColor(mColorNormal);
                break;
            case 2:
                levelPaint.setColor(mColorLow);
                break;
            case 3:
                levelPaint.setColor(mColorMid);
                break;
            case 4:
                levelPaint.setColor(mColorHigh);
                break;
            default:
                return false;
        }
        return true;
    }

    public void setSelectPosition(int position){
        // Clamps to 1..size; with an empty list the result is 1.
        if (position>dateList.size()){
            position = dateList.size();
        }
        if (position<1){
            position = 1;
        }
        mSelPosition = position;
        mScrollOffsetX = -mSpace*mSelPosition;
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initDatas();
    }

    private void initDatas() {
        mRadius = DisplayUtils.dpToPx(2);
        mMarginLeft = DisplayUtils.dpToPx(17);
        mMarginRight = DisplayUtils.dpToPx(17);
        // Cell width is the usable width split into 2*dateCount+1 cells by integer division, e.g.
        // 978 usable pixels in day mode (dateCount 4) give 978/9 = 108.
        mSpace = (getWidth()-getPaddingLeft()-getPaddingRight()-mMarginRight-mMarginLeft)/(dateCount*2+1);
        // Re-centres the current selection, since the cell width may have changed.
        mScrollOffsetX = -mSpace*mSelPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(new RectF(0,0,getWidth(),getHeight()),bgPaint);
        // Offset over cell width gives the 1-based centre position, so list index start-1 sits in
        // the middle and the loop covers dateCount indices on each side; indices outside the list
        // are skipped.
        int start = -mScrollOffsetX/mSpace;
        canvas.drawRect(new RectF(getWidth()/2f -mSpace/2f,0,getWidth()/2f+ mSpace/2f,getHeight()),selRectPaint);
        for (int i=start-dateCount-1;i<start+dateCount;i++){
            if (i<0 || i>dateList.size()-1){
                continue;
            }
            // Centre of index i is cell dateCount+i+1 shifted by the offset; with offset
            // -mSpace*p, index p-1 lands in the middle cell. Example: dateCount 4, mSpace 108, p
            // 3, left margin 51: (4+3)*108-324+51+54 = 537, about the centre of a 1080-pixel view.
            float centerX = (dateCount +i+1)*mSpace + mScrollOffsetX +mMarginLeft+mSpace/2f;
            // Within one cell of the centre the colour blends by 1-distance/mSpace, which is 1 at
            // the centre and 0 a full cell away; further out the unselected colour is used.
            if (centerX>getWidth()/2f-mSpace && centerX<getWidth()/2f+mSpace){
                int distance = (int) Math.abs(centerX-getWidth()/2f);
                selTextPaint.setColor(
                        mLinearGradient.interpolateColor(1f-distance/(float)mSpace));
            }else {
                selTextPaint.setColor(NO_SEL_TEXT_COLOR);
            }
            float alpha = 0;
            // Alpha falls linearly from 255 at the centre to 0 at either edge, e.g. centreX 270 in
            // a 1080-pixel view gives 127; the clamp covers labels pushed past the edges.
            if (centerX<=getWidth()/2f){
                alpha = centerX/(getWidth()/2f)*255;
            }else {
                alpha = (1-((centerX - (getWidth()/2f))/(getWidth()/2f)))*255;
            }
            if (alpha>255){
                alpha = 255;
            }else if (alpha<0){
                alpha = 0;
            }
            selTextPaint.setAlpha((int) alpha);
            selTextPaint.setTextScaleX(0.9f);
            canvas.drawText(dateList.get(i),centerX,getHeight()/2f+ mDistance,selTextPaint);

            // The dot is looked up by the raw string at the same index, so dateAllList has to stay
            // in step with dateList.
            if (levelMap.containsKey(dateAllList.get(i))){
                if (setExtraPaintStyle(levelMap.get(dateAllList.get(i)))) {
                    Logger.log(TAG,"绘制当前OSA风险");
                    canvas.drawCircle(centerX,getHeight()-DisplayUtils.dpToPx(6),mRadius,levelPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                isChlick = false;
                isMove = false;
                // Reset for each gesture; isValidDown turns false for a press on a side that has
                // no more dates.
                isValidDown = true;
                if (!mScroller.isFinished()) {
                    isScrollFinished = true;
                }else{
                    isScrollFinished = false;
                }

                if (mTracker==null){
                    mTracker = VelocityTracker.obtain();
                }
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                mLastDownX = mDownX;
                // A press in the middle cell calls onClick, and only when a listener is set is it
                // marked as a click, which stops dragging for this gesture; the edge checks are
                // skipped in that case.
                if (event.getX()>getWidth()/2 - mSpace /2
                        && event.getX()<getWidth()/2 + mSpace /2){
                    if (listener!=null){
                        listener.onClick();
                        isChlick = true;
                    }
                }else if (mSelPosition>=dateList.size()){
                    if (event.getX()>getWidth()/2){
                        isValidDown = false;//当前数据为时间轴中最后一个时，不允许向后滑动
                    }
                }else if (mSelPosition<=1){
                    if (event.getX()<getWidth()/2){
                        isValidDown = false;//当前数据为时间轴中第一个时，不允许向前滑动
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollFinished && !isChlick) {
                    mTracker.addMovement(event);
                    // Adds the finger's movement since the last event so the strip follows the
                    // finger; isMove flips only past the touch slop, so small jitters still count
                    // as a tap.
                    mScrollOffsetX += event.getX()-mLastDownX;
                    mLastDownX = (int) event.getX();
                    if (Math.abs(event.getX()-mDownX)>mTouchSlop
                            || Math.abs(event.getY()-mDownY)>mTouchSlop){
                        isMove = true;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, read before the tracker is recycled below.
                mTracker.computeCurrentVelocity(1000);
                int velocityX = (int) mTracker.getXVelocity();
                // An offset more than half a cell past the last date is pulled back onto the last
                // date.
                if (mScrollOffsetX<-dateList.size()*mSpace-mSpace/2){
                    mScrollOffsetX = -dateList.size()*mSpace;
                }
                // Posted before the scroller is started, but the Handler runs it only after this
                // event returns, by which point fling or startScroll has been set up.
                mHandler.post(mScrollerRunnable);
                mTracker.clear();
                mTracker.recycle();
                mTracker = null;
                if (!isValidDown || isMove){//滑动或在边缘按下时，根据松手时的速度惯性滚动并对齐到最近的日期
                    // The fling is bounded between the last date (-mSpace*size) and the first
                    // (-mSpace), and its end point is then moved onto a whole cell.
                    mScroller.fling(mScrollOffsetX,0,velocityX,0,
                            -mSpace*dateList.size(),-mSpace,0,0);
                    int distanceToEndPoint = computeDistanceToEndPoint(mScroller.getFinalX()%mSpace);
                    mScroller.setFinalX(mScroller.getFinalX()+distanceToEndPoint);
                }else{//点击时滚动到被点击的日期
                    // Skips taps on the right at the last date and on the left at the first.
                    if ((mSelPosition<dateList.size() || event.getX()<=getWidth()/2)
                            && (mSelPosition>1 || event.getX()>=getWidth()/2)){
                        // Moves the strip by the tap's distance from the centre so the tapped cell
                        // comes to the middle, capped at the last or first date. Example: centre
                        // 540, mSpace 108, position 3, tap at 760: offset -324-220 = -544, snapped
                        // by 4 to -540, position 5.
                        float distance = event.getX()-getWidth()/2f;
                        if (event.getX()>getWidth()/2){
                            if (distance>mSpace/2+(dateList.size()-mSelPosition)*mSpace){
                                distance = (dateList.size()-mSelPosition)*mSpace;
                            }
                        }else if (event.getX()<getWidth()/2){
                            if (-distance>mSelPosition*mSpace-mSpace/2){
                                distance = -(mSelPosition-1)*mSpace;
                            }
                        }
                        mScrollOffsetX -= distance;
                        // Out-of-range offsets start no scroll, and the posted runnable then
                        // settles the position from the current offset.
                        if (mScrollOffsetX<-dateList.size()*mSpace-mSpace/2){
                            break;
                        }
                        if (mScrollOffsetX>-mSpace){
                            break;
                        }
                        int apartToUse = mScrollOffsetX%mSpace;
                        mScroller.startScroll(mScrollOffsetX,0,
                                computeDistanceToEndPoint(apartToUse),0);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Distance that moves the offset onto a whole cell, given its remainder modulo mSpace; Java's
     * remainder keeps the sign of the dividend. With mSpace 108, -500 leaves -68, more than half a
     * cell, so it returns -40 to reach -540; -450 leaves -18 and returns 18 to reach -432.
     */
    private int computeDistanceToEndPoint(int apartToUse) {
        if (Math.abs(apartToUse)>mSpace/2){
            if (mScrollOffsetX<0){
                return -(mSpace+apartToUse);
            }else {
                return mSpace-apartToUse;
            }
        }else{
            return -apartToUse;
        }
    }

    private Runnable mScrollerRunnable = new Runnable() {
        @Override
        public void run() {
            // While the Scroller runs, copies its x into the offset and re-posts itself so the
            // strip follows the animation.
            if (mScroller.computeScrollOffset()){
                mScrollOffsetX = mScroller.getCurrX();
                postInvalidate();
                mHandler.postDelayed(this,0);//Fling动画执行时，需要实时获取Scroller的位置，所以需要用Handler等动画执行完重新计算位置
            }
            if (mScroller.isFinished()){
                // Once stopped, the offset becomes a 1-based position clamped to 1..size; the
                // listener hears only of a change, with the raw date at index-1.
                int index = -mScrollOffsetX/mSpace;
                if (index>dateList.size()){
                    index = dateList.size();
                }
                if (index<1){
                    index = 1;
                }
                if (mSelPosition != index){
                    mSelPosition = index;
                    if (listener!=null){
                        Logger.log(TAG,"dateAllList.get(index):"+dateAllList.get(index-1));
                        listener.onSelectedDate(dateAllList.get(index-1),mSelPosition);
                    }
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true); // 当该view获得点击事件，就请求父控件不拦截事件
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Drops the pending scroll runnable and any other queued callbacks, which ends the polling
     * loop; meant for when the host is torn down.
     */
    public void onDestory(){
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public DatePickerListener getListener() {
        return listener;
    }

    public void setListener(DatePickerListener listener) {
        this.listener = listener;
    }

    /**
     * onSelectedDate gets the raw string from the data list and the 1-based position; onClick
     * fires on a press in the middle cell.
     */
    public interface DatePickerListener{

        void onSelectedDate(String date, int pos);

        void onClick();
    }
}
