/*
 * Builds BackgroundUpdateCheckWorker instances. Each one combines a LaunchHistoryTracker taken
 * from a provider with the Context and WorkerParameters passed to that call; the assisted-factory
 * adapter calls get once per worker.
 */
package com.samsung.android.app.twatchmanager.update.background;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import javax.inject.Provider;

public final class BackgroundUpdateCheckWorker_Factory {
    /**
     * Queried once per get call, so each worker receives whatever tracker instance the provider
     * yields at that moment.
     */
    private final Provider launchHistoryTrackerProvider;

    public BackgroundUpdateCheckWorker_Factory(Provider launchHistoryTrackerProvider) {
        this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
    }

    public static BackgroundUpdateCheckWorker_Factory create(Provider launchHistoryTrackerProvider) {
        return new BackgroundUpdateCheckWorker_Factory(launchHistoryTrackerProvider);
    }

    public static BackgroundUpdateCheckWorker newInstance(LaunchHistoryTracker launchHistoryTracker, Context context, WorkerParameters workerParameters) {
        return new BackgroundUpdateCheckWorker(launchHistoryTracker, context, workerParameters);
    }

    public BackgroundUpdateCheckWorker get(Context context, WorkerParameters workerParameters) {
        // The provider is untyped, hence the cast; a provider that yields any other type fails
        // here with ClassCastException.
        return newInstance((LaunchHistoryTracker) this.launchHistoryTrackerProvider.get(), context, workerParameters);
    }
}
