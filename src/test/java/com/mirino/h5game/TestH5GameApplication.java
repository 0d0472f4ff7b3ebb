package com.mirino.h5game;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric picks this up for H5GameApplication: Fresco's native loader has no library folder
 * under Robolectric, so it runs in test mode.
 */
public class TestH5GameApplication extends H5GameApplication {
    @Override
    public void onCreate() {
        // This is set before super.onCreate(), so the loader is already in test mode when the app
        // starts.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
