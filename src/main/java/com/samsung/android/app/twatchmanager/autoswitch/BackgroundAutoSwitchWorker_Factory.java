/*
 * Builds BackgroundAutoSwitchWorker instances by pairing two injected providers with the Context
 * and WorkerParameters supplied when the worker is requested. The constructor or create stores the
 * two providers once. Each get call then reads a value from both providers and hands them, with
 * the runtime arguments, to newInstance, which runs the worker's constructor.
 */
package com.samsung.android.app.twatchmanager.autoswitch;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import javax.inject.Provider;

public final class BackgroundAutoSwitchWorker_Factory {
    private final Provider launchHistoryCollectorProvider;
    private final Provider launchHistoryTrackerProvider;

    public BackgroundAutoSwitchWorker_Factory(Provider launchHistoryCollectorProvider2, Provider launchHistoryTrackerProvider2) {
        this.launchHistoryCollectorProvider = launchHistoryCollectorProvider2;
        this.launchHistoryTrackerProvider = launchHistoryTrackerProvider2;
    }

    public BackgroundAutoSwitchWorker get(Context context, WorkerParameters workerParameters) {
        // The providers are raw types, so each result is cast to its expected type here; a
        // provider of another type would fail with ClassCastException at this point.
        return newInstance((LaunchHistoryCollector) this.launchHistoryCollectorProvider.get(), (LaunchHistoryTracker) this.launchHistoryTrackerProvider.get(), context, workerParameters);
    }

    public static BackgroundAutoSwitchWorker_Factory create(Provider launchHistoryCollectorProvider2, Provider launchHistoryTrackerProvider2) {
        return new BackgroundAutoSwitchWorker_Factory(launchHistoryCollectorProvider2, launchHistoryTrackerProvider2);
    }

    /**
     * Static path that get delegates to; it can also be called directly when all four arguments
     * are already at hand.
     */
    public static BackgroundAutoSwitchWorker newInstance(LaunchHistoryCollector launchHistoryCollector, LaunchHistoryTracker launchHistoryTracker, Context context, WorkerParameters workerParameters) {
        return new BackgroundAutoSwitchWorker(launchHistoryCollector, launchHistoryTracker, context, workerParameters);
    }
}
