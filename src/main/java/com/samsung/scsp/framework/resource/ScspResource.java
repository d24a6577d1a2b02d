/*
 * Client entry point for fetching resource lists and downloading resource files. The constructor
 * installs ResourceApiControlImpl as apiControl. Each public method packs its inputs into an
 * ApiContext keyed by a SERVER_API name, then calls apiControl.read, which runs the job registered
 * under that name. The list methods capture the job's result through a response listener that
 * writes into a one-element array, which is read after read returns. download instead judges
 * success by the size of the file written at the given path.
 */
package com.samsung.scsp.framework.resource;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiContext;
import com.samsung.scsp.framework.core.decorator.AbstractDeviceDecorator;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.listeners.ListenersHolder;
import com.samsung.scsp.framework.core.listeners.ResponseDispatcher;
import com.samsung.scsp.framework.core.listeners.ResponseListener;
import com.samsung.scsp.framework.core.util.StringUtil;
import com.samsung.scsp.framework.resource.api.ResourceApiControlImpl;
import com.samsung.scsp.framework.resource.api.constant.ResouceApiContract;

import java.io.File;
import java.util.Map;

public class ScspResource extends AbstractDeviceDecorator {
    private final Logger logger = Logger.get("ScspResource");

    /**
     * Passes a fixed identifier and version string to the base decorator, then replaces apiControl
     * so that reads are served by the resource jobs.
     */
    public ScspResource() throws ScspException {
        super("com.samsung.scsp.framework.core", "1.0.0301");
        apiControl = new ResourceApiControlImpl();
    }

    public boolean download(String api, String path) throws ScspException {
        logger.i("download");

        // Both arguments are required; null or empty input fails before any request is built.
        if (StringUtil.isEmpty(api)) throw new ScspException(80000000, "downloadApi is null or empty.");
        if (StringUtil.isEmpty(path)) throw new ScspException(80000000, "path is null or empty.");

        // ResourceDownloadFileJobImpl appends the downloadApi value to the file URL, and uses
        // FILE_PATH as the place to write the body.
        ApiContext apiContext = ApiContext.create(scontextHolder, ResouceApiContract.SERVER_API.DOWNLOAD_FILE);
        apiContext.parameters.put(ResouceApiContract.Parameter.DOWNLOAD_API, api);
        apiContext.parameters.put(ResouceApiContract.Parameter.FILE_PATH, path);

        ListenersHolder holder = ListenersHolder.create();
        apiControl.read(apiContext, holder.getListeners());
        // Success is measured on disk: File.length returns 0 for a missing file, so false means no
        // file exists at the path or it is empty.
        return new File(path).length() > 0;
    }

    public ResourceInfo list(String contentKey, String etag) throws ScspException {
        logger.i("list : "+contentKey);
        // Receives the result delivered by the response listener
        final ResourceInfo[] resourceInfos = new ResourceInfo[1];

        ApiContext apiContext = ApiContext.create(scontextHolder, ResouceApiContract.SERVER_API.GET_RESOURCE);
        // Here the context is created before the contentKey check, but an empty key still throws
        // before any request goes out. A null etag is stored as it is and leads to no
        // If-None-Match header.
        if (StringUtil.isEmpty(contentKey)) throw new ScspException(80000000, "contentKey is null or empty.");

        apiContext.parameters.put(ResouceApiContract.Parameter.CONTENT_KEY, contentKey);
        apiContext.parameters.put(ResouceApiContract.Parameter.E_TAG, etag);

        Listeners listeners = new Listeners();
        // The Object overload casts to ResourceInfo and forwards to the typed overload, which
        // keeps the result in slot 0. The fetch job delivers a ResourceInfo for both 200 and 304
        // replies.
        listeners.responseListener = new ResponseListener() {
            public void onResponse(ResourceInfo info) {
                resourceInfos[0] = info;
            }

            @Override
            public void onResponse(Object o) {
                onResponse((ResourceInfo) o);
            }

            @Override
            public void onResponse(Object o, Map map) {
                // The two-argument form is handed to ResponseDispatcher together with this
                // listener.
                ResponseDispatcher.dispatchResponse(this, o, map);
            }
        };

        apiControl.read(apiContext, listeners);

        // Null if the listener was not invoked before read returned; after a 304 the object
        // carries only its status, with resources and etag unset.
        return resourceInfos[0];
    }

    public ResourceInfo listForTargetDevice(String contentKey, String etag, ResourceTargetRequester requester) throws ScspException {
        logger.i("list : "+contentKey);
        // Receives the result delivered by the response listener
        final ResourceInfo[] resourceInfos = new ResourceInfo[1];

        ApiContext apiContext = ApiContext.create(scontextHolder, ResouceApiContract.SERVER_API.GET_TARGET_DEVICE_RESOURCE);

        if (StringUtil.isEmpty(contentKey)) throw new ScspException(80000000, "contentKey is null or empty.");
        // The requester is passed to VerifyParam.checkTargetRequester before its ten fields are
        // copied below.
        VerifyParam.checkTargetRequester(requester);

        apiContext.parameters.put(ResouceApiContract.Parameter.CONTENT_KEY, contentKey);
        apiContext.parameters.put(ResouceApiContract.Parameter.E_TAG, etag);

        // Target-device values travel as parameters keyed by the header names themselves;
        // ResourceGetTargetDeviceFetchesJobImpl reads each one back by the same key and sets it as
        // a request header.
        apiContext.parameters.put(ResouceApiContract.Header.X_SC_TARGET_DEVICE_TYPE, requester.deviceType);
        apiContext.parameters.put(ResouceApiContract.Header.X_SC_TARGET_DEVICE_MODEL, requester.modelName);
        apiContext.parameters.put(ResouceApiContract.Header.X_SC_TARGET_DEVICE_MODEL_CODE, requester.modelCode);
        apiContext.parameters.put(ResouceApiContract.Header.X_SC_TARGET_DEVICE_PLATFORM_VERSION, requester.platformVersion);
        apiContext.parameters.put(ResouceApiContract.Header.X_SC_TARGET_DEVICE_CC, requester.countryCode);
        apiContext.parameters.put(ResouceApiContract.Header.X_SC_TARGET_DEVICE_CSC, requester.csc);
        apiContext.parameters.put(ResouceApiContract.Header.X_SC_TARGET_OS_TYPE, requester.osType);
        apiContext.parameters.put(ResouceApiContract.Header.X_SC_TARGET_OS_VERSION, requester.osVersion);
        apiContext.parameters.put(ResouceApiContract.Header.X_SC_TARGET_APP_ID, requester.appId);
        apiContext.parameters.put(ResouceApiContract.Header.X_SC_TARGET_APP_VERSION, requester.appVersion);

        Listeners listeners = new Listeners();
        listeners.responseListener = new ResponseListener() {
            public void onResponse(ResourceInfo info) {
                resourceInfos[0] = info;
            }

            @Override
            public void onResponse(Object o) {
                onResponse((ResourceInfo) o);
            }

            @Override
            public void onResponse(Object o, Map map) {
                ResponseDispatcher.dispatchResponse(this, o, map);
            }
        };

        apiControl.read(apiContext, listeners);

        return resourceInfos[0];
    }
}
