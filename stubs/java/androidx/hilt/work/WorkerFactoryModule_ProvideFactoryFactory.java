// Stand-in for androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory (AndroidX hilt-work,
// which no registry here serves): the generated provider method the Dagger component calls to make
// the HiltWorkerFactory from the map of worker class names to assisted factories.
package androidx.hilt.work;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

public final class WorkerFactoryModule_ProvideFactoryFactory {
    private WorkerFactoryModule_ProvideFactoryFactory() {
    }

    public static HiltWorkerFactory provideFactory(Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories) {
        return new HiltWorkerFactory(workerFactories);
    }
}
