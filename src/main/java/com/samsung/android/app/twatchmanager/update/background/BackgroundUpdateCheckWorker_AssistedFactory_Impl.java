/*
 * Adapts the worker factory to the assisted-factory interface. create(Context, WorkerParameters)
 * hands both arguments to the wrapped BackgroundUpdateCheckWorker_Factory, which adds the tracker
 * it holds.
 */
package com.samsung.android.app.twatchmanager.update.background;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BackgroundUpdateCheckWorker_AssistedFactory_Impl implements BackgroundUpdateCheckWorker_AssistedFactory {
    private final BackgroundUpdateCheckWorker_Factory delegateFactory;

    public BackgroundUpdateCheckWorker_AssistedFactory_Impl(BackgroundUpdateCheckWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public BackgroundUpdateCheckWorker create(Context context, WorkerParameters workerParameters) {
        return this.delegateFactory.get(context, workerParameters);
    }

    /**
     * Wraps a new adapter in a provider that returns that same adapter instance on every get.
     */
    public static Provider create(BackgroundUpdateCheckWorker_Factory delegateFactory) {
        return InstanceFactory.create(new BackgroundUpdateCheckWorker_AssistedFactory_Impl(delegateFactory));
    }
}
