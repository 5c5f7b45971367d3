/*
 * Pages through a fixed list of prebuilt question views for the apnea questionnaire activity,
 * setting each page's number and question text from dataItems by position. Page 0 is the
 * measurement page: its height and weight fields open wheel pickers, and text watchers forward
 * every edit to the activity's onInputUpdated. Every other page is a yes/no radio group whose
 * choice goes to the activity's setListValue as 1 or 0. MyWeakHandler lets a message move the
 * activity to another page without keeping the activity alive.
 */
package com.study.apnea.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.study.apnea.R;
import com.study.apnea.view.activity.ApneaHealthyQuestionnaireActivity;
import com.study.apnea.view.dialog.DialogFactory;
import com.study.common.log.Logger;
import com.obrora.extra.dialog.WheelPickerDialog;
import com.obrora.extra.listener.OnPickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class VPAdapter extends PagerAdapter {

    /**
     * Prebuilt page views, reused: instantiateItem attaches the view itself and destroyItem
     * detaches it, so each position's view object is also its page key.
     */
    private List<View> viewItems;
    /**
     * Question texts indexed by page position; there must be at least one entry per page, or
     * instantiateItem fails.
     */
    private String[] dataItems;
    private BtnStateUpdateListener mStateUpdateListener;
    private ApneaHealthyQuestionnaireActivity mContext;
    private static final int DEFAULT_HEIGHT = 170;
    private static final int DEFAULT_WEIGHT = 60;
    private MyWeakHandler myWeakHandler;
    /**
     * Watchers currently attached to page 0's fields, kept so that a later instantiateItem of that
     * page can detach them before adding new ones.
     */
    private InputWatch mWeightWatch;
    private InputWatch mHeightWatch;

    private static final int MESSAGE_NUMBER = 10009;
    private static final int MESSAGE_DELAY = 200;

    public VPAdapter(@NonNull ApneaHealthyQuestionnaireActivity cnt, List<View> items, String[] dataItems) {
        mContext = cnt;
        this.viewItems = items;
        if (dataItems != null) {
            // The array is cloned so that later changes to the caller's array do not change the
            // page texts.
            this.dataItems = dataItems.clone();
        } else {
            this.dataItems = null;
        }
        myWeakHandler = new MyWeakHandler(mContext);
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep it alive; a
     * message that arrives after the activity is collected is dropped.
     */
    static class MyWeakHandler extends Handler {
        WeakReference<ApneaHealthyQuestionnaireActivity> mActivityWeakReference;

        MyWeakHandler(ApneaHealthyQuestionnaireActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ApneaHealthyQuestionnaireActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MESSAGE_NUMBER:
                        // arg1 carries a page index and the activity receives the next page's
                        // number, so arg1 = 0 asks for view 1.
                        int currentViewNum = msg.arg1 + 1;
                        Logger.info("VPAdapter:", "" + currentViewNum);
                        activity.setCurrentView(currentViewNum);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return viewItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so comparing identity is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(viewItems.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Logger.verbose("VPAdapter", "instantiateItem");
        View view = viewItems.get(position);
        // Only page 0 is the measurement page; every other position is treated as a radio
        // question.
        if (position == 0) {
            InputViewHolder viewHolder = new InputViewHolder();
            viewHolder.txtTopNum = view.findViewById(R.id.tv_question_current);
            viewHolder.questionContent = view.findViewById(R.id.tv_apnea_question);
            viewHolder.weightView = view.findViewById(R.id.et_weight);
            viewHolder.heightView = view.findViewById(R.id.et_height);
            // Page numbers shown to the user start at 1.
            viewHolder.txtTopNum.setText(position + 1 + "");
            viewHolder.questionContent.setText(dataItems[position]);
            viewHolder.heightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHeightDialog(DEFAULT_HEIGHT, viewHolder.heightView);
                }
            });
            viewHolder.weightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWeightDialog(DEFAULT_WEIGHT, viewHolder.weightView);
                }
            });
            // The same EditText objects come back each time page 0 is instantiated, so the old
            // watchers are removed first; otherwise each edit would reach onInputUpdated once for
            // every earlier instantiation.
            if (mWeightWatch != null) {
                viewHolder.weightView.removeTextChangedListener(mWeightWatch);
            }
            if (mHeightWatch != null) {
                viewHolder.heightView.removeTextChangedListener(mHeightWatch);
            }
            // In onInputUpdated, childPos 0 marks weight and 1 marks height.
            mWeightWatch = new InputWatch(position, 0);
            mHeightWatch = new InputWatch(position, 1);
            viewHolder.weightView.addTextChangedListener(mWeightWatch);
            viewHolder.heightView.addTextChangedListener(mHeightWatch);
        } else {
            ViewHolder holder = new ViewHolder();
            holder.mRadioGroup = view.findViewById(R.id.question_group);
            holder.txtTopNum = view.findViewById(R.id.tv_question_current);
            holder.questionContent = view.findViewById(R.id.tv_apnea_question);
            holder.txtTopNum.setText(position + 1 + "");
            holder.questionContent.setText(dataItems[position]);
            holder.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any id other than the two answers, such as the -1 a cleared group reports,
                    // is sent as 0, the same as no.
                    int value = 0;
                    if (checkedId == R.id.rb_have) {
                        value = 1;
                    } else if (checkedId == R.id.rb_not_have) {
                        value = 0;
                    }
                    mContext.setListValue(position, value);
                }
            });
        }
        container.addView(view);
        return view;
    }

    private static class ViewHolder {
        RadioGroup mRadioGroup;
        TextView txtTopNum;
        TextView questionContent;
    }

    private static class InputViewHolder {
        TextView txtTopNum;
        TextView questionContent;
        EditText weightView;
        EditText heightView;
    }

    public interface BtnStateUpdateListener {
        void onStateUpdateListenerNext(boolean isEnabled);
    }

    public void setStateUpdateListener(BtnStateUpdateListener mStateUpdateListener) {
        this.mStateUpdateListener = mStateUpdateListener;
    }

    //添加文本监听
    private class InputWatch implements TextWatcher {

        private int itemPos;
        private int childPos;

        InputWatch(final int itemPos, final int childPos) {
            this.itemPos = itemPos;
            this.childPos = childPos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reports the full text after every change, including text set by the picker dialogs,
            // so typed and picked values take the same path to the activity.
            mContext.onInputUpdated(itemPos, childPos, s.toString());
        }
    }

    /**
     * A height of 0 falls back to DEFAULT_HEIGHT as the wheel's start value; the picked integer is
     * written into the field, which fires the height watcher.
     */
    private void showHeightDialog(int height, EditText editText) {
        int heightValue = 0;
        if (0 == height) {
            heightValue = DEFAULT_HEIGHT;
        } else {
            heightValue = height;
        }
        DialogFactory.showHeightDialog(
                mContext,
                heightValue,
                new OnPickListener<Integer>() {
                    @Override
                    public void onFinishPick(WheelPickerDialog dialog, Integer item, int position) {
                        editText.setText(item + "");
                    }
                }
        );
    }

    /**
     * Same as the height picker: 0 falls back to DEFAULT_WEIGHT, and writing the picked value into
     * the field fires the weight watcher.
     */
    private void showWeightDialog(int weight, EditText editText) {
        int weightValue = 0;
        if (weight == 0) {
            weightValue = DEFAULT_WEIGHT;
        } else {
            weightValue = weight;
        }
        DialogFactory.showWeightDialog(
                mContext,
                weightValue,
                new OnPickListener<Integer>() {
                    @Override
                    public void onFinishPick(WheelPickerDialog dialog, Integer item, int position) {
                        editText.setText(item + "");
                    }
                }
        );
    }
}
