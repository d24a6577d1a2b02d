package com.samsung.android.app.watchmanager.setupwizard;

/**
 * A screen that handles the back key itself. The activity hands back to the screen on top; a
 * true result means the key was consumed there.
 */
public interface OnBackKeyListener {
    boolean onBackPressed();
}
