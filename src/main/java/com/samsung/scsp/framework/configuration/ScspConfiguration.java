/*
 * Fetches configuration content by key in two steps. First a GET lookup returns a ContentInfo, and
 * only when its status is 200 is the file at contentInfo.file.downloadApi saved to destPath. The
 * public download overloads differ only in the lookup: one uses GET_CONFIGURATION, the other
 * GET_TARGET_DEVICE_CONFIGURATION with target-device parameters. Every request builds an
 * ApiContext from the inherited scontextHolder and runs it through the ConfigurationApiControlImpl
 * set by the constructor. Lookup results are captured by a ResponseListener into a one-element
 * array. The ContentInfo is returned whether or not a download happened.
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

import java.io.File;

public class ScspConfiguration extends AbstractDeviceDecorator {
    private final Logger logger = Logger.get("ScpmConfiguration");

    /**
     * This is the shared tail of both public overloads, and contentInfo must be non-null because
     * its status is read directly. Any status other than 200, such as 304, skips the download and
     * returns contentInfo unchanged, so callers must check status themselves.
     */
    private ContentInfo download(final ContentInfo contentInfo, final String destPath) throws ScspException {
        if (contentInfo.status == 200) {
            // A false result means destPath is missing or empty after the transfer, which is
            // reported as ScspException 90000002.
            if (!download(contentInfo.file.downloadApi, destPath)) {
                throw new ScspException(90000002, "Server error. Cannot download content file");
            }
        }
        return contentInfo;
    }

    /**
     * etag is forwarded to the lookup as given; contentKey must be non-empty, or list throws
     * 80000000.
     */
    public ContentInfo download(String contentKey, String etag, String destPath) throws ScspException {
        return download(list(contentKey, etag), destPath);
    }

    /**
     * Same as the three-argument form, except that the lookup also carries the target requester's
     * fields.
     */
    public ContentInfo download(String contentKey, String etag, String destPath, ConfigurationTargetRequester configurationTarget) throws ScspException {
        return download(listForTargetDevice(contentKey, etag, configurationTarget), destPath);
    }

    /**
     * Empty downloadApi or destPath throws 80000000 before any request is made. Success means a
     * non-zero file length, and File.length returns 0 for a missing file.
     */
    private boolean download(String downloadApi, String destPath) throws ScspException {
        logger.i("download");

        if (StringUtil.isEmpty(downloadApi)) {
            throw new ScspException(80000000, "downloadApi is null or empty.");
        }

        if (StringUtil.isEmpty(destPath)) {
            throw new ScspException(80000000, "path is null or empty.");
        }

        final ApiContext apiContext = ApiContext.create(scontextHolder, "DOWNLOAD_FILE");
        apiContext.parameters.put("downloadApi", downloadApi);
        apiContext.parameters.put("FILE_PATH", destPath);
        ListenersHolder listenersHolder = ListenersHolder.create();
        apiControl.read(apiContext, listenersHolder.getListeners());

        return new File(destPath).length() > 0;
    }

    /**
     * apiControl must be set here, because every request method passes its ApiContext to it.
     */
    public ScspConfiguration() throws ScspException {
        super("com.samsung.scsp.framework.configuration", "1.0.0400");
        apiControl = new ConfigurationApiControlImpl();
    }

    /**
     * Returns null unless the listener stored a response before apiControl.read returned.
     */
    private ContentInfo list(String contentKey, String etag) throws ScspException {
        logger.i("list : " + contentKey);

        final ContentInfo[] contentInfos = new ContentInfo[1];

        final ApiContext apiContext = ApiContext.create(scontextHolder, "GET_CONFIGURATION");

        // The ApiContext already exists at this point, but nothing is sent until read, so an empty
        // key throws 80000000 without any request being made.
        if (StringUtil.isEmpty(contentKey)) {
            throw new ScspException(80000000, "contentKey is null or empty.");
        }

        apiContext.parameters.put("contentKey", contentKey);
        // etag is not validated and is passed through unchanged.
        apiContext.parameters.put("etag", etag);

        final Listeners listeners = new Listeners();
        listeners.responseListener = new ResponseListener<ContentInfo>() {
            @Override
            public void onResponse(ContentInfo response) {
                contentInfos[0] = response;
            }
        };

        apiControl.read(apiContext, listeners);

        return contentInfos[0];
    }

    private ContentInfo listForTargetDevice(String contentKey, String etag,
            ConfigurationTargetRequester configurationTarget)
            throws ScspException {
        logger.i("listForTargetDevice : " + contentKey);

        final ContentInfo[] contentInfos = new ContentInfo[1];

        final ApiContext apiContext = ApiContext.create(scontextHolder, "GET_TARGET_DEVICE_CONFIGURATION");

        if (StringUtil.isEmpty(contentKey)) {
            throw new ScspException(80000000, "contentKey is null or empty.");
        }
        // This runs after the contentKey check, so an empty key is reported before the requester
        // is examined.
        VerifyParam.checkTargetRequester(configurationTarget);

        apiContext.parameters.put("contentKey", contentKey);
        apiContext.parameters.put("etag", etag);
        // The ten target fields are copied under the same x-sc-target-* keys that
        // ScpmConfiguration uses for its payload-based target call.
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
        listeners.responseListener = new ResponseListener<ContentInfo>() {
            @Override
            public void onResponse(ContentInfo response) {
                contentInfos[0] = response;
            }
        };

        apiControl.read(apiContext, listeners);

        return contentInfos[0];
    }
}
