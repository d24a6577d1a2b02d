/*
 * Registers a client app. createRequest sends the context payload as a JSON body to this job's API
 * URL with the caller's response listener attached. handleStream converts the reply into a
 * ClientAppFeatureInfo and passes it to that listener. The parse target is fixed in this method
 * rather than taken from the resultClz given to the constructor.
 */
package com.samsung.scsp.framework.core.identity.api.job;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiContext;
import com.samsung.scsp.framework.core.api.Response;
import com.samsung.scsp.framework.core.api.ResponsiveJob;
import com.samsung.scsp.framework.core.client.ClientAppFeatureInfo;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.network.HttpRequest;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Register a client app
 */
public class RegisterClientAppImpl extends ResponsiveJob {
    private static final String TAG = "RegisterClientAppImpl";
    private final Logger logger = Logger.get(TAG);

    public RegisterClientAppImpl(HttpRequest.Method httpMethod, String apiPath, String contract, Class<?> resultClz) {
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
        // The message is passed as a lambda, so the string concatenation runs only if the logger
        // invokes it.
        logger.d(() -> "[onStream] : " + response);
        Object o = new Gson().fromJson(response.toJson(), ClientAppFeatureInfo.class);
        // The listener is read from the request built by createRequest, so the parsed result goes
        // to the responseListener of the original call.
        request.getResponseListener().onResponse(o);
    }
}
