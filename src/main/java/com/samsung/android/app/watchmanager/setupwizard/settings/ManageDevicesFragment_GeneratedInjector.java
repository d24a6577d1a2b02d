package com.samsung.android.app.watchmanager.setupwizard.settings;

/**
 * Implemented by the FragmentC component, which sets the injected members of a ManageDevicesFragment.
 */
public interface ManageDevicesFragment_GeneratedInjector {
  void injectManageDevicesFragment(ManageDevicesFragment manageDevicesFragment);
}
