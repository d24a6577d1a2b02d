/*
 * Each constant falls into at most one of the four group checks, and UNKNOWN falls into none.
 * toCategoryString tests watch, band, buds and ring in that order and returns unknown when no
 * group matches.
 */
package com.samsung.android.app.twatchmanager.rules

/**
 * Kind of wearable a rule describes. The is*Type checks group the concrete platforms.
 */
enum class DeviceType {
    ANDROID_WATCH,
    TIZEN_WATCH,
    WEAR_OS_WATCH,
    TIZEN_BAND,
    RTOS_SAP_BAND,
    BUDS,
    EARPHONE,
    RING,
    UNKNOWN;

    fun isWatchType(): Boolean = this == ANDROID_WATCH || this == TIZEN_WATCH || this == WEAR_OS_WATCH

    fun isBandType(): Boolean = this == TIZEN_BAND || this == RTOS_SAP_BAND

    fun isEarBudsType(): Boolean = this == BUDS || this == EARPHONE

    fun isRingType(): Boolean = this == RING

    fun isWristWearable(): Boolean = isWatchType() || isBandType()

    /**
     * For example, TIZEN_BAND gives band, and RING gives ring.
     */
    fun toCategoryString(): String = when {
        isWatchType() -> "watch"
        isBandType() -> "band"
        isEarBudsType() -> "buds"
        isRingType() -> "ring"
        else -> "unknown"
    }
}
