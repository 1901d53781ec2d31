/*
 * Publishes the application object in a static field as the process starts, before any activity or
 * fragment is created.
 */
package com.chat.chaliao;

import android.app.Application;

/** Hands its context to the parts that have none: toasts, settings and strings. */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
