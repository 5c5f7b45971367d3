/*
 * Shows a label, a risk count and a fixed suffix from an inflated layout, switching between a
 * checked look of green background with white text and an unchecked look of no background with
 * gray text.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.study.heart.R;

/**
 * 风险卡片控件
 *
 */
public class RiskCardView extends CardView {

    private Context context;

    //标签
    private TextView titleView;
    //风险数量
    private TextView countNumView;
    //”项风险“
    private TextView countView;
    private View container;
    private boolean checked;

    public RiskCardView(Context context) {
        super(context);
        this.initView(context);
    }

    public RiskCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public RiskCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Every constructor calls this, so the child views exist before any setter runs; the layout is
     * attached to the card itself, making the card its parent.
     */
    private void initView(Context context) {
        this.context = context;
        //导入布局
        LayoutInflater.from(context).inflate(R.layout.risk_card_layout, this, true);
        container = findViewById(R.id.rl_view);
        titleView = findViewById(R.id.tv_title);
        countNumView = findViewById(R.id.tv_count_num);
        countView = findViewById(R.id.tv_count);
    }


    /**
     * Each call reapplies the background and all three text colors, so the card always matches the
     * last value passed.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            container.setBackgroundResource(R.drawable.bg_risk_card_green);
            titleView.setTextColor(context.getResources().getColor(R.color.bg_white));
            countNumView.setTextColor(context.getResources().getColor(R.color.bg_white));
            countView.setTextColor(context.getResources().getColor(R.color.bg_white));
        }else {
            // A null background removes the green drawable instead of swapping in another one.
            container.setBackground(null);
            titleView.setTextColor(context.getResources().getColor(R.color.colorGray5));
            countNumView.setTextColor(context.getResources().getColor(R.color.colorGray6));
            countView.setTextColor(context.getResources().getColor(R.color.colorGray5));
        }
    }

    /**
     * 设置标签文字
     * @param text
     */
    public void setText(String text) {
        titleView.setText(text);
    }

    /**
     * 设置风险数量
     * @param count
     */
    public void setCount(int count) {
        // Concatenation with an empty string turns the number into its decimal text, e.g. 3
        // becomes "3".
        countNumView.setText(count + "");
    }

}
