/*
 * Shows a titled page of numbered statements. createStatements supplies the string ids in display
 * order, and onComplete inflates one item_statement row per item into content_layout, setting its
 * number and title.
 */
package com.study.heart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.study.heart.R;
import com.study.heart.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StatementDetailActivity extends BaseActivity {

    /**
     * Starts the screen with no extras; nothing else is read from the intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, StatementDetailActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_statement_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.title_should_know));

        onComplete();
    }

    private void onComplete() {
        LinearLayout layoutContent = findViewById(R.id.content_layout);
        List<StatementItem> items = createStatements();
        // index runs from 1 to size so that the numbers shown start at 1, while items.get(index -
        // 1) reads from 0. With two items, the rows are numbered "1" and "2".
        int index = 1, size = items.size();
        while (index <= size){
            StatementItem item = items.get(index - 1);
            // Passing attachToRoot as false applies the parent's layout parameters, while the row
            // is added explicitly with addView below.
            ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.item_statement, layoutContent, false);
            TextView tvIndex = view.findViewById(R.id.tv_statement_index);
            TextView tvTitle = view.findViewById(R.id.tv_statement_title);
            tvIndex.setText(String.valueOf(index));
            tvTitle.setText(item.getTitleResId());

            layoutContent.addView(view);
            index++;
        }
    }

    private List<StatementItem> createStatements(){
        // List order sets each statement's displayed number.
        List<StatementItem> list = new ArrayList<>(4);
        list.add(new StatementItem(R.string.statement_detail1));
        list.add(new StatementItem(R.string.statement_detail2));
        return list;
    }

    /**
     * Holds one string resource id, used as the title of a single row.
     */
    private static class StatementItem {
        private int titleResId;

        StatementItem(@StringRes int res) {
            titleResId = res;
        }

        @StringRes
        public int getTitleResId() {
            return titleResId;
        }
    }
}
