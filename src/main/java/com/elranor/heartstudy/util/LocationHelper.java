/*
 * Reads the phone's last known location from any enabled provider and reports it through a
 * LocationCallback. requestLocation gives raw coordinates and startLocation geocodes them into
 * province and city. Both answer on the caller's thread before returning, and nothing is tracked
 * afterwards. The static helpers store results in PreferenceStore.
 */
package com.elranor.heartstudy.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.study.common.log.Logger;
import com.study.heart.util.PreferenceStore;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：the last known position of the phone, as coordinates or as province and city.
 */
public class LocationHelper {
    private static final String TAG = "LocationHelper";
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Context context;
    private LocationCallback callback;

    public LocationHelper(Context context) {
        // Keeps the application context, so a helper that lives longer than an activity does not
        // hold on to that activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Callers override the pair they use: onSuccess/onFailure for coordinates,
     * onLocated/onFailed for province and city.
     */
    public abstract static class LocationCallback {
        public void onSuccess(String lat, String lon) {
        }

        public void onFailure(String errorMsg) {
        }

        public void onLocated(String province, String city) {
        }

        public void onFailed(String errMsg) {
        }
    }

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static String[] getLocationPermissions() {
        return PERMISSIONS;
    }

    public void requestLocation(LocationCallback locationCallback) {
        Location location = getLastLocation();
        if (location == null) {
            // Only onFailure or onSuccess is called here; onLocated and onFailed belong to
            // startLocation.
            locationCallback.onFailure("no location");
        } else {
            // The coordinates reach the callback as decimal strings from String.valueOf, for
            // example "31.23" and "121.47".
            locationCallback.onSuccess(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }
    }

    public void startLocation(LocationCallback locationCallback) {
        callback = locationCallback;
        Location location = getLastLocation();
        List<Address> addresses = null;
        if (location != null) {
            try {
                // Locale.CHINA asks the geocoder for names in Chinese, and at most one address is
                // requested; the lookup can block on the network, so this method is best called
                // off the main thread.
                addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                Logger.w(TAG, "geocode failed: " + e.getMessage());
            }
        }
        // A null callback, whether passed in or cleared by stopLocation in the meantime, ends the
        // call without reporting.
        if (callback == null) {
            return;
        }
        // No location, a geocoder error and an empty result all end in onFailed.
        if (addresses == null || addresses.isEmpty()) {
            callback.onFailed("定位失败");
        } else {
            Address address = addresses.get(0);
            // The admin area is used as the province and the locality as the city; either may be
            // null for some addresses.
            callback.onLocated(address.getAdminArea(), address.getLocality());
        }
    }

    public void stopLocation() {
        callback = null;
    }

    /**
     * The permission lint is suppressed, so callers must hold the permissions from getPermissions
     * before calling.
     */
    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        // getProviders(true) lists only enabled providers; the first one with a cached fix wins,
        // with no comparison of age or accuracy.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    /**
     * Stored under fixed keys; nothing in this class reads them back.
     */
    public static void saveLocation(String province, String city) {
        PreferenceStore.putString("location_province", province);
        PreferenceStore.putString("location_city", city);
    }

    /**
     * Keeps the latest coordinates; the backend has no location endpoint.
     */
    public static void uploadLocation(String lat, String lon) {
        PreferenceStore.putString("location_lat", lat);
        PreferenceStore.putString("location_lon", lon);
    }
}
