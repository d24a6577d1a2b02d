/*
 * Dagger members injector that fills the launchHistoryTracker field of UpdateCheckingReceiver from
 * a Provider. The provider is asked again on each injectMembers call, so whether receivers share
 * one tracker depends on how the provider is scoped.
 */
package com.samsung.android.app.twatchmanager.update;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UpdateCheckingReceiver_MembersInjector implements MembersInjector {

    private final Provider launchHistoryTrackerProvider;

    public UpdateCheckingReceiver_MembersInjector(Provider launchHistoryTrackerProvider) {
        this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
    }

    public static MembersInjector create(Provider launchHistoryTrackerProvider) {
        return new UpdateCheckingReceiver_MembersInjector(launchHistoryTrackerProvider);
    }

    public void injectMembers(UpdateCheckingReceiver updateCheckingReceiver) {
        injectLaunchHistoryTracker(updateCheckingReceiver, (LaunchHistoryTracker) this.launchHistoryTrackerProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        // Generic entry point: passing anything other than an UpdateCheckingReceiver fails the
        // cast with a ClassCastException.
        injectMembers((UpdateCheckingReceiver) instance);
    }

    public static void injectLaunchHistoryTracker(UpdateCheckingReceiver instance, LaunchHistoryTracker launchHistoryTracker) {
        instance.launchHistoryTracker = launchHistoryTracker;
    }
}
