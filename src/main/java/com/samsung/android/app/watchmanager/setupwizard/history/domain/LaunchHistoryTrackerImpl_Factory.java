package com.samsung.android.app.watchmanager.setupwizard.history.domain;

import r6.c_2;

import s6.a_2;

/**
 * Each get() builds a fresh LaunchHistoryTrackerImpl; the factory never caches an instance itself.
 */
public final class LaunchHistoryTrackerImpl_Factory implements c_2 {
    private final a_2 repositoryProvider;

    public LaunchHistoryTrackerImpl_Factory(a_2 launchHistoryProvider) {
        this.repositoryProvider = launchHistoryProvider;
    }

    @Override
    public LaunchHistoryTrackerImpl get() {
        // The provider is resolved on every call, and its result is cast to
        // LaunchHistoryRepository here.
        return newInstance((LaunchHistoryRepository) this.repositoryProvider.get());
    }

    public static LaunchHistoryTrackerImpl_Factory create(a_2 launchHistoryProvider) {
        return new LaunchHistoryTrackerImpl_Factory(launchHistoryProvider);
    }

    /**
     * Builds from a repository directly, with no provider involved.
     */
    public static LaunchHistoryTrackerImpl newInstance(LaunchHistoryRepository launchHistoryRepository) {
        return new LaunchHistoryTrackerImpl(launchHistoryRepository);
    }
}
