/*
 * Sends a result with headers to the listener's one-argument onResponse and drops the headers.
 */
package com.samsung.scsp.framework.core.listeners;

import java.util.Map;

public abstract class ResponseDispatcher {
    public static void dispatchResponse(final ResponseListener listener, final Object result, final Map headers) {
        listener.onResponse(result);
    }
}
