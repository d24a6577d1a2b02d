/*
 * Fetches the resource list for one content key, with an optional conditional etag, and turns the
 * reply into a ResourceInfo. createRequest appends the content key to the API URL and, when an
 * etag was given, sends it as If-None-Match. handleStream reads the status stored under
 * HTTP_STATUS in the response headers. A 304 yields a bare ResourceInfo holding only that status;
 * any other status has its body converted and gets the response etag and status added. In both
 * cases the result reaches the caller through the request's response listener.
 */
package com.samsung.scsp.framework.resource.api.job;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiContext;
import com.samsung.scsp.framework.core.api.Response;
import com.samsung.scsp.framework.core.api.ResponsiveJob;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.listeners.ResponseListener;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.HttpRequestImpl;
import com.samsung.scsp.framework.core.util.StringUtil;
import com.samsung.scsp.framework.resource.ResourceInfo;
import com.samsung.scsp.framework.resource.api.constant.ResouceApiContract;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class ResourceGetFetchesJobImpl extends ResponsiveJob {
    private final Logger logger = Logger.get("ResourceGetFetchesJobImpl");

    public ResourceGetFetchesJobImpl(HttpRequest.Method method, String apiName, String apiBase, Class responseType) {
        super(method, apiName,  apiBase, responseType);
    }

    @Override
    public HttpRequest createRequest(ApiContext apiContext, Listeners listeners){
        StringBuilder url = new StringBuilder(getApiUrl(apiContext.scontext));

        String contentKey = null;
        if(apiContext.parameters.containsKey(ResouceApiContract.Parameter.CONTENT_KEY)) {
            contentKey = apiContext.parameters.getAsString(ResouceApiContract.Parameter.CONTENT_KEY);
            url.append(contentKey);
        }
        String etag = null;
        if(apiContext.parameters.containsKey(ResouceApiContract.Parameter.E_TAG)) {
            etag = apiContext.parameters.getAsString(ResouceApiContract.Parameter.E_TAG);
        }

        HttpRequestImpl.HttpRequestBuilder httpRequest = getHttpRequestBuilder(apiContext, url.toString())
                .responseListener(listeners.responseListener)
                .exceptErrorHandle(true)
                .payload(ResouceApiContract.CONTENT_TYPE_JSON, apiContext.payload);
        // An etag taken from an earlier ResourceInfo is sent as if-none-match; a null or empty
        // etag adds no header, so the request is unconditional.
        if(!StringUtil.isEmpty(etag))
            httpRequest.addHeader(ResouceApiContract.Header.IF_NONE_MATCH, etag);

        return httpRequest.build();
    }

    @Override
    public void handleStream(HttpRequest request, Map<String, List<String>> responseHeaders, ByteArrayOutputStream boas) throws ScspException {
        int status = Integer.parseInt(responseHeaders.get("HTTP_STATUS").get(0));
        logger.d(()-> "[status] : "+status);

        // A 304 carries no list to convert, so the body is not consumed and only the status is
        // set; resources, etag and the other fields stay at their defaults.
        if(status == ResouceApiContract.Status.NOT_MODIFIED){
            ResourceInfo info = new ResourceInfo();
            info.status = status;
            ResponseListener listener = (ResponseListener)request.getResponseListener();
            listener.onResponse(info);

        }else{
            Response response = consume(boas);
            logger.d(()->"[onStream] : "+response);

            ResourceInfo info = response.create(ResourceInfo.class);
            // The etag is taken from the first value of the response's etag header, so the caller
            // can pass it back on the next fetch.
            info.etag = responseHeaders.get(ResouceApiContract.Parameter.E_TAG).get(0);
            info.status = status;
            ResponseListener listener = (ResponseListener)request.getResponseListener();
            listener.onResponse(info);
        }
    }
}
