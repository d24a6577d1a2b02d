package com.samsung.android.app.twatchmanager;

import android.content.Context;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.samsung.android.app.watchmanager.setupwizard.history.HistoryDatabase;

import javax.inject.Inject;

/**
 * The application. Hilt_TWatchManagerApplication builds the singleton component and injects the
 * worker factory before onCreate goes on; onCreate then opens the launch-history database and
 * starts WorkManager with that factory, so workers get their members from the graph.
 */
public class TWatchManagerApplication extends Hilt_TWatchManagerApplication implements Configuration.Provider {
    private static Context appContext;
    private static volatile boolean isBackgroundUpdate;

    @Inject
    HiltWorkerFactory workerFactory;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Set while a background update check is running.
     */
    public static void setIsBackgroundUpdate(boolean isBackgroundUpdate) {
        TWatchManagerApplication.isBackgroundUpdate = isBackgroundUpdate;
    }

    @Override
    public void onCreate() {
        appContext = this;
        super.onCreate();
        HistoryDatabase.init(this);
        // No library manifest is merged, so WorkManager's own start-up provider is absent and the
        // application starts it. A process creates one application; a test runner that creates
        // more keeps the first WorkManager.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, getWorkManagerConfiguration());
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }
}
