package com.samsung.android.app.twatchmanager.update;

/**
 * Implemented by the ActivityC component, which sets the injected members of a BasePluginStartActivity.
 */
public interface BasePluginStartActivity_GeneratedInjector {
  void injectBasePluginStartActivity(BasePluginStartActivity basePluginStartActivity);
}
