package com.samsung.android.app.twatchmanager.update.background;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Bound under the WorkerAssistedFactory type by BackgroundUpdateCheckWorker_HiltModule, and each create call builds
 * one worker.
 */
public interface BackgroundUpdateCheckWorker_AssistedFactory extends WorkerAssistedFactory {
    @Override
    ListenableWorker create(Context context, WorkerParameters parameters);
}
