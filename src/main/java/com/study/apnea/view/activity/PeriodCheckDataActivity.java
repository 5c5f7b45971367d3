/*
 * Shows monitoring details for day, week or month, one fragment per period in a shared container,
 * switched by three buttons. switchFragment finds the fragment by its tag or creates it. It then
 * hides every other fragment the manager holds and shows the chosen one, all in one transaction.
 * The day view opens first.
 */
package com.study.apnea.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivity;
import com.study.apnea.view.fragment.MonitorContentDayFragment;
import com.study.apnea.view.fragment.MonitorContentMonthFragment;
import com.study.apnea.view.fragment.MonitorContentWeekFragment;

import java.util.List;

public class PeriodCheckDataActivity extends BaseActivity {

    public static final String DAY = "day";
    public static final String WEEK = "week";
    public static final String MONTH = "month";


    @BindView(R.id.btn_day)
    Button mBtnDay;

    @BindView(R.id.btn_week)
    Button mBtnWeek;

    @BindView(R.id.btn_month)
    Button mBtnMonth;

    /**
     * Set only when the day fragment is created in switchFragment; if the fragment manager
     * restored it, this stays null.
     */
    MonitorContentDayFragment dayFragment;

    @Override
    public int getLayoutId() {
        return R.layout.apnea_activity_period_check_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day fragment is selected on every onCreate. After recreation the restored fragment
        // is found by its tag, not created again.
        setupBackAsUp(getString(R.string.monitoring_details));
        //默认日Fragment
        switchFragment(DAY);
    }

    /**
     * The tag must be DAY, WEEK or MONTH. For any other tag nothing is created and fragment stays
     * null, so every existing fragment gets hidden.
     */
    private void switchFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // New fragments are added under their tag, so a later call finds and reuses them.
        if (fragment == null) {
            if (tag.equals(DAY)) {
                fragment = dayFragment = new MonitorContentDayFragment();
                fragmentTransaction.add(R.id.fl_detail_container, fragment, tag);
            } else if (tag.equals(WEEK)) {
                fragment = new MonitorContentWeekFragment();
                fragmentTransaction.add(R.id.fl_detail_container, fragment, tag);
            } else if (tag.equals(MONTH)) {
                fragment = new MonitorContentMonthFragment();
                fragmentTransaction.add(R.id.fl_detail_container, fragment, tag);
            }
        }

        // A fragment added above is not in this list yet, since the transaction is still open. It
        // is shown by default. For example, the first WEEK press adds the week fragment and hides
        // only the day fragment.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (null != fragments) {
            for (Fragment frg : fragments) {
                // Every fragment the manager holds is matched by identity and hidden unless it is
                // the selected one.
                if (frg != fragment) {
                    fragmentTransaction.hide(frg);
                } else {
                    fragmentTransaction.show(frg);
                }
            }
        }
        // Committed without waiting, so the change takes effect when the fragment manager runs its
        // pending transactions.
        fragmentTransaction.commit();
    }

    @OnClick({R.id.btn_day, R.id.btn_week, R.id.btn_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_day: {
                switchFragment(DAY);
                break;
            }
            case R.id.btn_week: {
                switchFragment(WEEK);
                break;
            }
            case R.id.btn_month: {
                switchFragment(MONTH);
                break;
            }
        }
    }
}
