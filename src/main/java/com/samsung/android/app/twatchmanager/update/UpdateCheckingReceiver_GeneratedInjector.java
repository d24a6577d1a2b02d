package com.samsung.android.app.twatchmanager.update;

/**
 * Implemented by the SingletonC component, which sets the injected members of a UpdateCheckingReceiver.
 */
public interface UpdateCheckingReceiver_GeneratedInjector {
  void injectUpdateCheckingReceiver(UpdateCheckingReceiver updateCheckingReceiver);
}
