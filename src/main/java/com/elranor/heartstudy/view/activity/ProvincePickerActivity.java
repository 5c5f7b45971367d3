/*
 * Lets the user pick a province and city, either by tapping a detected location or by choosing a
 * province row and then a city in CityPickerActivity. onCreate builds one row per province from
 * AreaData and then starts the permission and location checks, and locate fills the location row
 * asynchronously. Every exit goes through returnResult, which opens
 * PersonalInformationMineActivity or returns the pair as this activity's result, and then
 * finishes. Location work is stopped on pause and after each location callback.
 */
package com.elranor.heartstudy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.AreaData;
import com.elranor.heartstudy.util.BluetoothStateHelper;
import com.elranor.heartstudy.util.LocationHelper;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.obrora.extra.dialog.DialogHelper;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ProvincePickerActivity extends BaseActivity {
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_all_area)
    LinearLayout mLlAllArea;
    /**
     * The rows are built in this list's order. The list is not read after populateProvinces.
     */
    private List<String> provinces;
    /**
     * Created with the activity, so it posts to the looper of the thread that constructs it.
     */
    private Handler handler = new Handler();
    private LocationHelper locationHelper;
    /**
     * Set only when a location arrives. The location row ignores taps while either value is empty.
     */
    private String locatedProvince;
    private String locatedCity;
    /**
     * The values returnResult reports. Both come from the location, or the province comes from a
     * row and the city from CityPickerActivity.
     */
    private String selectedProvince;
    private String selectedCity;
    /**
     * Taken from the intent extra. It decides whether returnResult opens the personal info screen
     * or returns a result.
     */
    private boolean fillPersonalInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.choice_area));
        populateProvinces();
    }

    private void populateProvinces() {
        locationHelper = new LocationHelper(this);
        fillPersonalInfo = getIntent().getBooleanExtra("pupup_fill_persional_info", false);
        provinces = AreaData.getProvinces();

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (final String province : provinces) {
            View view = layoutInflater.inflate(R.layout.item_area_city, mLlAllArea, false);
            TextView tvContent = view.findViewById(R.id.tv_location);
            tvContent.setText(province);
            // Each row captures its own province. The city picker is started with request code 3,
            // which onActivityResult matches to read the city.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.info(tag, "选择省份：" + province);
                    selectedProvince = province;
                    Intent intent = new Intent(ProvincePickerActivity.this, CityPickerActivity.class);
                    intent.putExtra("province", selectedProvince);
                    startActivityForResult(intent, 3);
                }
            });
            mLlAllArea.addView(view);
        }
        // Runs after the rows are added, so the list shows even when permission or location is
        // missing.
        checkPermissions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_province_picker;
    }

    private void showLocationSettingsDialog() {
        // Confirm opens the system location settings with request code 1001. onActivityResult runs
        // checkPermissions again from there if location has been turned on.
        DialogHelper.showMessageResWithCancel(this, R.string.note,
                R.string.location_request2, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1001);
                    }
                }).show(getFragmentManager(), "bluetoothRequestDialog");
    }

    /**
     * EasyPermissions calls this method again once every permission requested with code 10001 is
     * granted, so it serves as both the first check and the retry.
     */
    @AfterPermissionGranted(10001)
    private void checkPermissions() {
        if (EasyPermissions.hasPermissions(this, LocationHelper.getPermissions())) {
            // On API 23 and up, granted permission is not enough: location services must also be
            // on. Otherwise the settings dialog is shown and locating waits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!BluetoothStateHelper.isLocationEnabled()) {
                    showLocationSettingsDialog();
                    return;
                }
            }
            // mTvLocation becomes null once the binding's unbind has run, so a late retry stops
            // here.
            if (mTvLocation == null) {
                return;
            }
            locate();
        } else {
            // The request is asynchronous. The error icon is set straight away and is replaced
            // when a later call reaches locate.
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission),
                    10001, LocationHelper.getPermissions());
            if (mTvLocation==null) {
                return;
            }
            Drawable drawable = getResources().getDrawable(R.drawable.ic_sync_heart_error);
            // setCompoundDrawables uses the bounds as given, so they are first set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvLocation.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void locate() {
        // Shows the positioning text and icon until the callback replaces them with a place or an
        // error.
        mTvLocation.setText(getResources().getString(R.string.positioning));
        Drawable drawable = getResources().getDrawable(R.drawable.positioning);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvLocation.setCompoundDrawables(drawable, null, null, null);
        locationHelper.startLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(final String province, final String city) {
                // The text and the located fields change 500 ms later, so taps on the location row
                // in that window are still ignored. Saving and stopping happen at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This check also covers the screen being unbound during the delay.
                        if (mTvLocation == null) {
                            locationHelper.stopLocation();
                            return;
                        }
                        mTvLocation.setText(province + " " + city);
                        locatedProvince = province;
                        locatedCity = city;
                    }
                }, 500);
                LocationHelper.saveLocation(province, city);
                locationHelper.stopLocation();
            }

            @Override
            public void onFailed(String errMsg) {
                // A failure leaves locatedProvince and locatedCity unchanged and shows the error
                // message with the error icon.
                if (mTvLocation == null) {
                    locationHelper.stopLocation();
                    return;
                }
                mTvLocation.setText(errMsg);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_sync_heart_error);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvLocation.setCompoundDrawables(drawable, null, null, null);
                locationHelper.stopLocation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(tag, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Only an OK result from the city picker completes a choice. A cancelled city pick leaves
        // this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            selectedCity = data.getStringExtra("city");
            returnResult();
        }
        // On return from location settings, the checks run again only if location is now on.
        // Otherwise the row keeps its current state.
        if (requestCode == 1001) {
            if (BluetoothStateHelper.isLocationEnabled()) {
                checkPermissions();
            }
        }
        // back from the app settings screen
        if (requestCode == 16061) {
            // Retries only when the location permissions are now granted.
            if (EasyPermissions.hasPermissions(this, LocationHelper.getPermissions())) {
                checkPermissions();
            }
        }
    }

    @Override
    public String getRationale() {
        // The $1 placeholder in the rationale text is replaced by the location permission's name.
        return getString(R.string.rationale)
                .replace("$1", getString(R.string.permission_location));
    }

    private void returnResult() {
        // In the personal info flow, the pair is passed on to a new activity with the same flag
        // set instead of being returned.
        if (fillPersonalInfo) {
            Intent intent = new Intent(activity, PersonalInformationMineActivity.class);
            intent.putExtra("province", selectedProvince);
            intent.putExtra("city", selectedCity);
            intent.putExtra("pupup_fill_persional_info", true);
            activity.startActivity(intent);
        } else {
            // Otherwise the caller gets both values, and either can be null when no choice was
            // made.
            Intent intent = new Intent();
            intent.putExtra("province", selectedProvince);
            intent.putExtra("city", selectedCity);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any location in progress whenever the screen is paused.
        locationHelper.stopLocation();
    }

    @Override
    public void onBack() {
        // Back also goes through returnResult, so the result is RESULT_OK even when nothing was
        // selected.
        returnResult();
    }

    @OnClick(R.id.rl_location)
    public void onViewClicked(View view) {
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_location:
                // Taps do nothing until a location has been shown.
                if (TextUtils.isEmpty(locatedProvince) || TextUtils.isEmpty(locatedCity)) {
                    return;
                }
                selectedProvince = locatedProvince;
                selectedCity = locatedCity;
                returnResult();
                break;
                default:
                    break;
        }
    }
}
