/*
 * Requests a client app token. createRequest builds a request to this job's API URL that carries
 * the context payload as an application/json body and the caller's response listener. handleStream
 * parses the returned bytes into a ClientAppTokenInfo and hands it to that listener; because it
 * reads the listener from the request, it depends on the request built here.
 */
package com.samsung.scsp.framework.core.identity.api.job;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiContext;
import com.samsung.scsp.framework.core.api.Response;
import com.samsung.scsp.framework.core.api.ResponsiveJob;
import com.samsung.scsp.framework.core.client.ClientAppTokenInfo;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.network.HttpRequest;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Issue a client app token
 */
public class IssueClientAppTokenJobImpl extends ResponsiveJob {
    private static final String TAG = "IssueClientAppTokenJobImpl";
    private final Logger logger = Logger.get(TAG);

    public IssueClientAppTokenJobImpl(HttpRequest.Method httpMethod, String apiPath, String contract, Class<?> resultClz) {
        super(httpMethod, apiPath, contract, resultClz);
    }

    @Override
    public HttpRequest createRequest(ApiContext context, Listeners listeners) {
        return getHttpRequestBuilder(context,
                new StringBuilder(getApiUrl(context.scontext)).toString())
                .responseListener(listeners.responseListener)
                .exceptErrorHandle(true)
                .payload("application/json", context.payload)
                .build();
    }

    @Override
    public void handleStream(HttpRequest request, Map<String, List<String>> responseHeader, ByteArrayOutputStream baos)
            throws ScspException {
        Response response = consume(baos);
        logger.d(() -> "[onStream] : " + response);
        // Converting the Response back to JSON lets Gson fill a ClientAppTokenInfo, which reaches
        // the listener typed only as Object.
        Object o = new Gson().fromJson(response.toJson(), ClientAppTokenInfo.class);
        request.getResponseListener().onResponse(o);
    }
}
