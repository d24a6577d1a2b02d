/*
 * Lifecycle shared by the classic and BLE scanners: initialize, start and stop discovery, then
 * terminate.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.scanner;

public interface Scanner {

    void initialize();

    boolean startDiscovery();
    boolean stopDiscovery();

    void terminate();
}
