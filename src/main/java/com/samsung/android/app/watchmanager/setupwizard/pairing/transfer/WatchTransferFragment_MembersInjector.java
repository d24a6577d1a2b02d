/*
 * Fills the fragment's public presenter and fragmentUpdater fields from two providers.
 * injectMembers resolves each provider again on every call and assigns the presenter first, then
 * the updater. The static inject methods make the same assignments without needing an injector
 * instance.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchTransferFragment_MembersInjector implements MembersInjector<WatchTransferFragment> {
    private final Provider fragmentUpdaterProvider;
    private final Provider presenterProvider;

    /**
     * The parameter order is presenter, then updater, the reverse of the field declarations.
     * Swapping the arguments at a call site would make the casts in injectMembers fail.
     */
    public WatchTransferFragment_MembersInjector(Provider presenterProvider, Provider fragmentUpdaterProvider) {
        this.presenterProvider = presenterProvider;
        this.fragmentUpdaterProvider = fragmentUpdaterProvider;
    }

    public static MembersInjector<WatchTransferFragment> create(Provider presenterProvider, Provider fragmentUpdaterProvider) {
        return new WatchTransferFragment_MembersInjector(presenterProvider, fragmentUpdaterProvider);
    }

    public static void injectFragmentUpdater(WatchTransferFragment watchTransferFragment, FragmentUpdater fragmentUpdater) {
        watchTransferFragment.fragmentUpdater = fragmentUpdater;
    }

    public static void injectPresenter(WatchTransferFragment watchTransferFragment, WatchTransferPresenter watchTransferPresenter) {
        watchTransferFragment.presenter = watchTransferPresenter;
    }

    @Override
    public void injectMembers(WatchTransferFragment watchTransferFragment) {
        injectPresenter(watchTransferFragment, (WatchTransferPresenter) this.presenterProvider.get());
        injectFragmentUpdater(watchTransferFragment, (FragmentUpdater) this.fragmentUpdaterProvider.get());
    }
}
