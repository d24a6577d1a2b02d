/*
 * A job that is its own stream listener. The network delivers the response bytes to onStream,
 * which calls handleStream. The default handleStream has a SimpleStreamListener decode the JSON
 * into the response class and pass the result to the request's response listener.
 */
package com.samsung.scsp.framework.core.api;

import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.Network;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public abstract class ResponsiveJob extends AbstractJob implements Network.StreamListener<ByteArrayOutputStream> {
    private final Class responseClass;
    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();

    public ResponsiveJob(HttpRequest.Method method, String name, String uri) {
        // Leaves the response class null, so the default handleStream throws NullPointerException
        // at its null check.
        this(method, name, uri, null);
    }

    @Override // com.samsung.scsp.framework.core.network.Network.StreamListener
    public void onStream(HttpRequest httpRequest, Map<String, List<String>> map, ByteArrayOutputStream byteArrayOutputStream) throws ScspException {
        handleStream(httpRequest, map, byteArrayOutputStream);
    }

    public ResponsiveJob(HttpRequest.Method method, String name, String uri, Class responseClass) {
        super(method, name, uri);
        this.responseClass = responseClass;
    }

    @Override // com.samsung.scsp.framework.core.api.AbstractJob
    public Network.StreamListener<ByteArrayOutputStream> getStreamListener() {
        return this;
    }

    public void handleStream(HttpRequest httpRequest, Map<String, List<String>> map, ByteArrayOutputStream byteArrayOutputStream) throws ScspException {
        // fails fast when no response class is set
        this.responseClass.getClass();
        new SimpleStreamListener(this.TAG, httpRequest.getResponseListener(), this.responseClass).onStream(httpRequest, map, byteArrayOutputStream);
    }
}
