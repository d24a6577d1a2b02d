/*
 * Registers the download jobs of the configuration API under /configuration/v1. The two GET jobs
 * share the configurations path with a trailing slash and parse ContentInfo. The two POST jobs use
 * the same path without the slash and parse ConfigurationInfo. In each pair, one job is the
 * target-device variant. Files are fetched through the resource download job.
 */
package com.samsung.scsp.framework.configuration.api;

import com.samsung.scsp.framework.configuration.ConfigurationInfo;
import com.samsung.scsp.framework.configuration.ContentInfo;
import com.samsung.scsp.framework.configuration.api.job.ConfigurationGetFetchesJobImpl;
import com.samsung.scsp.framework.configuration.api.job.ConfigurationGetTargetDeviceFetchesJobImpl;
import com.samsung.scsp.framework.configuration.api.job.ConfigurationPostFetchesJobImpl;
import com.samsung.scsp.framework.configuration.api.job.ConfigurationPostTargetDeviceFetchesJobImpl;
import com.samsung.scsp.framework.core.api.AbstractApi;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.resource.api.job.ResourceDownloadFileJobImpl;

public class ConfigurationApiImpl extends AbstractApi {
    private static final String API_BASE = "/configuration/v1";
    /**
     * The trailing slash lets the GET jobs append the content key.
     */
    private static final String GET_FETCHES = API_BASE.concat("/configurations/");
    /**
     * No trailing slash, since the POST jobs append nothing to the path.
     */
    private static final String POST_FETCHES = API_BASE.concat("/configurations");

    public ConfigurationApiImpl() {
        // Each job name must equal the ReadRequest name in ConfigurationApiControlImpl for the
        // request to reach this job.
        addDownload(new ConfigurationGetFetchesJobImpl(HttpRequest.Method.GET, "GET_CONFIGURATION", GET_FETCHES, ContentInfo.class));
        addDownload(new ConfigurationGetTargetDeviceFetchesJobImpl(HttpRequest.Method.GET, "GET_TARGET_DEVICE_CONFIGURATION", GET_FETCHES, ContentInfo.class));
        addDownload(new ConfigurationPostFetchesJobImpl(HttpRequest.Method.POST, "POST_CONFIGURATION", POST_FETCHES, ConfigurationInfo.class));
        addDownload(new ConfigurationPostTargetDeviceFetchesJobImpl(HttpRequest.Method.POST, "POST_TARGET_DEVICE_CONFIGURATION", POST_FETCHES, ConfigurationInfo.class));
        // Files are fetched the same way as resource files: the server's downloadApi under the base.
        addDownload(new ResourceDownloadFileJobImpl(HttpRequest.Method.GET, "DOWNLOAD_FILE", API_BASE));
    }
}
