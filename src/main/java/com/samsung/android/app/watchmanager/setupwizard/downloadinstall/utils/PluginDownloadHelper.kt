/*
 * Drives a fixed set of plugin packages (only the watch face experience package) through update
 * check, download-URL lookup, file download and install, and launches that package afterwards. All
 * state lives in this singleton: registerCallbacks must run first, because it stores the caller's
 * listeners and builds the internal URL and file callbacks that chain each stage to the next.
 * After startDownloadProcess, requestPackageDownload starts the URL task, its onResult starts
 * doDownloadFile, and a successful download calls doPackageInstall. unRegisterCallbacks clears the
 * listeners so later stages stop quietly, and removeInstances cancels running tasks and releases
 * the install manager.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import com.samsung.android.app.twatchmanager.TWatchManagerApplication
import com.samsung.android.app.twatchmanager.samsungaccount.SACountryCodeHelper
import com.samsung.android.app.twatchmanager.samsungaccount.SATokenHelper
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity
import com.samsung.android.app.twatchmanager.update.FailDialogHelper
import com.samsung.android.app.twatchmanager.update.UpdateCheckTask
import com.samsung.android.app.twatchmanager.update.UpdateDownLoadURLTask
import com.samsung.android.app.twatchmanager.update.UpdateDownloadFileTask
import com.samsung.android.app.twatchmanager.update.UpdateDownloadManager
import com.samsung.android.app.twatchmanager.update.UpdateInstallManager
import com.samsung.android.app.twatchmanager.util.PlatformNetworkUtils
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils
import com.samsung.android.app.twatchmanager.util.PlatformUtils
import com.samsung.android.app.twatchmanager.util.UpdateUtil

import logging.Logger

import app.devices.UpdateCheckResult.PackageResult

/**
 * This class is used to download remote packages
 */
object PluginDownloadHelper {

    private val TAG = PluginDownloadHelper::class.java.simpleName

    private val WATCHFACE_EXP_PKG_NAME = "com.samsung.wearable.watchfaceplugin"

    /**
     * The package set passed to both the update check task and the download-URL task, so both
     * stages ask about the same packages.
     */
    private val updateList = setOf(WATCHFACE_EXP_PKG_NAME)

    private const val EXTRA_LAUNCHED_FROM = "launched_from"

    /**
     * Handles to the running tasks and install manager, kept only so cancelTasks and
     * removeUpdateInstallManager can stop and drop them.
     */
    private var updateCheckTask: UpdateCheckTask? = null
    private var downloadUrlTask: UpdateDownLoadURLTask? = null
    private var fileDownloadTask: UpdateDownloadFileTask? = null
    private var updateInstallManager: UpdateInstallManager? = null

    private var updateTaskCallback: UpdateCheckTask.IUpdateTaskCallback? = null

    /**
     * Forwards download progress and every download failure to the caller; it is internal so other
     * code in the module can read or replace it.
     */
    internal var downloadManagerCallback: UpdateDownloadManager.IDownloadManagerCallback? = null
    private var installManagerCallback: UpdateInstallManager.IInstallManagerCallback? = null
    private var updateDownloadFileCallback: UpdateDownloadFileTask.IUpdateDownloadFileCallback? = null
    /**
     * Built by registerCallbacks; requestPackageDownload reads it when the country code arrives
     * and starts no URL task if it is null.
     */
    internal var downloadURLTaskCallback: UpdateDownLoadURLTask.IDownloadURLTaskCallback? = null

    /**
     * The activity is captured by the URL callback and reused when a new account token has to be
     * requested after TOKEN_EXPIRED.
     */
    fun registerCallbacks(activity: Activity?, updateCheckCallback: UpdateCheckTask.IUpdateTaskCallback,
                          downloadManagerCallback: UpdateDownloadManager.IDownloadManagerCallback,
                          installManagerCallback: UpdateInstallManager.IInstallManagerCallback) {
        Logger.trace(TAG, "registerCallbacks")
        this.updateTaskCallback = updateCheckCallback
        this.downloadManagerCallback = downloadManagerCallback
        this.installManagerCallback = installManagerCallback
        initDownloadURLTaskCallback(activity)
        initUpdateDownloadFileCallback()
    }

    /**
     * Every stage checks these fields before it acts, so after this call running tasks finish
     * without reaching the caller.
     */
    fun unRegisterCallbacks() {
        Logger.trace(TAG, "unRegisterCallbacks")
        this.updateTaskCallback = null
        this.updateDownloadFileCallback = null
        this.installManagerCallback = null
        this.downloadURLTaskCallback = null
        this.downloadManagerCallback = null
    }

