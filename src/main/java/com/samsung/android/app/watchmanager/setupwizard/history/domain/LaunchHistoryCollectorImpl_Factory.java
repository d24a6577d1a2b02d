package com.samsung.android.app.watchmanager.setupwizard.history.domain;

import r6.c_2;

import s6.a_2;

/**
 * Each get() builds a fresh LaunchHistoryCollectorImpl; the factory never caches an instance
 * itself.
 */
public final class LaunchHistoryCollectorImpl_Factory implements c_2 {
    private final a_2 repositoryProvider;

    public LaunchHistoryCollectorImpl_Factory(a_2 launchHistoryProvider) {
        this.repositoryProvider = launchHistoryProvider;
    }

    @Override
    public LaunchHistoryCollectorImpl get() {
        // The provider's result is cast here, so a provider of another type fails with
        // ClassCastException on first use.
        return newInstance((LaunchHistoryRepository) this.repositoryProvider.get());
    }

    public static LaunchHistoryCollectorImpl_Factory create(a_2 launchHistoryProvider) {
        return new LaunchHistoryCollectorImpl_Factory(launchHistoryProvider);
    }

    /**
     * Builds from a repository directly, with no provider involved.
     */
    public static LaunchHistoryCollectorImpl newInstance(LaunchHistoryRepository launchHistoryRepository) {
        return new LaunchHistoryCollectorImpl(launchHistoryRepository);
    }
}
