package com.samsung.scsp.framework.core.api;

import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.listeners.Listeners;

/**
 * CRUD entry the API objects call; each request is looked up by ApiContext.name.
 */
public interface ApiControl {
    void create(ApiContext apiContext, Listeners listeners) throws ScspException;

    void read(ApiContext apiContext, Listeners listeners) throws ScspException;

    void update(ApiContext apiContext, Listeners listeners) throws ScspException;

    void delete(ApiContext apiContext, Listeners listeners) throws ScspException;
}
