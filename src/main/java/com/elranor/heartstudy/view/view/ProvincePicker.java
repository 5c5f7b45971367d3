/*
 * Wheel picker of province names from AreaData. The constructor loads the list into the wheel,
 * positions it, and records each wheel selection before passing it to the registered listener.
 * getSelectedProvince returns whichever name was recorded last, by the wheel or by selectProvince.
 */
package com.elranor.heartstudy.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.elranor.heartstudy.util.AreaData;

import java.util.List;

public final class ProvincePicker extends com.obrora.extra.WheelPicker<String> {
    private List<String> provinces;
    private String selectedProvince;
    private OnProvinceSelectedListener provinceListener;

    public ProvincePicker(Context context) {
        this(context, null);
    }

    public ProvincePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProvincePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Loading must come first because selectProvince looks names up in provinces.
        loadProvinces();
        // selectedProvince has not been assigned yet at this point, so this call passes null.
        selectProvince(selectedProvince, false);

        setOnWheelChangeListener(new com.obrora.extra.WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String newWheelItem, int newWheelPosition) {
                // Stores the chosen name before notifying, so the listener can read
                // getSelectedProvince.
                selectedProvince = newWheelItem;
                if (provinceListener != null) {
                    provinceListener.onProvinceSelected(newWheelItem);
                }
            }
        });
    }

    public void selectProvince(String province, boolean animator) {
        this.selectedProvince = province;
        int provinceIndex = provinces.indexOf(province);
        // A name that is not in the list puts the wheel at the first row, while selectedProvince
        // still keeps the given string.
        setCurrentPosition((provinceIndex == -1) ? 0 : provinceIndex, animator);
    }

    private void loadProvinces() {//加载省份列表
        provinces = AreaData.getProvinces();
        setDataList(provinces);
    }

    public String getSelectedProvince() {
        return selectedProvince;
    }

    public void setOnProvinceSelectedListener(OnProvinceSelectedListener listener) {
        this.provinceListener = listener;
    }

    public interface OnProvinceSelectedListener {
        void onProvinceSelected(String province);
    }
}
