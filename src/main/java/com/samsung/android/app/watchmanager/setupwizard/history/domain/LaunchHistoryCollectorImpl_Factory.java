/*
 * Dagger factory that builds LaunchHistoryCollectorImpl objects. Each get() call asks the stored
 * provider for a LaunchHistoryRepository and passes it to newInstance, which constructs a new
 * collector.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchHistoryCollectorImpl_Factory implements Factory {
    private final Provider repositoryProvider;

    public LaunchHistoryCollectorImpl_Factory(Provider launchHistoryProvider) {
        this.repositoryProvider = launchHistoryProvider;
    }

    @Override
    public LaunchHistoryCollectorImpl get() {
        // The raw Provider is cast here, so a provider returning another type fails with
        // ClassCastException at this point.
        return newInstance((LaunchHistoryRepository) this.repositoryProvider.get());
    }

    public static LaunchHistoryCollectorImpl_Factory create(Provider launchHistoryProvider) {
        return new LaunchHistoryCollectorImpl_Factory(launchHistoryProvider);
    }

    public static LaunchHistoryCollectorImpl newInstance(LaunchHistoryRepository launchHistoryRepository) {
        return new LaunchHistoryCollectorImpl(launchHistoryRepository);
    }
}
