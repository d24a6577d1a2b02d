/*
 * Sends a POST with a JSON payload for a described target device and passes the reply to the
 * response listener as a ConfigurationInfo. createRequest builds the request from the job's API
 * URL with no contentKey. It attaches apiContext.payload as application/json, the device locale
 * header and ten x-sc-target-* headers taken from the call parameters. handleStream consumes the
 * body and converts it without examining the status or any etag.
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

public class ConfigurationPostTargetDeviceFetchesJobImpl extends ResponsiveJob
{
    private final Logger logger = Logger.get("ConfigurationPostTargetDeviceFetchesJobImpl");

    public ConfigurationPostTargetDeviceFetchesJobImpl(HttpRequest.Method method, String version, String endPoint, Class<?> clz)
    {
        super(method, version, endPoint, clz);
    }

    @Override
    public HttpRequest createRequest(ApiContext apiContext, Listeners listeners)
    {
        StringBuilder apiUrl = new StringBuilder(getApiUrl(apiContext.scontext));
        // Locale header value comes from the default locale's language tag, e.g. "en-US";
        // FaultBarrier.get also receives "en" as its second argument.
        String locale = (String) FaultBarrier.get(() -> Locale.getDefault().toLanguageTag(), "en").obj;

        // The payload travels as the JSON body while the target device description travels in
        // headers added below.
        HttpRequestImpl.HttpRequestBuilder builder = getHttpRequestBuilder(apiContext, apiUrl.toString())
                .responseListener(listeners.responseListener)
                .exceptErrorHandle(true)
                .payload("application/json", apiContext.payload)
                .addHeader("x-sc-device-locale", locale);
        // All ten target headers are added with no presence check, so a missing parameter key
        // gives addHeader whatever getAsString returns for it; callers should provide every one of
        // these keys.
        builder.addHeader("x-sc-target-device-type", apiContext.parameters.getAsString("x-sc-target-device-type"));
        builder.addHeader("x-sc-target-device-model", apiContext.parameters.getAsString("x-sc-target-device-model"));
        builder.addHeader("x-sc-target-device-model-code", apiContext.parameters.getAsString("x-sc-target-device-model-code"));
        builder.addHeader("x-sc-target-device-platform-version", apiContext.parameters.getAsString("x-sc-target-device-platform-version"));
        builder.addHeader("x-sc-target-device-cc", apiContext.parameters.getAsString("x-sc-target-device-cc"));
        builder.addHeader("x-sc-target-device-csc", apiContext.parameters.getAsString("x-sc-target-device-csc"));
        builder.addHeader("x-sc-target-os-type", apiContext.parameters.getAsString("x-sc-target-os-type"));
        builder.addHeader("x-sc-target-os-version", apiContext.parameters.getAsString("x-sc-target-os-version"));
        builder.addHeader("x-sc-target-app-id", apiContext.parameters.getAsString("x-sc-target-app-id"));
        builder.addHeader("x-sc-target-app-version", apiContext.parameters.getAsString("x-sc-target-app-version"));

        return builder.build();
    }

    @Override
    public void handleStream(HttpRequest httpRequest, Map<String, List<String>> headerFields,
            ByteArrayOutputStream byteArrayOutputStream) throws ScspException
    {
        Response response = consume(byteArrayOutputStream);
        logger.d(() -> "[onStream] : " + response);
        // The Response is turned back into JSON and deserialized by Gson into ConfigurationInfo;
        // fields in the reply that ConfigurationInfo does not declare are dropped.
        httpRequest.getResponseListener().onResponse(new Gson().fromJson(response.toJson(), ConfigurationInfo.class));
    }

}
