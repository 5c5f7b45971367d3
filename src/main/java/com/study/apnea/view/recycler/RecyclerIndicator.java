/*
 * Draws a centred row of page dots, one per item, with the dot at the current position in the
 * selected colour; nothing is drawn until there are at least two items. setNumber resets the
 * selection to the first dot, and setPosition moves it and redraws.
 */
package com.study.apnea.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.study.apnea.utils.DisplayUtils;

public class RecyclerIndicator extends View {

    private int number = 0;
    private int position =0;
    private int selectColor = Color.parseColor("#1FB5AC");
    private int unSelectColor = Color.parseColor("#D8D8D8");
    private float radius = DisplayUtils.dpToPxFloat(2.5f);
    private float space = DisplayUtils.dpToPxFloat(5f);
    private Paint paint;

    public RecyclerIndicator(Context context){
        this(context,null);
    }

    public RecyclerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (number <= 1) return;

        // Left edge of the row: the row is number dots of width 2*radius plus number-1 gaps, so
        // three dots are 15dp plus 10dp wide and drawing starts 12.5dp left of centre.
        float startX = getWidth()/2 - (radius*2*number + space*(number-1))/2F;
        canvas.save();
        for (int i=0;i<number;i++){
            if (i==position){
                paint.setColor(selectColor);
            }else {
                paint.setColor(unSelectColor);
            }
            // Each centre sits one radius in from startX, then moves on by one diameter plus one
            // gap per index.
            canvas.drawCircle(startX+radius*(1+i*2)+space*i,getHeight()/2,radius,paint);
        }

        canvas.restore();
    }

    public void setNumber(int number) {
        this.number = number;
        // Selection goes back to the first dot. When number is 0, setPosition(0) fails its check,
        // so the view is redrawn here as well.
        setPosition(0);
        invalidate();
    }

    /**
     * Positions at or past number are ignored and the old selection stays.
     */
    public void setPosition(int position){
        if (position < number){
            this.position = position;
            invalidate();
        }
    }
}
