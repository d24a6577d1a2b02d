/*
 * Builds and wires the app's Hilt dependency graph as a tree of component objects. A root
 * SingletonCImpl comes from Builder, with retained-activity, activity, fragment, view, view-model
 * and service components below it, each made by its own builder that keeps references to every
 * ancestor. Each component creates objects through a SwitchingProvider, one Provider class that
 * switches on an integer id, wrapped in DoubleCheck or SingleCheck so the first get() builds the
 * object and later calls reuse it for that component instance. inject methods copy those objects
 * into the application, receivers, services, activities and fragments through the MembersInjector
 * classes. The launch-history collector and tracker implementations are cached in the root, while
 * the launch-intent repository, checkers and FragmentUpdater are cached per activity component and
 * the watch-transfer presenter and requester per fragment component.
 */
package com.samsung.android.app.twatchmanager;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import com.samsung.android.app.twatchmanager.autoswitch.AutoSwitchIntentService;
import com.samsung.android.app.twatchmanager.autoswitch.AutoSwitchIntentService_MembersInjector;
import com.samsung.android.app.twatchmanager.autoswitch.BackgroundAutoSwitchWorker;
import com.samsung.android.app.twatchmanager.autoswitch.BackgroundAutoSwitchWorker_AssistedFactory;
import com.samsung.android.app.twatchmanager.plugininfoservice.PluginInfoProvideService;
import com.samsung.android.app.twatchmanager.plugininfoservice.PluginInfoProvideService_MembersInjector;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity_MembersInjector;
import com.samsung.android.app.twatchmanager.update.UpdateCheckingReceiver;
import com.samsung.android.app.twatchmanager.update.UpdateCheckingReceiver_MembersInjector;
import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateCheckWorker;
import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateCheckWorker_AssistedFactory;
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.ChinaSecurityOptionGuideFragment;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.ChinaSecurityOptionGuideFragment_MembersInjector;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragment;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragment_MembersInjector;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.LoadingGearFragment;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.LoadingGearFragment_MembersInjector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollectorImpl;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryRepository;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTrackerImpl;
import com.samsung.android.app.watchmanager.setupwizard.history.hilt.module.LaunchHistoryDomainModule;
import com.samsung.android.app.watchmanager.setupwizard.history.hilt.module.LaunchHistoryDomainModule_ProvideLaunchHistoryCollectorFactory;
import com.samsung.android.app.watchmanager.setupwizard.history.hilt.module.LaunchHistoryDomainModule_ProvideLaunchHistoryTrackerFactory;
import com.samsung.android.app.watchmanager.setupwizard.history.repository.LaunchHistoryRepositoryImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.ConnectionRequestChecker;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.ConnectionRequestCheckerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.DisplayFragmentChecker;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.DisplayFragmentCheckerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PluginLaunchChecker;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PluginLaunchCheckerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PurposeDeterminer;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PurposeDeterminerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;
import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepositoryImpl;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingFailDialogFragment;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingFailDialogFragment_MembersInjector;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingFragment;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingFragment_MembersInjector;
import com.samsung.android.app.watchmanager.setupwizard.pairing.RingChargingGuideFragment;
import com.samsung.android.app.watchmanager.setupwizard.pairing.RingChargingGuideFragment_MembersInjector;
import com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.DeviceModule_ProvideBLEDeviceManagerFactory;
import com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.DeviceModule_ProvideWearableDeviceFactory;
import com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.WatchTransferFragment;
import com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.WatchTransferFragment_MembersInjector;
import com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.WatchTransferPresenter;
import com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.WatchTransferRequesterImpl;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment_MembersInjector;
import com.samsung.android.app.watchmanager.setupwizard.settings.ManageDevicesFragment;
import com.samsung.android.app.watchmanager.setupwizard.settings.ManageDevicesFragment_MembersInjector;
import com.samsung.android.app.watchmanager.setupwizard.settings.UpdateSettingFragment;
import com.samsung.android.app.watchmanager.setupwizard.settings.UpdateSettingFragment_MembersInjector;
import com.samsung.android.app.watchmanager.setupwizard.welcome.WelcomeFragment;
import com.samsung.android.app.watchmanager.setupwizard.welcome.WelcomeFragment_MembersInjector;
import com.samsung.android.app.watchmanager.switching.SwitchingEventReceiver;
import com.samsung.android.app.watchmanager.switching.SwitchingEventReceiver_MembersInjector;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

/**
 * Only a namespace for the component classes below: its constructor is private, and the one way
 * into the graph is builder(), which returns a Builder for the root component.
 */
public final class DaggerTWatchManagerApplication_HiltComponents_SingletonC {
    private DaggerTWatchManagerApplication_HiltComponents_SingletonC() {
    }

