/*
 * Defines storage operations for launch histories: adding one from a WearableDevice, removing by
 * address, and reading the last entry, a list, a single entry by address, or the count.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.domain

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice
import com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistory

interface  LaunchHistoryRepository {
    fun addLaunchHistory(device: WearableDevice)
    fun removeLaunchHistory(address: String?): Unit
    fun getLastLaunchHistory(): LaunchHistory?
    fun getLaunchHistories(count: Int = 0): List<LaunchHistory>
    fun getLaunchHistory(deviceAddress: String?): LaunchHistory?
    fun getHistoryCount(): Int

}
