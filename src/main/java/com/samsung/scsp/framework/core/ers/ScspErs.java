package com.samsung.scsp.framework.core.ers;

import android.content.Context;

import com.samsung.scsp.common.ContextFactory;

/**
 * @brief This class is responsible for the management of the ERS.
 */
public class ScspErs {
  public static String getBaseUrlOfPath(Context context, String apiName, String path) {
    ContextFactory.attachApplicationContext(context);
    ErsPreferences ers = ErsPreferences.get();
    // Fetches the domains only once the stored expiry has passed.
    if (ers.expiredTime.get() < System.currentTimeMillis()) {
      LazyHolder.ers.getDomain(context, apiName);
    }
    // Uses playUrl if any play feature occurs anywhere in path, otherwise defaultUrl.
    return (ErsPreferences.get().playFeatures.get().stream().anyMatch(path::contains) ? ers.playUrl : ers.defaultUrl).get();
  }

  public static void clear(Context context) {
    ContextFactory.attachApplicationContext(context);
    ErsPreferences.get().clear();
  }

  /**
   * @brief This class is responsible for providing the default instance of ErsImpl.
   */
  public static class LazyHolder {
    /**
     * Built on first use of LazyHolder, so no ErsImpl exists until an expired lookup.
     */
    private static final ErsImpl ers = new ErsImpl();

    private LazyHolder() {
    }
  }
}
