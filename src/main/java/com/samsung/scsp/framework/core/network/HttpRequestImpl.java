/*
 * Holds one HTTP request as fixed values, filled in through the nested builder. The builder starts
 * with the account headers, then takes an optional name, more headers, listeners, the error flag
 * and a string body. build() copies its state into an HttpRequestImpl whose fields are final and
 * whose header list is never handed out. Headers are kept as ordered {key, value} pairs and read
 * back by index through getHeaderCount, getHeaderKey and getHeaderValue, so callers walk from 0 to
 * count minus one.
 */
package com.samsung.scsp.framework.core.network;

import com.samsung.scsp.framework.core.SContextHolder;
import com.samsung.scsp.framework.core.identity.AccountInfoSupplier;
import com.samsung.scsp.framework.core.listeners.NetworkStatusListener;
import com.samsung.scsp.framework.core.listeners.ProgressListener;
import com.samsung.scsp.framework.core.listeners.ResponseListener;
import com.samsung.scsp.framework.core.network.cronet.CronetStringPayloadWriter;
import com.samsung.scsp.framework.core.util.StringUtil;

import org.chromium.net.UploadDataProvider;

import java.util.ArrayList;
import java.util.List;

public class HttpRequestImpl implements HttpRequest {
    private final String name;
    private final String url;
    private final Method method;
    /**
     * Each entry is a two-element array, key first and value second, in the order the builder
     * added them. No value is null, because addHeader drops those.
     */
    private final List<String[]> headers;
    private final ResponseListener responseListener;
    private final NetworkStatusListener networkStatusListener;
    private final ProgressListener progressListener;
    private final UploadDataProvider uploadDataProvider;
    private final boolean exceptErrorHandle;

    private HttpRequestImpl(HttpRequestBuilder builder) {
        this.name = builder.name;
        this.url = builder.url;
        this.method = builder.method;
        // The list is copied, so headers added to the builder after build() don't show up in this
        // request. The arrays inside are shared, but nothing here writes to them.
        this.headers = new ArrayList<>(builder.headers);
        this.responseListener = builder.responseListener;
        this.networkStatusListener = builder.networkStatusListener;
        this.progressListener = builder.progressListener;
        this.uploadDataProvider = builder.uploadDataProvider;
        this.exceptErrorHandle = builder.exceptErrorHandle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public int getHeaderCount() {
        // This count is the bound for both index getters below.
        return headers.size();
    }

    @Override
    public String getHeaderKey(int index) {
        // An index outside 0 to getHeaderCount() - 1 throws IndexOutOfBoundsException from the
        // list.
        return headers.get(index)[0];
    }

    @Override
    public String getHeaderValue(int index) {
        return headers.get(index)[1];
    }

    @Override
    public ResponseListener getResponseListener() {
        return responseListener;
    }

    @Override
    public NetworkStatusListener getNetworkStatusListener() {
        return networkStatusListener;
    }

    @Override
    public ProgressListener getProgressListener() {
        return progressListener;
    }

    @Override
    public UploadDataProvider getUploadDataProvider() {
        // This is null when payload() was never called or was given a null body.
        return uploadDataProvider;
    }

    @Override
    public boolean isMultipart() {
        // The builder only takes string payloads, which are never multipart.
        return false;
    }

    @Override
    public boolean isExceptErrorHandle() {
        return exceptErrorHandle;
    }

    /**
     * Starts with the account headers: the app id, and the access token and user id when the
     * account has them.
     */
    public static class HttpRequestBuilder {
        private final String url;
        private final Method method;
        private final List<String[]> headers = new ArrayList<>();
        private String name;
        private ResponseListener responseListener;
        private NetworkStatusListener networkStatusListener;
        private ProgressListener progressListener;
        private UploadDataProvider uploadDataProvider;
        /**
         * This stays false unless exceptErrorHandle(true) is called.
         */
        private boolean exceptErrorHandle = false;

        /**
         * The account headers are added here, before any other, so they always come first in the
         * header order. With access token "abc" the list starts x-sc-app-id, then Authorization
         * "Bearer abc", then x-sc-uid. With a null or "" token it starts with x-sc-app-id alone.
         */
        public HttpRequestBuilder(SContextHolder scontextHolder, Method method, String url) {
            this.method = method;
            this.url = url;
            AccountInfoSupplier account = scontextHolder.scontext.getAccountInfoSupplier();
            addHeader("x-sc-app-id", account.getAppId());
            if (!StringUtil.isEmpty(account.getAccessToken())) {
                addHeader("Authorization", "Bearer " + account.getAccessToken());
                // A null user id leaves x-sc-uid out, while Authorization is still added.
                addHeader("x-sc-uid", account.getUserId());
            }
        }

        public HttpRequestBuilder name(String name) {
            // The name is optional and stays null if this is never called.
            this.name = name;
            return this;
        }

        /**
         * A null value leaves the header out.
         */
        public HttpRequestBuilder addHeader(String key, String value) {
            if (value != null) {
                // Keys are not checked for duplicates: adding the same key twice keeps both
                // entries, in order.
                headers.add(new String[]{key, value});
            }
            return this;
        }

        public HttpRequestBuilder responseListener(ResponseListener responseListener) {
            this.responseListener = responseListener;
            return this;
        }

        public HttpRequestBuilder networkStatusListener(NetworkStatusListener networkStatusListener) {
            this.networkStatusListener = networkStatusListener;
            return this;
        }

        public HttpRequestBuilder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public HttpRequestBuilder exceptErrorHandle(boolean exceptErrorHandle) {
            this.exceptErrorHandle = exceptErrorHandle;
            return this;
        }

        /**
         * A null payload sends no body, so GET requests may pass theirs through unset.
         */
        public HttpRequestBuilder payload(String contentType, String payload) {
            if (payload != null) {
                // A null contentType leaves Content-Type out, but the body is still set. Calling
                // payload twice adds a second Content-Type entry, and the second writer replaces
                // the first.
                addHeader("Content-Type", contentType);
                this.uploadDataProvider = new CronetStringPayloadWriter(payload);
            }
            return this;
        }

        public HttpRequest build() {
            // Each call takes a fresh snapshot, so one builder can make several requests. Later
            // ones also carry any headers added in between.
            return new HttpRequestImpl(this);
        }
    }
}
