package com.samsung.android.app.watchmanager.setupwizard.pairing;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;

import dagger.MembersInjector;

/**
 * Dagger injector that writes the public fragmentUpdater field directly. The field must stay
 * non-private for this assignment to compile.
 */
public final class PairingFailDialogFragment_MembersInjector implements MembersInjector {
    private final s6.a_2 fragmentUpdaterProvider;

    public PairingFailDialogFragment_MembersInjector(s6.a_2 fragmentUpdaterProvider) {
        this.fragmentUpdaterProvider = fragmentUpdaterProvider;
    }

    public static MembersInjector create(s6.a_2 fragmentUpdaterProvider) {
        return new PairingFailDialogFragment_MembersInjector(fragmentUpdaterProvider);
    }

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
