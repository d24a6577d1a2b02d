/*
 * Static entry point that accepts a network status listener and an integer status code.
 */
package com.samsung.scsp.framework.core.listeners;

public abstract class NetworkStatusDispatcher {
    // Intentionally does nothing.
    public static void dispatchStatus(final NetworkStatusListener listener, final int status) {
    }
}
