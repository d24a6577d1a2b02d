package com.samsung.android.app.watchmanager.setupwizard.searching;

/**
 * Implemented by the FragmentC component, which sets the injected members of a DeviceListFragment.
 */
public interface DeviceListFragment_GeneratedInjector {
  void injectDeviceListFragment(DeviceListFragment deviceListFragment);
}
