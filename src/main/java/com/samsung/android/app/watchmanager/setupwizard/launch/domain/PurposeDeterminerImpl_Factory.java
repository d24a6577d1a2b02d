/*
 * Dagger factory that builds a PurposeDeterminerImpl from three providers, one per checker. create
 * stores them, and get takes one checker from each and passes them to the constructor through
 * newInstance.
 */
package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurposeDeterminerImpl_Factory implements Factory {
    private final Provider displayFragmentCheckerProvider;

    private final Provider connectionRequestCheckerProvider;

    private final Provider pluginLaunchCheckerProvider;

    /**
     * The providers are raw types, so a mismatch with the checker it should supply would appear
     * only as a ClassCastException in get().
     */
    public PurposeDeterminerImpl_Factory(
            Provider displayFragmentCheckerProvider,
            Provider connectionRequestCheckerProvider,
            Provider pluginLaunchCheckerProvider) {
        this.displayFragmentCheckerProvider = displayFragmentCheckerProvider;
        this.connectionRequestCheckerProvider = connectionRequestCheckerProvider;
        this.pluginLaunchCheckerProvider = pluginLaunchCheckerProvider;
    }

    public static PurposeDeterminerImpl_Factory create(
            Provider displayFragmentCheckerProvider,
            Provider connectionRequestCheckerProvider,
            Provider pluginLaunchCheckerProvider) {
        return new PurposeDeterminerImpl_Factory(displayFragmentCheckerProvider, connectionRequestCheckerProvider, pluginLaunchCheckerProvider);
    }

    public static PurposeDeterminerImpl newInstance(DisplayFragmentChecker displayFragmentChecker, ConnectionRequestChecker connectionRequestChecker, PluginLaunchChecker pluginLaunchChecker) {
        return new PurposeDeterminerImpl(displayFragmentChecker, connectionRequestChecker, pluginLaunchChecker);
    }

    @Override
    public PurposeDeterminerImpl get() {
        // The checkers obtained here are not initialized; the caller must call
        // initializeCheckers() on the result before asking it for a purpose.
        return newInstance((DisplayFragmentChecker) displayFragmentCheckerProvider.get(),
                (ConnectionRequestChecker) connectionRequestCheckerProvider.get(),
                (PluginLaunchChecker) pluginLaunchCheckerProvider.get());
    }
}
