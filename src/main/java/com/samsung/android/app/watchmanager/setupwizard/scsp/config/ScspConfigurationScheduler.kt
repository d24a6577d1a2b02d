package com.samsung.android.app.watchmanager.setupwizard.scsp.config

import com.samsung.android.app.twatchmanager.TWatchManagerApplication
import com.samsung.android.app.watchmanager.setupwizard.scsp.ScspHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Runs the configuration download off the caller's thread; the caller may wait on the result.
 */
object ScspConfigurationScheduler {
    fun scheduleDownloadWork(): Deferred<Unit> {
        return CoroutineScope(Dispatchers.IO).async {
            ScspHelper.downloadConfiguration(TWatchManagerApplication.getAppContext())
        }
    }
}
