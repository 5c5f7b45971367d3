/*
 * Checks the server for a newer device-type list and, when one exists, downloads its JSON file and
 * image zip, unpacks them into app storage and records the new version. checkUpdate starts a chain
 * of asynchronous steps: the version query, the JSON download, the zip download with progress,
 * then parsing and file writes on a pool thread, then markUpdated on the main looper. The fields
 * remoteVersion, jsonData and imageZipData carry data from one step to the next. The updating flag
 * blocks a second chain until success, failure or cancellation clears it. Listeners hear onPrepare
 * and onProgress, then onSuccess or onFailure, and those last two are posted to the main thread.
 */
package com.elranor.heartstudy.view.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.parse.GetCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ProgressCallback;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;
import com.elranor.heartstudy.util.StoragePaths;
import com.study.common.log.Logger;
import com.study.common.util.FileUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.common.util.ZipUtils;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.SimplePreferenceStore;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UpdateDeviceManager {

    private static final String TAG = "UpdateDeviceManager";
    private static final String PARSE_DEVICE_FILE_VERSION = "parse_device_file_version";
    /**
     * Cleared by markUpdated after a successful write, so later checkUpdate calls return early
     * until setEnabled(true) is called.
     */
    private boolean enabled = true;
    private boolean updating;
    /**
     * Every notification walks this list, and an ArrayList allows duplicates, so a listener added
     * twice is called twice per event.
     */
    private List<DeviceUpdateListener> listeners = new ArrayList<>(0);
    /**
     * Bound to the main looper so that onSuccess and onFailure reach listeners on the UI thread,
     * whichever thread finished the work.
     */
    private Handler handler = new Handler(Looper.getMainLooper() );

    private UpdateDeviceManager() {
    }

    /**
     * The holder class creates the instance on first access.
     */
    public static synchronized UpdateDeviceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final UpdateDeviceManager INSTANCE = new UpdateDeviceManager();
    }

    /**
     * Only completeUpdate reads this flag, after the files are written, so a cancel still lets the
     * downloads and writes run but skips storing the version and sending onSuccess.
     */
    public void cancel() {
        cancelled = true;
    }

    private boolean cancelled;

    public void checkUpdate() {
        // Reset on every call, even one that then returns early.
        cancelled = false;
        if (updating) {
            Logger.info(TAG, "正在更新列表");
            return;
        }

        if (!enabled) {
            Logger.info(TAG, "不需要更新列表");
            return;
        }

        if (!LoginManager.getInstance().isLogin()) {
            Logger.info(TAG, "parse 服务未登陆");
            return;
        }
        // updating is set before listeners hear onPrepare, so a second call made from a listener
        // returns early.
        updating = true;
        for (DeviceUpdateListener listener : listeners) {
            listener.onPrepare();
        }
        ParseQuery<ParseObject> query = ParseQuery.getQuery("DeviceTypeListV2");
        // Descending order plus getFirstInBackground yields the row with the highest version.
        query.orderByDescending("version");
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            public void done(ParseObject object, ParseException e) {
                onVersionQueried(object, e);
            }
        });
    }

    private int remoteVersion;

    private void onVersionQueried(ParseObject object, ParseException e) {
        Logger.debug(TAG, "" + new Gson().toJson(object));
        Logger.debug(TAG, "" + new Gson().toJson(e));
        if (object == null) {
            Logger.info(TAG, "查询失败或无数据");
            // OBJECT_NOT_FOUND, or a null object with no error, means there is nothing to fetch
            // and counts as success; any other error fails the update.
            if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                failUpdate(e);
            } else {
                finishUpdate();
            }
            return;
        }
        // With the default of 0, any remote version of 1 or higher downloads on first run; a
        // stored 3 against a remote 4 downloads, while a remote 3 just finishes.
        int oldVersion = SimplePreferenceStore.getInt(PARSE_DEVICE_FILE_VERSION, 0);
        int version = object.getInt("version");
        Logger.error(TAG, "oldVersion:" + oldVersion);
        Logger.error(TAG, "version:" + version);
        if (version > oldVersion) {
            notifyProgress(0);
            // Kept in memory until markUpdated, so a failure at any later step leaves the stored
            // version unchanged and the next check tries again.
            remoteVersion = version;
            ParseFile parseFile = (ParseFile) object.get("device_list_file");
            // A row without a JSON file finishes without storing the version, so each later check
            // finds the same row again.
            if (parseFile == null) {
                Logger.info(TAG, "无json文件");
                finishUpdate();
                return;
            }
            parseFile.getDataInBackground(new GetDataCallback() {
                public void done(byte[] data, ParseException e) {
                    onJsonDownloaded(object, data, e);
                }
            });
        } else {
            finishUpdate();
        }
    }

    private byte[] jsonData;

    /**
     * The JSON bytes are held until saveDeviceFiles, and the row is passed on so downloadImages
     * can read its zip file.
     */
    private void onJsonDownloaded(ParseObject object, byte[] data, ParseException e) {
        if (data != null) {
            Logger.info(TAG, "下载json文件成功");
            jsonData = data;
            downloadImages(object);
        } else {
            Logger.error(TAG, "下载json文件失败");
            failUpdate(e);
        }
    }

    private void finishUpdate() {
        handler.post(new Runnable() {
            public void run() {
                notifyFinished();
            }
        });
    }

    private void notifyFinished() {
        updating = false;
        for (DeviceUpdateListener listener : listeners) {
            listener.onSuccess();
        }
    }

    private void failUpdate(final ParseException e) {
        handler.post(new Runnable() {
            public void run() {
                notifyFailure(e);
            }
        });
    }

    /**
     * An invalid session triggers logout and a fresh login before listeners hear onFailure; a null
     * exception skips that step.
     */
    private void notifyFailure(ParseException e) {
        updating = false;
        if (e != null && com.parse.ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
            Logger.error(TAG, "parse服务 session 失效");
            LoginManager.getInstance().logout(false);
            LoginManager.getInstance().login();
        }
        for (DeviceUpdateListener listener : listeners) {
            listener.onFailure();
        }
    }

    /**
     * A missing zip finishes without writing the JSON or storing the version.
     */
    private void downloadImages(ParseObject object) {
        final ParseFile parseFile = (ParseFile) object.get("device_img_zip");
        if (parseFile == null) {
            Logger.info(TAG, "无图片文件");
            finishUpdate();
            return;
        }
        parseFile.getDataInBackground(new GetDataCallback() {
            public void done(byte[] data, ParseException e) {
                onImageZipDownloaded(data, e);
            }
        }, new ProgressCallback() {
            // These percentages follow the 0 that onVersionQueried sent before the JSON download.
            public void done(Integer percentDone) {
                Logger.info(TAG, "进度：" + percentDone);
                notifyProgress(percentDone);
            }
        });
    }

    private byte[] imageZipData;

    private void onImageZipDownloaded(byte[] data, ParseException e) {
        if (data != null) {
            Logger.info(TAG, "下载图片压缩文件成功");
            imageZipData = data;
            processInBackground();
        } else {
            Logger.error(TAG, "下载图片压缩文件失败");
            failUpdate(e);
        }
    }

    private void notifyProgress(Integer percentDone) {
        for (DeviceUpdateListener listener : listeners) {
            listener.onProgress(percentDone);
        }
    }

    /**
     * Moves JSON parsing and disk writes off the thread that delivered the download callback.
     */
    private void processInBackground() {
        ThreadPoolManager.instance.execute(new Runnable() {
            public void run() {
                saveDeviceFiles();
            }
        });
    }

    /**
     * The JSON is parsed before anything touches disk, so malformed data fails the update with no
     * files changed, and the images are unzipped before the list JSON is written.
     */
    private void saveDeviceFiles() {
        try {
            // Decodes with the platform default charset.
            String jsonString = new String(jsonData);
            Gson gson = GsonProvider.getGson();
            Type type = new TypeToken<List<DeviceTypeInfoBean>>() {
            }.getType();
            List<DeviceTypeInfoBean> typeInfoList = gson.fromJson(jsonString, type);
            if (typeInfoList == null) {
                Logger.info(TAG, "json文件为空");
                finishUpdate();
                return;
            }
            //压缩包
            FileUtils.writeBytesToFile(imageZipData, StoragePaths.filesDir, "/device_img.zip");
            ZipUtils.unzip(StoragePaths.filesDir + "/device_img.zip", StoragePaths.filesDir, true);
            //json文件
            FileUtils.writeBytesToFile(jsonData, StoragePaths.filesDir,
                    "/device/device_list.json");
            completeUpdate();
        } catch (IOException e) {
            Logger.error(TAG, Log.getStackTraceString(e));
            // A null exception makes notifyFailure skip the session-token handling.
            failUpdate(null);
        } catch (com.google.gson.JsonSyntaxException e) {
            Logger.error(TAG, Log.getStackTraceString(e));
            failUpdate(null);
        }
    }

    /**
     * Runs on the pool thread; when cancelled it clears updating here and sends no callback, so
     * listeners never hear onSuccess or onFailure.
     */
    private void completeUpdate() {
        if (cancelled) {
            Logger.info(TAG, "已取消更新");
            updating = false;
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                markUpdated();
            }
        });
    }

    /**
     * The version is persisted and DeviceTypeInfoManager refreshed before finishUpdate posts
     * again, so onSuccess arrives in a later main-thread message.
     */
    private void markUpdated() {
        enabled = false;
        SimplePreferenceStore.putInt(PARSE_DEVICE_FILE_VERSION, remoteVersion);
        DeviceTypeInfoManager.getInstance().refresh();
        finishUpdate();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addListener(DeviceUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DeviceUpdateListener listener) {
        listeners.remove(listener);
    }

    public interface DeviceUpdateListener {
        void onProgress(Integer percentDone);
        void onPrepare();
        void onSuccess();
        void onFailure();
    }
}
