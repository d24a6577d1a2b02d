/*
 * Requests configuration data through the framework's API layer. list and listForTargetDevice post
 * a JSON payload and return a ConfigurationInfo, and download saves a file to a local path. Each
 * call builds an ApiContext from the inherited scontextHolder, naming an API such as
 * POST_CONFIGURATION. It fills in the payload or parameters and hands the context to the
 * ConfigurationApiControlImpl set in the constructor. Responses arrive through a ResponseListener
 * that stores them in a one-element array, which is read right after apiControl.read returns.
 * download does not use a listener result; it judges success by the destination file's length.
 */
package com.samsung.scsp.framework.configuration;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.configuration.api.ConfigurationApiControlImpl;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.api.ApiContext;
import com.samsung.scsp.framework.core.decorator.AbstractDeviceDecorator;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.listeners.ListenersHolder;
import com.samsung.scsp.framework.core.listeners.ResponseListener;
import com.samsung.scsp.framework.core.util.StringUtil;

import com.google.gson.JsonObject;

import java.io.File;

public class ScpmConfiguration extends AbstractDeviceDecorator {

    private final Logger logger = Logger.get("ScpmConfiguration");

    /**
     * apiControl must be assigned here, because every request method passes its ApiContext to this
     * inherited field.
     */
    public ScpmConfiguration() throws ScspException {
        super("com.samsung.scsp.framework.configuration", "1.0.0400");
        apiControl = new ConfigurationApiControlImpl();
    }

    /**
     * payload must be non-null, because its JSON text from toString becomes apiContext.payload.
     */
    public ConfigurationInfo list(JsonObject payload) throws ScspException {
        logger.i("list");

        final String packageName = scontextHolder.scontext.getContext().getPackageName();
        logger.i("packageName : " + packageName);

        // An anonymous listener cannot assign a local variable, so the response is written into
        // this single array slot.
        final ConfigurationInfo[] contentInfos = new ConfigurationInfo[1];

        final ApiContext apiContext = ApiContext.create(scontextHolder, "POST_CONFIGURATION");
        apiContext.payload = payload.toString();

        final Listeners listeners = new Listeners();
        listeners.responseListener = new ResponseListener<ConfigurationInfo>() {
            @Override
            public void onResponse(ConfigurationInfo response) {
                contentInfos[0] = response;
            }
        };

        apiControl.read(apiContext, listeners);

        // This is null unless the listener ran before apiControl.read returned.
        return contentInfos[0];
    }

    /**
     * Validates both inputs, then asks apiControl to run DOWNLOAD_FILE with the API and the target
     * path as parameters, and finally judges success from the file on disk.
     */
    public boolean download(String downloadApi, String destPath) throws ScspException {
        logger.i("download");

        // Both checks throw ScspException with code 80000000 before any request is built.
        if (StringUtil.isEmpty(downloadApi)) {
            throw new ScspException(80000000, "downloadApi is null or empty.");
        }

        if (StringUtil.isEmpty(destPath)) {
            throw new ScspException(80000000, "path is null or empty.");
        }

        final ApiContext apiContext = ApiContext.create(scontextHolder, "DOWNLOAD_FILE");
        apiContext.parameters.put("downloadApi", downloadApi);
        apiContext.parameters.put("FILE_PATH", destPath);
        // A fresh ListenersHolder supplies the listeners; no result is read back from them here.
        ListenersHolder listenersHolder = ListenersHolder.create();
        apiControl.read(apiContext, listenersHolder.getListeners());

        // File.length is 0 for a missing file, so this returns false both when nothing was written
        // and when an empty file was; a 1024-byte file gives true.
        return new File(destPath).length() > 0;
    }

    /**
     * Follows the same flow as list, but calls POST_TARGET_DEVICE_CONFIGURATION and adds the
     * target device's details as parameters.
     */
    public ConfigurationInfo listForTargetDevice(JsonObject payload, ConfigurationTargetRequester configurationTarget) throws ScspException {
        logger.i("listForTargetDevice");

        final String packageName = scontextHolder.scontext.getContext().getPackageName();
        logger.i("packageName : " + packageName);

        final ConfigurationInfo[] contentInfos = new ConfigurationInfo[1];

        final ApiContext apiContext = ApiContext.create(scontextHolder, "POST_TARGET_DEVICE_CONFIGURATION");
        apiContext.payload = payload.toString();

        // This check runs before any requester field is read, so the copies below happen only
        // after it returns.
        VerifyParam.checkTargetRequester(configurationTarget);
        // Ten x-sc-target-* parameters are copied straight from the requester, and these key names
        // are exactly what the API layer receives.
        apiContext.parameters.put("x-sc-target-device-type", configurationTarget.deviceType);
        apiContext.parameters.put("x-sc-target-device-model", configurationTarget.modelName);
        apiContext.parameters.put("x-sc-target-device-model-code", configurationTarget.modelCode);
        apiContext.parameters.put("x-sc-target-device-platform-version", configurationTarget.platformVersion);
        apiContext.parameters.put("x-sc-target-device-cc", configurationTarget.countryCode);
        apiContext.parameters.put("x-sc-target-device-csc", configurationTarget.csc);
        apiContext.parameters.put("x-sc-target-os-type", configurationTarget.osType);
        apiContext.parameters.put("x-sc-target-os-version", configurationTarget.osVersion);
        apiContext.parameters.put("x-sc-target-app-id", configurationTarget.appId);
        apiContext.parameters.put("x-sc-target-app-version", configurationTarget.appVersion);

        final Listeners listeners = new Listeners();
        listeners.responseListener = new ResponseListener<ConfigurationInfo>() {
            @Override
            public void onResponse(ConfigurationInfo response) {
                contentInfos[0] = response;
            }
        };

        apiControl.read(apiContext, listeners);

        return contentInfos[0];
    }
}
