/*
 * Application subclass that initializes the utility library once in onCreate and exposes one
 * Handler bound to the main looper.
 */
package com.jddmob.shuiyin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

/**
 * The application: sets up the utility library and hands out the main-thread handler.
 */
public class InitApp extends Application {
    /**
     * Built when the class loads; anything posted to it from any thread runs on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
