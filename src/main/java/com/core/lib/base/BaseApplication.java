package com.core.lib.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running application for code that has no Context of its own. The instance is set in
 * onCreate, so it is null before the application is created.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
