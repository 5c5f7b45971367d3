/*
 * Province and city lists parsed from the area.json asset, plus helpers that read or copy assets.
 * The JSON is parsed into a LinkedHashMap once, on the first call to any list method, and the
 * cached map serves every later call. readAsset and copyAssetDir log IO failures instead of
 * throwing.
 */
package com.elranor.heartstudy.util;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市数据 (asset area.json: province -> its cities, in display order) and asset reading.
 */
public final class AreaData {
    private static final String TAG = "AreaData";

    /**
     * Null until getAreas first runs; the synchronized getter guards it with the class lock.
     */
    private static Map<String, List<String>> areas;

    private AreaData() {
    }

    private static synchronized Map<String, List<String>> getAreas() {
        if (areas == null) {
            // A LinkedHashMap keeps keys in the order they appear in the file, so provinces come
            // back in display order.
            areas = new Gson().fromJson(readAsset("area.json"),
                    new TypeToken<LinkedHashMap<String, List<String>>>() { }.getType());
        }
        return areas;
    }

    public static List<String> getProvinces() {
        // Each call returns a new list, so callers may change it without touching the cache.
        return new ArrayList<>(getAreas().keySet());
    }

    /**
     * An unknown province has no cities.
     */
    public static List<String> getCities(String province) {
        List<String> cities = getAreas().get(province);
        // A known province returns the cached list itself, so changing it changes later results;
        // an unknown or null province gets a new empty list.
        return cities == null ? new ArrayList<>() : cities;
    }

    public static List<String> getTowns(String province) {
        return getCities(province);
    }

    /**
     * Reads a whole asset as UTF-8 text; null when it cannot be read.
     */
    public static String readAsset(String name) {
        try (InputStream in = AppHolder.get().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The bytes are collected first and decoded once, so a UTF-8 character split across
            // two read buffers still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e(TAG, "readAsset " + name + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Copies the files of an asset directory into a directory on storage.
     */
    public static void copyAssetDir(String assetDir, String destDir) {
        AssetManager assets = AppHolder.get().getAssets();
        try {
            // list gives entry names relative to assetDir, and each one is reopened by joining it
            // to assetDir with "/".
            String[] names = assets.list(assetDir);
            // mkdirs creates any missing parents and has no effect when the directory already
            // exists.
            new File(destDir).mkdirs();
            for (String name : names) {
                try (InputStream in = assets.open(assetDir + "/" + name);
                     OutputStream out = new FileOutputStream(new File(destDir, name))) {
                    copy(in, out);
                }
            }
        } catch (IOException e) {
            // The first IO error ends the whole copy; files written before it stay on storage.
            Logger.e(TAG, "copyAssetDir " + assetDir + ": " + e.getMessage());
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at end of stream; otherwise the bytes it read, up to 8192, are
        // written as they are.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
