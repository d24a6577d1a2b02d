/*
 * Registers one job per resource API name, which is how a read for GET_RESOURCE,
 * GET_TARGET_DEVICE_RESOURCE or DOWNLOAD_FILE finds its handler. Both list jobs share the
 * resource-lists path and turn replies into ResourceInfo; the download job gets only the base
 * path.
 */
package com.samsung.scsp.framework.resource.api;

import com.samsung.scsp.framework.core.api.AbstractApi;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.resource.ResourceInfo;
import com.samsung.scsp.framework.resource.api.constant.ResouceApiContract;
import com.samsung.scsp.framework.resource.api.job.ResourceDownloadFileJobImpl;
import com.samsung.scsp.framework.resource.api.job.ResourceGetFetchesJobImpl;
import com.samsung.scsp.framework.resource.api.job.ResourceGetTargetDeviceFetchesJobImpl;

public class ResourceApiImpl extends AbstractApi {
    private static final String API_BASE = "/resource/v1";
    /**
     * Resolves to "/resource/v1/resource-lists/"; the list jobs append the content key to the URL
     * built from it.
     */
    private static final String GET_FETCHES = API_BASE.concat("/resource-lists/");
    public ResourceApiImpl(){
        addDownload(new ResourceGetFetchesJobImpl(HttpRequest.Method.GET, ResouceApiContract.SERVER_API.GET_RESOURCE, GET_FETCHES, ResourceInfo.class));
        addDownload(new ResourceGetTargetDeviceFetchesJobImpl(HttpRequest.Method.GET, ResouceApiContract.SERVER_API.GET_TARGET_DEVICE_RESOURCE, GET_FETCHES, ResourceInfo.class));
        addDownload(new ResourceDownloadFileJobImpl(HttpRequest.Method.GET, ResouceApiContract.SERVER_API.DOWNLOAD_FILE, API_BASE));
    }
}
