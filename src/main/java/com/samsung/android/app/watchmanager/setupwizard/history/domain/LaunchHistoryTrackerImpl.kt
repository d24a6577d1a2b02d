/*
 * Picks which wearable device to resume with by scanning the repository's launch histories in list
 * order. Plain lookups and writes pass straight to the repository. The finder methods combine the
 * history with Bluetooth bond state and with the device registry's connection field. The
 * paired-device lookup also deletes the registry data and history of every unbonded address, so it
 * changes shared storage as a side effect.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.domain

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider
import com.samsung.android.app.twatchmanager.rules.DeviceType
import com.samsung.android.app.twatchmanager.rules.RuleUtil
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil
import com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistory
import samsung.Logger2

class LaunchHistoryTrackerImpl(
    private val repository: LaunchHistoryRepository
) : LaunchHistoryTracker {
    private val TAG = "LaunchHistoryTrackerImpl"

    private fun findLastPairedHistory(): LaunchHistory? {
        val launchHistoryList = repository.getLaunchHistories()

        // drop the histories of devices that are no longer bonded
        val sweepList = launchHistoryList.filter {
            !BluetoothApiUtil.isBondedDevice(it.deviceAddress)
        }
        sweepList.forEach {
            RegistryDbManagerWithProvider.deleteDeviceRegistryDataDeviceID(it.deviceAddress)
            repository.removeLaunchHistory(it.deviceAddress)
        }

        // Returns the first entry in list order that is still bonded, or null if none is.
        return launchHistoryList.firstOrNull {
            BluetoothApiUtil.isBondedDevice(it.deviceAddress)
        }
    }

    private fun findLastConnectedHistory(): LaunchHistory? {
        val launchHistoryList = repository.getLaunchHistories()
        launchHistoryList.forEach {
            val deviceData = RegistryDbManagerWithProvider.queryDeviceByDeviceIdRegistryData(it.deviceAddress)
            // Only a registry row whose isConnected equals 2 counts; a missing row is skipped.
            if (deviceData != null && deviceData.isConnected == 2) {
                return it
            }
        }
        return null
    }

    override fun getLastLaunchHistory() = repository.getLastLaunchHistory()
    override fun getLaunchHistory(deviceAddress: String?) = repository.getLaunchHistory(deviceAddress)
    override fun removeLaunchHistory(deviceAddress: String?) = repository.removeLaunchHistory(deviceAddress)
    override fun addLaunchHistory(wearableDevice: WearableDevice) = repository.addLaunchHistory(wearableDevice)

    override fun findConnectedOrPairedLastHistory(): LaunchHistory? {
        // The paired lookup runs first, so its sweep of unbonded histories finishes before the
        // connected lookup reads the repository again.
        var historyFinalReturn = findLastPairedHistory()

        val historyLastConnected = findLastConnectedHistory()

        // A connected match overrides the paired one; if neither is found, null is returned.
        if (historyLastConnected != null) historyFinalReturn = historyLastConnected

        Logger2.info(TAG, "checkLastLaunchedHistory", " will return .." + historyFinalReturn)
        return historyFinalReturn
    }

    /**
     * Returns the first history whose device name maps to the given type, or null if none matches.
     */
    override fun findLastLaunchedByType(type: DeviceType?): LaunchHistory? = repository.getLaunchHistories().firstOrNull {
        RuleUtil.getWearableDeviceType(it.deviceName) == type
    }

    override fun findLastLaunchedWristWearable(): LaunchHistory? {
        val launchHistories = repository.getLaunchHistories()
        var lastLaunched: LaunchHistory? = null

        launchHistories.forEach {
            val type = RuleUtil.getWearableDeviceType(it.deviceName)
            if (type.isWristWearable()) {
                // Keeps the first wrist wearable as a fallback but goes on scanning; the first one
                // whose registry row has isConnected equal to 2 is returned at once.
                if (lastLaunched == null) lastLaunched = it
                val deviceRegistryData = RegistryDbManagerWithProvider.queryDeviceByDeviceIdRegistryData(it.deviceAddress)
                if (deviceRegistryData != null && deviceRegistryData.isConnected == 2) {
                    Logger2.i(TAG, "findLastLaunchedWristWearable", "will return last launched and connected device $it")
                    return it
                }
            }
        }
        Logger2.i(TAG, "findLastLaunchedWristWearable", "will return last launched but not connected device $lastLaunched")
        return lastLaunched
    }
}
