/*
 * Lists five picture-and-text pairs in a vertical RecyclerView. Two static arrays of drawable and
 * string ids are paired by index into CorrectData items. setupViews gives the shared list to
 * ShowCorrectAdapter, and then onComplete fills it.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.model.bean.CorrectData;
import com.study.heart.ui.adapter.ShowCorrectAdapter;
import com.study.heart.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class ShowCorrectActivity extends BaseActivity {
    @BindView(R.id.rlv_show_correct)
    RecyclerView rlvShowCorrect;

    /**
     * Must have the same length as correctTextIds; the loop uses the text array's length, so a
     * shorter image array would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] correctImageIds = new int[]{
            R.drawable.ic_correct_1,
            R.drawable.ic_correct_2,
            R.drawable.ic_correct_3,
            R.drawable.ic_correct_4,
            R.drawable.ic_correct_5
    };

    private static final int[] correctTextIds = new int[]{
            R.string.show_correct_1,
            R.string.show_correct_2,
            R.string.show_correct_3,
            R.string.show_correct_4,
            R.string.show_correct_5
    };

    /**
     * The same list instance is handed to the adapter and filled after the adapter is created.
     */
    private List<CorrectData> correctDataList = new ArrayList<>(0);
    private ShowCorrectAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        // The items are added within onCreate, before the RecyclerView first lays out, so no
        // change notification is sent.
        onComplete();
    }

    public void onComplete() {
        // Index i pairs image i with text i; for example, ic_correct_3 goes with show_correct_3.
        for (int i = 0; i < correctTextIds.length; i++){
            correctDataList.add(new CorrectData(correctImageIds[i], correctTextIds[i]));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_correct;
    }

    public void setupViews(){
        setTitleText(getString(R.string.standard_correct));

        // Makes the toolbar white to match the status bar color set on the next line.
        findViewById(R.id.toolbar).setBackgroundResource(R.color.bg_white);
        StatusBarHelper.setStatusBarColor(this, R.color.bg_white);

        rlvShowCorrect.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShowCorrectAdapter(this, correctDataList);
        rlvShowCorrect.setAdapter(adapter);
    }
}
