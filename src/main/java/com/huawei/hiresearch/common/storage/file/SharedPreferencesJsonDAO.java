package com.huawei.hiresearch.common.storage.file;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.google.common.base.Function;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * 自动转换为json的shared preferences dao
 */
@AnyThread
public class SharedPreferencesJsonDAO {
    private static final String TAG = SharedPreferencesJsonDAO.class.getSimpleName();

    /**
     * Stays null when the constructor gets a null context or file name. Every method below
     * dereferences it, so callers must pass both.
     */
    protected SharedPreferences sharedPreferences = null;

    /**
     * Default constructor with context.
     * @param context application Context.
     * @param file sharedPreferences store file name.
     */
    protected SharedPreferencesJsonDAO(Context context, String file) {
        if (context != null && file != null) {
            this.sharedPreferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        }
    }

    /**
     * remove value of key
     *
     * @param key the key.
     */
    protected void removeValue(final String key) {
        Logger.d(TAG, "removeValue", key);
        // apply() updates the in-memory store at once and writes to disk asynchronously, so a
        // later read in this process sees the change before it is persisted.
        this.sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Set `value` for `key` to persistent sharedPreferences storage with future value type.
     *
     * @param key the key.
     * @param value the value.
     * @param classOfT the future value type.
     * @param <T> future value type description.
     */
    protected <T> void setValue(@NonNull final String key, T value, Class<? super T> classOfT) {
        String json = GsonUtils.GSON.toJson(value, classOfT);
        // Only the key is logged; the value is replaced by a fixed placeholder.
        Logger.d(TAG, "setValue", key + ", value: xxxx ");
        this.sharedPreferences.edit().putString(key, json).apply();
    }

    /**
     * Get value for key from persistent sharedPreferences storage with future value type.
     *
     * @param key the key.
     * @param classOfT the future value type.
     * @param <T> future value type description.
     * @return the future value.
     */
    protected <T> T getValue(@NonNull final String key, Class<? extends T> classOfT) {
        // A missing key gives null here, which is passed to fromJson as is.
        String json = sharedPreferences.getString(key, null);
        Logger.d(TAG, "getValue", key + ", value: xxxxx ");
        return GsonUtils.GSON.fromJson(json, classOfT);
    }

    /**
     * Set `value` for `key` to persistent sharedPreferences storage with future value type.
     *
     * @param key the key.
     * @param value the value.
     * @param typeOfT the future value type.
     * @param <T> future value type description.
     */
    protected <T> void setValue(@NonNull final String key, T value, TypeToken<? super T> typeOfT) {
        String json = GsonUtils.GSON.toJson(value, typeOfT.getType());
        Logger.d(TAG, "setValue", key + ", value: xxxxx");
        this.sharedPreferences.edit().putString(key, json).apply();
    }

    /**
     * Get value for key from persistent sharedPreferences storage with future value type.
     *
     * @param key the key.
     * @param typeOfT the future value type.
     * @param <T> future value type description.
     * @return the future value.
     */
    protected <T> T getValue(@NonNull final String key, TypeToken<? extends T> typeOfT) {
        String json = sharedPreferences.getString(key, null);
        Logger.d(TAG, "getValue", key + ", value: xxxxx");
        return GsonUtils.GSON.fromJson(json, typeOfT.getType());
    }

    /**
     * Set `value` for `key` to persistent sharedPreferences storage with future value type and future value Convertor
     *
     * @param key the key.
     * @param value the value.
     * @param typeOfT the future value type.
     * @param convertor future value Convertor
     * @param <T> future value type description.
     */
    protected <T> void setValue(@NonNull final String key, T value, TypeToken<? super T> typeOfT, Function<String, String> convertor) {
        // The convertor runs on the result of toJson just before storing, so the stored text is
        // the convertor's output.
        String json = GsonUtils.GSON.toJson(value, typeOfT.getType());
        Logger.d(TAG, "setValue", key + ", value: xxxxx ");

        json = convertor.apply(json);
        this.sharedPreferences.edit().putString(key, json).apply();
    }

    /**
     * get value for key from persistent sharef preferences storage with future value type and future value Convertor
     *
     * @param key the key.
     * @param typeOfT the future value type.
     * @param convertor future value Convertor
     * @param <T> future value type description.
     * @return the future value.
     */
    protected <T> T getValue(@NonNull final String key, TypeToken<? extends T> typeOfT, Function<String, String> convertor) {
        String json = sharedPreferences.getString(key, null);
        // When the key is absent the convertor receives null and must accept it. To read back what
        // setValue stored, this convertor has to undo the one passed to setValue, because it runs
        // before fromJson.
        json = convertor.apply(json);
        Logger.d(TAG, "getValue", key + ", value: xxxxx");
        return GsonUtils.GSON.fromJson(json, typeOfT.getType());
    }

    /**
     * Set `value` for `key` to persistent sharedPreferences storage with future value type and future value Convertor
     *
     * @param key the key.
     * @param value the value.
     * @param classOfT the future value type.
     * @param convertor future value Convertor
     * @param <T> future value type description.
     */
    protected <T> void setValue(@NonNull final String key, T value, Class<? super T> classOfT, Function<String, String> convertor) {
        String json = GsonUtils.GSON.toJson(value, classOfT);
        Logger.d(TAG, "setValue", key + ", value: xxxxx");

        json = convertor.apply(json);
        this.sharedPreferences.edit().putString(key, json).apply();
    }

    /**
     * get value for key from persistent sharef preferences storage with future value type and future value Convertor
     *
     * @param key the key.
     * @param classOfT the future value type.
     * @param convertor future value Convertor
     * @param <T> future value type description.
     * @return the future value.
     */
    protected <T> T getValue(@NonNull final String key, Class<? extends T> classOfT, Function<String, String> convertor) {
        String json = sharedPreferences.getString(key, null);
        // Same order as the type-token variant: convertor first, then fromJson.
        json = convertor.apply(json);
        Logger.d(TAG, "getValue", key + ", value: xxxxx");
        return GsonUtils.GSON.fromJson(json, classOfT);
    }

    /**
     * Set `value` for `key` to persistent sharedPreferences storage.
     *
     * @param key the key.
     * @param value the value.
     */
    protected void setValue(@NonNull final String key, int value) {
        // These typed values share one key space with the string entries. A key must be read with
        // the getter for the type it was stored with, or SharedPreferences throws
        // ClassCastException. For example, setValue(key, 5) stores an int, so getValue(key, 0L)
        // then fails.
        this.sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Get value for `key` from persistent sharedPreferences storage.
     *
     * @param key the key.
     * @param defaultValue default value if can not find the key from persistent sharedPreferences storage.
     * @return return value for key or default value if failed.
     */
    protected int getValue(@NonNull final String key, int defaultValue) {
        // defaultValue is returned only when the key is absent; a value stored as another type
        // still throws.
        return this.sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Set `value` for `key` to persistent sharedPreferences storage.
     *
     * @param key the key.
     * @param value the value.
     */
    protected void setValue(@NonNull final String key, float value) {
        this.sharedPreferences.edit().putFloat(key, value).apply();
    }

    /**
     * Get value for `key` from persistent sharedPreferences storage.
     *
     * @param key the key.
     * @param defaultValue default value if can not find the key from persistent sharedPreferences storage.
     * @return return value for key or default value if failed.
     */
    protected float getValue(@NonNull final String key, float defaultValue) {
        return this.sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * Set `value` for `key` to persistent sharedPreferences storage.
     *
     * @param key the key.
     * @param value the value.
     */
    protected void setValue(@NonNull final String key, long value) {
        this.sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Get value for `key` from persistent sharedPreferences storage.
     *
     * @param key the key.
     * @param defaultValue default value if can not find the key from persistent sharedPreferences storage.
     * @return return value for key or default value if failed.
     */
    protected long getValue(@NonNull final String key, long defaultValue) {
        return this.sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Set `value` for `key` to persistent sharedPreferences storage.
     *
     * @param key the key.
     * @param value the value.
     */
    protected void setValue(@NonNull final String key, boolean value) {
        this.sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Get value for `key` from persistent sharedPreferences storage.
     *
     * @param key the key.
     * @param defaultValue default value if can not find the key from persistent sharedPreferences storage.
     * @return return value for key or default value if failed.
     */
    protected boolean getValue(@NonNull final String key, boolean defaultValue) {
        return this.sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Set `value` for `key` to persistent sharedPreferences storage.
     *
     * @param key the key.
     * @param value the value.
     */
    protected void setValue(@NonNull final String key, String value) {
        // Stores the text unchanged, without toJson. The object getValue overloads would pass it
        // to fromJson as it is.
        this.sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Get value for `key` from persistent sharedPreferences storage.
     *
     * @param key the key.
     * @param defaultValue default value if can not find the key from persistent sharedPreferences storage.
     * @return return value for key or default value if failed.
     */
    protected String getValue(@NonNull final String key, String defaultValue) {
        // A literal null default does not compile here, because it also matches the Class and TypeToken
        // overloads; cast it to String.
        return this.sharedPreferences.getString(key, defaultValue);
    }
}
