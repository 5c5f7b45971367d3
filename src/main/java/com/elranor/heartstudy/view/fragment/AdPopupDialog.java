/*
 * Shows an advert image in a centered dialog, with a separate button that only closes it. The
 * cover is sized from the screen width in setupCover, and its clicks go through onClick. A cover
 * tap first runs the optional cover listener, then dismisses. When the dialog's window is
 * attached, the prepare listener receives the cover view, so the caller can fill it at that
 * moment. Set both listeners before show(): the prepare callback fires once, on attach, and a
 * listener set later is never called for that attach.
 */
package com.elranor.heartstudy.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elranor.heartstudy.R;
import com.study.common.util.DensityUtils;

public class AdPopupDialog extends Dialog implements View.OnClickListener {

    /**
     * Assigned in setupCover during onCreate, so it is null until the dialog is first shown;
     * onAttachedToWindow relies on it being set by then.
     */
    private ImageView coverView;
    private View.OnClickListener coverClickListener;
    private WindowPreparedListener prepareListener;

    public AdPopupDialog(@NonNull Context context) {
        super(context, R.style.dialog_standard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_popup);
        setupCover();
        configureWindow(getWindow());
    }

    private void setupCover() {
        coverView = findViewById(R.id.dialog_ad_cover);
        View dismiss = findViewById(R.id.dialog_ad_dismiss);
        coverView.setOnClickListener(this);
        dismiss.setOnClickListener(this);

        // 初始化图片大小
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        // Keeps a 30dp gap on each side and caps the width at 900px. For example, if dpToPx(30) is
        // 90 on a 1080px screen, the width is 1080 - 180 = 900, and any wider screen also gives
        // 900.
        int coverWidth = DensityUtils.getScreenWidth() - 2 * DensityUtils.dpToPx(30);
        if (coverWidth>900){
            coverWidth=900;
        }
        layoutParams.width = coverWidth;
        // Height is 4/3 of the width, a portrait 3:4 box, computed in float and truncated. A width
        // of 900 gives 1200, and 700 gives 933.
        layoutParams.height = (int) (coverWidth * 4f / 3);
        coverView.setLayoutParams(layoutParams);
    }

    public void configureWindow(Window window) {
        // Touches outside the dialog do not close it, so only the two buttons, or a back press,
        // end it.
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        // Both ids dismiss the dialog. The cover listener runs before dismiss(), while the dialog
        // is still showing.
        switch (v.getId()) {
            case R.id.dialog_ad_cover:
                if (coverClickListener != null) {
                    coverClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.dialog_ad_dismiss:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnCoverClickListener(View.OnClickListener listener) {
        this.coverClickListener = listener;
    }

    public void setPrepareListener(WindowPreparedListener listener) {
        this.prepareListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        // For a Dialog this runs after onCreate during show(), so coverView is already bound when
        // the listener gets it.
        super.onAttachedToWindow();
        if (prepareListener != null) {
            prepareListener.onWindowPrepared(coverView);
        }
    }

    /**
     * Callback that hands the cover view to the caller once the dialog's window is attached.
     */
    public interface WindowPreparedListener {
        public void onWindowPrepared(View coverView);
    }
}
