package com.samsung.android.app.twatchmanager.update.background;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Makes the assisted factory available wherever a WorkerAssistedFactory is requested.
 */
public interface BackgroundUpdateCheckWorker_HiltModule {
    WorkerAssistedFactory bind(BackgroundUpdateCheckWorker_AssistedFactory backgroundUpdateCheckWorker_AssistedFactory);
}
