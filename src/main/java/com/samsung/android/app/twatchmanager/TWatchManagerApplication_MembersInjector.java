/*
 * Supplies a TWatchManagerApplication with its HiltWorkerFactory. create wraps a provider, and
 * injectMembers pulls one factory from it and hands it to injectWorkerFactory, which writes the
 * application's workerFactory field directly; the static setter can also be called on its own with
 * a factory obtained elsewhere.
 */
package com.samsung.android.app.twatchmanager;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TWatchManagerApplication_MembersInjector implements MembersInjector<TWatchManagerApplication> {
    private final Provider<HiltWorkerFactory> workerFactoryProvider;

    public TWatchManagerApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
        this.workerFactoryProvider = workerFactoryProvider;
    }

    public static MembersInjector<TWatchManagerApplication> create(Provider<HiltWorkerFactory> workerFactoryProvider) {
        return new TWatchManagerApplication_MembersInjector(workerFactoryProvider);
    }

    /**
     * The provider is queried on every call, so repeated injection reassigns the field with
     * whatever the provider returns at that moment.
     */
    public void injectMembers(TWatchManagerApplication application) {
        injectWorkerFactory(application, this.workerFactoryProvider.get());
    }

    public static void injectWorkerFactory(TWatchManagerApplication application, HiltWorkerFactory workerFactory) {
        application.workerFactory = workerFactory;
    }
}