    /**
     * Collects the two modules the root component needs and creates SingletonCImpl from them. It
     * is single-use in practice: fields are mutable, and a later setter call overwrites an earlier
     * one.
     */
    public static final class Builder {
        /**
         * Required input: build() rejects a Builder whose applicationContextModule was never set,
         * and SingletonCImpl later reads the application Context from it when building
         * LaunchHistoryRepositoryImpl.
         */
        private ApplicationContextModule applicationContextModule;

        /**
         * Optional input: stays null until the setter or build() fills it, and is then used by
         * launchHistoryCollector() and launchHistoryTracker() on every call.
         */
        private LaunchHistoryDomainModule launchHistoryDomainModule;

        private Builder() {
        }

        /**
         * The module passed here is handed to Preconditions.checkNotNull and then dropped. It is never stored, so
         * calling this has no effect on the component that build() returns.
         */
        @Deprecated
        public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
            Preconditions.checkNotNull(fragmentGetContextFixModule);
            return this;
        }

        /**
         * Works like the deprecated method above it: the argument only passes through
         * Preconditions.checkNotNull, so a null throws, but a non-null module is discarded and
         * nothing about the built component changes.
         */
        @Deprecated
        public Builder hiltWrapper_WorkerFactoryModule(androidx.hilt.work.HiltWrapper_WorkerFactoryModule workerFactoryModule) {
            Preconditions.checkNotNull(workerFactoryModule);
            return this;
        }

        /**
         * Each call returns a separate SingletonCImpl with its own cached providers, so two builds
         * give two sets of launch-history objects and two repositories. Because the default module
         * is written back into the field, a second build() on the same Builder reuses that same
         * LaunchHistoryDomainModule object instead of creating another.
         */
        public TWatchManagerApplication_HiltComponents.SingletonC build() {
            Preconditions.checkBuilderRequirement(this.applicationContextModule, ApplicationContextModule.class);
            // launchHistoryDomainModule is optional and gets a fresh instance when none was set.
            // applicationContextModule has no such default and is passed to Preconditions.checkBuilderRequirement before
            // construction.
            if (this.launchHistoryDomainModule == null) {
                this.launchHistoryDomainModule = new LaunchHistoryDomainModule();
            }
            return new SingletonCImpl(this.applicationContextModule, this.launchHistoryDomainModule);
        }

        /**
         * Replaces the default module that build() would otherwise create; passing null throws
         * from Preconditions.checkNotNull rather than falling back to the default.
         */
        public Builder launchHistoryDomainModule(LaunchHistoryDomainModule launchHistoryDomainModule) {
            this.launchHistoryDomainModule = (LaunchHistoryDomainModule) Preconditions.checkNotNull(launchHistoryDomainModule);
            return this;
        }

