/*
 * Builds the user-notice screen by inflating one numbered row per statement into a vertical
 * container. The statements come from a fixed list of string resources.
 */
package com.study.apnea.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NoticeUsersActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeUsersActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_users;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackAsUp(getString(R.string.user_should_know));
        initView();
    }

    private void initView() {
        LinearLayout contentLayout = findViewById(R.id.content_layout);
        List<StateItem> states = getStates();
        int count = states.size();
        // The counter starts at 1 for the shown number, so the list is read at i - 1: the first
        // row displays "1" with item1's text, the second "2" with item2's.
        for (int i = 1; i <= count; i++) {
            StateItem item = states.get(i - 1);
            ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout
                    .item_statement, contentLayout, false);
            TextView tvIndex = itemView.findViewById(R.id.tv_statement_index);
            TextView tvTitle = itemView.findViewById(R.id.tv_statement_title);
            tvIndex.setText(String.valueOf(i));
            tvTitle.setText(item.getTitleResId());
            contentLayout.addView(itemView);
        }
    }

    private List<StateItem> getStates() {
        // Statements are listed in display order, and each new entry gets the next number
        // automatically.
        List<StateItem> list = new ArrayList<>(2);
        list.add(new StateItem(R.string.user_should_know_item1));
        list.add(new StateItem(R.string.user_should_know_item2));
        return list;
    }

    /**
     * Holds a string resource id, not text, so setText resolves it against the current locale.
     */
    private static class StateItem {
        private int titleResId;

        StateItem(int titleResId) {
            this.titleResId = titleResId;
        }

        public int getTitleResId() {
            return titleResId;
        }
    }
}
