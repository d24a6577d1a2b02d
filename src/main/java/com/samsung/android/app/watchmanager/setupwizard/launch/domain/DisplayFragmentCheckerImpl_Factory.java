/*
 * Dagger factory for DisplayFragmentCheckerImpl: create stores a repository provider, and get
 * pulls a LaunchIntentRepository from it and passes it through newInstance to the constructor.
 */
package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayFragmentCheckerImpl_Factory implements Factory {
    private final Provider repositoryProvider;

    public DisplayFragmentCheckerImpl_Factory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static DisplayFragmentCheckerImpl_Factory create(
            Provider repositoryProvider) {
        return new DisplayFragmentCheckerImpl_Factory(repositoryProvider);
    }

    public static DisplayFragmentCheckerImpl newInstance(LaunchIntentRepository repository) {
        return new DisplayFragmentCheckerImpl(repository);
    }

    @Override
    public DisplayFragmentCheckerImpl get() {
        // Each call returns a new checker whose fragment type is NONE until init() reads the
        // launch intent; the raw provider value is cast to LaunchIntentRepository.
        return newInstance((LaunchIntentRepository) repositoryProvider.get());
    }
}
