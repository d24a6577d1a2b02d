package com.samsung.scsp.framework.core.identity.api;

import com.samsung.scsp.framework.core.api.AbstractApiControl;
import com.samsung.scsp.framework.core.api.Api;

/**
 * Reads of the client app identity. The names are the ones ScspClientAppIdentity builds its
 * ApiContext with and ClientAppApiImpl binds its jobs to.
 */
public class ClientAppApiControlImpl extends AbstractApiControl {
    private final Api api = new ClientAppApiImpl();

    public ClientAppApiControlImpl() {
        add(new ReadRequest("REGISTER_CLIENT_APP"));
        add(new ReadRequest("GET_REGISTERED_CLIENT_APP"));
        add(new ReadRequest("GET_ALLOWED_TOKEN"));
    }

    @Override
    public Api getApi() {
        return api;
    }
}
