/*
 * Sets an UpdateCheckingReceiver's injected members on its first broadcast, before the subclass's
 * onReceive code reads them.
 */
package com.samsung.android.app.twatchmanager.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UpdateCheckingReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  /**
   * Injects each instance once from the singleton component of the application.
   */
  public void inject(Context context) {
    // The volatile flag lets calls skip the lock once it is set; the check repeated under the lock
    // keeps a thread that waited from injecting twice.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((UpdateCheckingReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectUpdateCheckingReceiver(UnsafeCasts.<UpdateCheckingReceiver>unsafeCast(this));
          // Set only after injection returns, so a throwing injection is tried again on the next
          // broadcast.
          injected = true;
        }
      }
    }
  }
}
