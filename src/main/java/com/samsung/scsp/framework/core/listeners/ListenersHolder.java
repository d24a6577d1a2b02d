/*
 * Bundles the listeners for one call and captures its typed response. The constructor stores the
 * given network-status and progress listeners in a Listeners object; both are null when the
 * no-argument factory is used. It also installs a response listener that writes each response into
 * result, so a caller passes getListeners() along and later reads getResult().
 */
package com.samsung.scsp.framework.core.listeners;

import java.util.Map;

public class ListenersHolder<T> {

    public static <T> ListenersHolder<T> create() {
        return new ListenersHolder<>(null, null);
    }

    public static <T> ListenersHolder<T> create(final NetworkStatusListener networkStatusListener, final ProgressListener progressListener) {
        return new ListenersHolder<>(networkStatusListener, progressListener);
    }

    private ListenersHolder(final NetworkStatusListener networkStatusListener, final ProgressListener progressListener) {
        listeners.networkStatusListener = networkStatusListener;
        listeners.progressListener = progressListener;
        // Both overloads end up assigning result, because ResponseDispatcher calls the
        // one-argument onResponse and ignores the headers.
        listeners.responseListener = new ResponseListener<T>() {
            @Override
            public void onResponse(T resp) {
                result = resp;
            }

            @Override
            public void onResponse(Object result, Map headers) {
                ResponseDispatcher.dispatchResponse(this, result, headers);
            }
        };
    }

    /**
     * Stays null until a response arrives; each later response overwrites it.
     */
    private T result;

    private final Listeners listeners = new Listeners();

    public Listeners getListeners() {
        return listeners;
    }

    public T getResult() {
        return result;
    }
}
