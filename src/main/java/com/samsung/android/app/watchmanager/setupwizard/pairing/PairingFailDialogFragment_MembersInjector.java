/*
 * Dagger member injector that sets PairingFailDialogFragment.fragmentUpdater from a provider.
 * injectMembers calls provider.get() on each injection and assigns the public field directly. The
 * Object overload casts and delegates, so any other type throws ClassCastException.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;

import dagger.MembersInjector;

public final class PairingFailDialogFragment_MembersInjector implements MembersInjector {
    private final javax.inject.Provider fragmentUpdaterProvider;

    public PairingFailDialogFragment_MembersInjector(javax.inject.Provider fragmentUpdaterProvider) {
        this.fragmentUpdaterProvider = fragmentUpdaterProvider;
    }

    public static MembersInjector create(javax.inject.Provider fragmentUpdaterProvider) {
        return new PairingFailDialogFragment_MembersInjector(fragmentUpdaterProvider);
    }

    /**
     * Being static, this can set the field without building an injector, given a FragmentUpdater
     * to assign.
     */
    public static void injectFragmentUpdater(PairingFailDialogFragment pairingFailDialogFragment, FragmentUpdater fragmentUpdater) {
        pairingFailDialogFragment.fragmentUpdater = fragmentUpdater;
    }

    public void injectMembers(PairingFailDialogFragment pairingFailDialogFragment) {
        injectFragmentUpdater(pairingFailDialogFragment, (FragmentUpdater) this.fragmentUpdaterProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((PairingFailDialogFragment) instance);
    }
}
