// Stand-in for androidx.hilt.work.HiltWrapper_WorkerFactoryModule (AndroidX hilt-work, which no
// registry here serves): the module type the Dagger component's builder accepts and ignores.
package androidx.hilt.work;

public abstract class HiltWrapper_WorkerFactoryModule {
}
