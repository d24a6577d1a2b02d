/*
 * Routes the three resource server APIs to ResourceApiImpl: the constructor registers a read
 * request for each API name, and getApi returns the single ResourceApiImpl created with this
 * control.
 */
package com.samsung.scsp.framework.resource.api;

import com.samsung.scsp.framework.core.api.AbstractApiControl;
import com.samsung.scsp.framework.core.api.Api;
import com.samsung.scsp.framework.resource.api.constant.ResouceApiContract;

public class ResourceApiControlImpl extends AbstractApiControl {
    private final Api api = new ResourceApiImpl();

    public ResourceApiControlImpl() {
        add(new ReadRequest(ResouceApiContract.SERVER_API.GET_RESOURCE));
        add(new ReadRequest(ResouceApiContract.SERVER_API.GET_TARGET_DEVICE_RESOURCE));
        add(new ReadRequest(ResouceApiContract.SERVER_API.DOWNLOAD_FILE));
    }

    @Override
    public Api getApi() {
        return this.api;
    }
}
