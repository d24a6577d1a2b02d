/*
 * Abstract binding module with no body to run: requests for LaunchHistoryRepository are served by
 * injecting LaunchHistoryRepositoryImpl.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.hilt.module;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryRepository;
import com.samsung.android.app.watchmanager.setupwizard.history.repository.LaunchHistoryRepositoryImpl;

public abstract class LaunchHistoryRepositoryModule {
    public abstract LaunchHistoryRepository bindLaunchHistoryRepository(LaunchHistoryRepositoryImpl impl);
}
