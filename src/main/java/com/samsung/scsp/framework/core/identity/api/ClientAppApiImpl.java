/*
 * Binds three client app jobs to the names that ClientAppApiControlImpl registers, each added
 * through addDownload so it runs on the download path. Each job maps its answer onto the class
 * passed with it. The register and lookup jobs call the client-apps base with POST and GET, and
 * the token job posts to that base plus "/token".
 */
package com.samsung.scsp.framework.core.identity.api;

import com.samsung.scsp.framework.core.api.AbstractApi;
import com.samsung.scsp.framework.core.client.ClientAppFeatureInfo;
import com.samsung.scsp.framework.core.client.ClientAppTokenInfo;
import com.samsung.scsp.framework.core.client.RegisteredClientAppInfo;
import com.samsung.scsp.framework.core.identity.api.job.GetRegisteredClientAppImpl;
import com.samsung.scsp.framework.core.identity.api.job.IssueClientAppTokenJobImpl;
import com.samsung.scsp.framework.core.identity.api.job.RegisterClientAppImpl;
import com.samsung.scsp.framework.core.network.HttpRequest;

public class ClientAppApiImpl extends AbstractApi {
    private static final String API_BASE = "/identity/v1/client-apps";

    public ClientAppApiImpl() {
        addDownload(new RegisterClientAppImpl(HttpRequest.Method.POST, "REGISTER_CLIENT_APP", API_BASE, ClientAppFeatureInfo.class));
        addDownload(new GetRegisteredClientAppImpl(HttpRequest.Method.GET, "GET_REGISTERED_CLIENT_APP", API_BASE, RegisteredClientAppInfo.class));
        addDownload(new IssueClientAppTokenJobImpl(HttpRequest.Method.POST, "GET_ALLOWED_TOKEN", API_BASE.concat("/token"), ClientAppTokenInfo.class));
    }
}
