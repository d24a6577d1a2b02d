/*
 * Dagger factory that builds LaunchHistoryTrackerImpl objects. Each get() call takes a
 * LaunchHistoryRepository from the stored provider and hands it to newInstance, so every call
 * constructs a fresh tracker.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchHistoryTrackerImpl_Factory implements Factory {
    private final Provider repositoryProvider;

    public LaunchHistoryTrackerImpl_Factory(Provider launchHistoryProvider) {
        this.repositoryProvider = launchHistoryProvider;
    }

    @Override
    public LaunchHistoryTrackerImpl get() {
        // The untyped provider's result is cast, so a wrong provider type surfaces as
        // ClassCastException here.
        return newInstance((LaunchHistoryRepository) this.repositoryProvider.get());
    }

    public static LaunchHistoryTrackerImpl_Factory create(Provider launchHistoryProvider) {
        return new LaunchHistoryTrackerImpl_Factory(launchHistoryProvider);
    }

    public static LaunchHistoryTrackerImpl newInstance(LaunchHistoryRepository launchHistoryRepository) {
        return new LaunchHistoryTrackerImpl(launchHistoryRepository);
    }
}
