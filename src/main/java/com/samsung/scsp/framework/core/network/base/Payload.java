package com.samsung.scsp.framework.core.network.base;

import com.samsung.scsp.framework.core.network.HttpRequest;
import com.samsung.scsp.framework.core.network.Network;

/**
 * A request body being written to output: content is a String, File or FileInputStream, and
 * transferred counts the bytes already sent, so a file upload can resume.
 */
public class Payload<T> {
    public HttpRequest httpRequest;
    public Object content;
    public T output;
    public Network.TransferListener transferListener;
    public long transferred;
}
