/*
 * Puts one wheel picker into the inherited content container, shows the builder's items with an
 * optional unit suffix, and reports the chosen item on confirm. build() turns a starting item into
 * an index. initPicker applies that index, then keeps selectedIndex in step with the wheel through
 * a change listener. confirm gives the pick listener the raw item at that index, not the suffixed
 * label.
 */
package com.obrora.extra.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrora.extra.R;
import com.obrora.extra.WheelPicker;
import com.obrora.extra.listener.OnPickListener;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog<T> extends BaseDialog {
    private Builder builder;
    /**
     * Index into builder.items of the current wheel position; it starts at 0 and follows the wheel
     * listener.
     */
    private int selectedIndex;

    public WheelPickerDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public WheelPickerDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wheel_picker;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (builder == null) {
            // Recreated by the system without its builder: the dialog is closed unshown.
            setShowsDialog(false);
            dismiss();
            return;
        }
        initContent();
    }

    private void initContent() {
        initTitle();
        initPicker();
    }

    private void initTitle() {
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        }
    }

    private void initPicker() {
        // Width 0 with weight 1 lets the picker take the container's free space along its
        // orientation.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        WheelPicker picker = new WheelPicker(builder.context);
        configurePicker(picker);
        picker.setDataList(buildItems());
        contentContainer.addView(picker, params);
        // build() stores -1 when the selected item is absent; this check then skips positioning
        // and selectedIndex stays 0. Example: items [5, 10, 15] with 10 selected give position 1,
        // so the wheel opens on the second entry.
        if (builder.selectedPosition >= 0) {
            selectedIndex = builder.selectedPosition;
            picker.setCurrentPosition(selectedIndex);
        }
        picker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // confirm reads selectedIndex later, so it must follow every wheel change; the
                // item label passed here is ignored.
                selectedIndex = position;
            }
        });
    }

    /**
     * 样式配置
     */
    private void configurePicker(WheelPicker picker) {
        if (picker != null) {
            picker.setCyclic(false);
        }
    }

    /**
     * With unit "kg", items [1, 2] become the labels "1kg" and "2kg"; without a unit, the
     * builder's list itself is passed to the picker.
     */
    private List buildItems() {
        List items = new ArrayList();
        List cachedItems = builder.items;
        if (!TextUtils.isEmpty(builder.unit)) {
            for (int i = 0, count = cachedItems.size(); i < count; i++) {
                items.add(cachedItems.get(i) + builder.unit);
            }
        } else {
            items = cachedItems;
        }
        return items;
    }

    @Override
    protected void confirm(View v) {
        if (builder.pickListener != null) {
            // The listener receives the unsuffixed item from builder.items and its index.
            builder.pickListener.onFinishPick(this, builder.items.get(selectedIndex), selectedIndex);
        }
        // With cancelable false the dialog stays open after the listener runs, because base
        // confirm is skipped.
        if (builder.cancelable) {
            super.confirm(v);
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T> {
        private Context context;
        private String title;
        private String unit;
        private List<T> items;
        /**
         * Defaults to the first item; build() replaces it only when a selected item was given.
         */
        private int selectedPosition = 0;
        private T selectedItem;
        private OnPickListener pickListener;
        /**
         * True by default, so confirm normally closes through base confirm.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleRes(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder setItems(List<T> items) {
            this.items = items;
            return this;
        }

        public Builder setSelectedItem(T item) {
            this.selectedItem = item;
            return this;
        }

        public Builder setPickListener(OnPickListener pickListener) {
            this.pickListener = pickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public WheelPickerDialog<T> build() {
            // indexOf compares with equals, so the selected item must equal an entry itself, not
            // its suffixed label; a missing item gives -1.
            if (selectedItem != null) {
                selectedPosition = items.indexOf(selectedItem);
            }
            return new WheelPickerDialog<>(this);
        }
    }
}