    fun removeInstances() {
        Logger.trace(TAG, "removeInstances")
        cancelTasks()
        removeUpdateInstallManager()
    }

    /**
     * Returns true only when an update check was scheduled. The check itself starts later, once
     * the country code is delivered.
     */
    fun startUpdateCheckProcess(activity: BasePluginStartActivity): Boolean {

        // With a live network but no registered update callback, nothing is reported and false is
        // returned.
        if (updateTaskCallback == null && PlatformNetworkUtils.isDataNetworkConnected(activity)) return false

        // The update check runs only when a data network is up and CheckUtil allows it; otherwise
        // the else branch runs.
        if (PlatformNetworkUtils.isDataNetworkConnected(activity) && CheckUtil.INSTANCE.isUpdateAvailableTime()) {
            SACountryCodeHelper.getInstance().requestCountryCodeData(activity) { countryCode ->
                Logger.info(TAG, "startUpdateCheckProcess", "country code ? " + countryCode)

                // The task is created inside the country-code callback, so it reads the current
                // updateTaskCallback at that moment, not at the time of the call.
                updateCheckTask = UpdateCheckTask(updateList, updateTaskCallback, countryCode,
                        getExtuk(TWatchManagerApplication.getAppContext()))

                updateCheckTask!!.execute()
            }

            return true
        } else {
            // No update check: just report the end of install to the caller.
            installManagerCallback?.onEndOfInstall()
            return false
        }
    }

