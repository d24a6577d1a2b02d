/*
 * Dagger injection entry point with one method that injects HMConnectFragment.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

public interface HMConnectFragment_GeneratedInjector {
  void injectHMConnectFragment(HMConnectFragment hMConnectFragment);
}
