/*
 * Declares the single injection entry point that the app-wide component implements for the
 * application.
 */
package com.samsung.android.app.twatchmanager;

public interface TWatchManagerApplication_GeneratedInjector {
    void injectTWatchManagerApplication(TWatchManagerApplication application);
}
