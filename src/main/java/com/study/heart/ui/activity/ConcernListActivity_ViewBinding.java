/*
 * Binds ConcernListActivity's views by id into its fields, and sends clicks on eight of them to
 * onViewClicked through debouncing listeners. The constructor does the binding and unbind undoes
 * it. Each clickable view is also kept in its own field here, so unbind can remove its listener
 * after the activity's fields are cleared. Binding fails if the layout lacks any of the ids or if
 * a view has the wrong type.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.CustomTabView;

public class ConcernListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; while it is set, the bindings are live.
     */
    private ConcernListActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those first and still needs these
     * views to remove their listeners.
     */
    private View ctMyConcernView;
    private View ctCareMeView;
    private View msgHeaderView;
    private View refreshView;
    private View editView;
    private View deleteView;
    private View cancelDeleteView;
    private View addConcernView;

    /**
     * Views without clicks use findRequiredViewAsType, which finds and type-checks in one call.
     * Clickable views use findRequiredView followed by castView, so one lookup fills both the
     * field and the listener target.
     */
    @UiThread
    public ConcernListActivity_ViewBinding(
            final ConcernListActivity target, View source) {
        this.target = target;

        target.mIvMessageFlag = Utils.findRequiredViewAsType(source, R.id.iv_message_flag, "field 'mIvMessageFlag'", ImageView.class);
        target.mHaveApplyConcern = Utils.findRequiredViewAsType(source, R.id.tv_have_apply_for_concern, "field 'mHaveApplyConcern'", TextView.class);
        // Reused for each clickable view in turn, after it has been saved in its own field.
        View view;
        view = Utils.findRequiredView(source, R.id.ct_my_concern, "field 'mCtMyConcern' and method 'onViewClicked'");
        target.mCtMyConcern = Utils.castView(view, R.id.ct_my_concern, "field 'mCtMyConcern'", CustomTabView.class);
        ctMyConcernView = view;
        // Forwards to onViewClicked, which picks the action by view id; target is final so these
        // anonymous listeners can capture it, and they hold it until unbind removes them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ct_care_me, "field 'mCtCareMe' and method 'onViewClicked'");
        target.mCtCareMe = Utils.castView(view, R.id.ct_care_me, "field 'mCtCareMe'", CustomTabView.class);
        ctCareMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.header_msg_layout, "field 'mMsgHeaderLayout' and method 'onViewClicked'");
        target.mMsgHeaderLayout = view;
        msgHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mRefreshView' and method 'onViewClicked'");
        target.mRefreshView = view;
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mEditView' and method 'onViewClicked'");
        target.mEditView = view;
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These text views are only updated by the activity, so no listener is attached.
        target.mTvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'mTvRefreshTime'", TextView.class);
        target.mConcernTipView = Utils.findRequiredViewAsType(source, R.id.concern_tip_view, "field 'mConcernTipView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.concern_delete_view, "field 'mDeleteView' and method 'onViewClicked'");
        target.mDeleteView = view;
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.concern_cancel_delete_view, "field 'mCancelDeleteView' and method 'onViewClicked'");
        target.mCancelDeleteView = view;
        cancelDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_concern, "field 'mAddConcernView' and method 'onViewClicked'");
        target.mAddConcernView = view;
        addConcernView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // onSelectedCountChanged looks up the same id again with findViewById instead of reading
        // this field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the activity's fields can still be cleared after the field is
        // nulled.
        ConcernListActivity target = this.target;
        // Throws on a second call instead of clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvMessageFlag = null;
        target.mHaveApplyConcern = null;
        target.mCtMyConcern = null;
        target.mCtCareMe = null;
        target.mMsgHeaderLayout = null;
        target.mRefreshView = null;
        target.mEditView = null;
        target.mTvRefreshTime = null;
        target.mConcernTipView = null;
        target.mDeleteView = null;
        target.mCancelDeleteView = null;
        target.mAddConcernView = null;
        target.tvTitle = null;

        // Removing each listener drops the activity reference that the anonymous listener
        // captured; the view field is then nulled.
        ctMyConcernView.setOnClickListener(null);
        ctMyConcernView = null;
        ctCareMeView.setOnClickListener(null);
        ctCareMeView = null;
        msgHeaderView.setOnClickListener(null);
        msgHeaderView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        editView.setOnClickListener(null);
        editView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        cancelDeleteView.setOnClickListener(null);
        cancelDeleteView = null;
        addConcernView.setOnClickListener(null);
        addConcernView = null;
    }
}
