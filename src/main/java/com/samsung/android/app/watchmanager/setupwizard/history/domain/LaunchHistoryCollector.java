/*
 * Declares two read-only views of launch history: a set and per-key counts.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.domain;

import java.util.Map;
import java.util.Set;

public interface LaunchHistoryCollector {
    Set<String> getLastLaunchedDeviceSet();

    Map<String, Integer> getLaunchedHistoryCountByType();
}
