/*
 * Transport contract for HTTP calls. Each verb method takes a request and three callbacks instead
 * of returning a value. ErrorListener receives the status code, message and headers.
 * StreamListener receives the typed body with its headers. TransferListener gets byte progress as
 * current and total counts with a buffer, then a completion call. open and close bracket use, and
 * close(int) targets one id.
 */
package com.samsung.scsp.framework.core.network;

import com.samsung.scsp.framework.core.ScspException;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public interface Network {
    String HTTP_STATUS = "HTTP_STATUS";
    /**
     * Named status codes to compare against response codes; 307 matches the standard HTTP
     * Temporary Redirect.
     */
    int RESUMABLE_INCOMPLETE_UPLOAD_V1 = 308;
    int RESUMABLE_INCOMPLETE_UPLOAD_V2 = 251;
    int TEMPORARY_REDIRECT = 307;

    void open();

    void close();

    void close(int id);

    /**
     * A verb method can throw ScspException directly, and so can the stream and transfer
     * callbacks. onError and onCompleted declare no checked exceptions.
     */
    void get(final HttpRequest request, final ErrorListener errorListener, final StreamListener streamListener, final TransferListener transferListener) throws ScspException;

    void head(final HttpRequest request, final ErrorListener errorListener, final StreamListener streamListener, final TransferListener transferListener) throws ScspException;

    void delete(final HttpRequest request, final ErrorListener errorListener, final StreamListener streamListener, final TransferListener transferListener) throws ScspException;

    void post(final HttpRequest request, final ErrorListener errorListener, final StreamListener streamListener, final TransferListener transferListener) throws ScspException;

    void put(final HttpRequest request, final ErrorListener errorListener, final StreamListener streamListener, final TransferListener transferListener) throws ScspException;

    void patch(final HttpRequest request, final ErrorListener errorListener, final StreamListener streamListener, final TransferListener transferListener) throws ScspException;

    interface ErrorListener {
        void onError(final HttpRequest request, final Map<String, List<String>> headers, final int code, final String message);
    }

    interface StreamListener<T> {
        void onStream(HttpRequest request, Map<String, List<String>> headers, T body) throws ScspException;
    }

    interface TransferListener {
        /**
         * current and total are longs, so sizes beyond the int range can be reported.
         */
        void onTransferred(HttpRequest request, Map<String, List<String>> headers, long current, long total, final ByteBuffer buffer) throws ScspException;

        void onCompleted(HttpRequest request);
    }

}
