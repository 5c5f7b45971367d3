/*
 * Stores OSA analysis results as JSON in the app's private files directory, one file per date,
 * under either a regular name or an offline name. Each write method serializes with Gson and,
 * after a successful write, deletes the other-named file for the same date, so normally one copy
 * exists per date. The read methods parse a file back, passing the text through JsonSanitizer
 * first and returning null when the file is missing or unreadable. Cleanup deletes result files
 * whose names sort before a cutoff 60 nights back, or all result files.
 */
package com.study.apnea.utils.convert;

import android.util.Log;

import com.google.json.JsonSanitizer;
import com.google.gson.Gson;
import com.study.apnea.ApneaApplication;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OsaFileUtils {

    /**
     * 删除60天前保存的文件
     */
    public static void deleteOutdatedFiles() {
        // listFiles returns null when the directory cannot be listed, in which case nothing is
        // deleted; the result of each delete is ignored.
        File[] files = ApneaApplication.getContext().getFilesDir().listFiles();
        String timeNight = ApneaDataUtils.nightDateString(60);
        if (files != null) {
            for (File file : files) {
                Logger.debug("OsaFileUtils", "get file:" + file.getName());
                // Offline names also start with this prefix, so an offline file is tested against
                // both cutoffs and is deleted if either one sorts after its name.
                String filename = "OsaAppOutputS_";
                String cutoffName = filename + timeNight;
                // Age is decided by comparing names as strings against the prefix plus the date 60
                // nights back, so it follows date order only when the date part sorts that way.
                // Offline files are compared against the offline prefix plus that date.
                if ((file.getName().startsWith(filename) && (cutoffName.compareTo(file.getName()) > 0))
                        || (file.getName().startsWith(filename + "Offline_")
                        && ((filename + "Offline_" + timeNight).compareTo(file.getName()) > 0))) {
                    Logger.debug("OsaFileUtils", "delete file:" + file.getName());
                    Log.d("OsaFileUtils", "delete file: " + file.getName());
                    file.delete();
                }
            }
        }
    }

    /**
     * 删除所有的Osa文件
     */
    public static void deleteAllOsaFiles() {
        File[] files = ApneaApplication.getContext().getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                String filename = "OsaAppOutputS_";
                // Offline files share this prefix, so both kinds are removed.
                if (file.getName().startsWith(filename)) {
                    Log.d("OsaFileUtils", "delete file: " + file.getName());
                    file.delete();
                }
            }
        }
    }

    public static void saveResultToSdFile(String dataType, long timealg, String sdcard_result, String datestr) {
        Logger.info("OsaFileUtils", "enter saveResultToSdFile().");
    }

    public static boolean hasOsaFile(String datestr) {
        File offfile = new File(ApneaApplication.getContext().getFilesDir(), "OsaAppOutputS_Offline_" + datestr);
        // The offline file is checked first, but either file alone yields true; the date string
        // must match the one used when the file was written.
        if (offfile.exists()) {
            Logger.debug("OsaFileUtils", "Exist OsaAppOutputS Offline" + datestr);
            return true;
        }

        File file = new File(ApneaApplication.getContext().getFilesDir(), "OsaAppOutputS_" + datestr);
        if (file.exists()) {
            Logger.debug("OsaFileUtils", "Exist OsaAppOutputS Offline" + datestr);
            return true;
        }
        return false;
    }

    /**
     * 保存OsaAppOutputS数据，其中包括OsaAppOutputOsaS
     *
     * @param object OsaAppOutputS
     */
    public static void writeOsaOutputFile(OsaAppOutputS object) {
        // 获得具体的OSA分析结果，转换成JSON保存到本地文件中
        if (object == null) {
            return;
        }
        String datestr = object.getDate();
        Logger.debug("OsaFileUtils", "begin to writeAppOsaOutput2File!");

        File offfile = new File(ApneaApplication.getContext().getFilesDir(), "OsaAppOutputS_Offline_" + datestr);

        FileOutputStream stream = null;
        File file = new File(ApneaApplication.getContext().getFilesDir(), "OsaAppOutputS_" + datestr);
        try {
            // FileOutputStream truncates an existing file, so a rewrite for the same date replaces
            // the earlier result. Text is encoded with the platform default charset, which the
            // readers also use to decode.
            stream = new FileOutputStream(file);
            Gson gson = new Gson();
            String osastr = gson.toJson(object);
            stream.write(osastr.getBytes());
            stream.flush();
            stream.close();
            // The offline copy is removed only after the regular file was written and closed, so
            // an I/O failure leaves it in place.
            if (offfile.exists()) {
                Logger.debug("OsaFileUtils", "remove OsaAppOutputS Offline" + datestr);
                offfile.delete();
            }
        } catch (IOException e) {
            Logger.error("OsaFileUtils", "stream write Exception e = " + e.getMessage());
            // A failed write deletes the partly written regular file.
            file.delete();
        } finally {
            // 关闭文件输出流
            // Close file output stream
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.error("OsaFileUtils", "write data file Exception e = " + e.getMessage());
                } finally {
                    Logger.error("OsaFileUtils", "finally write data file ok.");
                }
            }
        }
    }


    /**
     * 保存OsaAppOutputS数据，其中包括OsaAppOutputOsaS
     *
     * @param object OsaAppOutputS
     */
    public static void writeOffLineOsaOutputFile(OsaAppOutputS object) {
        // 获得具体的OSA分析结果，转换成JSON保存到本地文件中
        if (object == null) {
            return;
        }
        String datestr = object.getDate();
        Logger.debug("OsaFileUtils", "begin to writeOffLineAppOsaOutput2File!");

        // Mirrors writeOsaOutputFile: an existing regular file is removed after the offline one
        // is written.
        File file = new File(ApneaApplication.getContext().getFilesDir(), "OsaAppOutputS_" + datestr);

        File offfile = new File(ApneaApplication.getContext().getFilesDir(), "OsaAppOutputS_Offline_" + datestr);
        FileOutputStream stream = null;
        try {
            // Overwrites any earlier offline file for the same date.
            stream = new FileOutputStream(offfile);
            Gson gson = new Gson();
            String osastr = gson.toJson(object);
            stream.write(osastr.getBytes());
            stream.flush();
            stream.close();
            if (file.exists()) {
                Logger.debug("OsaFileUtils", "delete  OsaAppOutputS_" + datestr);
                file.delete();
            }
        } catch (IOException e) {
            Logger.error("OsaFileUtils", "stream write Exception e = " + e.getMessage());
        } finally {
            // 关闭文件输出流
            // Close file output stream
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.error("OsaFileUtils", "write data file Exception e = " + e.getMessage());
                } finally {
                    Logger.error("OsaFileUtils", "finally write data file ok.");
                }
            }
        }
    }

    /**
     * 返回OsaAppOutputS对象
     *
     * @param osafile OsaFile
     * @return OsaAppOutputS
     */
    public static OsaAppOutputS readOsaOutputFile(File osafile) {
        // Returns null for a missing file or an I/O failure; Gson parse errors are not caught here
        // and reach the caller.
        if (!osafile.exists()) {
            return null;
        }
        InputStream stream = null;
        try {
            stream = new FileInputStream(osafile);
            // The buffer is sized from available() and filled by a single read(). The text goes
            // through JsonSanitizer.sanitize before Gson parses it.
            byte[] data = new byte[stream.available()];
            stream.read(data);
            stream.close();

            String json = JsonSanitizer.sanitize(new String(data));
            Gson gson = new Gson();
            return gson.fromJson(json, OsaAppOutputS.class);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static OsaAppOutputS readOsaOutput(String datestr) {
        InputStream stream = null;
        File file = new File(ApneaApplication.getContext().getFilesDir(), "OsaAppOutputS_" + datestr);
        File offfile = new File(ApneaApplication.getContext().getFilesDir(), "OsaAppOutputS_Offline_" + datestr);
        // Returns null only when neither file exists; a file removed between this check and the
        // open below ends as FileNotFoundException and also returns null.
        if (!file.exists() && !offfile.exists()) {
            return null;
        }

        try {
            // Prefers the regular file when both exist, while hasOsaFile looks at the offline one
            // first; the boolean it returns is the same either way.
            if (file.exists())
                stream = new FileInputStream(file);
            else
                stream = new FileInputStream(offfile);

            byte[] data = new byte[stream.available()];
            stream.read(data);
            stream.close();

            String json = JsonSanitizer.sanitize(new String(data));
            Gson gson = new Gson();
            return gson.fromJson(json, OsaAppOutputS.class);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