    /**
     * Returns an empty string when there is no context; otherwise returns the device ANDROID_ID
     * from Settings.Secure.
     */
    internal fun getExtuk(context: Context?): String? {
        return if (context == null) "" else Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun existWatchfaceExperiencePackage(): Boolean {
        return PlatformPackageUtils.existPackage(TWatchManagerApplication.getAppContext(), WATCHFACE_EXP_PKG_NAME)
    }

    fun startDownloadProcess(activity: BasePluginStartActivity) {
        Logger.info(TAG, "startDownloadProcess", "starts...")

        // In update test mode an account token is requested first, and its bundle is passed on
        // only when it is reported valid. Otherwise the request goes out with no bundle.
        if (UpdateUtil.isTestMode4Update()) {
            SATokenHelper.getInstance().requestSATokenData(activity, false) { isValid, bundle ->
                requestPackageDownload(if (isValid) bundle else null)
            }
        } else {
            requestPackageDownload(null)
        }
    }

    /**
     * Each task is cancelled and then set to null, so a later start creates new tasks instead of
     * touching cancelled ones.
     */
    private fun cancelTasks() {
        updateCheckTask?.cancel(true)
        downloadUrlTask?.cancel(true)
        fileDownloadTask?.cancel(true)

        downloadUrlTask = null
        fileDownloadTask = null
        updateCheckTask = null
    }

    private fun initDownloadURLTaskCallback(activity: Activity?) {
        downloadURLTaskCallback = object : UpdateDownLoadURLTask.IDownloadURLTaskCallback {
            override fun onFail(errorCode: UpdateDownLoadURLTask.ErrorCode?) {
                Logger.info(TAG, "IDownloadURLTaskCallback.onFail", "errorCode : " + errorCode)
                // An expired token triggers a new token request and then retries the whole URL
                // request through requestPackageDownload; any other error ends the flow with an
                // invalid-result failure.
                if (errorCode == UpdateDownLoadURLTask.ErrorCode.TOKEN_EXPIRED) {
                    SATokenHelper.getInstance().requestSATokenData(activity, true) { isValid, bundle ->
                        requestPackageDownload(if (isValid) bundle else null)
                    }
                } else {
                    downloadManagerCallback?.onFailToDownload(FailDialogHelper.FailType.DOWNLOAD_URL_RESULT_INVALID)
                }
            }

            override fun onResult(downloadItems: HashMap<String, PackageResult>?, totalSize: Int) {
                // A null or empty result map counts as the same failure as a bad URL response.
                if (downloadItems == null || downloadItems.isEmpty()) {
                    downloadManagerCallback?.onFailToDownload(FailDialogHelper.FailType.DOWNLOAD_URL_RESULT_INVALID)
                } else {
                    // totalSize from the URL result is checked against free storage before any
                    // byte is downloaded.
                    val hasStorage = PlatformUtils.hasEnoughStorage(TWatchManagerApplication.getAppContext(), totalSize)
                    Logger.info(TAG, "IDownloadURLTaskCallback.onResult", downloadItems.keys.toString() + " hasEnoughStorage : " + hasStorage)

                    if (hasStorage) {
                        doDownloadFile(downloadItems, totalSize)
                    } else {
                        downloadManagerCallback?.onFailToDownload(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_STORAGE)
                    }
                }
            }

        }
    }

    internal fun doDownloadFile(downloadItems: HashMap<String, PackageResult>, totalSize: Int) {
        // Returns without downloading when unRegisterCallbacks has cleared the file callback.
        if (updateDownloadFileCallback == null) return

        Logger.info(TAG, "doDownloadFile", "starts...")

        fileDownloadTask = UpdateDownloadFileTask(updateDownloadFileCallback, downloadItems, totalSize, true, false)
        fileDownloadTask?.execute()
    }

    private fun initUpdateDownloadFileCallback() {
        updateDownloadFileCallback = object : UpdateDownloadFileTask.IUpdateDownloadFileCallback {
            override fun onBeforeDownload(totalSize: Int) {
                Logger.info(TAG, "doDownloadFile", "onBeforeDownload / " + totalSize)
                // Converts bytes to mebibytes for the caller. For example, 5,242,880 bytes /
                // 1,048,576 gives 5.0.
                downloadManagerCallback?.onBeforeDownload(totalSize.toDouble() / (1024 * 1024))
            }

            override fun onUpdateDownloading(written: Int, contentLength: Int) {
                downloadManagerCallback?.onDownloading(written, contentLength.toDouble())
            }

            override fun onSuccessToUpdateDownload(downloadResult: Map<String, String>?) {
                Logger.info(TAG, "doDownloadFile", "onSuccessToUpdateDownload / " + downloadResult)
                // Success here is what starts installation; no other path reaches
                // doPackageInstall.
                doPackageInstall(downloadResult)
            }

            override fun onFailToDownload(failType: FailDialogHelper.FailType?) {
                Logger.warn(TAG, "doDownloadFile", "onFailToDownload / " + failType)
                downloadManagerCallback?.onFailToDownload(failType)
            }

            override fun onStartDownloadItem(packageResult: PackageResult?) {
                Logger.info(TAG, "doDownloadFile", "onStartDownloadItem / " + packageResult)
            }
        }
    }

    fun requestPackageDownload(bundle: Bundle?) {
        val context = TWatchManagerApplication.getAppContext()
        // Without a network the caller gets a network failure at once and the country code is
        // never requested.
        if (!PlatformNetworkUtils.isDataNetworkConnected(context)) {
            downloadManagerCallback?.onFailToDownload(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_NETWORK)
            return
        }

        Logger.info(TAG, "requestPackageDownload", "starts...")

        SACountryCodeHelper.getInstance().requestCountryCodeData(context, object : SACountryCodeHelper.ISACountryCodeCallback {
            override fun onReceived(countryCode: String?) {
                Logger.info(TAG, "requestPackageDownload", "country code ? " + countryCode)
                // The callback is read when the country code arrives. If the caller unregistered
                // in the meantime, no URL task is started.
                val callback: UpdateDownLoadURLTask.IDownloadURLTaskCallback = downloadURLTaskCallback ?: return

                downloadUrlTask = UpdateDownLoadURLTask(updateList,
                        callback, countryCode, getExtuk(context), bundle, false)
                downloadUrlTask?.execute()
            }
        })
    }

    /**
     * countryCode keeps its empty default because the only caller passes just the download result.
     */
    private fun doPackageInstall(downloadResult: Map<String, String>?, countryCode: String = "") {
        // Installation is skipped when the install listener has been cleared by
        // unRegisterCallbacks.
        if (installManagerCallback == null) return

        Logger.info(TAG, "doPackageInstall", "starts...")

        updateInstallManager = UpdateInstallManager(installManagerCallback, countryCode, downloadResult)
        updateInstallManager!!.pluginInstallProcess()
    }

    /**
     * Releases the install manager before dropping the reference. Calling this with no install
     * manager does nothing.
     */
    private fun removeUpdateInstallManager() {
        updateInstallManager?.release()
        updateInstallManager = null
    }

    /**
     * Starts a MAIN intent limited to the watch face package and passes this app's package name as
     * the launch source. Any exception, for example when no activity can handle the intent, is
     * only printed.
     */
    fun launchWatchfaceExperience(activity: Activity) {
        try {
            val launchIntent = Intent(Intent.ACTION_MAIN)
            launchIntent.setPackage(WATCHFACE_EXP_PKG_NAME)
            launchIntent.putExtra(EXTRA_LAUNCHED_FROM, activity.baseContext.packageName)

            activity.startActivity(launchIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