        /**
         * Must be called before build(); a null argument throws here, and skipping the call makes
         * build() throw instead.
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = (ApplicationContextModule) Preconditions.checkNotNull(applicationContextModule);
            return this;
        }
    }

    /**
     * Returns a fresh Builder each time, so separate callers never share module fields.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates one ActivityCImpl for one Activity, passing down the singleton and retained
     * components it was made with, so every activity component from this builder shares their
     * cached objects.
     */
    public static final class ActivityCBuilder implements TWatchManagerApplication_HiltComponents.ActivityC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Mutable and null until activity() is called; repeated calls keep only the latest
         * Activity.
         */
        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public TWatchManagerApplication_HiltComponents.ActivityC build() {
            // build() uses only the Activity last given to activity(). Calling build() before
            // activity() leaves this.activity null when it reaches Preconditions.checkBuilderRequirement.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            // The new component is tied to the given Activity: FragmentUpdater, built later in
            // SwitchingProvider case 5, receives exactly this Activity object.
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = (Activity) Preconditions.checkNotNull(activity);
            return this;
        }

    }

    /**
     * Activity-level component: holds the Activity and six lazily built objects that are cached
     * for the life of this instance, and hands out fragment, view and view-model builders that all
     * point back to it.
     */
    public static final class ActivityCImpl extends TWatchManagerApplication_HiltComponents.ActivityC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Instance field initializers run before the constructor body, so this self-reference is
         * already set when initialize() passes it to each SwitchingProvider.
         */
        private final ActivityCImpl activityCImpl = this;

        private final Activity activity;

        /**
         * These provider fields use the raw Provider type, so get() yields Object and every use
         * site casts to the expected interface; a provider wired to the wrong id fails there with
         * ClassCastException.
         */
        private javax.inject.Provider launchIntentRepositoryImplProvider;

        private javax.inject.Provider displayFragmentCheckerImplProvider;

        private javax.inject.Provider connectionRequestCheckerImplProvider;

        private javax.inject.Provider pluginLaunchCheckerImplProvider;

        private javax.inject.Provider purposeDeterminerImplProvider;

        private javax.inject.Provider fragmentUpdaterProvider;

        private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activity = activityParam;

            // initialize() has to run inside the constructor: until it does, every provider field
            // is null and any inject or get call would throw NullPointerException.
            initialize(activityParam);

        }

        /**
         * Assignment order does not follow the ids (PurposeDeterminer, id 1, is assigned fifth)
         * and need not: SwitchingProvider reads sibling provider fields only when get() runs,
         * after all six are set. Each DoubleCheck wrapper caches its first result, so one activity
         * component builds each object at most once.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final Activity activityParam) {
            this.launchIntentRepositoryImplProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LaunchIntentRepository>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
            this.displayFragmentCheckerImplProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<DisplayFragmentChecker>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
            this.connectionRequestCheckerImplProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ConnectionRequestChecker>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
            this.pluginLaunchCheckerImplProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<PluginLaunchChecker>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4));
            this.purposeDeterminerImplProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<PurposeDeterminer>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
            this.fragmentUpdaterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<FragmentUpdater>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5));
        }

        /**
         * Entry point the activity calls on itself; the work happens in the private method so the
         * injected instance can also be returned.
         */
        @Override
        public void injectBasePluginStartActivity(BasePluginStartActivity activity) {
            injectBasePluginStartActivity2(activity);
        }

        /**
         * No view-model keys are registered, so the factory built in
         * getHiltInternalFactoryFactory() has an empty key set.
         */
        @Override
        public Set<String> getViewModelKeys() {
            return Collections.<String>emptySet();
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Each call makes a new builder that carries only the singleton and retained
            // components, not this activity component, so a view-model component cannot reach the
            // activity-scoped objects cached here.
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // Every fragment component built through this shares this activity component, which is
            // why all fragments of one activity receive the same cached FragmentUpdater and
            // LaunchIntentRepository.
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Combines the empty key set from getViewModelKeys() with a fresh ViewModelCBuilder;
            // FragmentCImpl forwards to this method, so fragments and their activity use the same
            // keys.
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        /**
         * Trace of a first call: getting the repository builds LaunchIntentRepositoryImpl R;
         * getting the PurposeDeterminer builds the three checkers, each handed the same cached R;
         * then FragmentUpdater is built with the Activity. A second injection into the same
         * component rebuilds nothing.
         */
        private BasePluginStartActivity injectBasePluginStartActivity2(BasePluginStartActivity instance) {
            BasePluginStartActivity_MembersInjector.injectLaunchIntentRepository(instance, (LaunchIntentRepository) launchIntentRepositoryImplProvider.get());
            BasePluginStartActivity_MembersInjector.injectPurposeDeterminer(instance, (PurposeDeterminer) purposeDeterminerImplProvider.get());
            BasePluginStartActivity_MembersInjector.injectFragmentUpdater(instance, (FragmentUpdater) fragmentUpdaterProvider.get());
            // The collector and tracker come from the root component, not from this one, so they
            // outlive the activity and are the same implementation objects every other layer
            // receives.
            BasePluginStartActivity_MembersInjector.injectLaunchHistoryCollector(instance, singletonCImpl.launchHistoryCollector());
            BasePluginStartActivity_MembersInjector.injectLaunchHistoryTracker(instance, singletonCImpl.launchHistoryTracker());
            return instance;
        }

        /**
         * Single Provider class for all activity-level bindings; the id chosen in initialize()
         * selects which object get() constructs, and each call of the raw get() builds a new
         * object.
         */
        public static final class SwitchingProvider<T> implements javax.inject.Provider {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ActivityCImpl activityCImpl;

            private final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                    ActivityCImpl activityCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.activityCImpl = activityCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Ids 0 to 5 must stay in step with the ids passed in initialize(); renumbering a
                // case without changing its caller makes that field produce a different type.
                switch (id) {
                    case 0: // com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository 
                    return (T) new LaunchIntentRepositoryImpl();

                    case 1: // com.samsung.android.app.watchmanager.setupwizard.launch.domain.PurposeDeterminer 
                    // Pulls all three checkers through their cached providers, so the determiner
                    // shares them, and through them the single LaunchIntentRepositoryImpl, with
                    // any other user in the same activity component.
                    return (T) new PurposeDeterminerImpl((DisplayFragmentChecker) activityCImpl.displayFragmentCheckerImplProvider.get(), (ConnectionRequestChecker) activityCImpl.connectionRequestCheckerImplProvider.get(), (PluginLaunchChecker) activityCImpl.pluginLaunchCheckerImplProvider.get());

                    case 2: // com.samsung.android.app.watchmanager.setupwizard.launch.domain.DisplayFragmentChecker 
                    return (T) new DisplayFragmentCheckerImpl((LaunchIntentRepository) activityCImpl.launchIntentRepositoryImplProvider.get());

                    case 3: // com.samsung.android.app.watchmanager.setupwizard.launch.domain.ConnectionRequestChecker 
                    return (T) new ConnectionRequestCheckerImpl((LaunchIntentRepository) activityCImpl.launchIntentRepositoryImplProvider.get());

                    case 4: // com.samsung.android.app.watchmanager.setupwizard.launch.domain.PluginLaunchChecker 
                    return (T) new PluginLaunchCheckerImpl((LaunchIntentRepository) activityCImpl.launchIntentRepositoryImplProvider.get());

                    case 5: // com.samsung.android.app.watchmanager.fragment.FragmentUpdater 
                    // Built with the Activity captured by ActivityCBuilder, so a FragmentUpdater
                    // is bound to one activity and not reused across activities.
                    return (T) new FragmentUpdater(activityCImpl.activity);

                    // Reached only if a SwitchingProvider was created with an id outside 0 to 5;
                    // the id is carried in the error.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Needs no input beyond the root component, so build() can be called at once; each call
     * returns a new retained component.
     */
    public static final class ActivityRetainedCBuilder implements TWatchManagerApplication_HiltComponents.ActivityRetainedC.Builder {
        private final SingletonCImpl singletonCImpl;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public TWatchManagerApplication_HiltComponents.ActivityRetainedC build() {
            return new ActivityRetainedCImpl(singletonCImpl);
        }

    }

    /**
     * Survives-configuration layer between the root and activity components; its only own binding
     * is the ActivityRetainedLifecycle, built once per instance.
     */
    public static final class ActivityRetainedCImpl extends TWatchManagerApplication_HiltComponents.ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        private javax.inject.Provider provideActivityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;

            initialize();

        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // DoubleCheck caching means getActivityRetainedLifecycle() returns the same lifecycle
            // object on every call for this component.
            this.provideActivityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<dagger.hilt.android.ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Each activity component made here shares this retained component and therefore the
            // same ActivityRetainedLifecycle.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (dagger.hilt.android.ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
        }

        public static final class SwitchingProvider<T> implements javax.inject.Provider {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0:
                    // Only one binding exists at this level, so id 0 is the sole valid case and
                    // any other id reaches the AssertionError below.
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Builds one FragmentCImpl for one Fragment, passing down the activity component it came from
     * so the fragment can use that activity's cached objects.
     */
    public static final class FragmentCBuilder implements TWatchManagerApplication_HiltComponents.FragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public TWatchManagerApplication_HiltComponents.FragmentC build() {
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            // build() without a prior fragment() call leaves the field null and is rejected by
            // Preconditions.checkBuilderRequirement.
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
            return this;
        }

    }

    /**
     * Fragment-level component: injects the setup-wizard fragments, mostly with objects cached in
     * its activity or root component, and owns two objects of its own, the watch-transfer
     * requester and presenter.
     */
    public static final class FragmentCImpl extends TWatchManagerApplication_HiltComponents.FragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl = this;

        /**
         * Both providers are DoubleCheck-wrapped in initialize(), so each fragment component holds
         * at most one requester and one presenter; a new fragment component gets new ones.
         */
        private javax.inject.Provider watchTransferRequesterImplProvider;

        private javax.inject.Provider watchTransferPresenterProvider;

        private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;

            initialize(fragmentParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final Fragment fragmentParam) {
            this.watchTransferRequesterImplProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<WatchTransferRequesterImpl>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 1));
            this.watchTransferPresenterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<WatchTransferPresenter>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 0));
        }

        @Override
        public void injectChinaSecurityOptionGuideFragment(ChinaSecurityOptionGuideFragment fragment) {
            injectChinaSecurityOptionGuideFragment2(fragment);
        }

        @Override
        public void injectDeviceListFragment(DeviceListFragment fragment) {
            injectDeviceListFragment2(fragment);
        }

        @Override
        public void injectHMConnectFragment(HMConnectFragment fragment) {
            injectHMConnectFragment2(fragment);
        }

        @Override
        public void injectLoadingGearFragment(LoadingGearFragment fragment) {
            injectLoadingGearFragment2(fragment);
        }

        @Override
        public void injectManageDevicesFragment(ManageDevicesFragment fragment) {
            injectManageDevicesFragment2(fragment);
        }

        @Override
        public void injectPairingFailDialogFragment(PairingFailDialogFragment fragment) {
            injectPairingFailDialogFragment2(fragment);
        }

        @Override
        public void injectPairingFragment(PairingFragment fragment) {
            injectPairingFragment2(fragment);
        }

        @Override
        public void injectRingChargingGuideFragment(RingChargingGuideFragment fragment) {
            injectRingChargingGuideFragment2(fragment);
        }

        @Override
        public void injectUpdateSettingFragment(UpdateSettingFragment fragment) {
            injectUpdateSettingFragment2(fragment);
        }

        @Override
        public void injectWatchTransferFragment(WatchTransferFragment fragment) {
            injectWatchTransferFragment2(fragment);
        }

        @Override
        public void injectWelcomeFragment(WelcomeFragment fragment) {
            injectWelcomeFragment2(fragment);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Forwards to the activity component so a fragment resolves view models with its
            // activity's key set and builder chain.
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        /**
         * Receives the activity's shared FragmentUpdater, the same object given to every other
         * fragment in that activity.
         */
        private PairingFragment injectPairingFragment2(PairingFragment instance) {
            PairingFragment_MembersInjector.injectFragmentUpdater(instance, (FragmentUpdater) activityCImpl.fragmentUpdaterProvider.get());
            return instance;
        }

        /**
         * The presenter is cached in this fragment component, while the FragmentUpdater is the
         * activity's; a second WatchTransferFragment in another fragment component gets a
         * different presenter but the same updater.
         */
        private WatchTransferFragment injectWatchTransferFragment2(WatchTransferFragment instance) {
            WatchTransferFragment_MembersInjector.injectPresenter(instance, (WatchTransferPresenter) watchTransferPresenterProvider.get());
            WatchTransferFragment_MembersInjector.injectFragmentUpdater(instance, (FragmentUpdater) activityCImpl.fragmentUpdaterProvider.get());
            return instance;
        }

        /**
         * Gets the tracker and collector from the root component along with the activity's
         * FragmentUpdater, so its launch-history records go to the same objects that activities
         * and services use.
         */
        private DeviceListFragment injectDeviceListFragment2(DeviceListFragment instance) {
            DeviceListFragment_MembersInjector.injectFragmentUpdater(instance, (FragmentUpdater) activityCImpl.fragmentUpdaterProvider.get());
            DeviceListFragment_MembersInjector.injectLaunchHistoryTracker(instance, singletonCImpl.launchHistoryTracker());
            DeviceListFragment_MembersInjector.injectLaunchHistoryCollector(instance, singletonCImpl.launchHistoryCollector());
            return instance;
        }

        private PairingFailDialogFragment injectPairingFailDialogFragment2(PairingFailDialogFragment instance) {
            PairingFailDialogFragment_MembersInjector.injectFragmentUpdater(instance, (FragmentUpdater) activityCImpl.fragmentUpdaterProvider.get());
            return instance;
        }

        private HMConnectFragment injectHMConnectFragment2(HMConnectFragment instance) {
            HMConnectFragment_MembersInjector.injectFragmentUpdater(instance, (FragmentUpdater) activityCImpl.fragmentUpdaterProvider.get());
            HMConnectFragment_MembersInjector.injectLaunchHistoryTracker(instance, singletonCImpl.launchHistoryTracker());
            HMConnectFragment_MembersInjector.injectLaunchHistoryCollector(instance, singletonCImpl.launchHistoryCollector());
            return instance;
        }

        private WelcomeFragment injectWelcomeFragment2(WelcomeFragment instance) {
            WelcomeFragment_MembersInjector.injectFragmentUpdater(instance, (FragmentUpdater) activityCImpl.fragmentUpdaterProvider.get());
            return instance;
        }

        /**
         * Injects only the two launch-history objects; no FragmentUpdater is set on this fragment.
         */
        private ChinaSecurityOptionGuideFragment injectChinaSecurityOptionGuideFragment2(ChinaSecurityOptionGuideFragment instance) {
            ChinaSecurityOptionGuideFragment_MembersInjector.injectLaunchHistoryCollector(instance, singletonCImpl.launchHistoryCollector());
            ChinaSecurityOptionGuideFragment_MembersInjector.injectLaunchHistoryTracker(instance, singletonCImpl.launchHistoryTracker());
            return instance;
        }

        private RingChargingGuideFragment injectRingChargingGuideFragment2(RingChargingGuideFragment instance) {
            RingChargingGuideFragment_MembersInjector.injectFragmentUpdater(instance, (FragmentUpdater) activityCImpl.fragmentUpdaterProvider.get());
            return instance;
        }

        private LoadingGearFragment injectLoadingGearFragment2(LoadingGearFragment instance) {
            LoadingGearFragment_MembersInjector.injectFragmentUpdater(instance, (FragmentUpdater) activityCImpl.fragmentUpdaterProvider.get());
            return instance;
        }

        /**
         * Injects only the tracker; neither the collector nor the FragmentUpdater is set here.
         */
        private ManageDevicesFragment injectManageDevicesFragment2(ManageDevicesFragment instance) {
            ManageDevicesFragment_MembersInjector.injectLaunchHistoryTracker(instance, singletonCImpl.launchHistoryTracker());
            return instance;
        }

        private UpdateSettingFragment injectUpdateSettingFragment2(UpdateSettingFragment instance) {
            UpdateSettingFragment_MembersInjector.injectFragmentUpdater(instance, (FragmentUpdater) activityCImpl.fragmentUpdaterProvider.get());
            return instance;
        }

        /**
         * Provider switch for the two fragment-level bindings; as in the activity version, calling
         * raw get() again builds a new object, so sharing depends on the DoubleCheck wrappers set
         * in initialize().
         */
        public static final class SwitchingProvider<T> implements javax.inject.Provider {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ActivityCImpl activityCImpl;

            private final FragmentCImpl fragmentCImpl;

            private final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                    ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.activityCImpl = activityCImpl;
                this.fragmentCImpl = fragmentCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.WatchTransferPresenter 
                    // Hands the presenter the requester's provider rather than a requester, so it
                    // can fetch it when needed; because that provider is DoubleCheck-wrapped,
                    // every fetch yields the one requester of this fragment component.
                    return (T) new WatchTransferPresenter(fragmentCImpl.watchTransferRequesterImplProvider, (LaunchIntentRepository) activityCImpl.launchIntentRepositoryImplProvider.get());

                    case 1: // com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.WatchTransferRequesterImpl 
                    // Built from the DeviceModule factories' static provide methods; whether those
                    // return shared or new device objects is decided there, not here.
                    return (T) new WatchTransferRequesterImpl(DeviceModule_ProvideWearableDeviceFactory.provideWearableDevice(), DeviceModule_ProvideBLEDeviceManagerFactory.provideBLEDeviceManager());

                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Builds a ViewCImpl for one View under this activity; like the other builders it rejects
     * build() when view() was never called.
     */
    public static final class ViewCBuilder implements TWatchManagerApplication_HiltComponents.ViewC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private View view;

        private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public TWatchManagerApplication_HiltComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = (View) Preconditions.checkNotNull(view);
            return this;
        }

    }

    /**
     * View-level component: it stores its three ancestor components and declares no bindings or
     * inject methods of its own.
     */
    public static final class ViewCImpl extends TWatchManagerApplication_HiltComponents.ViewC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final ViewCImpl viewCImpl = this;

        private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }
    }

    /**
     * Both savedStateHandle and viewModelLifecycle must be set before build(). Each one is passed
     * to Preconditions.checkBuilderRequirement there.
     */
    public static final class ViewModelCBuilder implements TWatchManagerApplication_HiltComponents.ViewModelC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private SavedStateHandle savedStateHandle;

        private dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public TWatchManagerApplication_HiltComponents.ViewModelC build() {
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
            // Both required inputs are checked before construction, in the order savedStateHandle
            // then viewModelLifecycle, so a builder missing both reports SavedStateHandle.
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = (dagger.hilt.android.ViewModelLifecycle) Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

    }

    /**
     * View-model-level component: it keeps references to the root and retained components and
     * declares no bindings.
     */
    public static final class ViewModelCImpl extends TWatchManagerApplication_HiltComponents.ViewModelC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl = this;

        private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                SavedStateHandle savedStateHandleParam, dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;


        }

        @Override
        public Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
            // Returns an empty map, which matches the empty key set from
            // ActivityCImpl.getViewModelKeys(): no view model is created through this component.
            return Collections.<String, javax.inject.Provider<androidx.lifecycle.ViewModel>>emptyMap();
        }
    }

    /**
     * Builds a view component nested under a specific fragment, so its result carries that
     * fragment component as well as its activity and root ancestors.
     */
    public static final class ViewWithFragmentCBuilder implements TWatchManagerApplication_HiltComponents.ViewWithFragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private View view;

        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public TWatchManagerApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = (View) Preconditions.checkNotNull(view);
            return this;
        }

    }

    /**
     * Stores all four ancestors and declares no bindings of its own.
     */
    public static final class ViewWithFragmentCImpl extends TWatchManagerApplication_HiltComponents.ViewWithFragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;


        }
    }

    /**
     * Root component: owns the launch-history repository, collector and tracker implementations
     * and the two worker assisted factories, injects the application and broadcast receivers
     * directly, and creates the retained-activity and service builders below it.
     */
    public static final class SingletonCImpl extends TWatchManagerApplication_HiltComponents.SingletonC {
        private final ApplicationContextModule applicationContextModule;

        private final LaunchHistoryDomainModule launchHistoryDomainModule;

        private final SingletonCImpl singletonCImpl = this;

        /**
         * Raw-typed like the other provider fields; values are cast at each use, and each field
         * stays null until initialize() runs in the constructor.
         */
        private javax.inject.Provider backgroundAutoSwitchWorker_AssistedFactoryProvider;

        private javax.inject.Provider launchHistoryRepositoryImplProvider;

        private javax.inject.Provider bindLaunchHistoryRepositoryProvider;

        private javax.inject.Provider launchHistoryCollectorImplProvider;

        private javax.inject.Provider launchHistoryTrackerImplProvider;

        private javax.inject.Provider backgroundUpdateCheckWorker_AssistedFactoryProvider;

        private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
                LaunchHistoryDomainModule launchHistoryDomainModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            this.launchHistoryDomainModule = launchHistoryDomainModuleParam;

            initialize(applicationContextModuleParam, launchHistoryDomainModuleParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationContextModule applicationContextModuleParam,
                final LaunchHistoryDomainModule launchHistoryDomainModuleParam) {
            // launchHistoryRepositoryImplProvider keeps the unwrapped provider, whose every get()
            // would build a new repository; the code here reads only the DoubleCheck-wrapped
            // bindLaunchHistoryRepositoryProvider, so cases 1 and 3 below receive one shared
            // LaunchHistoryRepositoryImpl per root component.
            this.bindLaunchHistoryRepositoryProvider = dagger.internal.DoubleCheck.provider(this.launchHistoryRepositoryImplProvider = new SwitchingProvider<LaunchHistoryRepositoryImpl>(singletonCImpl, 2));
            this.launchHistoryCollectorImplProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LaunchHistoryCollectorImpl>(singletonCImpl, 1));
            this.launchHistoryTrackerImplProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LaunchHistoryTrackerImpl>(singletonCImpl, 3));
            // The two worker assisted factories go through SingleCheck.provider, while the other singleton
            // bindings go through DoubleCheck.provider. Keep each provider on the wrapper it uses here when
            // adding or moving a binding.
            this.backgroundAutoSwitchWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<BackgroundAutoSwitchWorker_AssistedFactory>(singletonCImpl, 0));
            // With SingleCheck, racing first calls on different threads may each build an assisted
            // factory; the anonymous factories declare no fields, so whichever one is kept creates
            // workers the same way.
            this.backgroundUpdateCheckWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<BackgroundUpdateCheckWorker_AssistedFactory>(singletonCImpl, 4));
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // Services get their own component per call, with only the root above them, so they
            // can reach root objects but nothing activity-scoped.
            return new ServiceCBuilder(singletonCImpl);
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        @Override
        public void injectTWatchManagerApplication(TWatchManagerApplication application) {
            // Sets the application's worker factory; this must run before WorkManager asks the
            // application for workers, since the factory is what builds both worker types.
            injectTWatchManagerApplication2(application);
        }

        @Override
        public void injectSwitchingEventReceiver(SwitchingEventReceiver receiver) {
            // Receivers are injected straight from the root component, receiving the same tracker
            // path as every other layer.
            injectSwitchingEventReceiver2(receiver);
        }

        @Override
        public void injectUpdateCheckingReceiver(UpdateCheckingReceiver receiver) {
            injectUpdateCheckingReceiver2(receiver);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Returns an empty set, so no entry here switches off the fragment Context fix.
            return Collections.<Boolean>emptySet();
        }

        private TWatchManagerApplication injectTWatchManagerApplication2(TWatchManagerApplication instance) {
            // hiltWorkerFactory() creates a new HiltWorkerFactory and a new map on every call; the
            // providers placed in that map are the cached fields, so repeated calls still share
            // assisted factories.
            TWatchManagerApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
            return instance;
        }

        private SwitchingEventReceiver injectSwitchingEventReceiver2(SwitchingEventReceiver instance) {
            SwitchingEventReceiver_MembersInjector.injectLaunchHistoryTracker(instance, launchHistoryTracker());
            return instance;
        }

        private UpdateCheckingReceiver injectUpdateCheckingReceiver2(UpdateCheckingReceiver instance) {
            UpdateCheckingReceiver_MembersInjector.injectLaunchHistoryTracker(instance, launchHistoryTracker());
            return instance;
        }

        /**
         * Not cached itself: each call takes the single LaunchHistoryCollectorImpl from its
         * DoubleCheck provider and passes it with the module to the module's provide method, whose
         * return value is what callers across all layers and the worker get.
         */
        private LaunchHistoryCollector launchHistoryCollector() {
            return LaunchHistoryDomainModule_ProvideLaunchHistoryCollectorFactory.provideLaunchHistoryCollector(launchHistoryDomainModule, (LaunchHistoryCollectorImpl) launchHistoryCollectorImplProvider.get());
        }

        /**
         * Same pattern as launchHistoryCollector(): the TrackerImpl is built once per root
         * component, and each call routes it through the module's provide method.
         */
        private LaunchHistoryTracker launchHistoryTracker() {
            return LaunchHistoryDomainModule_ProvideLaunchHistoryTrackerFactory.provideLaunchHistoryTracker(launchHistoryDomainModule, (LaunchHistoryTrackerImpl) launchHistoryTrackerImplProvider.get());
        }

        private androidx.hilt.work.HiltWorkerFactory hiltWorkerFactory() {
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
        }

        // Worker class names mapped to their assisted factory providers
        private Map<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
            ) {
            // Each key is the fully qualified class name of a worker and the worker factory looks
            // workers up by that string, so moving or renaming BackgroundAutoSwitchWorker or
            // BackgroundUpdateCheckWorker needs the matching key changed here. newMapBuilder(2) is
            // sized for exactly these two entries.
            return dagger.internal.MapBuilder.<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker>>>newMapBuilder(2).put("com.samsung.android.app.twatchmanager.autoswitch.BackgroundAutoSwitchWorker", backgroundAutoSwitchWorker_AssistedFactoryProvider).put("com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateCheckWorker", backgroundUpdateCheckWorker_AssistedFactoryProvider).build();
        }

        /**
         * Root-level provider switch for ids 0 to 4; the assisted factories and the repository,
         * collector and tracker all come from here, and sharing is supplied by the wrappers in
         * initialize().
         */
        public static final class SwitchingProvider<T> implements javax.inject.Provider {
            private final SingletonCImpl singletonCImpl;

            private final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // com.samsung.android.app.twatchmanager.autoswitch.BackgroundAutoSwitchWorker_AssistedFactory 
                    // The factory is reused, but each create() builds a new worker and asks the
                    // root for the collector and tracker at that moment, with the Context and
                    // WorkerParameters the caller passes in.
                    return (T) new BackgroundAutoSwitchWorker_AssistedFactory() {
                      @Override
                      public BackgroundAutoSwitchWorker create(Context context, WorkerParameters parameters) {
                        return new BackgroundAutoSwitchWorker(singletonCImpl.launchHistoryCollector(), singletonCImpl.launchHistoryTracker(), context, parameters);
                      }
                    };

                    case 1: // com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollectorImpl 
                    // Gets the repository through the wrapped provider, so the collector and
                    // tracker built in case 3 hold the same LaunchHistoryRepositoryImpl.
                    return (T) new LaunchHistoryCollectorImpl((LaunchHistoryRepository) singletonCImpl.bindLaunchHistoryRepositoryProvider.get());

                    case 2: // com.samsung.android.app.watchmanager.setupwizard.history.repository.LaunchHistoryRepositoryImpl 
                    // The repository is given the application Context supplied by
                    // ApplicationContextModule, which is why Builder.build() insists on that
                    // module.
                    return (T) new LaunchHistoryRepositoryImpl(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 3: // com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTrackerImpl 
                    return (T) new LaunchHistoryTrackerImpl((LaunchHistoryRepository) singletonCImpl.bindLaunchHistoryRepositoryProvider.get());

                    case 4: // com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateCheckWorker_AssistedFactory 
                    // Unlike the auto-switch factory, workers from this one receive only the
                    // tracker, not the collector.
                    return (T) new BackgroundUpdateCheckWorker_AssistedFactory() {
                      @Override
                      public BackgroundUpdateCheckWorker create(Context context, WorkerParameters parameters) {
                        return new BackgroundUpdateCheckWorker(singletonCImpl.launchHistoryTracker(), context, parameters);
                      }
                    };

                    // Any id other than 0 to 4 reaches this AssertionError, carrying the bad id.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Creates one ServiceCImpl per call with only the root component as parent, so services share
     * root objects but nothing from activity components.
     */
    public static final class ServiceCBuilder implements TWatchManagerApplication_HiltComponents.ServiceC.Builder {
        private final SingletonCImpl singletonCImpl;

        private Service service;

        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public TWatchManagerApplication_HiltComponents.ServiceC build() {
            // build() requires a prior service() call. Otherwise this.service is still null when
            // passed to Preconditions.checkBuilderRequirement.
            Preconditions.checkBuilderRequirement(this.service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = (Service) Preconditions.checkNotNull(service);
            return this;
        }

    }

    /**
     * Service-level component: it declares no providers and fills each service with root objects
     * through singletonCImpl.
     */
    public static final class ServiceCImpl extends TWatchManagerApplication_HiltComponents.ServiceC {
        private final SingletonCImpl singletonCImpl;

        private final ServiceCImpl serviceCImpl = this;

        private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;


        }

        @Override
        public void injectAutoSwitchIntentService(AutoSwitchIntentService service) {
            injectAutoSwitchIntentService2(service);
        }

        @Override
        public void injectPluginInfoProvideService(PluginInfoProvideService service) {
            injectPluginInfoProvideService2(service);
        }

        /**
         * Both values come from the root, so this service records to the same collector and
         * tracker implementations that activities, fragments, receivers and workers use.
         */
        private AutoSwitchIntentService injectAutoSwitchIntentService2(AutoSwitchIntentService instance) {
            AutoSwitchIntentService_MembersInjector.injectLaunchHistoryCollector(instance, singletonCImpl.launchHistoryCollector());
            AutoSwitchIntentService_MembersInjector.injectLaunchHistoryTracker(instance, singletonCImpl.launchHistoryTracker());
            return instance;
        }

        private PluginInfoProvideService injectPluginInfoProvideService2(PluginInfoProvideService instance) {
            PluginInfoProvideService_MembersInjector.injectLaunchHistoryTracker(instance, singletonCImpl.launchHistoryTracker());
            return instance;
        }
    }
}
