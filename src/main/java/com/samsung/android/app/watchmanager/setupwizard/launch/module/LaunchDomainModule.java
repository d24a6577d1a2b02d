/*
 * Declares four abstract binding methods for the launch domain layer. Each takes a concrete
 * implementation and returns the interface it satisfies, so an injection graph can supply the
 * implementation wherever that interface is requested. No method has a body; the mapping lives
 * entirely in the parameter and return types.
 */
package com.samsung.android.app.watchmanager.setupwizard.launch.module;

import com.samsung.android.app.watchmanager.setupwizard.launch.domain.ConnectionRequestChecker;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.ConnectionRequestCheckerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.DisplayFragmentChecker;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.DisplayFragmentCheckerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PluginLaunchChecker;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PluginLaunchCheckerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PurposeDeterminer;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PurposeDeterminerImpl;

public abstract class LaunchDomainModule {
    /**
     * Any consumer asking for a PurposeDeterminer receives a PurposeDeterminerImpl; changing the
     * parameter type changes which implementation is supplied.
     */
    public abstract PurposeDeterminer bindPurposeDeterminer(PurposeDeterminerImpl purposeDeterminerImpl);

    public abstract ConnectionRequestChecker bindConnectionRequestChecker(ConnectionRequestCheckerImpl connectionRequestCheckerImpl);

    public abstract DisplayFragmentChecker bindDisplayFragmentChecker(DisplayFragmentCheckerImpl displayFragmentCheckerImpl);

    public abstract PluginLaunchChecker bindPluginLaunchChecker(PluginLaunchCheckerImpl pluginLaunchCheckerImpl);
}
