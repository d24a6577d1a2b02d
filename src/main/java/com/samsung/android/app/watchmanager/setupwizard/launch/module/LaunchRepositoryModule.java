/*
 * Binds LaunchIntentRepositoryImpl as the implementation supplied for LaunchIntentRepository, with
 * the mapping expressed by one abstract method's parameter and return types.
 */
package com.samsung.android.app.watchmanager.setupwizard.launch.module;

import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;
import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepositoryImpl;

public abstract class LaunchRepositoryModule {
    public abstract LaunchIntentRepository bindLaunchIntentRepository(LaunchIntentRepositoryImpl launchIntentRepositoryImpl);
}
