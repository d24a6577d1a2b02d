package com.samsung.scsp.framework.core.api;

import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.listeners.Listeners;

/**
 * Runs the job registered under ApiContext.name for each kind of operation.
 */
public interface Api {
    void upload(ApiContext apiContext, Listeners listeners) throws ScspException;

    void download(ApiContext apiContext, Listeners listeners) throws ScspException;

    void update(ApiContext apiContext, Listeners listeners) throws ScspException;

    void delete(ApiContext apiContext, Listeners listeners) throws ScspException;
}
