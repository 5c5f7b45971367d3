/*
 * A compound view that inflates a layout holding a province wheel and a town wheel and registers
 * itself as the selection listener of both. Every styling setter sends the same value to both
 * wheels, so the two always look alike, and XML attributes are applied through those same setters.
 * Picking a province first passes that province to the town wheel and then reports both current
 * selections. Picking a town reports both selections too. The picker fields are only set in
 * initViews, so that step must run before any setter is called.
 */
package com.elranor.heartstudy.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.elranor.heartstudy.R;

/**
 * this view uses to select a town
 */

public class CityPicker extends LinearLayout implements ProvincePicker.OnProvinceSelectedListener, TownPicker.OnTownSelectedListener {
    private ProvincePicker provincePicker;
    private TownPicker townPicker;
    /**
     * Stays null until setOnCitySelectedListener is called; while it is null, selection changes
     * update the wheels but report nothing.
     */
    private OnCitySelectedListener cityListener;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends up here, so inflation, wiring and attribute handling happen
     * once for each instance.
     */
    public CityPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with this as the root attaches the layout's children to this LinearLayout,
        // which is what lets findViewById in initViews find both pickers.
        LayoutInflater.from(context).inflate(R.layout.layout_city_view, this);
        // Must come before applyAttributes, because each setter it calls dereferences
        // provincePicker and townPicker.
        initViews();
        applyAttributes(context, attrs);
    }

    private void initViews() {
        provincePicker = findViewById(R.id.provincePicker_layout_city);
        provincePicker.setOnProvinceSelectedListener(this);

        townPicker = findViewById(R.id.townPicker_layout_city);
        townPicker.setOnTownSelectedListener(this);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // When the view is built from code there are no attributes, so each picker keeps its own
        // defaults and nothing is read or recycled.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CityPicker);

        // indices into R.styleable.CityPicker
        int textSize = typedArray.getDimensionPixelSize(3, getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));
        // Each read pairs a styleable index with the default used when the attribute is absent;
        // for example, halfVisibleItemCount falls back to 2 and cyclic to false.
        int textColor = typedArray.getColor(2, Color.BLACK);
        boolean textGradual = typedArray.getBoolean(7, true);
        boolean cyclic = typedArray.getBoolean(12, false);
        int halfVisibleItemCount = typedArray.getInteger(0, 2);
        int selectedItemTextColor = typedArray.getColor(5, getResources().getColor(R.color.text_blue));
        int selectedItemTextSize = typedArray.getDimensionPixelSize(6, getResources().getDimensionPixelSize(R.dimen.WheelSelectedItemTextSize));
        int itemWidthSpace = typedArray.getDimensionPixelSize(4, getResources().getDimensionPixelOffset(R.dimen.WheelItemWidthSpace));
        int itemHeightSpace = typedArray.getDimensionPixelSize(1, getResources().getDimensionPixelOffset(R.dimen.WheelItemHeightSpace));
        boolean zoomInSelectedItem = typedArray.getBoolean(13, true);
        boolean showCurtain = typedArray.getBoolean(8, true);
        int curtainColor = typedArray.getColor(11, Color.WHITE);
        boolean showCurtainBorder = typedArray.getBoolean(9, true);
        int curtainBorderColor = typedArray.getColor(10, getResources().getColor(R.color.divider_gray));

        // All values are copied into locals first, so the TypedArray can be handed back before the
        // setters run.
        typedArray.recycle();

        // These go through the public setters, so XML styling and programmatic styling take the
        // same path to both wheels.
        setTextSize(textSize);
        setTextColor(textColor);
        setTextGradual(textGradual);
        setCyclic(cyclic);
        setHalfVisibleItemCount(halfVisibleItemCount);
        setSelectedItemTextColor(selectedItemTextColor);
        setSelectedItemTextSize(selectedItemTextSize);
        setItemWidthSpace(itemWidthSpace);
        setItemHeightSpace(itemHeightSpace);
        setZoomInSelectedItem(zoomInSelectedItem);
        setShowCurtain(showCurtain);
        setCurtainColor(curtainColor);
        setShowCurtainBorder(showCurtainBorder);
        setCurtainBorderColor(curtainBorderColor);
    }

    /**
     * The value is passed through unchanged to both pickers; the setters below follow the same
     * one-value-to-both-wheels pattern.
     */
    public void setTextSize(int sizeDp) {
        provincePicker.setTextSize(sizeDp);
        townPicker.setTextSize(sizeDp);
    }

    public void setTextColor(@ColorInt int color) {
        provincePicker.setTextColor(color);
        townPicker.setTextColor(color);
    }

    public void setTextGradual(boolean isGradual) {
        provincePicker.setTextGradual(isGradual);
        townPicker.setTextGradual(isGradual);
    }

    public void setCyclic(boolean isCyclic) {
        provincePicker.setCyclic(isCyclic);
        townPicker.setCyclic(isCyclic);
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        provincePicker.setHalfVisibleItemCount(halfVisibleItemCount);
        townPicker.setHalfVisibleItemCount(halfVisibleItemCount);
    }

    public void setSelectedItemTextColor(@ColorInt int color) {
        provincePicker.setSelectedItemTextColor(color);
        townPicker.setSelectedItemTextColor(color);
    }

    public void setSelectedItemTextSize(int sizeDp) {
        provincePicker.setSelectedItemTextSize(sizeDp);
        townPicker.setSelectedItemTextSize(sizeDp);
    }

    public void setItemWidthSpace(int width) {
        provincePicker.setItemWidthSpace(width);
        townPicker.setItemWidthSpace(width);
    }

    public void setItemHeightSpace(int height) {
        provincePicker.setItemHeightSpace(height);
        townPicker.setItemHeightSpace(height);
    }

    public void setZoomInSelectedItem(boolean isZoom) {
        provincePicker.setZoomInSelectedItem(isZoom);
        townPicker.setZoomInSelectedItem(isZoom);
    }

    public void setShowCurtain(boolean isShow) {
        provincePicker.setShowCurtain(isShow);
        townPicker.setShowCurtain(isShow);
    }

    public void setCurtainColor(@ColorInt int color) {
        provincePicker.setCurtainColor(color);
        townPicker.setCurtainColor(color);
    }

    public void setShowCurtainBorder(boolean isShow) {
        provincePicker.setShowCurtainBorder(isShow);
        townPicker.setShowCurtainBorder(isShow);
    }

    public void setCurtainBorderColor(@ColorInt int color) {
        provincePicker.setCurtainBorderColor(color);
        townPicker.setCurtainBorderColor(color);
    }

    /**
     * Replaces any earlier listener; passing null turns notifications off again.
     */
    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        cityListener = listener;
    }

    @Override
    public void onProvinceSelected(String provinceName) {
        // The town wheel gets the new province before the notification is sent, so the getTown()
        // call inside it reads a town picker that already knows the new province.
        townPicker.setProvince(provinceName);
        notifyCitySelected();
    }

    @Override
    public void onTownSelected(String townName) {
        // A town change also reports the province, which is read back from the province wheel.
        notifyCitySelected();
    }

    /**
     * The names passed to the callbacks are ignored here; both values are read back from the
     * pickers, so every notification carries a matching province and town pair.
     */
    private void notifyCitySelected() {
        if (cityListener != null) {
            cityListener.onCitySelected(getProvince(),getTown());
        }
    }

    public String getTown() {
        return townPicker.getSelectedTown();
    }

    public String getProvince() {
        return provincePicker.getSelectedProvince();
    }

    public interface OnCitySelectedListener {
        void onCitySelected(String provinceName, String townName);
    }

}
