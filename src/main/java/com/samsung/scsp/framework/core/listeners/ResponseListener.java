/*
 * Receives a typed result; by default the headers overload goes through ResponseDispatcher, so the
 * headers are dropped.
 */
package com.samsung.scsp.framework.core.listeners;

import java.util.List;
import java.util.Map;

public interface ResponseListener<T> {
    void onResponse(T result);

    default void onResponse(T result, Map<String, List<String>> headers) {
        ResponseDispatcher.dispatchResponse(this, result, headers);
    }
}
