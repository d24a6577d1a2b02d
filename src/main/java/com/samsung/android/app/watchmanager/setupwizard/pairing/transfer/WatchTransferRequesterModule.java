/*
 * Binds the WatchTransferRequester interface to WatchTransferRequesterImpl for injection.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class WatchTransferRequesterModule {
    @Binds
    public abstract WatchTransferRequester bindWatchTransferRequester(WatchTransferRequesterImpl watchTransferRequesterImpl);
}
