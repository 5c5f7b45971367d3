/*
 * Parses the asset once in fromContext and answers every later getString from that tree; a read or
 * parse failure is only logged.
 */
package com.huawei.agconnect.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for AppGallery Connect's configuration reader (no Maven Central artifact): reads the
 * app's assets/agconnect-services.json; getString("client/app_id") walks the path. A missing file
 * or key gives null.
 */
public final class AGConnectServicesConfig {
    private final JSONObject config;

    private AGConnectServicesConfig(JSONObject config) {
        this.config = config;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject json = null;
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            byte[] buffer = new byte[in.available()];
            int read = in.read(buffer);
            json = new JSONObject(new String(buffer, 0, Math.max(read, 0), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.w("AGConnectServicesConfig", "no agconnect-services.json: " + e.getMessage());
        }
        return new AGConnectServicesConfig(json);
    }

    public String getString(String path) {
        JSONObject node = config;
        String[] parts = path.split("/");
        for (int i = 0; node != null && i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
        }
        return node == null ? null : node.optString(parts[parts.length - 1], null);
    }
}
