package com.samsung.android.app.watchmanager.switching;

/**
 * Implemented by the SingletonC component, which sets the injected members of a SwitchingEventReceiver.
 */
public interface SwitchingEventReceiver_GeneratedInjector {
  void injectSwitchingEventReceiver(SwitchingEventReceiver switchingEventReceiver);
}
