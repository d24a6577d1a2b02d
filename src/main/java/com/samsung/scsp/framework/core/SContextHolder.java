package com.samsung.scsp.framework.core;

import com.samsung.scsp.framework.core.network.Network;

/**
 * The SContext together with the network every request of the SDK goes through.
 */
public final class SContextHolder {
    public final SContext scontext;
    public final Network network;

    SContextHolder(SContext scontext, Network network) {
        this.scontext = scontext;
        this.network = network;
    }
}
