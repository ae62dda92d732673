package com.jalvavio.android;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

/**
 * The app as a device starts it: there the manifest's androidx.startup provider initialises
 * WorkManager before Application.onCreate. Robolectric installs no content providers, so this
 * runs that initializer first.
 */
public class StartedASKIApp extends ASKIApp {

    @Override
    public void onCreate() {
        AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer.class);
        super.onCreate();
    }
}
