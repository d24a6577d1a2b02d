package com.samsung.android.app.twatchmanager.connectionmanager.util

import android.content.Context
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider
import samsung.Logger2

/**
 * Wearables that a phone-to-phone transfer (Smart Switch) brought over in the device registry but
 * that are not bonded to this phone. They are listed so the user can reconnect them.
 */
object RestoredDeviceManager {
    private const val TAG = "RestoredDeviceManager"
    private val restoredDevices = LinkedHashMap<String, WearableDevice>()

    fun createRestoredDeviceList(context: Context?) {
        restoredDevices.clear()
        if (context == null) return
        for (data in RegistryDbManagerWithProvider.queryAllDeviceRegistryData(context)) {
            val address = data.deviceBtID
            val name = data.deviceFixedName
            if (address.isNullOrEmpty() || DeviceUtil.isBonded(address)) continue
            val device = WearableDevice(name, address, null, false)
            device.isRestoredDevice = true
            restoredDevices[address] = device
        }
        Logger2.debug(TAG, "createRestoredDeviceList", "restored : " + restoredDevices.size)
    }

    fun getRestoredWearableDeviceList(): List<WearableDevice> = ArrayList(restoredDevices.values)

    fun getDeviceRemoteName(address: String?): String? = restoredDevices[address]?.fixedName
}
