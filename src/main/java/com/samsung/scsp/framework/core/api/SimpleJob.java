/*
 * Adds nothing to AbstractJob; its jobs keep the default null stream and transfer listeners.
 */
package com.samsung.scsp.framework.core.api;

import com.samsung.scsp.framework.core.network.HttpRequest;

public abstract class SimpleJob extends AbstractJob {
    public SimpleJob(HttpRequest.Method method, String name, String uri) {
        super(method, name, uri);
    }
}
