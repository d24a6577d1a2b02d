/*
 * Declares one hook through which an AutoSwitchIntentService instance receives its dependencies.
 */
package com.samsung.android.app.twatchmanager.autoswitch;

public interface AutoSwitchIntentService_GeneratedInjector {
  void injectAutoSwitchIntentService(AutoSwitchIntentService autoSwitchIntentService);
}
