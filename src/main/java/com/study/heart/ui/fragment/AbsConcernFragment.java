/*
 * Base fragment for a list of concern records that switches between a normal mode and a selection
 * mode. In normal mode a tap opens the record's data screen if the subclass accepts it. A long
 * press shows a popup menu that leads to a remark dialog, whose valid input goes to the subclass
 * through submitRemark. In selection mode taps toggle entries in a targetId-to-position map that
 * is also handed to the adapter, and the host activity is told the selected count.
 * loadDataWithCheck later drops the selected rows from the list and leaves selection mode.
 */
package com.study.heart.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.study.common.log.Logger;
import com.study.common.util.PhoneUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragmentV2;
import com.study.heart.model.listener.MarkRecord;
import com.study.heart.ui.activity.PeriodCheckDataActivity;
import com.study.heart.ui.adapter.AbsConcernAdapter;
import com.study.heart.ui.callback.ConcernEditCallback;
import com.study.heart.ui.callback.ConcernSelectionListener;
import com.study.heart.ui.callback.ListPopupCallback;
import com.study.heart.ui.dialog.DialogFactory;
import com.study.heart.ui.recycler.ListItemDecoration;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.listener.InputCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注列表的基类，支持多选删除和修改备注。
 */

public abstract class AbsConcernFragment<T extends MarkRecord> extends BaseFragmentV2<T> implements ConcernEditCallback {
    // targetId -> 列表位置
    private Map<String, Integer> selectedPositions = new HashMap<>(0);
    /**
     * Read through loadDataIfVisible; true while taps toggle selection instead of opening items.
     */
    private boolean selectMode;
    /**
     * Set only when the host activity implements the interface; it otherwise stays null, so every
     * use is null-checked.
     */
    private ConcernSelectionListener selectionListener;

    /**
     * Kept in a field so the input and cancel listeners can dismiss it themselves.
     */
    private DialogFragment remarkDialog;

    /**
     * Position of the last long-pressed row; onRemarkUpdated writes the new remark at this index.
     */
    private int clickedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initData() {
        if (getActivity() instanceof ConcernSelectionListener) {
            selectionListener = (ConcernSelectionListener) getActivity();
        }
    }

