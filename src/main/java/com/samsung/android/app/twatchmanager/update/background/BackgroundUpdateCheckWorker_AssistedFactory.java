package com.samsung.android.app.twatchmanager.update.background;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import z0.c_2;

/**
 * Bound under the c_2 type by BackgroundUpdateCheckWorker_HiltModule, and each create call builds
 * one worker.
 */
public interface BackgroundUpdateCheckWorker_AssistedFactory extends c_2 {
    @Override
    ListenableWorker create(Context context, WorkerParameters parameters);
}
