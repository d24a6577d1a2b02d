/*
 * Fetches registered client app details from the server. createRequest builds a request with no
 * body to this job's API URL and attaches the caller's response listener. handleStream later turns
 * the response bytes into a RegisteredClientAppInfo and delivers it to that same listener, so it
 * relies on the request built by createRequest.
 */
package com.samsung.scsp.framework.core.identity.api.job;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiContext;
import com.samsung.scsp.framework.core.api.Response;
import com.samsung.scsp.framework.core.api.ResponsiveJob;
import com.samsung.scsp.framework.core.client.RegisteredClientAppInfo;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.network.HttpRequest;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class GetRegisteredClientAppImpl extends ResponsiveJob {
    private static final String TAG = "GetRegisteredClientAppImpl";
    private final Logger logger = Logger.get(TAG);

    public GetRegisteredClientAppImpl(HttpRequest.Method httpMethod, String apiPath, String contract, Class<?> resultClz) {
        super(httpMethod, apiPath, contract, resultClz);
    }

    @Override
    public HttpRequest createRequest(ApiContext context, Listeners listeners) {
        // The URL comes only from the context's scontext; no query string or extra path segment is
        // appended to it.
        return getHttpRequestBuilder(context,
                new StringBuilder(getApiUrl(context.scontext)).toString())
                .responseListener(listeners.responseListener)
                .exceptErrorHandle(true)
                .build();
    }

    @Override
    public void handleStream(HttpRequest request, Map<String, List<String>> responseHeader, ByteArrayOutputStream baos)
            throws ScspException {
        Response response = consume(baos);
        logger.d(() -> "[onStream] : " + response);
        // The Response is serialized back to JSON and parsed again so that Gson can map its fields
        // into the fixed RegisteredClientAppInfo type.
        Object o = new Gson().fromJson(response.toJson(), RegisteredClientAppInfo.class);
        request.getResponseListener().onResponse(o);
    }
}
