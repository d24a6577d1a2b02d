// Stand-in for androidx.hilt.work.WorkerAssistedFactory (AndroidX hilt-work, which no registry here
// serves): the assisted factory of one worker type, through which HiltWorkerFactory creates it.
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    T create(Context appContext, WorkerParameters parameters);
}
