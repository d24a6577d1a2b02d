/*
 * Implements Network on Cronet. Each request method runs execute, which builds a UrlRequest with
 * the request's headers and optional upload provider. execute registers the request in
 * requestQueue, starts it, and waits on a per-request NetworkSemaphore until SCRequestCallback or
 * close releases it. The callback delivers the outcome to the listeners and uses the status tables
 * here to tell success from error. close cancels pending requests on a background thread, holding
 * CLOSING_LOCK with isClosing set so that execute rejects new requests meanwhile. Multipart posts
 * go to plainNetwork, and head only logs.
 */
package com.samsung.scsp.framework.core.network.cronet;

import android.util.SparseBooleanArray;

import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.Network;
import com.samsung.scsp.framework.core.util.ScspCorePreferences;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.chromium.net.CronetEngine;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UrlRequest;

public class CronetNetworkImpl implements Network {

    /**
     * Final statuses that SCRequestCallback treats as success and hands to the stream listener;
     * for example 304 counts as success, while 404 takes the error path.
     */
    static final SparseBooleanArray RESPONSIBLE_STATUS_ARRAY = new SparseBooleanArray();
    /**
     * Redirect statuses, kept in their own table apart from the success codes.
     */
    static final SparseBooleanArray REDIRECTED_STATUS_ARRAY = new SparseBooleanArray();

    static {
        RESPONSIBLE_STATUS_ARRAY.put(200, true);
        RESPONSIBLE_STATUS_ARRAY.put(201, true);
        RESPONSIBLE_STATUS_ARRAY.put(202, true);
        RESPONSIBLE_STATUS_ARRAY.put(204, true);
        RESPONSIBLE_STATUS_ARRAY.put(206, true);
        RESPONSIBLE_STATUS_ARRAY.put(308, true);
        RESPONSIBLE_STATUS_ARRAY.put(251, true);
        RESPONSIBLE_STATUS_ARRAY.put(304, true);
        REDIRECTED_STATUS_ARRAY.put(302, true);
        REDIRECTED_STATUS_ARRAY.put(301, true);
        REDIRECTED_STATUS_ARRAY.put(303, true);
        REDIRECTED_STATUS_ARRAY.put(307, true);
    }

    private final CronetEngine cronetEngine;
    /**
     * Decides per URL whether a request may be sent; the constructor substitutes an allow-all
     * predicate when null is passed.
     */
    private final Predicate<String> networkPolicyPredicate;
    private final Network plainNetwork;

    private final Logger logger = Logger.get("CronetNetworkImpl");

    /**
     * Requests in flight: execute adds a holder before start and removes it after the wait, and
     * close walks the queue to cancel. A concurrent queue lets these run on different threads.
     */
    private final Queue<UrlRequestHolder> requestQueue = new ConcurrentLinkedQueue<>();

    @Override
    public void close() {
        close(h -> true);
    }

    @Override
    public void close(int uniqueHashCode) {
        // execute reports holder.hashCode() to the network status listener, so that value is the
        // id a caller passes here to close one request.
        close(h -> h.hashCode() == uniqueHashCode);
    }

    private void close(Predicate<UrlRequestHolder> filter) {
        logger.i("close");
        // Cancelling runs on its own thread, so close returns at once, before any request is
        // actually cancelled.
        new Thread(() -> {
            synchronized (CLOSING_LOCK) {
                // While this is set, execute fails with 80000000; its check takes the same lock,
                // so no request can pass it while this loop runs.
                isClosing = true;
                for (UrlRequestHolder holder : requestQueue) {
                    if (filter.test(holder)) {
                        if (!holder.urlRequest.isDone()) {
                            logger.i("urlRequest is not done, will be close...");
                            // Cancel, then release the semaphore so the thread blocked in execute
                            // wakes at once rather than waiting for onCanceled.
                            holder.urlRequest.cancel();
                            holder.semaphore.release();
                        }
                        logger.i("Connection is closed by user.");
                    }
                }
                // Cleared after the loop, so requests made after close are accepted again even
                // without a call to open().
                isClosing = false;
            }
        }, "CLOSE_NETWORK").start();
    }

    public CronetNetworkImpl(CronetEngine cronetEngine, Predicate<String> networkPolicyPredicate, Network plainNetwork) {
        this.cronetEngine = cronetEngine;
        if (networkPolicyPredicate != null) {
            this.networkPolicyPredicate = networkPolicyPredicate;
        } else {
            this.networkPolicyPredicate = url -> true;
        }
        this.plainNetwork = plainNetwork;
    }


    /**
     * Copies every request header into the builder and logs them as "key:value" pairs; the
     * trailing ';' is cut, so headers A=1 and B=2 log as "A:1;B:2". It then logs the URL and the
     * registration id at info level.
     */
    private void configure(HttpRequest request, UrlRequest.Builder reqBuilder) {
        StringBuilder headerLog = new StringBuilder();

        for (int i = 0; i < request.getHeaderCount(); i++) {
            String key = request.getHeaderKey(i), val = request.getHeaderValue(i);
            reqBuilder.addHeader(key, val);
            headerLog.append(key).append(':').append(val).append(';');
        }
        logger.d(() -> headerLog.length() > 0 ?
            "[" + request.getName() + "][" + request.hashCode() + "][ header - " + headerLog.substring(0, headerLog.length() - 1) + " ]"
            : "[" + request.getName() + "][" + request.hashCode() + "][ header - NONE]"
        );

        logger.i(String.format("[%s][%s][%s][%s]", request.getName(), request.hashCode(), request.getUrl(), ScspCorePreferences.get().registrationId.get()));
    }


