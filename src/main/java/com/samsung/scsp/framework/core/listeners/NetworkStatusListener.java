/*
 * Callbacks for start, cancel and close events, each given an integer id.
 */
package com.samsung.scsp.framework.core.listeners;

public interface NetworkStatusListener {
    void onStarted(int id);

    void onCanceled(int id);

    void onClosed(int id);
}
