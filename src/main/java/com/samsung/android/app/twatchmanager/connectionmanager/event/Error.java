package com.samsung.android.app.twatchmanager.connectionmanager.event;

/**
 * Posted on the default EventBus when a scan fails.
 */
public class Error {
    public final String reason;

    public Error(String reason) {
        this.reason = reason;
    }
}
