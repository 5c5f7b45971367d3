/*
 * Shows a bottom-anchored dialog that asks the user whether to connect one device. setDevice must
 * be called before the dialog is shown, because onCreateView reads the device's name for the
 * message and its product type and name for the banner image. Confirm forwards the click to the
 * optional confirm listener and then dismisses, while cancel only dismisses. Every dismissal,
 * including a tap outside, reaches the optional dismiss listener through onDismiss. onStart
 * restyles the window each time the dialog starts.
 */
package com.elranor.heartstudy.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.util.StoragePaths;
import com.elranor.heartstudy.view.manager.DeviceImageHelper;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.study.common.util.DensityUtils;

import java.io.File;

/**
 * 连接设备dialog
 */
public class ConnectDeviceDialog extends DialogFragment implements View.OnClickListener {

    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Must be set before onCreateView runs, which reads it without a null check.
     */
    private BltDevice device;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Runs before dismiss on confirm, so the dialog is still attached while it executes.
     */
    private View.OnClickListener confirmClickListener;

    public void setDevice(BltDevice device) {
        this.device = device;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        this.confirmClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The window feature has to be requested before content is attached, which happens only
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside cancels the dialog, which also ends in onDismiss and so notifies
        // dismissListener.
        getDialog().setCanceledOnTouchOutside(true);

        View v = inflater.inflate(R.layout.dialog_connect_device, container);
        String descFormat = getString(R.string.device_connect_notice_msg);
        // String.replace swaps every literal "$1" in the template for the device name, so "Connect
        // $1?" with name "Watch" becomes "Connect Watch?".
        String desc = descFormat.replace("$1", device.getDeviceName());
        TextView descTxt = v.findViewById(R.id.tv_desc);
        descTxt.setText(desc);

        confirmButton = v.findViewById(R.id.tv_dialog_confirm);
        cancelButton = v.findViewById(R.id.tv_dialog_cancel);

        confirmButton.setText(R.string.connect_device);
        cancelButton.setText(R.string.cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The same relative path is looked up under filesDir and under the asset root, so a
        // downloaded copy takes the place of the bundled one.
        String imgUrl = DeviceImageHelper.getBannerImage(device.getProductType(), device.getDeviceName());
        // The path is joined by plain concatenation, so any separator between filesDir and the
        // image path must come from one of the two strings.
        File file = new File(StoragePaths.filesDir + imgUrl);
        ImageView imgDevice = v.findViewById(R.id.iv_device);
        // 优先加载本地已下载的图片，否则使用 assets 中的图片
        if (file.exists()) {
            Glide.with(getActivity()).load(file).into(imgDevice);
        } else {
            Glide.with(getActivity()).load("file:///android_asset" + imgUrl).into(imgDevice);
        }

        return v;

    }

    @Override
    public void onClick(View view) {


        // Compares identity against the stored button references, so clicks from any other view
        // are ignored.
        if(view == confirmButton) {
            if(confirmClickListener!=null) {
                confirmClickListener.onClick(view);
            }
            dismiss();
        } else if(view == cancelButton) {
            dismiss();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment's own dismiss handling runs first, then the external listener is told.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // getDialog can return null, so styling is skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            applyDialogWindowStyle(window);

        }
        // Styling is applied before super.onStart, which is where the dialog window is shown.
        super.onStart();
    }
    /**
     * 应用对话框窗体的 style
     *
     * @param window 当前对话框窗体
     */
    private void applyDialogWindowStyle(final Window window) {
        //设置背景
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        //设置Content宽度
        WindowManager.LayoutParams attributes = window.getAttributes();

        // Requires the fragment to be attached, because the screen width comes from the activity's
        // resources.
        final Activity activity = getActivity();
        final Resources res = activity.getResources();
        // Width leaves a 4dp margin on each side, so a 1080px screen at density 3 gives 1080 - 2 *
        // 12 = 1056px.
        final DisplayMetrics dm = res.getDisplayMetrics();
        //根据屏幕宽度为对话框配置宽度

        attributes.width = dm.widthPixels - 2 * DensityUtils.dpToPx(4);//设置宽度

        //在屏幕底部居中绘制对话框内容
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        //设置底部边距
        attributes.y = DensityUtils.dpToPx(4);
        //设置背景透明度
        attributes.dimAmount = 0.2f;

        // Writing the params back makes the window pick up the new width, gravity, offset and dim.
        window.setAttributes(attributes);
    }


}
