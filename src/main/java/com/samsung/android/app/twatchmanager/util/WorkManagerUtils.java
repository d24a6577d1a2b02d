/*
 * Reports whether a uniquely named WorkManager work is running or scheduled, through a stateless
 * singleton. Both checks query that work's infos synchronously and log each entry. They return
 * false when the query fails, is interrupted, or yields a null or empty list.
 */
package com.samsung.android.app.twatchmanager.util;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.samsung.android.app.twatchmanager.ExcludeJacocoCoverageGenerated;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import samsung.Logger2;

@ExcludeJacocoCoverageGenerated
public final class WorkManagerUtils {
    public static final WorkManagerUtils INSTANCE = new WorkManagerUtils();
    /**
     * Initialised after INSTANCE in textual order, so valueOf receives the instance rather than
     * null; with no toString override, the tag is Object's default class-name-and-hash text.
     */
    private static final String TAG = String.valueOf(WorkManagerUtils.INSTANCE);

    /**
     * Private, so INSTANCE is the only instance.
     */
    private WorkManagerUtils() {
    }

    /**
     * Returns true only when the last non-null entry is RUNNING; an empty list keeps the initial
     * false. Example: states [RUNNING, SUCCEEDED] give false, while [SUCCEEDED, RUNNING] give
     * true.
     */
    public final boolean isWorkRunning(Context context, String workName) {
        Future<List<WorkInfo>> listFuture = WorkManager.getInstance(context).getWorkInfosForUniqueWork(workName);
        try {
            // Blocks the calling thread until WorkManager finishes the query; a failure or
            // interruption lands in the catch and yields false.
            List<WorkInfo> workInfoList = listFuture.get();
            if (workInfoList == null) {
                return false;
            }
            boolean workRunning = false;
            Logger2.log(TAG, "isWorkRunning", "workInfoList size : " + workInfoList.size());
            // The state of the last non-null work info decides the result
            for (WorkInfo workInfo : workInfoList) {
                if (workInfo != null) {
                    Logger2.log(TAG, "isWorkRunning", "workInfo : " + workInfo.getId() + ", status : " + workInfo.getState());
                    if (workInfo.getState() == WorkInfo.State.RUNNING) {
                        workRunning = true;
                    } else {
                        workRunning = false;
                    }
                }
            }
            return workRunning;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Works like isWorkRunning, but ENQUEUED also counts, so pending work is reported as
     * scheduled.
     */
    public final boolean isWorkScheduled(Context context, String workName) {
        Future<List<WorkInfo>> listFuture = WorkManager.getInstance(context).getWorkInfosForUniqueWork(workName);
        try {
            List<WorkInfo> workInfoList = listFuture.get();
            if (workInfoList == null) {
                return false;
            }
            boolean workScheduled = false;
            Logger2.log(TAG, "isWorkScheduled", "workInfoList size : " + workInfoList.size());
            // The state of the last non-null work info decides the result
            for (WorkInfo workInfo : workInfoList) {
                if (workInfo != null) {
                    Logger2.log(TAG, "isWorkScheduled", "workInfo : " + workInfo.getId() + ", status : " + workInfo.getState());
                    // The non-short-circuit or evaluates both comparisons. For example, ENQUEUED
                    // gives false | true = true, while BLOCKED or SUCCEEDED give false.
                    workScheduled = workInfo.getState() == WorkInfo.State.RUNNING | workInfo.getState() == WorkInfo.State.ENQUEUED;
                }
            }
            return workScheduled;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }
}
