/*
 * Streams each request's successful response body into a file, chunk by chunk. setFilePath records
 * the target file for a request. The transfer listener opens the stream on the first chunk,
 * appends every later chunk and reports the running byte count. onCompleted then closes the stream
 * and drops that request's entries. State is kept per HttpRequest in concurrent maps, so one job
 * can serve several requests at once. setFilePath must be called for a request before its first
 * chunk arrives, or opening the stream fails.
 */
package com.samsung.scsp.framework.core.api;

import com.samsung.scsp.error.FaultBarrier;
import com.samsung.scsp.framework.core.SContext;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.listeners.ProgressListener;
import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.Network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A job whose successful response body goes into a file instead of memory. The file named by
 * setFilePath is opened with the first chunk, so a request that gets no body leaves no file.
 */
public abstract class FileTransferableJob extends AbstractJob {
    private final Map<HttpRequest, File> files = new ConcurrentHashMap<>();
    private final Map<HttpRequest, FileOutputStream> outputs = new ConcurrentHashMap<>();
    /**
     * Bytes written so far for each request; this running total is what onProgress receives.
     */
    private final Map<HttpRequest, Long> written = new ConcurrentHashMap<>();

    public FileTransferableJob(HttpRequest.Method method, String name, String apiBase) {
        super(method, name, apiBase);
    }

    /**
     * The base URL of the files: the server's address followed by the API base.
     */
    public String getFileUrl(SContext sContext) {
        return getApiUrl(sContext);
    }

    public void setFilePath(HttpRequest request, String filePath) {
        files.put(request, new File(filePath));
    }

    @Override
    public Network.TransferListener getTransferListener() {
        return new Network.TransferListener() {
            @Override
            public void onTransferred(HttpRequest request, Map<String, List<String>> headers, long current, long total, ByteBuffer buffer) throws ScspException {
                try {
                    FileOutputStream output = outputs.get(request);
                    if (output == null) {
                        // Opening a FileOutputStream this way truncates any existing file at that
                        // path, so each request starts from an empty file.
                        output = new FileOutputStream(files.get(request));
                        outputs.put(request, output);
                    }
                    // flip makes the filled buffer readable, so the channel writes exactly the
                    // bytes received; clear afterwards resets it for the next chunk.
                    buffer.flip();
                    // Example: after chunks of 8192 and 4000 bytes, now is 12192 and
                    // onProgress(12192, total) is called.
                    long now = written.getOrDefault(request, 0L) + output.getChannel().write(buffer);
                    buffer.clear();
                    written.put(request, now);
                    ProgressListener progressListener = request.getProgressListener();
                    if (progressListener != null) {
                        progressListener.onProgress(now, total);
                    }
                } catch (IOException e) {
                    throw new ScspException(60000000, "Cannot write the downloaded file.", e);
                }
            }

            @Override
            public void onCompleted(HttpRequest request) {
                // remove rather than get, so a later transfer with the same request object opens a
                // new stream; a failing close is absorbed by FaultBarrier.
                FileOutputStream output = outputs.remove(request);
                if (output != null) {
                    FaultBarrier.run(output::close, true);
                }
                files.remove(request);
                written.remove(request);
            }
        };
    }
}
