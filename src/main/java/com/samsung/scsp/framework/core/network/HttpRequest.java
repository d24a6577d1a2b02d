package com.samsung.scsp.framework.core.network;

import com.samsung.scsp.framework.core.listeners.NetworkStatusListener;
import com.samsung.scsp.framework.core.listeners.ProgressListener;
import com.samsung.scsp.framework.core.listeners.ResponseListener;

import org.chromium.net.UploadDataProvider;

/**
 * A request as the Network sends it: URL, method, headers in the order added, and the body.
 */
public interface HttpRequest {
    enum Method {
        GET, POST, PUT, DELETE, PATCH, HEAD
    }

    String getName();

    String getUrl();

    Method getMethod();

    int getHeaderCount();

    String getHeaderKey(int index);

    String getHeaderValue(int index);

    ResponseListener getResponseListener();

    NetworkStatusListener getNetworkStatusListener();

    ProgressListener getProgressListener();

    /**
     * Null for a request without a body.
     */
    UploadDataProvider getUploadDataProvider();

    boolean isMultipart();

    /**
     * True when the caller handles error answers itself, so no account callback is made for them.
     */
    boolean isExceptErrorHandle();
}
