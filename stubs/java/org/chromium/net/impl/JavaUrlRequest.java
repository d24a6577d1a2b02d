/*
 * Stand-in for the request of Cronet's fallback provider (cronet-fallback, not served): runs one
 * Cronet UrlRequest over java.net's HttpURLConnection, calling the Cronet callback on the given
 * executor as Cronet does: onResponseStarted, then one onReadCompleted per read() until the body
 * ends with onSucceeded; onFailed on an I/O error, onCanceled after cancel(). Redirects are followed
 * by HttpURLConnection itself.
 */
package org.chromium.net.impl;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

final class JavaUrlRequest extends ExperimentalUrlRequest {
    private final String url;
    private final String method;
    private final List<Map.Entry<String, String>> headers;
    private final UrlRequest.Callback callback;
    private final Executor executor;
    private final UploadDataProvider uploadDataProvider;

    private volatile HttpURLConnection connection;
    private volatile InputStream body;
    private volatile ResponseInfo info;
    private volatile boolean started;
    private volatile boolean done;
    private volatile boolean canceled;

    private JavaUrlRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = new ArrayList<>(builder.headers);
        this.callback = builder.callback;
        this.executor = builder.executor;
        this.uploadDataProvider = builder.uploadDataProvider;
        if (builder.userAgent != null && headers.stream().noneMatch(h -> h.getKey().equalsIgnoreCase("User-Agent"))) {
            headers.add(new AbstractMap.SimpleEntry<>("User-Agent", builder.userAgent));
        }
    }

    @Override
    public void start() {
        if (started) {
            throw new IllegalStateException("Request is already started.");
        }
        started = true;
        post(this::connect);
    }

    private void connect() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        connection = c;
        c.setInstanceFollowRedirects(true);
        c.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers) {
            c.addRequestProperty(header.getKey(), header.getValue());
        }
        if (uploadDataProvider != null) {
            c.setDoOutput(true);
            long length = uploadDataProvider.getLength();
            if (length >= 0) {
                c.setFixedLengthStreamingMode(length);
            } else {
                c.setChunkedStreamingMode(0);
            }
            try (OutputStream out = c.getOutputStream()) {
                upload(out, length);
            } finally {
                uploadDataProvider.close();
            }
        }
        int status = c.getResponseCode();
        Map<String, List<String>> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                responseHeaders.put(header.getKey(), header.getValue());
            }
        }
        info = new ResponseInfo(url, status, c.getResponseMessage(), responseHeaders);
        body = status >= 400 ? c.getErrorStream() : c.getInputStream();
        callback.onResponseStarted(this, info);
    }

    /**
     * Asks the provider for the body chunk by chunk until length bytes (or its last chunk) are out.
     */
    private void upload(OutputStream out, long length) throws Exception {
        ByteBuffer buffer = ByteBuffer.allocateDirect(64 * 1024);
        byte[] chunk = new byte[buffer.capacity()];
        long sent = 0;
        while (length < 0 || sent < length) {
            buffer.clear();
            Sink sink = new Sink();
            uploadDataProvider.read(sink, buffer);
            boolean last = sink.await();
            buffer.flip();
            int n = buffer.remaining();
            buffer.get(chunk, 0, n);
            out.write(chunk, 0, n);
            sent += n;
            if (last) {
                break;
            }
        }
    }

    @Override
    public void read(ByteBuffer buffer) {
        // No preconditions here, whereas the library throws IllegalArgumentException for a full or
        // non-direct buffer and IllegalStateException for a read it is not expecting. In this stub
        // a full buffer makes a zero-length read, giving an onReadCompleted with 0 bytes.
        post(() -> {
            byte[] chunk = new byte[buffer.remaining()];
            int n = body != null ? body.read(chunk) : -1;
            if (n == -1) {
                done = true;
                closeConnection();
                callback.onSucceeded(this, info);
            } else {
                buffer.put(chunk, 0, n);
                info.received += n;
                callback.onReadCompleted(this, info, buffer);
            }
        });
    }

    @Override
    public void followRedirect() {
        // HttpURLConnection follows redirects itself, so onRedirectReceived is never called.
    }

    @Override
    public void cancel() {
        if (done) {
            return;
        }
        canceled = true;
        done = true;
        closeConnection();
        executor.execute(() -> callback.onCanceled(this, info));
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public void getStatus(UrlRequest.StatusListener listener) {
        executor.execute(() -> listener.onStatus(done ? UrlRequest.Status.INVALID : UrlRequest.Status.IDLE));
    }

    private interface Step {
        void run() throws Exception;
    }

    /**
     * Runs a step on the callback executor; a failure there ends the request with onFailed, unless
     * it came from a cancel.
     */
    private void post(Step step) {
        executor.execute(() -> {
            if (canceled) {
                return;
            }
            try {
                step.run();
            } catch (Throwable t) {
                if (!canceled) {
                    done = true;
                    closeConnection();
                    callback.onFailed(this, info, new JavaCronetException("Request failed: " + t, t));
                }
            }
        });
    }

    private void closeConnection() {
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    private static final class Sink extends UploadDataSink {
        private final CompletableFuture<Boolean> result = new CompletableFuture<>();

        @Override
        public void onReadSucceeded(boolean finalChunk) {
            result.complete(finalChunk);
        }

        @Override
        public void onReadError(Exception exception) {
            result.completeExceptionally(exception);
        }

        @Override
        public void onRewindSucceeded() {
        }

        @Override
        public void onRewindError(Exception exception) {
        }

        boolean await() throws Exception {
            try {
                return result.get();
            } catch (ExecutionException e) {
                throw (Exception) e.getCause();
            }
        }
    }

    static final class JavaCronetException extends CronetException {
        JavaCronetException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    static final class ResponseInfo extends UrlResponseInfo {
        private final String url;
        private final int status;
        private final String statusText;
        private final Map<String, List<String>> headers;
        volatile long received;

        ResponseInfo(String url, int status, String statusText, Map<String, List<String>> headers) {
            this.url = url;
            this.status = status;
            this.statusText = statusText;
            this.headers = Collections.unmodifiableMap(headers);
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public List<String> getUrlChain() {
            // Holds only the requested URL even when HttpURLConnection has followed redirects,
            // whereas the library lists every URL the request passed through.
            return Collections.singletonList(url);
        }

        @Override
        public int getHttpStatusCode() {
            return status;
        }

        @Override
        public String getHttpStatusText() {
            return statusText;
        }

        @Override
        public List<Map.Entry<String, String>> getAllHeadersAsList() {
            List<Map.Entry<String, String>> list = new ArrayList<>();
            headers.forEach((key, values) -> values.forEach(value -> list.add(new AbstractMap.SimpleImmutableEntry<>(key, value))));
            return list;
        }

        @Override
        public Map<String, List<String>> getAllHeaders() {
            return headers;
        }

        @Override
        public boolean wasCached() {
            return false;
        }

        @Override
        public String getNegotiatedProtocol() {
            return "http/1.1";
        }

        @Override
        public String getProxyServer() {
            return "";
        }

        @Override
        public long getReceivedByteCount() {
            return received;
        }
    }

    static final class Builder extends ExperimentalUrlRequest.Builder {
        private final String url;
        private final UrlRequest.Callback callback;
        private final Executor executor;
        private final String userAgent;
        private final List<Map.Entry<String, String>> headers = new ArrayList<>();
        private String method = "GET";
        private UploadDataProvider uploadDataProvider;

        Builder(String url, UrlRequest.Callback callback, Executor executor, String userAgent) {
            this.url = url;
            this.callback = callback;
            this.executor = executor;
            this.userAgent = userAgent;
        }

        @Override
        public ExperimentalUrlRequest.Builder setHttpMethod(String method) {
            this.method = method;
            return this;
        }

        @Override
        public ExperimentalUrlRequest.Builder addHeader(String header, String value) {
            headers.add(new AbstractMap.SimpleEntry<>(header, value));
            return this;
        }

        @Override
        public ExperimentalUrlRequest.Builder disableCache() {
            return this;
        }

        @Override
        public ExperimentalUrlRequest.Builder setPriority(int priority) {
            return this;
        }

        /**
         * The provider is read on the callback executor, where the request runs.
         */
        @Override
        public ExperimentalUrlRequest.Builder setUploadDataProvider(UploadDataProvider uploadDataProvider, Executor executor) {
            // No Content-Type check here, whereas the library refuses upload data on a request
            // without a Content-Type header with IllegalArgumentException.
            this.uploadDataProvider = uploadDataProvider;
            return this;
        }

        /**
         * Ignored. Without this call the library refuses a callback executor that runs tasks
         * inline on the calling thread, while this stub accepts any executor.
         */
        @Override
        public ExperimentalUrlRequest.Builder allowDirectExecutor() {
            return this;
        }

        @Override
        public ExperimentalUrlRequest build() {
            return new JavaUrlRequest(this);
        }
    }
}
