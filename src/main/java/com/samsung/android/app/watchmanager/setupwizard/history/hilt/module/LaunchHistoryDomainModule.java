/*
 * Binds the launch-history collector and tracker interfaces to their implementations. Each
 * provider method checks its argument for null and returns that same instance, so a request for
 * the interface receives the implementation the injector built.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.hilt.module;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollectorImpl;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTrackerImpl;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchHistoryDomainModule {
    public final LaunchHistoryCollector provideLaunchHistoryCollector(LaunchHistoryCollectorImpl impl) {
        // Throws at once if impl is null, so a null never comes out as the collector.
        Intrinsics.checkNotNullParameter(impl, "impl");
        return impl;
    }
    
    public final LaunchHistoryTracker provideLaunchHistoryTracker(LaunchHistoryTrackerImpl impl) {
        Intrinsics.checkNotNullParameter(impl, "impl");
        return impl;
    }
}
