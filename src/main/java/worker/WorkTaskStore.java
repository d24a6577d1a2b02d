/*
 * Contract for work keyed by name: enqueue, cancel, or check presence.
 */
package worker;

import androidx.work.WorkRequest;

public interface WorkTaskStore {
    void cancelWork(String name);

    void enqueueWork(String name, WorkRequest work);

    boolean hasWork(String name);
}
