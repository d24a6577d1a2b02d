/*
 * Declares the hook that fills a WatchTransferFragment's injected fields.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

public interface WatchTransferFragment_GeneratedInjector {
    void injectWatchTransferFragment(WatchTransferFragment watchTransferFragment);
}
