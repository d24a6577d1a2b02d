/*
 * Builds the GET request that downloads one resource file. The URL is the context's file URL
 * followed by the downloadApi parameter, and the response, progress and network listeners are
 * attached. The FILE_PATH parameter becomes the request's file destination through setFilePath,
 * and ScspResource.download later measures the file written there.
 */
package com.samsung.scsp.framework.resource.api.job;

import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiContext;
import com.samsung.scsp.framework.core.api.FileTransferableJob;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.resource.api.constant.ResouceApiContract;

public class ResourceDownloadFileJobImpl extends FileTransferableJob {
    public ResourceDownloadFileJobImpl(HttpRequest.Method method, String apiName, String apiBase) {
        super(method, apiName, apiBase);
    }

    @Override
    public HttpRequest createRequest(ApiContext apiContext, Listeners listeners) throws ScspException {
        StringBuilder url = new StringBuilder(getFileUrl(apiContext.scontext));

        String downloadApi = null;
        // Without a downloadApi parameter the bare file URL is requested; ScspResource.download
        // always supplies one.
        if(apiContext.parameters.containsKey(ResouceApiContract.Parameter.DOWNLOAD_API)){
            downloadApi= apiContext.parameters.getAsString(ResouceApiContract.Parameter.DOWNLOAD_API);
            url.append(downloadApi);
        }

        HttpRequest request = getHttpRequestBuilder(apiContext, url.toString())
                .responseListener(listeners.responseListener)
                .progressListener(listeners.progressListener)
                .networkStatusListener(listeners.networkStatusListener)
                .build();

        String filePath = apiContext.parameters.getAsString(ResouceApiContract.Parameter.FILE_PATH);
        setFilePath(request, filePath);
        return request;
    }
}
