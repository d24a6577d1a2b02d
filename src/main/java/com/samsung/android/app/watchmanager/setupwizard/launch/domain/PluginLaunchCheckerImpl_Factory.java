/*
 * Dagger factory for PluginLaunchCheckerImpl: create stores a repository provider, and get takes a
 * LaunchIntentRepository from it and builds the checker through newInstance.
 */
package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PluginLaunchCheckerImpl_Factory implements Factory {
    private final Provider repositoryProvider;

    public PluginLaunchCheckerImpl_Factory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static PluginLaunchCheckerImpl_Factory create(
            Provider repositoryProvider) {
        return new PluginLaunchCheckerImpl_Factory(repositoryProvider);
    }

    public static PluginLaunchCheckerImpl newInstance(LaunchIntentRepository repository) {
        return new PluginLaunchCheckerImpl(repository);
    }

    @Override
    public PluginLaunchCheckerImpl get() {
        // Every call makes a new checker whose three flags stay false until its init() reads the
        // launch intent data.
        return newInstance((LaunchIntentRepository) repositoryProvider.get());
    }
}
