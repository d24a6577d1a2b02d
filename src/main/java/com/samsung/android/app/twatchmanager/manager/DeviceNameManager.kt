package com.samsung.android.app.twatchmanager.manager

import app.devices.DeviceModels

/**
 * Model name for an advertised device id. The table itself is DeviceModels, keyed by the id in
 * decimal.
 */
class DeviceNameManager {
    companion object {
        fun getDeviceName(decimalDeviceId: String): String? = DeviceModels.INSTANCE.getModels()[decimalDeviceId]
    }
}
