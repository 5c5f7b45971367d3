/*
 * Binds the activity's views by id and routes their clicks. The constructor looks up each required
 * view, casts it and stores it in the activity's field. The four period buttons and the toolbar
 * avatar also get a debouncing click listener that forwards to onViewClicked. unbind undoes this
 * by nulling the activity's fields and detaching the listeners, and it may run only once.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class PeriodCheckDataActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views; set to null by unbind, which marks the binding as
     * cleared.
     */
    private PeriodCheckDataActivity target;

    /**
     * Clickable views kept here so unbind can still reach them and detach their listeners after
     * the activity's fields are nulled.
     */
    private View viewBtnDay;
    private View viewBtnWeek;
    private View viewBtnMonth;
    private View viewBtnYear;
    private View viewIvAvatar;

    @UiThread
    public PeriodCheckDataActivity_ViewBinding(final PeriodCheckDataActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing from the layout or the view has another type, naming the
        // quoted field in the message.
        target.mRgDate = Utils.findRequiredViewAsType(source, R.id.rg_date, "field 'mRgDate'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_day, "field 'mBtnDay' and method 'onViewClicked'");
        target.mBtnDay = Utils.castView(view, R.id.btn_day, "field 'mBtnDay'", Button.class);
        viewBtnDay = view;
        // The debouncing listener ignores a click that follows another before its posted re-enable
        // runs, so a double tap does not switch fragments twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_week, "field 'mBtnWeek' and method 'onViewClicked'");
        target.mBtnWeek = Utils.castView(view, R.id.btn_week, "field 'mBtnWeek'", Button.class);
        viewBtnWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_month, "field 'mBtnMonth' and method 'onViewClicked'");
        target.mBtnMonth = Utils.castView(view, R.id.btn_month, "field 'mBtnMonth'", Button.class);
        viewBtnMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_year, "field 'mBtnYear' and method 'onViewClicked'");
        target.mBtnYear = Utils.castView(view, R.id.btn_year, "field 'mBtnYear'", Button.class);
        viewBtnYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The avatar is both a bound field and a click source; its click toggles the follow list.
        view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "field 'mIvAvatar' and method 'onViewClicked'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_toolbar_right, "field 'mIvAvatar'", ImageView.class);
        viewIvAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvMyConcern = Utils.findRequiredViewAsType(source, R.id.rv_my_concern, "field 'mRvMyConcern'", RecyclerView.class);
        target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PeriodCheckDataActivity target = this.target;
        // A second unbind call fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRgDate = null;
        target.mBtnDay = null;
        target.mBtnWeek = null;
        target.mBtnMonth = null;
        target.mBtnYear = null;
        target.mIvAvatar = null;
        target.mRvMyConcern = null;
        target.mTvGuide = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // them.
        viewBtnDay.setOnClickListener(null);
        viewBtnDay = null;
        viewBtnWeek.setOnClickListener(null);
        viewBtnWeek = null;
        viewBtnMonth.setOnClickListener(null);
        viewBtnMonth = null;
        viewBtnYear.setOnClickListener(null);
        viewBtnYear = null;
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
    }
}
