/*
 * Static helpers that build and show wheel-picker dialogs for choosing a body height in
 * centimetres or a body weight in kilograms. Each call builds a fresh list of integers and
 * configures a WheelPickerDialog through its builder with a title, a unit, a preselected value and
 * the caller's listener. It then shows the dialog on the activity's platform FragmentManager, and
 * the picked value reaches the caller only through that listener.
 */
package com.study.apnea.view.dialog;

import android.app.Activity;

import com.study.apnea.R;
import com.obrora.extra.listener.OnPickListener;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.dialog.WheelPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogFactory
{
    private static final String TAG = "DialogFactory";
    
    private static GeneralDialog sKitPermissionDialog;
    
    
    // 私有化构造方法
    private DialogFactory() 
    {}
    
    
    /**
     * 展示身高选择弹窗
     * 
     * @param activity
     * @param selectedHeight
     * @param listener
     */
    public static void showHeightDialog(Activity activity, int selectedHeight,
            OnPickListener<Integer> listener)
    {
        List<Integer> mData = new ArrayList<>(0);
        // The inclusive range 50 to 300 gives 251 choices, one per centimetre.
        for (int i = 50; i <= 300; i++)
        {
            mData.add(i);
        }
        WheelPickerDialog<Integer> pickerDialog =
                new WheelPickerDialog.Builder<Integer>(activity)
                .setTitleRes(R.string.height)
                .setItems(mData)
                .setUnit("cm")
                .setSelectedItem(selectedHeight)
                .setPickListener(listener).build();
        // The tag "Height" names this dialog in the fragment manager, and the weight dialog uses
        // "Weight".
        pickerDialog.show(activity.getFragmentManager(), "Height");
    }
    
    /**
     * 展示体重选择弹窗
     * 
     * @param activity
     * @param selectedWeight
     * @param listener
     */
    public static void showWeightDialog(Activity activity, int selectedWeight,
            OnPickListener<Integer> listener)
    {
        List<Integer> mData = new ArrayList<>(0);
        // The inclusive range 20 to 200 gives 181 choices, one per kilogram.
        for (int i = 20; i <= 200; i++)
        {
            mData.add(i);
        }
        WheelPickerDialog<Integer> pickerDialog =
                new WheelPickerDialog.Builder<Integer>(activity)
                .setTitleRes(R.string.weight)
                .setItems(mData)
                .setUnit("kg")
                .setSelectedItem(selectedWeight)
                .setPickListener(listener).build();
        pickerDialog.show(activity.getFragmentManager(), "Weight");
    }
}
