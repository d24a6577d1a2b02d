/*
 * Supplies a string request body to Cronet as UTF-8 bytes. Its length is fixed when it is built.
 * Each read copies the next chunk into the sink's buffer through an 8192-byte scratch array, and
 * rewind starts the body over from the beginning.
 */
package com.samsung.scsp.framework.core.network.cronet;

import com.samsung.scsp.error.Logger;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public class CronetStringPayloadWriter extends UploadDataProvider {
    private final Logger logger = Logger.get("CronetStringPayloadWriter");

    /**
     * Caps each read at 8192 bytes: a 20000-byte body with a large sink buffer takes three reads
     * of 8192, 8192 and 3616 bytes.
     */
    private final byte[] buffer = new byte[8192];
    private final ByteArrayInputStream byteArrayInputStream;
    private final long length;

    public CronetStringPayloadWriter(String reqPayload) {
        byteArrayInputStream = new ByteArrayInputStream(reqPayload.getBytes(StandardCharsets.UTF_8));
        // A fresh ByteArrayInputStream reports its whole array, so this is the UTF-8 byte count,
        // not the character count: "é" gives 2.
        length = byteArrayInputStream.available();
    }

    @Override
    public void close() {
        try {
            byteArrayInputStream.close();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) {
        try {
            if (!byteBuffer.hasRemaining()) {
                throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
            }
            // Reads no more than the sink buffer has room for, so the put below cannot overflow
            // it.
            int read = byteArrayInputStream.read(buffer, 0, Math.min(buffer.length, byteBuffer.remaining()));
            byteBuffer.put(buffer,0,read);
            // false marks this as not the last chunk; with a fixed length, Cronet ends the upload
            // once getLength() bytes have arrived.
            uploadDataSink.onReadSucceeded(false);
            logger.d(() -> "[payload] : " + new String(buffer,0,read)) ;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }


    @Override
    public void rewind(UploadDataSink uploadDataSink) {
        // With no mark set, reset returns to position 0, so the whole body is sent again.
        byteArrayInputStream.reset();
        uploadDataSink.onRewindSucceeded();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
