/*
 * Shows a bottom-anchored dialog with a progress bar, a percentage label and a delete icon.
 * Tapping the delete icon cancels the update through UpdateDeviceManager and closes the dialog.
 * setProgress may be called before or after the views exist. The value is always stored in a
 * field, views are updated only once they exist, and onCreateView shows the stored value through
 * updateProgressViews.
 */
package com.elranor.heartstudy.view.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.manager.UpdateDeviceManager;
import com.study.common.util.DensityUtils;

/**
 * 更新进度的弹框
 */
public class UpdateProgressDialog extends DialogFragment {

    private ImageView deleteButton;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Null until setProgress is first called, which is how updateProgressViews tells that no value
     * is known yet.
     */
    private Integer progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.dialog_update_progress_layout, container);
        deleteButton = v.findViewById(R.id.iv_delete);
        progressBar = v.findViewById(R.id.pb_dialog_progress);
        progressText = v.findViewById(R.id.tv_dialog_progress);
        // The window feature must be requested before the returned view becomes the dialog
        // content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        updateProgressViews();
        return v;
    }

    /**
     * This reads the progress field and shows it only if setProgress has already been called.
     */
    private void updateProgressViews(){
        if(progress != null){
            progressBar.setProgress(progress);
            progressText.setText(progress+"%");
        }
        // Wired here because this runs once per view creation, right after the views are looked
        // up.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDeviceManager.getInstance().cancel();
                UpdateProgressDialog.this.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // getDialog is used without a null check, so this relies on the dialog existing when the
        // fragment resumes.
        Window window = getDialog().getWindow();
        if(window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.x = 0;
        // Places the dialog 4dp above the bottom edge at full width minus 8dp. For example, a
        // 1080px screen at density 3 gives 1056px wide and 315px tall.
        params.y = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        int width = DensityUtils.getScreenWidth();
        params.width = width - DensityUtils.dpToPx(8);
        params.height =DensityUtils.dpToPx(105);
        params.alpha = 1;
        window.setAttributes(params);
    }

    public void setProgress(Integer progress){
        // 始终保存进度，视图重建时在 onCreateView 中显示
        this.progress = progress;
        // progressText being non-null means onCreateView has run, and that sets progressBar at the
        // same time.
        if(progressText !=null){
            // Once the views exist, null can't be passed here, because setProgress unboxes the
            // value.
            progressBar.setProgress(progress);
            progressText.setText(progress+"%");
        }
    }
}
