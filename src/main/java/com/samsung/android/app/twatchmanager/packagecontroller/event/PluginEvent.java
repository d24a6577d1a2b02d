package com.samsung.android.app.twatchmanager.packagecontroller.event;

/**
 * A plugin's reply to a package-control request, posted on the event bus: the message kind and
 * its two arguments.
 */
public class PluginEvent {
    public final int what;
    public final int arg1;
    public final int arg2;

    public PluginEvent(int what, int arg1, int arg2) {
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
