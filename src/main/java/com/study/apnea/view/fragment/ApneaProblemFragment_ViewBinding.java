/*
 * Binds ApneaProblemFragment's question RecyclerView from the inflated layout, throwing at bind
 * time if rv_apnea_help_list is missing or is not a RecyclerView. unbind clears the field again.
 */
package com.study.apnea.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.apnea.R;

@SuppressWarnings("unchecked")
public class ApneaProblemFragment_ViewBinding implements Unbinder
{
    private ApneaProblemFragment target;
    
    @UiThread
    public ApneaProblemFragment_ViewBinding(ApneaProblemFragment target, View source)
    {
        this.target = target;
        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.rv_apnea_help_list, "field 'mQuestionView'", RecyclerView.class);
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        ApneaProblemFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mQuestionView = null;
    }
}
