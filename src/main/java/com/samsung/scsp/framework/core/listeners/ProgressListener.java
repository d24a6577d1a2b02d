package com.samsung.scsp.framework.core.listeners;

/**
 * Told how many bytes of a file transfer are done, out of total (0 when the size is unknown).
 */
public interface ProgressListener {
    void onProgress(long now, long total);
}
