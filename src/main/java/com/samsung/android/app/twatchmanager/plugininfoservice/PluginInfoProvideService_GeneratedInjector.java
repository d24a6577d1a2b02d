/*
 * Declares the method through which the service receives its injected members.
 */
package com.samsung.android.app.twatchmanager.plugininfoservice;

public interface PluginInfoProvideService_GeneratedInjector {
    void injectPluginInfoProvideService(PluginInfoProvideService pluginInfoProvideService);
}