    /**
     * Guards isClosing, which the close thread, open and execute all read or write.
     */
    private final Object CLOSING_LOCK = new Object();
    private boolean isClosing = false;

    @Override
    public void open() {
        synchronized (CLOSING_LOCK) {
            isClosing = false;
        }
    }

    /**
     * Runs one request synchronously on the calling thread. Any Throwable, checked ScspException
     * included, reaches the caller unchanged through rethrow.
     */
    private void execute(HttpRequest request, ErrorListener errorListener, StreamListener streamListener, TransferListener transferListener) {
        try {
            synchronized (CLOSING_LOCK) {
                if (isClosing) {
                    throw new ScspException(80000000, "Network is closed, should open() first.");
                }
            }

            // The policy check runs before any executor or Cronet request is created.
            if (!networkPolicyPredicate.test(request.getUrl())) {
                throw new ScspException(80300002, "Network is not allowed.");
            }

            // Released by SCRequestCallback on a terminal event, or by close on cancel.
            NetworkSemaphore semaphore = new NetworkSemaphore();

            SCRequestCallback callback = new SCRequestCallback(semaphore, request, errorListener, streamListener, transferListener);

            // Each request gets its own single-thread executor. Its Cronet callbacks and upload
            // reads therefore run one at a time. Its thread ends once idle instead of at a shutdown,
            // so a callback Cronet posts after the wait (onCanceled after close) still runs.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            executor.allowCoreThreadTimeOut(true);
            UrlRequestHolder holder = null;
            try {
                UrlRequest.Builder reqBuilder = getRequestBuilder(request.getMethod().name(), request, callback, executor);
                UploadDataProvider provider = request.getUploadDataProvider();
                if (provider != null) {
                    // Upload reads use the same executor as the callbacks, so they never overlap
                    // with them.
                    reqBuilder.setUploadDataProvider(provider, executor);
                }
                configure(request, reqBuilder);
                holder = new UrlRequestHolder(reqBuilder.build(), semaphore);
                // The holder is queued before start so that close can find and cancel it as soon
                // as it is running.
                requestQueue.add(holder);

                if (request.getNetworkStatusListener() != null) {
                    request.getNetworkStatusListener().onStarted(holder.hashCode());
                }

                holder.urlRequest.start();

                // Waits here until the callback or close releases the semaphore.
                semaphore.acquireExceptionally();
            } finally {
                if (holder != null) {
                    // Removal is in finally, so a failed or interrupted wait still leaves no stale
                    // holder for close to cancel.
                    requestQueue.remove(holder);
                }
            }

            // Reached only when the wait returned normally; onClosed is not called if it threw.
            if (request.getNetworkStatusListener() != null) {
                request.getNetworkStatusListener().onClosed(holder.hashCode());
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private UrlRequest.Builder getRequestBuilder(String method, HttpRequest request, UrlRequest.Callback callback, ExecutorService executor) {
        return cronetEngine.newUrlRequestBuilder(request.getUrl(), callback, executor)
            .setHttpMethod(method);
    }

    @Override
    public void delete(HttpRequest request, ErrorListener errorListener, StreamListener streamListener, TransferListener transferListener) {
        logger.i("delete");
        execute(request, errorListener, streamListener, transferListener);
    }

    @Override
    public void get(HttpRequest request, ErrorListener errorListener, StreamListener streamListener, TransferListener transferListener) {
        logger.i("get");
        execute(request, errorListener, streamListener, transferListener);
    }

    @Override
    public void head(HttpRequest request, ErrorListener errorListener, StreamListener streamListener, TransferListener transferListener) {
        // Sends nothing and calls no listener.
        logger.i("head not implement");
    }

    @Override
    public void patch(HttpRequest request, ErrorListener errorListener, StreamListener streamListener, TransferListener transferListener) {
        logger.i("patch");
        execute(request, errorListener, streamListener, transferListener);
    }

    @Override
    public void post(HttpRequest request, ErrorListener errorListener, StreamListener streamListener, TransferListener transferListener) throws ScspException {
        logger.i("post");
        // Multipart bodies go through plainNetwork instead of Cronet.
        if (request.isMultipart()) {
            plainNetwork.post(request, errorListener, streamListener, transferListener);
        } else {
            execute(request, errorListener, streamListener, transferListener);
        }
    }

    @Override
    public void put(HttpRequest request, ErrorListener errorListener, StreamListener streamListener, TransferListener transferListener) {
        logger.i("put");
        execute(request, errorListener, streamListener, transferListener);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Pairs a request with its semaphore so that close can both cancel it and wake the waiting
     * thread. It does not override hashCode, so the identity hash serves as the id used by
     * close(int).
     */
    public static class UrlRequestHolder {
        final UrlRequest urlRequest;
        final NetworkSemaphore semaphore;

        public UrlRequestHolder(UrlRequest urlRequest, NetworkSemaphore semaphore){
            this.urlRequest = urlRequest;
            this.semaphore = semaphore;
        }
    }
}
