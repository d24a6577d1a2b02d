package com.samsung.android.app.twatchmanager.rules

/**
 * What the app knows about one wearable model: the plugin package that runs it, the label it has
 * in the app store, its type, icons and the host SDK range it supports.
 */
data class WearableDeviceRule(
    val packageName: String,
    val appStorePackageName: String,
    val additionalPackage: String? = null,
    val deviceType: DeviceType = DeviceType.UNKNOWN,
    val supportMultiConnection: Boolean = false,
    val minSdkVersion: Int = 0,
    val maxSdkVersion: Int = Int.MAX_VALUE,
    val manifestMinSdkVersion: Int = 0,
    val hasCase: Boolean = false,
    val isExtraSupport: Boolean = false,
    val drawableId: Int = 0,
    val defaultIcon: Int = 0,
    val releaseYear: Int = 0,
    val isWearable: Boolean = true,
    val supportUpdate: Boolean = true,
    val eosStartSdkVersion: Int = 0,
    val eosEndSdkVersion: Int = 0,
    val hasSideKey: Boolean = false,
    val deprecated: Boolean = false,
    val enabledCheckingComponentName: String? = null,
    val deviceId: Long = 0L,
    val webVectorTitleImage: Int = 0,
    val hostMinMemory: Long = 0L,
    val minGMSVersion: Int = 0,
) {
    val wearableDetailType: DeviceType
        get() = deviceType

    val scanningIconId: Int
        get() = drawableId

    val headerIconId: Int
        get() = defaultIcon

    // Earbuds, rings and the necklet also run on tablets and other makers' phones; Wear OS watches
    // run on other makers' phones too.
    val supportTablet: Boolean
        get() = isExtraSupport

    val supportNonSamsung: Boolean
        get() = isExtraSupport || deviceType == DeviceType.WEAR_OS_WATCH

    // Tizen watches carry calls over the hands-free profile.
    val connectAudio: Boolean
        get() = deviceType == DeviceType.TIZEN_WATCH

    val isBLEOnlyDevice: Boolean
        get() = deviceType == DeviceType.RTOS_SAP_BAND || deviceType == DeviceType.RING

    // Plugins that name a component to check are enabled per component, not by a shared user id.
    val isSupportSharedUserId: Boolean
        get() = enabledCheckingComponentName.isNullOrEmpty()

    val pairingVIDeviceImage: Int
        get() = webVectorTitleImage

    val supportPairingVI: Boolean
        get() = webVectorTitleImage != 0

    val supportNewDownloadVI: Boolean
        get() = webVectorTitleImage != 0
}
