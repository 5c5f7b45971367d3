/*
 * Every public logging method, whatever its name or level, ends in write, which prints to logcat
 * at once and passes a timestamped line to one background thread. That thread appends the line to
 * the file for the call's day and trims old files when a new day's file appears. Because the
 * executor has a single thread, lines reach the file in call order. getLogFiles lists the same
 * folder sorted by name.
 */
package com.study.common.log;

import android.util.Log;

import com.study.common.util.AppHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The common log: every line goes to logcat and, once AppHolder is set, to a daily file in
 * files/logs (at most MAX_FILES days are kept). getLogFiles hands these files to the log upload.
 */
public class Logger {

    /**
     * Used when a short overload gives no tag, and in logcat when the tag passed in is null.
     */
    private static final String DEFAULT_TAG = "Logger";

    /**
     * Counts files, one per calendar day, and is checked only when a new day's file is created.
     */
    private static final int MAX_FILES = 7;

    /**
     * Being a daemon, the writer thread does not keep the process alive, so lines still queued
     * when the process ends are not written.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Logger");
        thread.setDaemon(true);
        return thread;
    });

    protected Logger() {
    }

    public static void verbose(String msg) {
        write(Log.VERBOSE, DEFAULT_TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debugMessage(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void print(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void print(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void log(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void record(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logMessage(String msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void warn(String msg) {
        write(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /**
     * The log files, oldest first; empty when nothing was written yet.
     */
    public static File[] getLogFiles() {
        File dir = getLogDir();
        // listFiles gives null when the folder is missing or cannot be read, so that case is
        // mapped to an empty array.
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".log"));
        if (files == null) {
            return new File[0];
        }
        // Names are fixed-width year-month-day stamps plus ".log", so sorting by name also sorts
        // by date.
        Arrays.sort(files);
        return files;
    }

    private static void write(int priority, String tag, String msg) {
        // A null msg becomes the text "null" rather than failing.
        String text = String.valueOf(msg);
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
        final File dir = getLogDir();
        if (dir == null) {
            return;
        }
        // The time is taken on the caller's thread and used for both the stamp and the file name,
        // so a line queued just before midnight still lands in that day's file.
        final Date now = new Date();
        // Picks the level letter from priority - 1: Log.WARN is 5, and index 4 is 'W'.
        // Out-of-range priorities are clamped to 'V' or 'E'.
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(now)
                + " " + "VVDIWE".charAt(Math.max(0, Math.min(5, priority - 1))) + "/" + tag + ": " + text + "\n";
        WRITER.execute(() -> append(dir, now, line));
    }

    private static void append(File dir, Date now, String line) {
        // If the folder cannot be made, the line is dropped; logcat already has it.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(now) + ".log");
        // Checked before writing, because the write itself creates the file.
        boolean created = !file.exists();
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
        } catch (IOException e) {
            // Reported with Log.w directly, since going through write would queue another file
            // write.
            Log.w(DEFAULT_TAG, "log file not written: " + e.getMessage());
        }
        if (created) {
            File[] files = getLogFiles();
            // With 9 files this deletes the first two, the oldest, leaving 7 including today's;
            // with 7 or fewer the loop does not run.
            for (int i = 0; i < files.length - MAX_FILES; i++) {
                files[i].delete();
            }
        }
    }

    private static File getLogDir() {
        try {
            return new File(AppHolder.get().getFilesDir(), "logs");
        } catch (NullPointerException e) {
            // AppHolder is set by the Application; before that only logcat gets the line.
            return null;
        }
    }
}
