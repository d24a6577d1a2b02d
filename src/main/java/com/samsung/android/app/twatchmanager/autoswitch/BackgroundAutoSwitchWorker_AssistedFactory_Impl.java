/*
 * Implements the worker factory by forwarding each create call's context and parameters to
 * BackgroundAutoSwitchWorker_Factory.get. The static create method wraps one such instance in a
 * Dagger provider.
 */
package com.samsung.android.app.twatchmanager.autoswitch;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BackgroundAutoSwitchWorker_AssistedFactory_Impl implements
        BackgroundAutoSwitchWorker_AssistedFactory {
    private final BackgroundAutoSwitchWorker_Factory delegateFactory;

    public BackgroundAutoSwitchWorker_AssistedFactory_Impl(
            BackgroundAutoSwitchWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public BackgroundAutoSwitchWorker create(Context context, WorkerParameters parameters) {
        return delegateFactory.get(context, parameters);
    }

    /**
     * InstanceFactory holds a single instance, so every lookup through the returned provider
     * yields this same factory object.
     */
    public static Provider<BackgroundAutoSwitchWorker_AssistedFactory> create(
            BackgroundAutoSwitchWorker_Factory delegateFactory) {
        return InstanceFactory.create(new BackgroundAutoSwitchWorker_AssistedFactory_Impl(delegateFactory));
    }
}
