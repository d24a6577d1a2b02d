/*
 * Injects the FragmentUpdater into UpdateSettingFragment. Each injectMembers call asks the
 * provider for a value and assigns it straight to the fragment's public field rather than through
 * its setter.
 */
package com.samsung.android.app.watchmanager.setupwizard.settings;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateSettingFragment_MembersInjector implements MembersInjector<UpdateSettingFragment> {

    private final Provider<FragmentUpdater> fragmentUpdaterProvider;

    @Override
    public void injectMembers(UpdateSettingFragment instance) {
        UpdateSettingFragment_MembersInjector.injectFragmentUpdater(instance, this.fragmentUpdaterProvider.get());
    }

    public UpdateSettingFragment_MembersInjector(Provider<FragmentUpdater> fragmentUpdaterProvider) {
        this.fragmentUpdaterProvider = fragmentUpdaterProvider;
    }

    public static MembersInjector create(Provider<FragmentUpdater> fragmentUpdaterProvider) {
        return new UpdateSettingFragment_MembersInjector(fragmentUpdaterProvider);
    }

    /**
     * Static, so it can set the field without an injector instance; it writes the field directly
     * and performs no null check.
     */
    public static void injectFragmentUpdater(UpdateSettingFragment instance, FragmentUpdater fragmentUpdater) {
        instance.fragmentUpdater = fragmentUpdater;
    }
}
