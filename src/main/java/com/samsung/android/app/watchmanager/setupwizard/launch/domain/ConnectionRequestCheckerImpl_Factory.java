/*
 * Dagger factory that builds ConnectionRequestCheckerImpl objects: create wraps a repository
 * provider, and get asks that provider for a LaunchIntentRepository and hands it to newInstance,
 * which calls the constructor.
 */
package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionRequestCheckerImpl_Factory implements Factory {
    private final Provider repositoryProvider;

    public ConnectionRequestCheckerImpl_Factory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ConnectionRequestCheckerImpl_Factory create(
            Provider repositoryProvider) {
        return new ConnectionRequestCheckerImpl_Factory(repositoryProvider);
    }

    public static ConnectionRequestCheckerImpl newInstance(LaunchIntentRepository repository) {
        return new ConnectionRequestCheckerImpl(repository);
    }

    @Override
    public ConnectionRequestCheckerImpl get() {
        // Every call builds a new checker whose type starts at NONE, so its init() must run before
        // any is* query; the raw provider result is cast to LaunchIntentRepository.
        return newInstance((LaunchIntentRepository) repositoryProvider.get());
    }
}
