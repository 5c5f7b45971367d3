/*
 * A tab item that inflates a title and an indicator view into itself; setChecked drives the
 * title's selected state and shows or hides the indicator, while the other setters adjust title
 * text, size, weight and indicator width.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.study.common.R;
import com.study.common.util.DensityUtils;

public class CustomTabView extends LinearLayout {

    private Context context;
    private TextView titleView;
    private TextView indicatorView;
    private boolean checked;

    public CustomTabView(Context context) {
        super(context);
        initView(context);
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化视图
    private void initView(Context context) {
        this.context = context;
        // Inflated with attachToRoot true, so the layout's children become children of this
        // LinearLayout before the two lookups below.
        LayoutInflater.from(context).inflate(R.layout.custom_tab_layout, this, true);
        titleView = findViewById(R.id.tv_tab_text);
        indicatorView = findViewById(R.id.tv_tab_indictor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The title gets the enabled state too, so its state-based colours follow the tab.
        titleView.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        titleView.setSelected(checked);
        if (checked) {
            indicatorView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab height does not
            // change when toggled.
            indicatorView.setVisibility(INVISIBLE);
        }
    }

    public void setTextSize(int textSize) {
        // Size is taken in dp, not sp, so it does not follow the system font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    //字体是否加粗
    public void setTextBold(boolean isBold) {
        if (isBold) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setBottomLineWidth(int dp) {
        // The cast assumes the indicator's parent in the inflated layout is a LinearLayout; the dp
        // width is converted to px first.
        LayoutParams params = (LayoutParams) indicatorView.getLayoutParams();
        params.width = DensityUtils.dpToPx(dp);
        indicatorView.setLayoutParams(params);
    }
}
