/*
 * Replaces the process default uncaught exception handler so that a crash writes its stack trace
 * to the log and to a text file, then closes the app's activities through ActivityManager2. init
 * must run first: it stores the Context used to resolve the CrashLogs directory and remembers the
 * earlier handler. The file write runs on a pooled thread while the crashing thread waits one
 * second. getCrashLogFiles lists the .txt files in the same directory that the writes fill.
 */
package com.elranor.heartstudy.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.study.common.log.Logger;
import com.elranor.heartstudy.view.manager.ActivityManager2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide handler. init installs it as the default uncaught exception handler and keeps the
 * previous handler as a fallback.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final Object LOCK = new Object();

    /**
     * Set once when the class loads, and used only to name the log file, so every crash in one
     * process run appends to the same crashLog_<time>.txt.
     */
    private static Date startDate = new Date();

    /**
     * Created eagerly with the class; getInstance only returns this single object.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    /**
     * use to format time
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
    /**
     * the default uncaught exception handler
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * context used to resolve the crash log directory
     */
    private Context context;
    /**
     * the thread pool
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        synchronized (LOCK) {
            return INSTANCE;
        }
    }

    public void init(Context context) {
        String tag = "MyCrashHandler";
        Logger.info(tag, "init()");
        this.context = context;
        // Read before installing this handler; otherwise the saved fallback would be this handler
        // itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    /**
     * Resolved lazily from getAppFilesDir on first use and shared by getCrashLogFiles and
     * createLogFile, so both see the same directory.
     */
    private String crashDirPath;
    public File[] getCrashLogFiles() {
        if (TextUtils.isEmpty(crashDirPath)) {
            crashDirPath = FileUtils.getAppFilesDir(context) + "/CrashLogs";
        }
        File crashDir = new File(crashDirPath);
        // A missing directory, or a plain file with that name, yields an empty array rather than
        // null.
        if (crashDir.isFile() || !crashDir.exists()) {
            return new File[] {};
        }
        return crashDir.listFiles(file -> isTextFile(file));
    }

    private static boolean isTextFile(File file) {
        return file.isFile() && file.getName().endsWith(".txt");
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String tag = "MyCrashHandler";
        Logger.info(tag, "uncaughtException()");
        // handleException returns false only for a null Throwable, and only then does the earlier
        // handler get the crash. Every non-null crash, and a null one with no earlier handler,
        // leads to exitApp.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Logger.info(tag, "crash::exitApp");
            ActivityManager2.getInstance().exitApp();
        }
    }

    /**
     * deal with the exception by self
     *
     * @param ex Throwable
     * @return boolean if deal with the exception, return true, else return false
     */
    private boolean handleException(Throwable ex) {
        String tag = "MyCrashHandler";
        if (ex == null) {
            Logger.info(tag, "handleException() ex null");
            return false;
        }

        Logger.info(tag, "handleException()");
        Logger.error(tag, "crash::" + Log.getStackTraceString(ex));
        // The file write is handed to the executor so that I/O happens off the crashing thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                saveCrashInfo(ex);
            }
        });

        try {
            // Gives the background write about one second before returning; exitApp then proceeds
            // whether or not the write has finished.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Logger.error(tag, Log.getStackTraceString(e));
        }

        return true;
    }

    /**
     * use to format time
     *
     * @return yyyy-MM-dd-HH-mm-ss
     */
    private synchronized String currentTimestamp() {
        return dateFormat.format(new Date());
    }

    private void saveCrashInfo(Throwable ex) {
        String tag = "MyCrashHandler";
        Logger.info(tag, "saveCrashInfo()");
        String timestamp = currentTimestamp();
        File logFile = createLogFile();
        if (logFile == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
                // Opened in append mode, so each crash adds a timestamp line followed by a stack
                // trace to the current run's file.
                fos = new FileOutputStream(logFile, true);
                fos.write((timestamp + System.lineSeparator()).getBytes("utf-8"));
                fos.write(Log.getStackTraceString(ex).getBytes("utf-8"));
                fos.flush();
        } catch (FileNotFoundException e) {
            Logger.error(tag, "a FileNotFoundException occured while writing file...");
        } catch (IOException e) {
            Logger.error(tag, "a IOException occured while writing file...");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.error(tag, "close fos fail");
                }
            }
        }
    }
    // 限制文件大小
    private File createLogFile() {
        // Uses underscores between date and time, unlike dateFormat, and formats startDate rather
        // than the current time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        if(TextUtils.isEmpty(crashDirPath)){
            crashDirPath = FileUtils.getAppFilesDir(context) + "/CrashLogs";
        }
        FileUtils.ensureDirectory(crashDirPath);
        File file = new File(crashDirPath + "/crashLog_"+formatter.format(startDate)+".txt");

            // A file over 1 MiB (1048576 bytes) is deleted and the same path is returned, so the
            // next append starts a fresh file.
            if (file.exists() && file.length() > 1024 * 1024) {
                file.delete();
                file = new File(crashDirPath + "/crashLog_"+formatter.format(startDate)+".txt");
            }
        return file;
    }
}
