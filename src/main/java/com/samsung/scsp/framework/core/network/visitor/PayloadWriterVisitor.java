package com.samsung.scsp.framework.core.network.visitor;

import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.network.base.Payload;

import java.io.IOException;

/**
 * Writes a payload into its output, one method per kind of content.
 */
public interface PayloadWriterVisitor<T> {
    void visit(Payload<T> payload, FileInputStreamPayloadWriter writer) throws ScspException, IOException;

    void visit(Payload<T> payload, FilePayloadWriter writer) throws ScspException, IOException;

    void visit(Payload<T> payload, StringPayloadWriter writer) throws ScspException, IOException;
}
