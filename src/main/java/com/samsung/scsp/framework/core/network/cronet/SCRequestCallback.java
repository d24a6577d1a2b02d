/*
 * Receives Cronet events for one request and collects the response body in a ByteArrayOutputStream
 * through a channel. onResponseStarted records Content-Length and starts reading into a 320 KiB
 * direct buffer. onReadCompleted either forwards each chunk to the transfer listener or appends it
 * to the body, then asks for the next chunk. Each terminal event (success, failure or cancel)
 * releases the semaphore that CronetNetworkImpl.execute waits on and closes the channel.
 * onSucceeded chooses between the stream and error listeners using
 * CronetNetworkImpl.RESPONSIBLE_STATUS_ARRAY.
 */
package com.samsung.scsp.framework.core.network.cronet;

import com.samsung.scsp.error.FaultBarrier;
import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.listeners.NetworkStatusAndProtocolListener;
import com.samsung.scsp.framework.core.listeners.NetworkStatusListener;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.Network;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

class SCRequestCallback extends UrlRequest.Callback {

    private static final String CONTENT_LENGTH = "Content-Length";
    /**
     * 320 * 1024 = 327680 bytes per read buffer.
     */
    private static final int BUFFER_SIZE = 320 * 1024;

    private final Logger logger = Logger.get("SCRequestCallback");

    private ByteArrayOutputStream byteArrayOutputStream;
    private WritableByteChannel byteChannel;

    /**
     * Response size from Content-Length; stays 0 when the header is absent and is passed to
     * onTransferred as the total.
     */
    private long total = 0L;

    final NetworkSemaphore semaphore;
    private final HttpRequest httpRequest;
    private final Network.ErrorListener errorListener;
    private final Network.StreamListener<ByteArrayOutputStream> streamListener;
    private final Network.TransferListener transferListener;

    public SCRequestCallback(NetworkSemaphore semaphore, HttpRequest r, Network.ErrorListener errorListener, Network.StreamListener<ByteArrayOutputStream> s, Network.TransferListener t) {
        this.semaphore = semaphore;
        this.httpRequest = r;
        this.errorListener = errorListener;
        this.streamListener = s;
        this.transferListener = t;

        byteArrayOutputStream = new ByteArrayOutputStream();
        // Writes through the channel go straight into byteArrayOutputStream; closing a
        // ByteArrayOutputStream has no effect, so the body can still be read after the channel is
        // closed.
        byteChannel = Channels.newChannel(byteArrayOutputStream);
    }

    @Override
    public void onCanceled(UrlRequest request, UrlResponseInfo info) {
        FaultBarrier.run(() -> {
            super.onCanceled(request, info);
            logger.i(String.format(Locale.US, "[%s][%s] onCanceled", httpRequest.getName(), httpRequest.hashCode()));
            NetworkStatusListener networkStatusListener = httpRequest.getNetworkStatusListener();
            if (networkStatusListener != null) {
                networkStatusListener.onCanceled(httpRequest.hashCode());
            }
        });

        // Released after the cancel listener has run, so execute returns only after onCanceled has
        // been delivered.
        semaphore.release();
        FaultBarrier.run(() -> byteChannel.close(), true);
    }

    @Override
    public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
        FaultBarrier.run(() -> {
            logger.e("[" + httpRequest.getName() + "][" + httpRequest.hashCode() + "] onFailed - " + error.getMessage());
            if (transferListener != null) {
                transferListener.onCompleted(httpRequest);
            }
        });
        // The transfer listener still gets onCompleted on failure, and the waiting thread gets the
        // CronetException wrapped as ScspException 60000000.
        semaphore.releaseExceptionally(new ScspException(60000000, "IOException occurred during network use.", error));
        FaultBarrier.run(() -> byteChannel.close(), true);
    }

    @Override
    public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
        try {
            int statusCode = info.getHttpStatusCode();
            // For 200 or 206 with a transfer listener, chunks go to the listener and not into the
            // body, so the stream listener later sees an empty stream. The transferred argument is
            // always 0 here. The buffer arrives as Cronet filled it and is reused for the next
            // read, so the listener must leave room in it.
            if (transferListener != null && (statusCode == 200 || (statusCode == 206))) {

                Map<String, List<String>> header = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                // The case-insensitive copy lets lookups such as "content-length" match however
                // the server cased the header.
                header.putAll(info.getAllHeaders());
                transferListener.onTransferred(httpRequest, header, 0, total, byteBuffer);

            } else {
                ((Buffer) byteBuffer).flip();
                byteChannel.write(byteBuffer);
                ((Buffer) byteBuffer).clear();
            }
            // Asks for the next chunk; Cronet calls onSucceeded once the body is exhausted.
            request.read(byteBuffer);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
        logger.i("[" + httpRequest.getName() + "][" + httpRequest.hashCode() + "] onRedirectReceived");
        // Every redirect is followed without any check.
        request.followRedirect();
    }

    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
        FaultBarrier.run(() -> {
            List<String> list = info.getAllHeaders().get(CONTENT_LENGTH);
            if (list != null) {
                // Only the first value of the header is parsed.
                total = Long.parseLong(list.get(0));
            }
        }, true);

        // One buffer is allocated per response and reused by every read.
        ByteBuffer allocate = ByteBuffer.allocateDirect(BUFFER_SIZE);
        request.read(allocate);
    }

    @Override
    public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        try {
            int statusCode = info.getHttpStatusCode();
            Map<String, List<String>> header = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            header.putAll(info.getAllHeaders());
            // The status code travels to the listeners in the header map under the added key
            // HTTP_STATUS.
            header.put("HTTP_STATUS", Collections.singletonList(Integer.toString(statusCode)));

            // For example 204 reaches the stream listener, while 404 takes the error branch.
            if (CronetNetworkImpl.RESPONSIBLE_STATUS_ARRAY.get(statusCode)) {

                logger.i(String.format(Locale.US, "[%s][%s][%s][%d] onSucceeded",
                        httpRequest.getName(), httpRequest.hashCode(), info.getNegotiatedProtocol(), statusCode));

                if (streamListener != null) {
                    streamListener.onStream(httpRequest, header, byteArrayOutputStream);
                }

            } else {

                logger.i(String.format(Locale.US, "[%s][%s][%s][%d] onError",
                        httpRequest.getName(), httpRequest.hashCode(), info.getNegotiatedProtocol(), statusCode));

                // With no error listener, a failing status falls through and finishes like a
                // success, with a plain release.
                if (errorListener != null) {
                    // The error listener runs through the semaphore instead of here, with the body
                    // decoded in the platform default charset. The return skips onCompleted and
                    // the protocol report.
                    semaphore.releaseExceptionally(() -> {
                        errorListener.onError(httpRequest, header, statusCode, new String(byteArrayOutputStream.toByteArray()));
                    });
                    return;
                }
            }

            if (transferListener != null) {
                transferListener.onCompleted(httpRequest);
            }

            NetworkStatusListener networkStatusListener = httpRequest.getNetworkStatusListener();
            if (networkStatusListener instanceof NetworkStatusAndProtocolListener) {
                ((NetworkStatusAndProtocolListener)networkStatusListener).onNegotiatedProtocol(info.getNegotiatedProtocol());
            }

            semaphore.release();

        } catch (Exception t) {
            // An exception from a listener is handed to the semaphore so the thread waiting in
            // execute receives it.
            semaphore.releaseExceptionally(t);
        } finally {
            // In finally, so the channel is closed on every path, including the early return after
            // an error status.
            FaultBarrier.run(() -> byteChannel.close(), true);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
