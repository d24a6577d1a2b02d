package com.samsung.scsp.framework.core.listeners;

/**
 * The listeners a request reports to; any of them may stay null.
 */
public class Listeners {
    public ResponseListener responseListener;
    public NetworkStatusListener networkStatusListener;
    public ProgressListener progressListener;
}