    @Override
    protected void initRecyclerView(View rootView) {
        // Assigns the inherited recyclerView that bindViews and updateItemSelection use.
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public void bindViews(View rootView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable decorationDrawable = getActivity().getDrawable(R.drawable.divider_standard);
        recyclerView.addItemDecoration(new ListItemDecoration(getActivity(), decorationDrawable));
        // The adapter is also given the selection map so it can draw selection state.
        recyclerView.setAdapter(adapter);
        ((AbsConcernAdapter) adapter).setSelection(selectedPositions);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long press acts only outside selection mode, where it returns false and leaves
                // the event unconsumed; the row stays activated until the popup's dismiss callback
                // clears it.
                if (!loadDataIfVisible()) {
                    view.setActivated(true);
                    clickedPosition = position;
                    showLongClickMenu(dataList.get(position), view);
                    return true;
                }
                return false;
            }
        });
    }

    private void showLongClickMenu(final T item, final View anchor) {
        // Any menu entry leads to remark handling, because the chosen index is not checked.
        DialogFactory.showListPopup(getActivity(), anchor, R.array.concern_long_click, new ListPopupCallback() {
            @Override
            public void onItemSelected(int pos) {
                handleRemarkClick(item);
            }

            @Override
            public void onDismiss() {
                anchor.setActivated(false);
            }
        });
    }

    private void handleRemarkClick(T item) {
        if (item.canUpdateMark()) {
            showRemarkDialog(item);
        } else {
            ToastUtils.showShort(getActivity(), R.string.tip_concern_apply_not_accepted);
        }
    }

    private void showRemarkDialog(final T item) {
        final Activity activity = getActivity();
        final String markName = item.getMarkName();
        // Type 1 with prefilled text and a 15-character limit; auto-dismiss is off and both
        // listeners dismiss the dialog themselves, so the confirm handler can keep it open on
        // rejected input.
        remarkDialog = new GeneralDialog.Builder(activity).setType(1)
                .setTitle(getString(R.string.update_remark)).setInputText(markName).setInputHint(getString(R.string.input_remark))
                .setMaxLength(15).setAutoDismiss(false).setInputListener(new InputCallback() {
                    @Override
                    public void onInputConfirmed(String input) {
                        // Input is checked in order: unchanged text is rejected first, then text
                        // failing PhoneUtils.isValidInput; only input passing both closes the
                        // dialog and is submitted under the item's targetId.
                        if (markName.equals(input)) {
                            ToastUtils.showShort(activity, R.string.tip_same_remark);
                        } else if (!PhoneUtils.isValidInput(input)) {
                            ToastUtils.showShort(activity, R.string.remark_input_check);
                        } else {
                            remarkDialog.dismiss();
                            submitRemark(item.getTargetId(), input);
                        }
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remarkDialog.dismiss();
                    }
                }).build();
        remarkDialog.show(activity.getFragmentManager(), className);
    }

    @Override
    protected boolean shouldCheckNetwork() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void onItemClicked(T item, int position) {
        String targetId = item.getTargetId();
        Logger.i(className, "handleItemClick " + position + " " + selectMode + " " + targetId);
        // In selection mode a tap toggles by targetId: a first tap on row 3 stores id->3 and
        // checks the row, and a second tap removes it; the count reported is the map size.
        if (loadDataIfVisible()) {
            boolean selected;
            if (selectedPositions.containsKey(targetId)) {
                selectedPositions.remove(targetId);
                selected = false;
            } else {
                selectedPositions.put(targetId, position);
                selected = true;
            }
            updateItemSelection(position, selected);
            if (selectionListener != null) {
                selectionListener.onSelectedCountChanged(selectedPositions.size());
            }
        } else {
            if (isAcceptedItem(item)) {
                // Opens the data screen with the targetId, the item's parse uid and an empty
                // string.
                PeriodCheckDataActivity.start(getActivity(), targetId, item.getParseUid(), "");
            } else {
                ToastUtils.showShort(getActivity(), R.string.tip_concern_not_accept_yet);
            }
        }
    }

    protected boolean loadDataIfVisible() {
        return selectMode;
    }

    private void updateItemSelection(int position, boolean selected) {
        // The row must currently have a view holder, because its view is looked up by adapter
        // position and updated directly without rebinding.
        View view = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        ImageView cb = view.findViewById(R.id.cb_delete);
        // Rows whose layout has no cb_delete view are left unchanged.
        if (cb != null) {
            cb.setSelected(selected);
        }
    }

    @Override
    public void setData(List list) {
        dataList.clear();
        // Null or empty input simply leaves the list cleared before the adapter refreshes.
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void startSelectMode() {
        setSelectMode(true);
    }

    @Override
    public void cancelSelectMode() {
        // Cancelling discards the current selection as well as leaving the mode.
        clearSelection();
    }

    private void clearSelection() {
        selectedPositions.clear();
        setSelectMode(false);
    }

    private void setSelectMode(boolean enable) {
        selectMode = enable;
        ((AbsConcernAdapter) adapter).setEditMode(enable);
        // Whenever the mode changes while the list is empty, the empty view is installed again.
        if (dataList.isEmpty()) {
            showEmptyView();
        }
    }

    protected void loadDataWithCheck() {
        Logger.w(className, "handleCancelFinished " + selectedPositions.size());
        // The selected items must be collected before clearSelection empties the map; removeAll
        // then drops them by equals, and an empty selection removes nothing.
        dataList.removeAll(getSelectedItems());
        clearSelection();
        if (selectionListener != null) {
            selectionListener.onRemoveFinished();
        }
    }

    private List<T> getSelectedItems() {
        List<T> result = new ArrayList<>(selectedPositions.size());
        for (Map.Entry<String, Integer> stringIntegerEntry : selectedPositions.entrySet()) {
            // Uses the positions recorded at tap time; entries id->0 and id->2 yield dataList
            // items 0 and 2, in HashMap iteration order.
            result.add(dataList.get(stringIntegerEntry.getValue()));
        }
        return result;
    }

    protected void replaceData(List<T> data) {
        // Null or empty data leaves the current list untouched and only installs the empty view.
        if (data == null || data.isEmpty()) {
            showEmptyView();
        } else {
            dataList.clear();
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyView() {
        // A new empty view is inflated on each call, with recyclerView as its layout parent but
        // not attached to it; subclasses can adjust it in onEmptyViewCreated before the adapter
        // receives it.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_no_data, recyclerView, false);
        emptyView.setVisibility(View.VISIBLE);
        onEmptyViewCreated(emptyView);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Hook that does nothing by default.
     */
    protected void onEmptyViewCreated(View emptyView) {
    }

    /**
     * Returns the selected targetIds in HashMap iteration order rather than tap order, or an empty
     * list when nothing is selected.
     */
    protected final List<String> getSelectedIds() {
        List<String> selectUidList = new ArrayList<>(selectedPositions.size());
        for (Map.Entry<String, Integer> stringIntegerEntry : selectedPositions.entrySet()) {
            selectUidList.add(stringIntegerEntry.getKey());
        }
        return selectUidList;
    }

    protected void onRemarkUpdated(String markName) {
        // Relies on the position saved at the last long press, so the list must not have been
        // reordered since then.
        int position = clickedPosition;
        dataList.get(position).setMarkName(markName);
        adapter.notifyItemChanged(position);
    }

    /**
     * Decides whether a tap outside selection mode opens the item's data screen or shows a
     * not-accepted toast.
     */
    protected abstract boolean isAcceptedItem(T item);

    /**
     * Called after the remark dialog closes with input that differs from the old remark and passes
     * validation.
     */
    protected abstract void submitRemark(String targetId, String remark);
}
