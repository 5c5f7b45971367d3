/*
 * Presents a bottom dialog of symptom checkboxes and returns which ones the user picked. Before it
 * is shown the caller sets the symptom list, any preselected entries and a save listener.
 * onViewCreated builds one checkbox per symptom and keeps selectedSet in step with the checked
 * state. Save calls the listener, where the caller can read getSelectedSymptoms, and then
 * dismisses; cancel only dismisses.
 */
package com.study.heart.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.obrora.extra.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectSymptomsFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "SelectSymptomsFragment";

    /**
     * The attached context, used to build the checkboxes and load their drawables.
     */
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Selected symptoms, keyed by the checkbox text, so equal labels share one entry.
     */
    private Set<String> selectedSet = new HashSet<>(0);
    /**
     * Labels to display; without them no checkboxes are built.
     */
    private String[] symptoms;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title and applies the dialog_standard style.
        setStyle(STYLE_NO_TITLE, R.style.dialog_standard);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.study.heart.R.layout.fragment_select_symptoms, container, false);
        view.findViewById(com.study.heart.R.id.tv_save).setOnClickListener(this);
        view.findViewById(com.study.heart.R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // save
        if (v.getId() == com.study.heart.R.id.tv_save) {
            if (clickListener != null) {
                // The listener runs before dismiss, while the selection is still held.
                clickListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == com.study.heart.R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout linearLayout = view.findViewById(com.study.heart.R.id.ll_symptoms);
        // A missing container or symptom list leaves the dialog with only the save and cancel
        // buttons.
        if (null == linearLayout || null == symptoms) {
            Logger.info(TAG, "null == linearLayout && null == mSymptoms");
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        for (int i = 0; i < symptoms.length; i++) {
            String symptom = symptoms[i];
            CheckBox checkBox = createCheckBox(params);
            checkBox.setText(symptom);
            // Entries added through addSelectedSymptoms start checked.
            if (selectedSet.contains(symptom)) {
                checkBox.setChecked(true);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Logger.info(TAG, "setOnCheckedChangeListener:" + buttonView.getText().toString());
                    if (isChecked) {
                        // The label text is the key, so checking or unchecking adds or removes
                        // exactly that string.
                        selectedSet.add(buttonView.getText().toString());
                    } else {
                        selectedSet.remove(buttonView.getText().toString());
                    }
                }
            });
            // 添加view
            linearLayout.addView(checkBox);
        }


    }

    private CheckBox createCheckBox(ViewGroup.LayoutParams params) {
        int padding = DensityUtils.dpToPx(16);
        CheckBox checkBox = new CheckBox(context);
        // All checkboxes share one params object, so setting the margins here applies the same 16
        // dp margins to every box.
        checkBox.setLayoutParams(params);
        ((LinearLayout.LayoutParams) params).setMargins(
                padding,
                padding,
                padding,
                padding
        );
        checkBox.setTextSize(18);
        checkBox.setBackground(context.getDrawable(com.study.heart.R.color.colorGray2));
        checkBox.setTextColor(getResources().getColor(com.study.heart.R.color.colorGray6));
        // 隐藏默认checkbox
        checkBox.setButtonDrawable(null);
        // 设置Drawable到checkbox中
        checkBox.setCompoundDrawablePadding(padding);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(
                context.getDrawable(com.study.heart.R.drawable.selector_checkbox),
                null,
                null,
                null
        );
        return checkBox;
    }

    @Override
    public void onStart() {
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        // getActivity() must be non-null here because the screen size is read from its window
        // manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置宽高
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The window is 95% of screen width and 80% of height; on a 1080 × 2340 screen that gives
        // 1026 × 1872 pixels, placed at the bottom.
        params.width = (int) (dm.widthPixels * 0.95f);
        params.height = (int) (dm.heightPixels * 0.8f);


        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);

        // The attributes are set before the base onStart runs.
        super.onStart();
    }

    public void setSymptoms(String[] symptom) {
        this.symptoms = symptom;
    }

    public List<String> getSelectedSymptoms() {
        // Returns a new list in HashSet order, which follows no particular sequence.
        List<String> symptoms = new ArrayList<>(selectedSet.size());
        symptoms.addAll(selectedSet);
        return symptoms;
    }

    public void addSelectedSymptoms(List<String> symptoms) {
        // Adds to any earlier selection; duplicates collapse into one entry.
        this.selectedSet.addAll(symptoms);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
