/*
 * Copies an input stream into an output stream in fixed-size chunks and reports each chunk's byte
 * count to an optional listener, so callers can track progress. Neither stream is closed here.
 */
package com.samsung.scsp.framework.core.network;

import com.samsung.scsp.framework.core.ScspException;

import java.io.InputStream;
import java.io.OutputStream;

public final class ByteBufferWriter {
    private static final int BUFFER_SIZE = 320 * 1024;

    public static void write(final OutputStream os, final InputStream is, final BufferWriterListener listener) throws ScspException {
        try {
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(buf)) != -1) {
                // A read can return fewer bytes than the buffer holds, so len is written and
                // reported, not BUFFER_SIZE.
                os.write(buf, 0, len);
                if (listener != null) {
                    listener.onWritten(len);
                }
            }
        } catch (Throwable t) {
            // Every failure is wrapped in one ScspException, including read or write errors,
            // Errors and exceptions thrown by the listener, even an ScspException.
            throw new ScspException(60000000, "An error occurred while transmitting data to the server.", t);
        }
    }

    public interface BufferWriterListener {
        void onWritten(long length) throws ScspException;
    }
}
