package com.samsung.android.app.watchmanager.setupwizard.scsp.resource

import android.content.Context

/**
 * Lets the resource sync run at most once a day.
 */
object ScspResourceScheduler {
    private const val LAST_WORK_TIME_KEY = "SCSP_RESOURCE_LAST_WORK_TIME"
    private const val WORK_INTERVAL_MILLIS = 24L * 60 * 60 * 1000

    /**
     * True when no sync ran in the last day; the time is then kept, so the next day's first call
     * is the next true.
     */
    fun checkTimeToWork(context: Context?): Boolean {
        val prefs = context?.getSharedPreferences("scsp_download", Context.MODE_PRIVATE) ?: return false
        val now = System.currentTimeMillis()
        val last = prefs.getLong(LAST_WORK_TIME_KEY, 0L)
        if (now - last < WORK_INTERVAL_MILLIS && now >= last) {
            return false
        }
        prefs.edit().putLong(LAST_WORK_TIME_KEY, now).apply()
        return true
    }
}
