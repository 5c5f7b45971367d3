/*
 * Locates, names, checks, installs and deletes update apks in a "download" folder under the app's
 * external files directory. File names come from a version string. The path built from a server
 * version during a check therefore matches the one rebuilt later from the installed version name
 * for cleanup.
 */
package com.elranor.heartstudy.model.update;

import android.content.Context;
import android.text.TextUtils;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;

import java.io.File;

/**
 * Desc:apk下载目标文件选择类
 */
class ApkFiles {

    /**
     * Creates the download folder if needed and returns the file for that version; the file itself
     * is not created.
     */
    static File getApkFile(String version) {
        File dir = getDownloadDir();
        // 创建文件夹
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String baseName = buildFileName(version);
        return new File(dir, baseName);
    }

    //获得文件父文件夹
    static File getDownloadDir() {
        String path = MyApplication.getAppContext().getExternalFilesDir(null)
                .getPath() + File.separator + "download";
        return new File(path);
    }

    // 根据版本号生成安装包文件名
    private static String buildFileName(String version) {
        // For example, version 1.2.0 gives HeartStudy_v1.2.0_release.apk.
        return "HeartStudy" + "_v" + version + "_release.apk";
    }

    //删除文件
    static void deleteApk(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) return;
        File file = new File(apkPath);
        if (isExistingFile(file)) file.delete();
    }

    //文件是否存在
    static boolean isExistingFile(File file) {
        if (file.exists() && file.isFile()) return true;
        return false;
    }

    /**
     * Removes the apk whose name matches the version now installed, after cutting any suffix from
     * the installed version name.
     */
    static void deleteOldApk(Context context) {
        String verName = trimVersion(AppVersionUtils.getVersionName(context.getApplicationContext()));
        Logger.info("UpdateFileKeeper", "删除apk，versionName:" + verName);
        File oldApkFile = new File(getDownloadDir(), buildFileName(verName));
        if (isExistingFile(oldApkFile)) oldApkFile.delete();
    }

    /**
     * Cuts the name at the first underscore, else at the first hyphen: 2.3.1_debug and 2.3.1-beta
     * both give 2.3.1, and 1.0-rc_2 gives 1.0-rc because underscore is checked first.
     */
    private static String trimVersion(String versionName) {
        if (versionName.contains("_")) {
            int index = versionName.indexOf("_");
            versionName = versionName.substring(0, index);
        } else if (versionName.contains("-")) {
            int i = versionName.indexOf("-");
            versionName = versionName.substring(0, i);
        }
        return versionName;
    }

    //安装apk
    static boolean installApk(Context context, String apkPath) {
        if (isApkPresent(apkPath)) {
            AppVersionUtils.installApk(context, new File(apkPath));
            return true;
        } else {
            ToastUtils.showShort(context, R.string.toast_file_not_exist);
            return false;
        }
    }

    static boolean isApkPresent(String apkPath) {
        File apkFile = new File(apkPath);
        return isExistingFile(apkFile);
    }
}
