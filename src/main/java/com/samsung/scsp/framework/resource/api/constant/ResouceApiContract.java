/*
 * Shared names for the resource API. SERVER_API values key both the context and the job registry,
 * Parameter values key ApiContext parameters, Header values name HTTP headers, and Status holds
 * the two codes the fetch jobs compare against.
 */
package com.samsung.scsp.framework.resource.api.constant;

public class ResouceApiContract {
    public static final String CONTENT_TYPE_JSON = "application/json";

    public interface SERVER_API{
        String GET_RESOURCE = "GET_RESOURCE";
        String GET_TARGET_DEVICE_RESOURCE = "GET_TARGET_DEVICE_RESOURCE";
        String DOWNLOAD_FILE = "DOWNLOAD_FILE";
    }

    public interface Parameter{
        String CONTENT_KEY = "contentKey";
        /**
         * The fetch jobs also use this as the response header name whose first value becomes
         * ResourceInfo.etag.
         */
        String E_TAG = "etag";
        String DOWNLOAD_API = "downloadApi";
        /**
         * Only the download job reads this, to set the local file destination; it is not added to
         * the URL.
         */
        String FILE_PATH = "FILE_PATH";
    }

    public interface Header{
        String IF_NONE_MATCH ="if-none-match";
        String X_SC_TARGET_DEVICE_TYPE = "x-sc-target-device-type";
        String X_SC_TARGET_DEVICE_MODEL = "x-sc-target-device-model";
        String X_SC_TARGET_DEVICE_MODEL_CODE = "x-sc-target-device-model-code";
        String X_SC_TARGET_DEVICE_PLATFORM_VERSION = "x-sc-target-device-platform-version";
        String X_SC_TARGET_DEVICE_CC = "x-sc-target-device-cc";
        String X_SC_TARGET_DEVICE_CSC = "x-sc-target-device-csc";
        String X_SC_TARGET_OS_TYPE = "x-sc-target-os-type";
        String X_SC_TARGET_OS_VERSION = "x-sc-target-os-version";
        String X_SC_TARGET_APP_ID = "x-sc-target-app-id";
        String X_SC_TARGET_APP_VERSION = "x-sc-target-app-version";
    }

    public interface Status{
        int OK = 200;
        int NOT_MODIFIED = 304;
    }
}
