/*
 * Builds summary views from the repository's launch histories. Each public method reads the full
 * history list once per call and keeps no state between calls. One method groups recognised
 * devices under a key made of their uppercase category plus device id, and counts the entries for
 * each key. The other keeps the first history seen for each package and returns the set of those
 * device addresses.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.domain

import com.samsung.android.app.twatchmanager.rules.DeviceType
import com.samsung.android.app.twatchmanager.rules.RuleUtil
import samsung.Logger2
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

class LaunchHistoryCollectorImpl(
    private val repository: LaunchHistoryRepository
) : LaunchHistoryCollector {
    private val TAG = "LaunchHistoryCollector"

    // update or adding deviceMap
    private fun countingDeviceMap(key: String, deviceMap: HashMap<String, Int>) {
        // Seeds a missing key with 0 so the increment below can dereference it; a key seen three
        // times ends at 3.
        if (deviceMap[key] == null) deviceMap[key] = 0
        deviceMap[key] = deviceMap[key]!!.plus(1)
    }

    private fun getTypeString(deviceName: String?): String? {
        val type = RuleUtil.getWearableDeviceType(deviceName)
        // Unknown devices return null, so the caller skips them.
        return if (type == DeviceType.UNKNOWN) null else type.toCategoryString().uppercase(Locale.ROOT)
    }

    override fun getLaunchedHistoryCountByType(): Map<String, Int> {
        val groupHashMap = hashMapOf<String, Int>()
        val deviceHistoryList = repository.getLaunchHistories()
        for (history in deviceHistoryList) {
            val key = getTypeString(history.deviceName)
            key?.let {
                // Category and id are joined with no separator, so category "X" with id 3 gives
                // the key "X3".
                val countingKey: String = key + history.deviceId
                Logger2.i(TAG, "getLaunchedHistoryCountByType", "countingKey : $countingKey")
                countingDeviceMap(countingKey, groupHashMap)
            }
        }
        return groupHashMap
    }

    override fun getLastLaunchedDeviceSet(): Set<String> {
        val lastLaunchedDeviceAddressList = LinkedHashMap<String, String>()
        // keeps the first history of each package, in insertion order
        val deviceHistoryList = repository.getLaunchHistories()
        for (history in deviceHistoryList) {
            if (!lastLaunchedDeviceAddressList.containsKey(history.packageName)) {
                lastLaunchedDeviceAddressList[history.packageName!!] = history.deviceAddress!!
            }
        }
        // toSet drops duplicates, so two packages whose first history uses the same address give
        // one entry.
        return lastLaunchedDeviceAddressList.values.toSet()
    }
}
