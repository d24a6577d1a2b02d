package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper;

/**
 * PurposeDeterminer is an interface that determines the appropriate purpose of the process
 * based on the different types of fragments or connections.
 */
public interface PurposeDeterminer {
    /**
     * Determines the purpose of the process based on the fragment or connection type.
     *
     * @return the EntryPointHelper.Purpose indicating the purpose of the process.
     */
    EntryPointHelper.Purpose getPurposeFromIntent();

    /**
     * Initialize Checkers with within intent to be used in other components outside
     */
    void initializeCheckers();
}
