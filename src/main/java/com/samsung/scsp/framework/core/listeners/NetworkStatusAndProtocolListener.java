package com.samsung.scsp.framework.core.listeners;

/**
 * Also told the protocol a finished request was carried over (for example "http/1.1").
 */
public interface NetworkStatusAndProtocolListener extends NetworkStatusListener {
    void onNegotiatedProtocol(String protocol);
}
