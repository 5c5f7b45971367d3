/*
 * Bottom-docked dialog for choosing the wearing hand, stored as an int under "set_weare_hand" in
 * PreferenceStore: 1 for left, 0 for right, -1 when nothing is stored. Every radio check writes
 * the preference at once, and Save writes it again, so Cancel closes the dialog without undoing a
 * check already made. Every dismissal then calls the listener registered through setClickListener
 * with the root view.
 */
package com.study.heart.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.study.common.log.Logger;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.R;

public class SelectWearHandFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "SelectWearHandFragment";
    private View rootView;
    /**
     * 1 for left, 0 for right, -1 while nothing has been stored.
     */
    private int wearHand;
    /**
     * Invoked from onDismiss with the root view, not from the button clicks.
     */
    private View.OnClickListener dismissListener;

    public SelectWearHandFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_standard);
        // Read before the views exist so onViewCreated can check the matching radio button.
        wearHand = PreferenceStore.getInt("set_weare_hand", -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.study.heart.R.layout.fragment_select_wear_hand, container, false);
        TextView tv = view.findViewById(com.study.heart.R.id.tv_save);
        tv.setOnClickListener(this);
        tv = view.findViewById(com.study.heart.R.id.tv_cancel);
        tv.setOnClickListener(this);
        // Kept so onDismiss can pass it to the dismiss listener.
        rootView = view;
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.study.heart.R.id.tv_save) {
            // Still -1 means no value was stored and no radio was tapped; the left button was
            // checked by default, so 1 (left) is saved to match it.
            if (wearHand < 0) {
                wearHand = 1;
            }
            PreferenceStore.putInt("set_weare_hand", wearHand);
            dismiss();
        } else if (v.getId() == com.study.heart.R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, whether by Save, Cancel or any other way the dialog closes.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onClick(rootView);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RadioButton leftButton = view.findViewById(com.study.heart.R.id.rb_left_hand);
        RadioButton rightButton = view.findViewById(com.study.heart.R.id.rb_right_hand);
        // Only 0 checks the right button; both -1 and 1 check the left one.
        if (wearHand == 0) {
            rightButton.setChecked(true);
        } else {
            leftButton.setChecked(true);
        }
        // The listener is attached after the initial setChecked, so that initial check writes
        // nothing to the preferences.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.info(TAG, "setOnCheckedChangeListener:" + buttonView.getText().toString());
                // Both buttons share this listener and the deselected button also fires, so only
                // the newly checked one is acted on.
                if (isChecked) {
                    Logger.info(TAG, "isChecked:" + buttonView.getText().toString());
                    // Any button other than the left one counts as right and stores 0.
                    if (com.study.heart.R.id.rb_left_hand == buttonView.getId()) {
                        wearHand = 1;
                    } else {
                        wearHand = 0;
                    }
                    PreferenceStore.putInt("set_weare_hand", wearHand);
                }
            }
        };
        leftButton.setOnCheckedChangeListener(onCheckedChangeListener);
        rightButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * In-memory value, which can still be -1 if nothing was stored and Save was not pressed.
     */
    public int getWearHand() {
        return wearHand;
    }

    @Override
    public void onStart() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params =
                getDialog().getWindow().getAttributes();
        // 95 percent of the display width: a 1080 px screen gives 1026 px.
        params.width = (int) (dm.widthPixels * 0.95f);
        params.gravity = Gravity.BOTTOM;//停靠位
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    /**
     * The stored listener fires on dismissal, not on button clicks.
     */
    public void setClickListener(View.OnClickListener l) {
        dismissListener = l;
    }
}
