/*
 * Wheel picker of towns for one province, filled from AreaData. It starts with the towns of 北京市
 * and selects the first one. setProvince swaps in another province's list and again selects its
 * first town. Wheel selections are recorded and passed to the registered listener.
 */
package com.elranor.heartstudy.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.elranor.heartstudy.util.AreaData;

import java.util.List;

public final class TownPicker extends com.obrora.extra.WheelPicker<String> {
    private List<String> towns;
    private String selectedTown;
    private int townIndex;
    private OnTownSelectedListener townListener;

    public TownPicker(Context context) {
        this(context, null);
    }

    public TownPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TownPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // loadTowns already selects the first town, so the following call selects that same town
        // again.
        this.loadTowns("北京市");
        this.selectTown(selectedTown, false);

        setOnWheelChangeListener(new com.obrora.extra.WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String newWheelItem, int newWheelPosition) {
                // Stores the chosen town before notifying, so the listener can read
                // getSelectedTown.
                selectedTown = newWheelItem;
                if (townListener != null) {
                    townListener.onTownSelected(newWheelItem);
                }
            }
        });
    }

    private void loadTowns(String province) {
        towns = AreaData.getTowns(province);
        setDataList(towns);
        // The list must hold at least one town, since get(0) is read without a check.
        selectTown(towns.get(0), false);
    }

    public void setOnTownSelectedListener(OnTownSelectedListener listener) {
        this.townListener = listener;
    }

    public String getSelectedTown() {
        return selectedTown;
    }

    public void selectTown(String town, boolean animator) {
        this.selectedTown = town;

        this.townIndex = this.towns.indexOf(town);
        // A town that is not in the list puts the wheel at position 0, while selectedTown still
        // keeps the given string.
        if (this.townIndex == -1) {
            townIndex = 0;
        }
        this.setCurrentPosition(this.townIndex, animator);
    }

    public void setProvince(String province) {
        loadTowns(province);
    }

    public interface OnTownSelectedListener {
        void onTownSelected(String town);
    }
}
