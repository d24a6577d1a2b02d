/*
 * Base for a job that turns an ApiContext into one HTTP call. execute asks createRequest for an
 * HttpRequest and passes it to the Network held by the context's SContextHolder. It uses the
 * Network method matching the request's HTTP verb and hands over this job's error, stream and
 * transfer listeners. getHttpRequestBuilder and getApiUrl help build requests, and the listener
 * getters can be overridden. The nested SimpleStreamListener decodes a JSON body into a given
 * class and passes the result to a ResponseListener.
 */
package com.samsung.scsp.framework.core.api;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.DefaultErrorListener;
import com.samsung.scsp.framework.core.SContext;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.ers.ScspErs;
import com.samsung.scsp.framework.core.listeners.Listeners;
import com.samsung.scsp.framework.core.listeners.ResponseListener;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.HttpRequestImpl;
import com.samsung.scsp.framework.core.network.Network;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public abstract class AbstractJob implements Job {
    protected final String name;
    private final String apiPath;
    private final HttpRequest.Method method;
    /**
     * Created once per job as a DefaultErrorListener labelled with the job name, and reused for
     * every call.
     */
    private final Network.ErrorListener errorListener;

    /**
     * Synchronized on the job, so concurrent consume calls on one job run one at a time.
     */
    public final synchronized Response consume(ByteArrayOutputStream byteArrayOutputStream) {
        return new Response(byteArrayOutputStream);
    }

    public final synchronized Response consume(InputStream inputStream) {
        return new Response(inputStream);
    }

    public AbstractJob(HttpRequest.Method method, String name, String uri) {
        this.name = name;
        this.apiPath = uri;
        this.method = method;
        this.errorListener = new DefaultErrorListener(name);
    }

    @Override // com.samsung.scsp.framework.core.api.Job
    public final void execute(ApiContext apiContext, Listeners listeners) throws ScspException {
        Network network = apiContext.scontextHolder.network;
        HttpRequest request = createRequest(apiContext, listeners);
        // Dispatch uses the method stored in the built request, not the method field. Any verb
        // outside these six cases returns without a network call.
        switch (request.getMethod()) {
            case POST:
                network.post(request, getErrorListener(), getStreamListener(), getTransferListener());
                return;
            case PUT:
                network.put(request, getErrorListener(), getStreamListener(), getTransferListener());
                return;
            case GET:
                network.get(request, getErrorListener(), getStreamListener(), getTransferListener());
                return;
            case DELETE:
                network.delete(request, getErrorListener(), getStreamListener(), getTransferListener());
                return;
            case PATCH:
                network.patch(request, getErrorListener(), getStreamListener(), getTransferListener());
                return;
            case HEAD:
                network.head(request, getErrorListener(), getStreamListener(), getTransferListener());
                return;
            default:
                return;
        }
    }

    public String getApiUrl(SContext sContext) {
        String appId = sContext.getAccountInfoSupplier().getAppId();
        // The base URL is looked up from the app id and path, then the path itself is appended:
        // base B and path /items give B/items.
        return ScspErs.getBaseUrlOfPath(sContext.getContext(), appId, this.apiPath) + this.apiPath;
    }

    public Network.ErrorListener getErrorListener() {
        return this.errorListener;
    }

    public final HttpRequestImpl.HttpRequestBuilder getHttpRequestBuilder(ApiContext apiContext, String url) {
        HttpRequestImpl.HttpRequestBuilder httpRequestBuilder = new HttpRequestImpl.HttpRequestBuilder(apiContext.scontextHolder, this.method, url);
        return httpRequestBuilder.name(this.name);
    }

    /**
     * Defaults to null, and the network receives that null unless a subclass overrides this;
     * ResponsiveJob returns itself.
     */
    public Network.StreamListener getStreamListener() {
        return null;
    }

    public Network.TransferListener getTransferListener() {
        return null;
    }

    public class SimpleStreamListener implements Network.StreamListener<Object> {
        final Class classOfT;
        final String tag;
        final ResponseListener listener;

        public SimpleStreamListener(String tag, ResponseListener responseListener, Class classOfT) {
            this.classOfT = classOfT;
            this.tag = tag;
            this.listener = responseListener;
        }

        @Override // com.samsung.scsp.framework.core.network.Network.StreamListener
        public void onStream(HttpRequest httpRequest, Map<String, List<String>> map, Object body) {
            // fails fast when no response class is set
            this.classOfT.getClass();
            // A body that is neither an InputStream nor a ByteArrayOutputStream, including null,
            // leaves the text empty.
            String text = "";
            if (body instanceof InputStream) {
                InputStream inputStream = (InputStream) body;
                text = AbstractJob.this.consume(inputStream).toString();
            } else if (body instanceof ByteArrayOutputStream) {
                // The bytes are decoded with the platform default charset.
                text = new String(((ByteArrayOutputStream) body).toByteArray());
            }
            // The text variable is reassigned above, so it is copied into a variable that never
            // changes, which the logging lambda can capture.
            String json = text;
            Logger.get(this.tag).d(() -> {
                return "[onStream] : " + httpRequest.hashCode() + ":" + json;
            });
            // A new Gson decodes the text into classOfT. The listener receives the result together
            // with the map passed to onStream.
            this.listener.onResponse(new Gson().fromJson(json, this.classOfT), map);
        }
    }
}
