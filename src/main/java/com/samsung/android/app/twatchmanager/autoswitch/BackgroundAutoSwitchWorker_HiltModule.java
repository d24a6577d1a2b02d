package com.samsung.android.app.twatchmanager.autoswitch;

import androidx.hilt.work.WorkerAssistedFactory;

public interface BackgroundAutoSwitchWorker_HiltModule {
    /**
     * Exposes the assisted worker factory under the WorkerAssistedFactory type.
     */
    WorkerAssistedFactory bind(BackgroundAutoSwitchWorker_AssistedFactory backgroundAutoSwitchWorker_AssistedFactory);
}
