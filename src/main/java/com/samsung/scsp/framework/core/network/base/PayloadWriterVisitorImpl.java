/*
 * Writes a request payload to the payload's output stream, choosing a method by the kind of writer
 * visiting it. A string is encoded as UTF-8 and written in one go. An already open
 * FileInputStream, or a File opened here, is streamed through ByteBufferWriter by the private
 * visit. That method resumes after the bytes already transferred and reports progress to the
 * payload's transfer listener. Only the File case opens the stream itself, so only that case asks
 * for it to be closed.
 */
package com.samsung.scsp.framework.core.network.base;

import com.samsung.scsp.error.FaultBarrier;
import com.samsung.scsp.error.Logger;
import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.network.ByteBufferWriter;
import com.samsung.scsp.framework.core.network.Network;
import com.samsung.scsp.framework.core.network.visitor.FileInputStreamPayloadWriter;
import com.samsung.scsp.framework.core.network.visitor.FilePayloadWriter;
import com.samsung.scsp.framework.core.network.visitor.PayloadWriterVisitor;
import com.samsung.scsp.framework.core.network.visitor.StringPayloadWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class PayloadWriterVisitorImpl implements PayloadWriterVisitor<OutputStream> {

    private final Logger logger = Logger.get("PayloadWriterVisitorImpl");

    @Override
    public void visit(Payload<OutputStream> payload, FileInputStreamPayloadWriter writer) throws ScspException, IOException {
        // The stream belongs to the caller, so closeOnEnd is false and it stays open after the
        // write.
        visit(payload, (FileInputStream) payload.content, false);
    }

    @Override
    public void visit(Payload<OutputStream> payload, FilePayloadWriter writer) throws ScspException, IOException {
        // try-with-resources ensures the file opened here is released when visit returns or
        // throws.
        try (FileInputStream fin = new FileInputStream((File) payload.content)) {
            visit(payload, fin, true);
        }
    }

    @Override
    public void visit(Payload<OutputStream> payload, StringPayloadWriter writer) throws IOException {
        logger.d(() -> (String) payload.content);
        // The writer is flushed but not closed, because closing it would also close
        // payload.output, which belongs to the caller.
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(payload.output, StandardCharsets.UTF_8));
        bw.write((String) payload.content);
        bw.flush();
    }

    private void visit(Payload<OutputStream> payload, FileInputStream fin, boolean closeOnEnd) throws ScspException, IOException {
        // The remaining size is taken before the skip, so it includes bytes already sent: for a
        // 1000-byte file at position 0 with transferred 400, length is 1000 and progress is
        // reported from 400 upward.
        long length = fin.getChannel().size() - fin.getChannel().position();
        // Skipping the already transferred bytes lets a resumed upload continue where it stopped.
        fin.skip(payload.transferred);
        try {
            ByteBufferWriter.write(payload.output, fin, n -> {
                Network.TransferListener transferListener = payload.transferListener;
                if (transferListener != null) {
                    // The running total advances only when a listener is set, and each report
                    // gives the cumulative count against length.
                    payload.transferred += n;
                    transferListener.onTransferred(payload.httpRequest, null, payload.transferred, length, null);
                }
            });
        } finally {
            // Closing sits in finally so the stream is released even if ByteBufferWriter.write
            // throws.
            if (closeOnEnd) {
                FaultBarrier.run(() -> fin.close(), true);
            }
        }
    }
}
