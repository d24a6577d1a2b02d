package com.samsung.scsp.framework.core.network.visitor;

/**
 * Marks a payload whose content is a FileInputStream, for PayloadWriterVisitor.
 */
public class FileInputStreamPayloadWriter {
}
