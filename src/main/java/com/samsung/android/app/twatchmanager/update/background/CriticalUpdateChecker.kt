package com.samsung.android.app.twatchmanager.update.background

import android.content.Context
import app.devices.UpdateCheckResult
import com.samsung.android.app.twatchmanager.util.PlatformNetworkUtils
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils
import com.samsung.android.app.twatchmanager.util.PlatformUtils
import com.samsung.android.app.twatchmanager.util.UpdateUtil
import samsung.Logger2

// collects installed packages that need a critical update
class CriticalUpdateChecker(criticalUpdateList: ArrayList<CriticalUpdateInfo>, serverCountrySet: Set<String>) {
    data class CriticalUpdateInfo(var packageName: String, var targetVersion: String)

    val TAG = "CriticalUpdateChecker"

    private val criticalUpdatePackages = HashSet<String>() // list that critical update possible
    private val criticalUpdatePackageMap = HashMap<String, CriticalUpdateInfo>() // criticalUpdate's total packages

    private val disableCountrySet: Set<String>

    init {
        // parse criticalUpdateList to map
        for (info in criticalUpdateList) {
            // With a duplicate package name, the last entry in the list wins.
            criticalUpdatePackageMap[info.packageName] = info
        }

        // if serverCountrySet is empty, set default country set
        disableCountrySet = if (serverCountrySet.isEmpty()) {
            setOf("FR", "RE", "DE", "ES", "PT", "GR", "CY", "IL", "CN") // default country set
        } else {
            serverCountrySet
        }
    }

    fun hasCriticalUpdate(): Boolean {
        return criticalUpdatePackages.isNotEmpty()
    }

    // check if criticalUpdatable
    private fun checkCriticalUpdatable(context: Context?) {
        criticalUpdatePackages.clear()
        for (info in criticalUpdatePackageMap.values) {
            val packageExists = PlatformPackageUtils.existPackage(context, info.packageName)
            // A missing package reports -1 here, which is below any target, so the packageExists
            // check is what keeps it out. An unparsable target becomes 0, so no installed version
            // falls below it. For example, installed 120 with target "130" gives 120 < 130, so the
            // package is added.
            val checkTargetVersion = PlatformPackageUtils.getVersionCode(context, info.packageName) < getVersionCodeFromString(info.targetVersion, 0L)
            Logger2.info(TAG, "checkCriticalUpdatable", "packageName : ${info.packageName} packageExists : $packageExists checkTargetVersion : $checkTargetVersion")
            if (packageExists && checkTargetVersion) {
                criticalUpdatePackages.add(info.packageName)
            }
        }
    }

    // 1. check if country is not in the disabled country set
    private fun checkSupportCountry(context: Context?): Boolean {
        val country = PlatformUtils.getCountryISO2(context)
        Logger2.verbose(TAG, "checkSupportCountry", "country : $country")
        return !disableCountrySet.contains(country)
    }

    // 2. check if the network condition allows the update by the auto update setting
    fun checkCriticalNetworkCondition(context: Context?): Boolean {
        val autoUpdateSetting = UpdateUtil.getAutoUpdateSettingValue()
        val result = if (autoUpdateSetting == BackgroundUpdateConst.AutoUpdateOption.WIFI_OR_DATA) {
            PlatformNetworkUtils.isDataNetworkConnected(context)
        } else {
            PlatformNetworkUtils.isWifiNetworkConnected(context)
        }
        Logger2.log(TAG, "checkCriticalNetworkCondition", "autoUpdateSetting : $autoUpdateSetting result : $result")
        return result
    }

    // 3. check if updateAvailable packages are criticalUpdatePossiblePackages
    // remove the packages from serverResult if targetVersion is over the server version
    // return true if there is updateable packages
    fun checkCriticalUpdateVersion(serverResult: HashMap<String, UpdateCheckResult.PackageResult>): Boolean {
        Logger2.log(TAG, "checkCriticalUpdateVersion", "critical update possible packages : $criticalUpdatePackages")
        var result = false
        // start checking the target version and fetched server version
        for (p in criticalUpdatePackages) {
            val packageResult = serverResult[p]

            val serverVersionCodeString = packageResult?.getField(UpdateCheckResult.PackageField.VERSION_CODE)
            val serverVersionCode = getVersionCodeFromString(serverVersionCodeString, 0L)
            val criticalTargetVersion = getVersionCodeFromString(criticalUpdatePackageMap[p]?.targetVersion, 0L)

            Logger2.log(TAG, "checkCriticalUpdateVersion", "criticalTargetVersion : $criticalTargetVersion serverVersionCode : $serverVersionCode")

            // Remove the entry from the caller's map when the server version can't reach the
            // target, e.g. target 130 and server "125". A package with no server entry reads as 0,
            // so it is also removed. The result is true if at least one package is kept.
            if (criticalTargetVersion > serverVersionCode) {
                serverResult.remove(p)

            } else {
                result = true
            }
        }
        return result
    }

    fun init(context: Context?) {
        // country check
        if (checkSupportCountry(context)) {
            // critical update check
            checkCriticalUpdatable(context)
        }
    }

    /**
     * Returns the internal set itself. The next init() clears and refills it.
     */
    fun getCriticalUpdatePossiblePackages(): Set<String> {
        return criticalUpdatePackages
    }

    /**
     * Null or non-numeric input such as "1.2" yields defaultValue.
     */
    private fun getVersionCodeFromString(targetVersion: String?, defaultValue: Long): Long {
        var result = defaultValue
        if (targetVersion != null) {
            try {
                result = targetVersion.toLong()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        return result
    }
}
