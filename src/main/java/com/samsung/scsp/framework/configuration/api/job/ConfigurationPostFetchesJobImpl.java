/*
 * Sends a POST with a JSON payload to the configuration endpoint and delivers the reply to the
 * response listener as a ConfigurationInfo. createRequest attaches the payload and a device locale
 * header. handleStream converts the consumed body without looking at status or etag.
 */
package com.samsung.scsp.framework.configuration.api.job;

import com.samsung.scsp.error.FaultBarrier;
import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.configuration.ConfigurationInfo;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiContext;
import com.samsung.scsp.framework.core.api.Response;
import com.samsung.scsp.framework.core.api.ResponsiveJob;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.HttpRequestImpl;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfigurationPostFetchesJobImpl extends ResponsiveJob
{
    private final Logger logger = Logger.get("ConfigurationPostFetchesJobImpl");

    public ConfigurationPostFetchesJobImpl(HttpRequest.Method method, String version, String endPoint, Class<?> clz)
    {
        super(method, version, endPoint, clz);
    }

    @Override
    public HttpRequest createRequest(ApiContext apiContext, Listeners listeners)
    {
        StringBuilder apiUrl = new StringBuilder(getApiUrl(apiContext.scontext));
        // The default locale's language tag, such as "en-US" for English (United States), with
        // "en" passed to FaultBarrier.get as its second argument.
        String locale = (String) FaultBarrier.get(() -> Locale.getDefault().toLanguageTag(), "en").obj;

        // apiContext.payload is sent as the body with content type application/json; unlike the
        // GET jobs, no contentKey, etag or if-none-match is used.
        HttpRequestImpl.HttpRequestBuilder builder = getHttpRequestBuilder(apiContext, apiUrl.toString())
                .responseListener(listeners.responseListener)
                .exceptErrorHandle(true)
                .payload("application/json", apiContext.payload)
                .addHeader("x-sc-device-locale", locale);
        return builder.build();
    }

    @Override
    public void handleStream(HttpRequest httpRequest, Map<String, List<String>> headerFields,
            ByteArrayOutputStream byteArrayOutputStream) throws ScspException
    {
        Response response = consume(byteArrayOutputStream);
        logger.d(() -> "[onStream] : " + response);
        // The consumed Response is serialized back to JSON and read by Gson into
        // ConfigurationInfo, so only JSON fields matching ConfigurationInfo's fields are
        // populated.
        httpRequest.getResponseListener().onResponse(new Gson().fromJson(response.toJson(), ConfigurationInfo.class));
    }

}
