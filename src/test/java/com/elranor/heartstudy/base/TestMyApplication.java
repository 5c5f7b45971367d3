package com.elranor.heartstudy.base;

import server.StudyServer;

/**
 * The app as the tests start it (Robolectric uses Test&lt;Application&gt; of the manifest's
 * Application class): the server stand-in runs before MyApplication starts the modules against it.
 * A test JVM is one app process, and Robolectric makes a new Application for each test: the
 * modules start with the first, later ones bind their own context only.
 */
public class TestMyApplication extends MyApplication {
    private static boolean started;

    @Override
    public void onCreate() {
        StudyServer.start();
        if (started) {
            attach();
            return;
        }
        started = true;
        super.onCreate();
    }
}
