/*
 * Declares the factory from which Hilt's worker factory builds a BackgroundAutoSwitchWorker from a
 * context and parameters.
 */
package com.samsung.android.app.twatchmanager.autoswitch;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface BackgroundAutoSwitchWorker_AssistedFactory extends WorkerAssistedFactory
{
    @Override
    ListenableWorker create(Context context, WorkerParameters parameters);
}
