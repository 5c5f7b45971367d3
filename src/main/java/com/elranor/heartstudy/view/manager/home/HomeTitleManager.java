/*
 * Switches the home title between two module tabs, code 1 and code 2. The chosen tab gets bold
 * 20dp text, the other gets normal 15dp text, and the add icon shows only if ProjectStatusStore
 * marks the chosen module's project as joined. bindViews must run before any styling takes effect;
 * until then, setModule only stores the type. A tab click restyles the title and then notifies the
 * listener, while setModule restyles without notifying it.
 */
package com.elranor.heartstudy.view.manager.home;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.study.common.log.Logger;

public class HomeTitleManager implements View.OnClickListener, TitleView {
    private HomeTitleListener listener;

    private View titleLayout;
    private TextView heartStudyText, apneaStudyText;
    private ImageView addImage;

    // 默认为1
    private int moduleType = 1;

    public HomeTitleManager(HomeTitleListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindViews(View parent) {
        // All three views must exist in the parent layout, since the click listeners are set
        // without null checks.
        heartStudyText = parent.findViewById(R.id.tv_heart_study);
        apneaStudyText = parent.findViewById(R.id.tv_apnea_study);
        addImage = parent.findViewById(R.id.iv_home_add);
        titleLayout = parent.findViewById(R.id.home_title_layout);

        heartStudyText.setOnClickListener(this);
        apneaStudyText.setOnClickListener(this);
        addImage.setOnClickListener(this);
    }


    @Override
    public void setModule(int moduleType) {
        this.moduleType = moduleType;
        // Any value other than 2, such as 0 or 1, shows the heart title.
        if (moduleType == 2) {
            showApneaTitle();
        } else {
            showHeartTitle();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_heart_study:
                Logger.info("HomeTitleManager", "点击进入心脏健康模块");
                showHeartTitle();
                // The title is restyled before the listener hears of it, so the listener can read
                // the new tab state if it needs to.
                if (listener != null) {
                    listener.onModuleSelected(1);
                }
                break;
            case R.id.tv_apnea_study:
                Logger.info("HomeTitleManager", "点击进入睡眠呼吸暂停模块");
                showApneaTitle();
                if (listener != null) {
                    listener.onModuleSelected(2);
                }
                break;
            case R.id.iv_home_add:
                if (listener != null) {
                    // The whole title layout is passed as the anchor, not the tapped icon.
                    listener.onAddClick(titleLayout);
                }
                break;
        }
    }

    private void showHeartTitle() {
        // Returns early when bindViews has not run, so styling is skipped and nothing throws.
        if (heartStudyText == null) {
            return;
        }
        Logger.info("HomeTitleManager", "显示心脏健康");
        styleSelected(heartStudyText);
        styleUnselected(apneaStudyText);
        if (ProjectStatusStore.isHeartJoined()) {
            addImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the title texts do not move when the icon
            // hides.
            addImage.setVisibility(View.INVISIBLE);
        }
    }

    private void showApneaTitle() {
        if (heartStudyText == null) {
            return;
        }
        Logger.info("HomeTitleManager", "显示睡眠呼吸暂停");
        styleSelected(apneaStudyText);
        styleUnselected(heartStudyText);
        if (ProjectStatusStore.isApneaJoined()) {
            addImage.setVisibility(View.VISIBLE);
        } else {
            addImage.setVisibility(View.INVISIBLE);
        }
    }

    private void styleSelected(TextView textView) {
        // Colours come from the application context, so styling needs no activity.
        Context context = MyApplication.getAppContext();
        textView.setTextColor(context.getResources().getColor(R.color.colorGray6));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    private void styleUnselected(TextView textView) {
        Context context = MyApplication.getAppContext();
        textView.setTextColor(context.getResources().getColor(R.color.colorGray5));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

}
