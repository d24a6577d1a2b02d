/*
 * Fills five fields of a BasePluginStartActivity from five providers. injectMembers asks each
 * provider for a value and hands it to a static setter, which writes the package-visible field
 * directly. The static setters need no providers, so a single field can be set on its own. Nothing
 * is checked for null: a provider that returns null leaves that field null.
 */
package com.samsung.android.app.twatchmanager.update;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PurposeDeterminer;
import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a BasePluginStartActivity by direct assignment, so those fields cannot be private.
 */
public final class BasePluginStartActivity_MembersInjector implements MembersInjector<BasePluginStartActivity> {
  /**
   * Providers are kept instead of values, so every injectMembers call calls get() again; whether
   * that returns a new object or a shared one depends on the provider's binding.
   */
  private final Provider<LaunchIntentRepository> launchIntentRepositoryProvider;

  private final Provider<PurposeDeterminer> purposeDeterminerProvider;

  private final Provider<FragmentUpdater> fragmentUpdaterProvider;

  private final Provider<LaunchHistoryCollector> launchHistoryCollectorProvider;

  private final Provider<LaunchHistoryTracker> launchHistoryTrackerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public BasePluginStartActivity_MembersInjector(
      Provider<LaunchIntentRepository> launchIntentRepositoryProvider,
      Provider<PurposeDeterminer> purposeDeterminerProvider,
      Provider<FragmentUpdater> fragmentUpdaterProvider,
      Provider<LaunchHistoryCollector> launchHistoryCollectorProvider,
      Provider<LaunchHistoryTracker> launchHistoryTrackerProvider) {
    this.launchIntentRepositoryProvider = launchIntentRepositoryProvider;
    this.purposeDeterminerProvider = purposeDeterminerProvider;
    this.fragmentUpdaterProvider = fragmentUpdaterProvider;
    this.launchHistoryCollectorProvider = launchHistoryCollectorProvider;
    this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor, in the same order.
   */
  public static MembersInjector<BasePluginStartActivity> create(
      Provider<LaunchIntentRepository> launchIntentRepositoryProvider,
      Provider<PurposeDeterminer> purposeDeterminerProvider,
      Provider<FragmentUpdater> fragmentUpdaterProvider,
      Provider<LaunchHistoryCollector> launchHistoryCollectorProvider,
      Provider<LaunchHistoryTracker> launchHistoryTrackerProvider) {
    return new BasePluginStartActivity_MembersInjector(launchIntentRepositoryProvider, purposeDeterminerProvider, fragmentUpdaterProvider, launchHistoryCollectorProvider, launchHistoryTrackerProvider);
  }

  /**
   * The instance must not be null: the first setter writes to it right after the first provider
   * has been asked, and throws NullPointerException before any field is set.
   */
  @Override
  public void injectMembers(BasePluginStartActivity instance) {
    // Each provider is asked once per call, in the order the fields are declared.
    injectLaunchIntentRepository(instance, launchIntentRepositoryProvider.get());
    injectPurposeDeterminer(instance, purposeDeterminerProvider.get());
    injectFragmentUpdater(instance, fragmentUpdaterProvider.get());
    injectLaunchHistoryCollector(instance, launchHistoryCollectorProvider.get());
    injectLaunchHistoryTracker(instance, launchHistoryTrackerProvider.get());
  }

  /**
   * Each setter is a plain field write with no checks, so calling one again replaces the earlier
   * value, and null is stored as given.
   */
  public static void injectLaunchIntentRepository(BasePluginStartActivity instance, LaunchIntentRepository launchIntentRepository) {
    instance.launchIntentRepository = launchIntentRepository;
  }

  public static void injectPurposeDeterminer(BasePluginStartActivity instance, PurposeDeterminer purposeDeterminer) {
    instance.purposeDeterminer = purposeDeterminer;
  }

  public static void injectFragmentUpdater(BasePluginStartActivity instance, FragmentUpdater fragmentUpdater) {
    instance.fragmentUpdater = fragmentUpdater;
  }

  public static void injectLaunchHistoryCollector(BasePluginStartActivity instance, LaunchHistoryCollector launchHistoryCollector) {
    instance.launchHistoryCollector = launchHistoryCollector;
  }

  public static void injectLaunchHistoryTracker(BasePluginStartActivity instance, LaunchHistoryTracker launchHistoryTracker) {
    instance.launchHistoryTracker = launchHistoryTracker;
  }
}
