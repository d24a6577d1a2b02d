package com.samsung.scsp.framework.core.network.visitor;

/**
 * Marks a payload whose content is a File, for PayloadWriterVisitor.
 */
public class FilePayloadWriter {
}
