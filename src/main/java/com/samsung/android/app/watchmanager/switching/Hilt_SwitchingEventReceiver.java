/*
 * Base receiver that injects dependencies into a SwitchingEventReceiver on its first broadcast.
 * onReceive runs inject, which uses double-checked locking on a volatile flag so that concurrent
 * callers perform the component injection only once per instance. Subclasses must call
 * super.onReceive before they use any injected field.
 */
package com.samsung.android.app.watchmanager.switching;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SwitchingEventReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  private final boolean onReceiveBytecodeInjectionMarker;

  public Hilt_SwitchingEventReceiver() {
    onReceiveBytecodeInjectionMarker = false;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  public void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((SwitchingEventReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectSwitchingEventReceiver(UnsafeCasts.<SwitchingEventReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
