package com.samsung.scsp.framework.core.network.cronet;

import com.samsung.scsp.framework.core.ScspException;

import java.util.concurrent.Semaphore;

/**
 * Hands the outcome of one request from the Cronet callback thread to the thread waiting in
 * CronetNetworkImpl.execute: plain success, an error to throw there, or a handler to run there.
 */
class NetworkSemaphore {
    private final Semaphore semaphore = new Semaphore(0);
    private volatile Throwable error;
    private volatile Runnable handler;

    void release() {
        semaphore.release();
    }

    void releaseExceptionally(Throwable error) {
        this.error = error;
        semaphore.release();
    }

    /**
     * The handler runs on the waiting thread, so what it throws reaches the caller.
     */
    void releaseExceptionally(Runnable handler) {
        this.handler = handler;
        semaphore.release();
    }

    void acquireExceptionally() throws ScspException {
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ScspException(60000000, "Interrupted while waiting for the network.", e);
        }
        if (error != null) {
            throw rethrow(error);
        }
        if (handler != null) {
            handler.run();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
