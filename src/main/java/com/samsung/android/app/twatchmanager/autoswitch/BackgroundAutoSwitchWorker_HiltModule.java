package com.samsung.android.app.twatchmanager.autoswitch;

import worker.AssistedWorkerFactory;

public interface BackgroundAutoSwitchWorker_HiltModule {
    /**
     * Exposes the assisted worker factory under the AssistedWorkerFactory type.
     */
    AssistedWorkerFactory bind(BackgroundAutoSwitchWorker_AssistedFactory backgroundAutoSwitchWorker_AssistedFactory);
}
