/*
 * Registers five read requests and returns one shared ConfigurationApiImpl. Each name matches a
 * job that ConfigurationApiImpl registers under the same name.
 */
package com.samsung.scsp.framework.configuration.api;

import com.samsung.scsp.framework.core.api.AbstractApiControl;
import com.samsung.scsp.framework.core.api.Api;

/**
 * Reads of ScspConfiguration and ScpmConfiguration, under the names their ApiContexts use.
 */
public class ConfigurationApiControlImpl extends AbstractApiControl {
    /**
     * One instance serves every getApi call.
     */
    private final Api api = new ConfigurationApiImpl();

    public ConfigurationApiControlImpl() {
        add(new ReadRequest("GET_CONFIGURATION"));
        add(new ReadRequest("GET_TARGET_DEVICE_CONFIGURATION"));
        add(new ReadRequest("POST_CONFIGURATION"));
        add(new ReadRequest("POST_TARGET_DEVICE_CONFIGURATION"));
        add(new ReadRequest("DOWNLOAD_FILE"));
    }

    @Override
    public Api getApi() {
        return api;
    }
}
