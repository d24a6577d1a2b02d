package com.samsung.scsp.framework.core.api;

import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.network.HttpRequest;

/**
 * One server call: builds its request and runs it on the network.
 */
public interface Job {
    void execute(ApiContext apiContext, Listeners listeners) throws ScspException;

    HttpRequest createRequest(ApiContext apiContext, Listeners listeners) throws ScspException;
}
