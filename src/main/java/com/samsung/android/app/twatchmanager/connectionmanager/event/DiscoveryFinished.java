package com.samsung.android.app.twatchmanager.connectionmanager.event;

/**
 * Posted on the default EventBus when a classic discovery ends.
 */
public class DiscoveryFinished {
    public final boolean finished;

    public DiscoveryFinished(boolean finished) {
        this.finished = finished;
    }
}
