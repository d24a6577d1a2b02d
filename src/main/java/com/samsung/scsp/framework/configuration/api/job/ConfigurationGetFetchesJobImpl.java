/*
 * Sends a GET for configuration content and passes the reply to the request's response listener as
 * a ContentInfo. createRequest builds the URL from the job's API URL and an optional contentKey.
 * It adds a device locale header and, when an etag was given, an if-none-match header.
 * handleStream reads the status from the header map. A 304 gets a ContentInfo holding only that
 * status; any other status has its body parsed and the reply's etag recorded.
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

public class ConfigurationGetFetchesJobImpl extends ResponsiveJob
{
    private final Logger logger = Logger.get("ConfigurationGetFetchesJobImpl");

    public ConfigurationGetFetchesJobImpl(HttpRequest.Method method, String version, String endPoint, Class<?> clz)
    {
        super(method, version, endPoint, clz);
    }

    @Override
    public HttpRequest createRequest(ApiContext apiContext, Listeners listeners)
    {

        // Append the content key to the URL
        StringBuilder apiUrl = new StringBuilder(getApiUrl(apiContext.scontext));
        // The key is appended as is, with no separator: if getApiUrl yields U and contentKey is
        // k1, the request goes to Uk1.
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
        // Only a non-empty etag makes the GET conditional; otherwise it is a plain request.
        if (!StringUtil.isEmpty(etag)) {
            builder.addHeader("if-none-match", etag);
        }
        return builder.build();
    }

    @Override
    public void handleStream(HttpRequest httpRequest, Map<String, List<String>> headerFields,
            ByteArrayOutputStream byteArrayOutputStream) throws ScspException
    {
        // headerFields must hold an HTTP_STATUS entry whose first value parses as an int; a
        // missing entry or a non-numeric value throws here.
        int status = Integer.parseInt(headerFields.get("HTTP_STATUS").get(0));
        logger.d(() -> "[status] : " + status);
        // A 304 reply carries no body, so nothing is consumed and the listener gets a ContentInfo
        // with only its status set.
        if (status == 304) { // 304 Not Modified
            ContentInfo info = new ContentInfo();
            info.status = status;
            httpRequest.getResponseListener().onResponse(info);
        } else {
            Response response = consume(byteArrayOutputStream);
            logger.d(() -> "[onStream] : " + response);
            ContentInfo info = response.create(ContentInfo.class);
            // This branch needs an etag header in the reply; its first value is kept so it can be
            // passed as the etag parameter on a later call.
            info.etag = headerFields.get("etag").get(0);
            info.status = status;
            httpRequest.getResponseListener().onResponse(info);
        }
    }
}
