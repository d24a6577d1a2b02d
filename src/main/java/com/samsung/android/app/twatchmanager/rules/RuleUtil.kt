package com.samsung.android.app.twatchmanager.rules

import android.content.ComponentName
import app.devicerule.DeviceRuleRegistry
import java.util.Locale

/**
 * Lookups over DeviceRuleRegistry by device name or plugin package. Every lookup fills the
 * registry first, since only its name lookup does that by itself.
 */
class RuleUtil {
    companion object {
        private fun registry(): DeviceRuleRegistry {
            if (DeviceRuleRegistry.getRulesByName().isEmpty()) {
                DeviceRuleRegistry.init()
            }
            return DeviceRuleRegistry
        }

        private fun getRuleByName(name: String?): WearableDeviceRule? =
            if (name.isNullOrEmpty()) null else DeviceRuleRegistry.getRuleByName(name)

        /**
         * A name counts when it contains one of the supported family names, ignoring case.
         */
        fun isPossibleSamsungWearable(name: String?): Boolean {
            if (name.isNullOrEmpty()) return false
            val lower = name.lowercase(Locale.ROOT)
            return registry().getSupportedDeviceNames().any { lower.contains(it) }
        }

        /**
         * The first Gear Fit has no plugin any more: its exact name is skipped.
         */
        fun isSkipWearableDevice(name: String?): Boolean =
            name != null && registry().getGearFitNames().contains(name.trim())

        fun isSupportMultiConnection(deviceName: String?): Boolean =
            getRuleByName(deviceName)?.supportMultiConnection ?: false

        fun getAdditionalPackage(deviceName: String?): String? =
            getRuleByName(deviceName)?.additionalPackage

        fun getIcon(deviceName: String?): Int =
            getRuleByName(deviceName)?.defaultIcon ?: 0

        fun getComponentName(packageName: String): ComponentName? =
            registry().getComponentByPackage(packageName)

        fun isSupportSharedUserId(packageName: String): Boolean =
            getComponentName(packageName) == null

        fun getWearableDeviceType(deviceName: String?): DeviceType =
            getRuleByName(deviceName)?.wearableDetailType ?: DeviceType.UNKNOWN
    }
}
