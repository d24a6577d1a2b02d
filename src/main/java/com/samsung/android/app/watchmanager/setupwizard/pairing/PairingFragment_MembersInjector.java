/*
 * Dagger member injector that sets PairingFragment.fragmentUpdater from a provider. Each
 * injectMembers call fetches a value through provider.get() and writes the public field. The
 * Object overload casts to PairingFragment before delegating, so any other instance throws
 * ClassCastException.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;

import dagger.MembersInjector;

public final class PairingFragment_MembersInjector implements MembersInjector {
    private final javax.inject.Provider fragmentUpdaterProvider;

    public PairingFragment_MembersInjector(javax.inject.Provider fragmentUpdaterProvider) {
        this.fragmentUpdaterProvider = fragmentUpdaterProvider;
    }

    public static MembersInjector create(javax.inject.Provider fragmentUpdaterProvider) {
        return new PairingFragment_MembersInjector(fragmentUpdaterProvider);
    }

    /**
     * This static helper assigns the field directly and can be called without an injector
     * instance.
     */
    public static void injectFragmentUpdater(PairingFragment pairingFragment, FragmentUpdater fragmentUpdater) {
        pairingFragment.fragmentUpdater = fragmentUpdater;
    }

    public void injectMembers(PairingFragment pairingFragment) {
        injectFragmentUpdater(pairingFragment, (FragmentUpdater) this.fragmentUpdaterProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((PairingFragment) instance);
    }
}
