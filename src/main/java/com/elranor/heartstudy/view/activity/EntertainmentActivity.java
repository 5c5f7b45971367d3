/*
 * Hosts a GamesFragment in a fragment container layout, with a title from title_activity, and can
 * be opened through start.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.statistics.EventStatisticsRecorder;
import com.elranor.heartstudy.view.fragment.GamesFragment;

/**
 * 放松游戏页面
 */
public class EntertainmentActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, EntertainmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.title_activity));

        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new GamesFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Records the statistics event before the base class tears down the activity.
        EventStatisticsRecorder.getInstance().recordAppLaunch();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }
}
