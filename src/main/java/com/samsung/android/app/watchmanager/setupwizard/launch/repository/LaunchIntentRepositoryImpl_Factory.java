/*
 * Supplies LaunchIntentRepositoryImpl instances. create returns a single shared factory, held
 * lazily in InstanceHolder. get and newInstance build a new repository on every call, so the
 * factory caches no repository.
 */
package com.samsung.android.app.watchmanager.setupwizard.launch.repository;

import dagger.internal.Factory;

public final class LaunchIntentRepositoryImpl_Factory implements Factory<LaunchIntentRepositoryImpl> {
    @Override
    public LaunchIntentRepositoryImpl get() {
        return newInstance();
    }

    public static LaunchIntentRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LaunchIntentRepositoryImpl newInstance() {
        return new LaunchIntentRepositoryImpl();
    }

    public static final class InstanceHolder {
        private static final LaunchIntentRepositoryImpl_Factory INSTANCE = new LaunchIntentRepositoryImpl_Factory();

        private InstanceHolder() {
        }
    }
}
