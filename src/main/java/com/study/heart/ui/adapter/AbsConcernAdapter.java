/*
 * A base list adapter for rows of people with a mark-for-deletion toggle. Each row is bound by
 * drawing the toggle from the edit mode and the selection map. Subclasses then fill in the row's
 * own text and the avatar.
 */
package com.study.heart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.heart.R;
import com.study.heart.model.listener.MarkRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class AbsConcernAdapter<T extends MarkRecord> extends BaseQuickAdapter {

    protected Context context;
    protected boolean editMode = false;
    /**
     * Keyed by each record's target id. Only the presence of a key matters here. It starts empty,
     * so nothing shows as selected.
     */
    private Map<String, Integer> selection = Collections.emptyMap();

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // An unchecked cast: the data list must hold only T records, or binding fails with a
        // ClassCastException.
        T record = (T) o;
        bindItem(baseViewHolder, record);
    }

    public AbsConcernAdapter(Context context, int layoutId, List<T> data) {
        super(layoutId, data);
        this.context = context;
    }

    /**
     * Redraws all rows only when the mode actually changes.
     */
    public void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    /**
     * This does not redraw rows. A new selection shows only after rows are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setSelection(Map<String, Integer> selection) {
        this.selection = selection;
    }

    protected void bindItem(BaseViewHolder helper, T item) {
        CircleImageView civHeader = helper.getView(R.id.iv_photo);
        View cbDelete = helper.getView(R.id.cb_delete);

        if (editMode) {
            // In edit mode the toggle is shown selected when the record's target id is in the
            // selection. Outside edit mode it is reset and hidden, so recycled rows never keep a
            // stale state.
            cbDelete.setSelected(selection.containsKey(item.getTargetId()));
            cbDelete.setVisibility(View.VISIBLE);
        } else {
            cbDelete.setSelected(false);
            cbDelete.setVisibility(View.GONE);
        }
        bindContent(helper, item);
        loadAvatar(item, civHeader);
    }

    protected abstract void loadAvatar(T item, ImageView avatar);

    protected abstract void bindContent(BaseViewHolder helper, T item);
}
