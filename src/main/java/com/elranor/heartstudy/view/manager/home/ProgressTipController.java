/*
 * A popup that lists each project's sync percentage. prepare must run first: it builds a new
 * PopupWindow with one row per ProjectDetail and stores each row's value TextView in valueViews,
 * keyed by the detail's count. updateValue writes "N%" into the matching row, show anchors the
 * popup below a view, and dismiss drops both the window and the map. Before prepare or after
 * dismiss, show does nothing and updateValue only logs.
 */
package com.elranor.heartstudy.view.manager.home;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elranor.heartstudy.R;
import com.study.common.log.Logger;
import com.study.common.project.ProjectDetail;
import com.study.common.util.DensityUtils;

import java.util.List;

/**
 * 项目同步进度的提示弹窗
 */
final class ProgressTipController {

    private PopupWindow popupWindow;
    /**
     * The keys are the project codes from ProjectDetail.getCount(). A later row with the same code
     * replaces the earlier one's entry.
     */
    private ArrayMap<Integer, TextView> valueViews = new ArrayMap<>();

    void show(View anchor) {
        Logger.info("ProgressTipController", "display");
        // The popup opens only when prepared and not already showing, so repeated taps do not
        // stack it.
        if (popupWindow != null && !popupWindow.isShowing()) {
            // 锚点宽度为24dp时，弹窗向右偏移4dp
            int dx = 0;
            // An anchor exactly 24dp wide shifts the popup 4dp to the right, e.g. 24dp gives dx =
            // dpToPx(4); any other width gives 0.
            if (anchor.getMeasuredWidth() == DensityUtils.dpToPx(24)) {
                dx = DensityUtils.dpToPx(4);
            }
            popupWindow.showAsDropDown(anchor, dx, 0, Gravity.RIGHT);
        }
    }

    void prepare(Context context, List<ProjectDetail> deviceList) {
        Logger.info("ProgressTipController", "prepare");
        popupWindow = createPopupWindow(context);
        View contentView = buildContentView(context, deviceList);
        popupWindow.setContentView(contentView);
    }

    private PopupWindow createPopupWindow(Context context) {
        PopupWindow popupWindow = new PopupWindow(context);
        // The popup has 6dp elevation and a fixed 200dp width, and its background drawable with
        // outside-touchable set lets a tap outside close it.
        popupWindow.setElevation(DensityUtils.dpToPx(6));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getDrawable(R.drawable.bg_home_progress_tip));
        popupWindow.setWidth(DensityUtils.dpToPx(200));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        return popupWindow;
    }

    private View buildContentView(Context context, List<ProjectDetail> deviceList) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        ShapeDrawable dividerDrawable = new ShapeDrawable();
        // A fully transparent 5px shape placed only between rows gives spacing with no visible
        // line.
        dividerDrawable.setIntrinsicHeight(5);
        dividerDrawable.setAlpha(0);
        layout.setDividerDrawable(dividerDrawable);

        for (ProjectDetail detail : deviceList) {
            String name = detail.getName();
            Logger.info("ProgressTipController", name + " - " + detail.getCount());
            // The item is inflated against the layout without attaching it, then added with full
            // width and wrapped height.
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_home_progress_tips_item, layout, false);
            TextView titleTV = itemView.findViewById(R.id.tv_progress_title);
            TextView valueTV = itemView.findViewById(R.id.tv_progress_value);

            titleTV.setText(name);
            valueViews.put(detail.getCount(), valueTV);
            layout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    void dismiss() {
        if (popupWindow != null) {
            Logger.info("ProgressTipController", "dismiss");
            popupWindow.dismiss();
            popupWindow = null;
            valueViews.clear();
        }
    }

    /**
     * For example, updateValue(2, 35) sets the code-2 row to "35%"; a code with no row is only
     * logged.
     */
    void updateValue(int category, int progress) {
        if (popupWindow == null) {
            Logger.error("ProgressTipController", "tip还没创建出来");
            return;
        }
        if (valueViews.containsKey(category)) {
            TextView dataTV = valueViews.get(category);
            dataTV.setText(progress + "%");
        } else {
            Logger.error("ProgressTipController", "wrong state");
        }
    }
}
