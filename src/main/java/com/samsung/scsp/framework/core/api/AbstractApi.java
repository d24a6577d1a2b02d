/*
 * Routes the four storage operations to registered jobs. Subclasses register each AbstractJob
 * under its name with the add methods. The final upload, download, update and delete calls then
 * take the job whose name equals the ApiContext name from the matching map and run it with the
 * same context and listeners. Jobs must be registered before the first call for their name.
 */
package com.samsung.scsp.framework.core.api;

import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.listeners.Listeners;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractApi implements Api {
    /**
     * One map per operation, keyed by job name. Adding a second job under the same name replaces
     * the first, and one name may appear in several maps.
     */
    private final Map<String, Job> UPLOAD_JOBS = new HashMap<>();
    private final Map<String, Job> DOWNLOAD_JOBS = new HashMap<>();
    private final Map<String, Job> UPDATE_JOBS = new HashMap<>();
    private final Map<String, Job> DELETE_JOBS = new HashMap<>();

    private void execute(Job job, ApiContext apiContext, Listeners listeners) throws ScspException {
        job.execute(apiContext, listeners);
    }

    public void addDelete(AbstractJob job) {
        DELETE_JOBS.put(job.name, job);
    }

    public void addDownload(AbstractJob job) {
        DOWNLOAD_JOBS.put(job.name, job);
    }

    public void addUpdate(AbstractJob job) {
        UPDATE_JOBS.put(job.name, job);
    }

    public void addUpload(AbstractJob job) {
        UPLOAD_JOBS.put(job.name, job);
    }

    @Override
    public final void delete(ApiContext apiContext, Listeners listeners) throws ScspException {
        // A name with no job in this map yields null, and execute then throws
        // NullPointerException.
        execute(DELETE_JOBS.get(apiContext.name), apiContext, listeners);
    }

    @Override
    public final void download(ApiContext apiContext, Listeners listeners) throws ScspException {
        execute(DOWNLOAD_JOBS.get(apiContext.name), apiContext, listeners);
    }

    @Override
    public final void update(ApiContext apiContext, Listeners listeners) throws ScspException {
        execute(UPDATE_JOBS.get(apiContext.name), apiContext, listeners);
    }

    @Override
    public final void upload(ApiContext apiContext, Listeners listeners) throws ScspException {
        execute(UPLOAD_JOBS.get(apiContext.name), apiContext, listeners);
    }
}
