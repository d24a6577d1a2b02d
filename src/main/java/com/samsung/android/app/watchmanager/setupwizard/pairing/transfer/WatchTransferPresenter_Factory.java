/*
 * Builds a WatchTransferPresenter for Dagger. Each get() creates a new presenter and resolves the
 * launch intent repository right away, but passes the requester provider through unresolved, so
 * the presenter resolves the requester once in its constructor.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchTransferPresenter_Factory implements Factory {
    private final Provider launchIntentRepositoryProvider;
    private final Provider requesterProvider;

    public WatchTransferPresenter_Factory(Provider requesterProvider, Provider launchIntentRepositoryProvider) {
        this.requesterProvider = requesterProvider;
        this.launchIntentRepositoryProvider = launchIntentRepositoryProvider;
    }

    public static WatchTransferPresenter_Factory create(Provider requesterProvider, Provider launchIntentRepositoryProvider) {
        return new WatchTransferPresenter_Factory(requesterProvider, launchIntentRepositoryProvider);
    }

    /**
     * A static path for callers that already hold the repository; it bypasses the factory's stored
     * providers entirely.
     */
    public static WatchTransferPresenter newInstance(Provider requesterProvider, LaunchIntentRepository launchIntentRepository) {
        return new WatchTransferPresenter(requesterProvider, launchIntentRepository);
    }

    @Override
    public WatchTransferPresenter get() {
        return newInstance(this.requesterProvider, (LaunchIntentRepository) this.launchIntentRepositoryProvider.get());
    }
}
