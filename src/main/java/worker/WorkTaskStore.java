package worker;

import androidx.work.i_2;

/**
 * Work is keyed by name, and every method takes that name.
 */
public interface WorkTaskStore {
    void cancelWork(String name);

    void enqueueWork(String name, i_2 work);

    boolean hasWork(String name);
}
