/*
 * Records one launch of a wearable device's app; toString renders it as launch order, device name,
 * address, id and timestamp.
 */
package com.samsung.android.app.watchmanager.setupwizard.history

data class LaunchHistory (
    val id: Int = 0,
    val deviceAddress: String?,
    var deviceId: Int = 0,
    var deviceName: String?,
    val packageName: String?,
    var launchOrder: Int = 31,
    var timeStamp: String?
) {
    override fun toString() : String {
        return "[$launchOrder] ($deviceName/${deviceAddress}/$deviceId) $timeStamp"
    }
}
