/*
 * Sends a GET for configuration content on behalf of a described target device and hands the reply
 * to the response listener as a ContentInfo. createRequest builds the URL from the job's API URL
 * plus an optional contentKey. It adds the device locale, an if-none-match header when an etag is
 * present, and ten x-sc-target-* headers copied from the call parameters. handleStream takes the
 * status from the header map. A 304 becomes a ContentInfo holding only that status; any other
 * reply is parsed from the body and tagged with the response etag and status. Request building and
 * reply handling match ConfigurationGetFetchesJobImpl apart from the target headers.
 */
package com.samsung.scsp.framework.configuration.api.job;

import com.samsung.scsp.error.FaultBarrier;
import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.configuration.ContentInfo;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiContext;
import com.samsung.scsp.framework.core.api.Response;
import com.samsung.scsp.framework.core.api.ResponsiveJob;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.HttpRequestImpl;
import com.samsung.scsp.framework.core.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfigurationGetTargetDeviceFetchesJobImpl extends ResponsiveJob
{
    private final Logger logger = Logger.get("ConfigurationGetTargetDeviceFetchesJobImpl");

    public ConfigurationGetTargetDeviceFetchesJobImpl(HttpRequest.Method method, String version, String endPoint, Class<?> clz)
    {
        super(method, version, endPoint, clz);
    }

    @Override
    public HttpRequest createRequest(ApiContext apiContext, Listeners listeners)
    {

        // Append the content key to the URL
        StringBuilder apiUrl = new StringBuilder(getApiUrl(apiContext.scontext));
        // The key is concatenated straight onto the API URL; no slash or other separator is added
        // here.
        if (apiContext.parameters.containsKey("contentKey")) {
            apiUrl.append(apiContext.parameters.getAsString("contentKey"));
        }

        // ETag
        String etag = null;
        if (apiContext.parameters.containsKey("etag")) {
            etag = apiContext.parameters.getAsString("etag");
        }
        // locale
        String locale = (String) FaultBarrier.get(() -> Locale.getDefault().toLanguageTag(), "en").obj;

        HttpRequestImpl.HttpRequestBuilder builder = getHttpRequestBuilder(apiContext, apiUrl.toString())
                .responseListener(listeners.responseListener)
                .exceptErrorHandle(true)
                .addHeader("x-sc-device-locale", locale);
        // A non-empty etag turns the request into a conditional GET, letting the server answer 304
        // when its content is unchanged.
        if (!StringUtil.isEmpty(etag)) {
            builder.addHeader("if-none-match", etag);
        }
        // The ten target headers are added unconditionally with no containsKey check, so for an
        // absent parameter whatever getAsString returns is passed to addHeader; callers should
        // fill all ten keys.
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
        // Throws if headerFields lacks HTTP_STATUS or its first value is not an integer.
        int status = Integer.parseInt(headerFields.get("HTTP_STATUS").get(0));
        logger.d(() -> "[status] : " + status);
        // No body is read for a 304; the listener only learns the status.
        if (status == 304) { // 304 Not Modified
            ContentInfo info = new ContentInfo();
            info.status = status;
            httpRequest.getResponseListener().onResponse(info);
        } else {
            // Reached for every status other than 304; the body is consumed and mapped onto
            // ContentInfo.
            Response response = consume(byteArrayOutputStream);
            logger.d(() -> "[onStream] : " + response);
            ContentInfo info = response.create(ContentInfo.class);
            // Requires an etag header in the reply; its first value is stored alongside the
            // status.
            info.etag = headerFields.get("etag").get(0);
            info.status = status;
            httpRequest.getResponseListener().onResponse(info);
        }
    }
}
