/*
 * Lists the cities of one province and returns the tapped one to the activity that started it.
 * onCreate reads the province from the intent extra, and populateCities inflates one row per city
 * name from AreaData into the linear layout. A tap on a row stores that city and returns province
 * and city with RESULT_OK before the screen closes.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.AreaData;
import com.study.common.log.Logger;

import java.util.List;

public class CityPickerActivity extends BaseActivity {

    /**
     * province comes from the intent, and city stays null until a row is tapped.
     */
    private String province, city;
    private List<String> cities;

    @BindView(R.id.ll_city_list)
    LinearLayout mLlCityList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.choice_area));
        province = getIntent().getStringExtra("province");
        Logger.info(tag, "显示" + province + "地区的城市");
        populateCities();
    }

    private void populateCities() {
        // With a null or empty province no rows are added and the list stays blank.
        if (TextUtils.isEmpty(province))
            return;
        int layoutId = R.layout.item_area_city;
        cities = AreaData.getCities(province);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String cityName : cities) {
            // The row is inflated against the list but not attached, so it takes the list's layout
            // params; addView attaches it below.
            View item = inflater.inflate(layoutId, mLlCityList, false);
            TextView tvName = item.findViewById(R.id.tv_location);
            tvName.setText(cityName);
            // Each listener captures its own cityName, so tapping the third row returns the third
            // city.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.info(tag, "选择城市：" + cityName);
                    city = cityName;
                    returnSelection();
                }
            });
            mLlCityList.addView(item);
        }
    }

    private void returnSelection() {
        Intent data = new Intent();
        data.putExtra("province", province);
        data.putExtra("city", city);
        // The result carries the extras province and city, and finish then hands it back.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_picker;
    }
}
