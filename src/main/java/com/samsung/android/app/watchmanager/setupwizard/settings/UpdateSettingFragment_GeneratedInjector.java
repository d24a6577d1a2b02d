package com.samsung.android.app.watchmanager.setupwizard.settings;

/**
 * Implemented by the FragmentC component, which sets the injected members of a UpdateSettingFragment.
 */
public interface UpdateSettingFragment_GeneratedInjector {
  void injectUpdateSettingFragment(UpdateSettingFragment updateSettingFragment);
}
