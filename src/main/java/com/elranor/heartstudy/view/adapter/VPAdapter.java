/*
 * Pages through a fixed list of prebuilt questionnaire views, numbering and titling each page when
 * it is instantiated. Choosing an option stores the answer in the activity and marks unsaved
 * changes. On any page but the last, a delayed handler message then moves to the next page. On the
 * last page the registered listener is told instead. The handler holds the activity only weakly
 * and drops the message if the activity is gone.
 */
package com.elranor.heartstudy.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.activity.HeartHealthyQuestionnaireActivity;
import com.study.common.log.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class VPAdapter extends PagerAdapter {
    private ActivityHandler handler;
    private HeartHealthyQuestionnaireActivity activity;
    private List<View> pageViews;
    private String[] questionTitles;

    private ItemHolder currentHolder;
    private View currentView;

    private OnLastAnsweredListener lastAnsweredListener;

    /**
     * questionTitles is indexed by page position, so it needs at least as many entries as
     * pageViews.
     */
    public VPAdapter(HeartHealthyQuestionnaireActivity activity, List<View> pageViews, String[] questionTitles) {
        this.activity = activity;
        this.pageViews = pageViews;
        if (questionTitles != null)
            this.questionTitles = questionTitles.clone();
        else
            this.questionTitles = null;

        this.handler = new ActivityHandler(this.activity);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is its view, as returned by instantiateItem.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object o) {
        // The view is only detached, not removed from the list. A later instantiateItem re-adds it
        // and replaces its listener.
        container.removeView(pageViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Logger.debug("VPAdapter", "instantiateItem");
        // These fields are overwritten on each call. They hold the page instantiated last, which
        // need not be the page on screen.
        currentHolder = new ItemHolder();
        currentView = pageViews.get(position);

        currentHolder.radioGroup = currentView.findViewById(R.id.question_group);
        currentHolder.indexView = currentView.findViewById(R.id.tv_question_current);
        currentHolder.titleView = currentView.findViewById(R.id.tv_question_title);

        // Positions are zero-based, so position 0 shows "1".
        currentHolder.indexView.setText(position + 1 + "");
        currentHolder.titleView.setText(questionTitles[position]);

        currentHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                activity.setUnsavedChanges(true);
                // rb_have maps to 1 and rb_not_know to 2. Any other id, including -1 when the
                // group is cleared, maps to 0.
                int clickValue = 0;
                switch (i) {
                    case R.id.rb_have:
                        clickValue = 1;
                        break;

                    case R.id.rb_not_know:
                        clickValue = 2;
                        break;
                }
                activity.setQuestionSelect(position, clickValue);

                // Answering position 2 of five pages posts arg1=2, and 200 ms later the handler
                // calls setPage(3). Answering position 4 calls the listener with true instead.
                if (position != pageViews.size() - 1) {
                    Message msg = new Message();
                    msg.arg1 = position;
                    msg.what = 10009;
                    handler.sendMessageDelayed(msg, 200);
                } else {
                    if (lastAnsweredListener != null) {
                        lastAnsweredListener.onLastQuestionAnswered(true);
                    }
                }
            }
        });

        container.addView(currentView);
        return currentView;
    }

    public void setLastAnsweredListener(OnLastAnsweredListener listener) {
        this.lastAnsweredListener = listener;
    }

    private static class ItemHolder {
        RadioGroup radioGroup;
        TextView indexView;
        TextView titleView;
    }

    /**
     * 跳往下一页处理
     */
    static class ActivityHandler extends Handler {
        WeakReference<HeartHealthyQuestionnaireActivity> activityRef;

        ActivityHandler(HeartHealthyQuestionnaireActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HeartHealthyQuestionnaireActivity activity = activityRef.get();
            if (activity == null)
                return;

            // Other message codes are ignored.
            if (msg.what == 10009) {
                int next = msg.arg1 + 1;
                Logger.info("VPAdapter:", next + "");
                activity.setPage(next);
            }
        }
    }

    /**
     * Called once the last page's answer changes. The adapter always passes true.
     */
    public interface OnLastAnsweredListener {
        void onLastQuestionAnswered(boolean answer);
    }
}
