package com.mirino.h5game;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts Fresco and keeps the context that the static helpers (network check, repository,
 * search history) need.
 */
public class H5GameApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else runs, so getContext returns null until here. The application
        // context lives as long as the process.
        context = this;
        Fresco.initialize(this);
    }
}
