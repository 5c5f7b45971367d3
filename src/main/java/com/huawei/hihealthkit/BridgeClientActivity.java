/*
 * Reads a JSON target from the launching intent and starts that activity with the request data
 * passed on. It finishes itself whether or not the start worked.
 */
package com.huawei.hihealthkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens, from this app's own task, the Health app page that AuthUtil.getBridgeIntent names in
 * "request_target" (target_package_name, target_activity_name, request_data), then closes.
 */
public class BridgeClientActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            JSONObject target = new JSONObject(getIntent().getStringExtra("request_target"));
            Intent intent = new Intent();
            // A missing key makes getString throw JSONException, which the catch below turns into
            // a warning log.
            intent.setClassName(target.getString("target_package_name"), target.getString("target_activity_name"));
            intent.putExtra("request_data", target.getString("request_data"));
            startActivity(intent);
        } catch (JSONException | NullPointerException | ActivityNotFoundException e) {
            Log.w("BridgeClientActivity", "cannot open the target: " + e.getMessage());
        }
        // finish is reached on both the success path and the caught-failure path, so this activity
        // never stays after handing off.
        finish();
    }
}
