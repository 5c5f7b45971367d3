/*
 * Connects ApneaDevStaFragment's annotated fields to views in its inflated layout and routes taps
 * on the project title row to onViewClicked. The constructor looks up each view by id in source
 * and writes it into the fragment's fields. unbind reverses this by nulling every field and
 * detaching the click listener. Binding must happen on the UI thread, and unbind may run only
 * once.
 */
package com.study.apnea.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;

@SuppressWarnings("unchecked")
public class ApneaDevStaFragment_ViewBinding implements Unbinder
{
    private ApneaDevStaFragment target;
    
    private View viewProjectTitle;
    
    @UiThread
    public ApneaDevStaFragment_ViewBinding(ApneaDevStaFragment target, View source)
    {
        this.target = target;
        
        View view;
        // findRequiredView throws when the id is absent, so every bound id must exist in the
        // fragment's layout. The description string names the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.ll_project_title, "field 'mllProjectTitle' and method 'onViewClicked'");
        target.mllProjectTitle = Utils.castView(view, R.id.ll_project_title, "field 'mllProjectTitle'", LinearLayout.class);
        // Kept so unbind can remove the listener even after the fragment's field has been nulled.
        viewProjectTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.mllOsaMeasure =
                Utils.findRequiredViewAsType(source, R.id.ll_osa_measure, "field 'mllOsaMeasure'", LinearLayout.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mIvUnJoinedRedPoint =
                Utils.findRequiredViewAsType(source, R.id.iv_unjoined_red_point, "field 'mIvUnJoinedRedPoint'", ImageView.class);
        target.mTvOsaMeasureState =
                Utils.findRequiredViewAsType(source, R.id.tv_osa_measure_state, "field 'mTvOsaMeasureState'", TextView.class);
        target.mTvProjectState =
                Utils.findRequiredViewAsType(source, R.id.tv_project_state, "field 'mTvProjectState'", TextView.class);
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        ApneaDevStaFragment target = this.target;
        // Clearing target first means a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mllProjectTitle = null;
        target.mllOsaMeasure = null;
        target.mIvRight = null;
        target.mIvUnJoinedRedPoint = null;
        target.mTvOsaMeasureState = null;
        target.mTvProjectState = null;
        
        viewProjectTitle.setOnClickListener(null);
        viewProjectTitle = null;
    }
}
