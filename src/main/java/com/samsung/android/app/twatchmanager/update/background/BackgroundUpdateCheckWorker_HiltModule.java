package com.samsung.android.app.twatchmanager.update.background;

import z0.c_2;

/**
 * Makes the assisted factory available wherever a c_2 is requested.
 */
public interface BackgroundUpdateCheckWorker_HiltModule {
    c_2 bind(BackgroundUpdateCheckWorker_AssistedFactory backgroundUpdateCheckWorker_AssistedFactory);
}
