package com.samsung.scsp.framework.core.network.visitor;

/**
 * Marks a payload whose content is a String, for PayloadWriterVisitor.
 */
public class StringPayloadWriter {
}
