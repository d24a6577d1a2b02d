/*
 * Runs one background pass that checks for companion app updates, then downloads and installs
 * them, and announces the result through a broadcast. doWork starts the pass and blocks on a
 * one-count latch. Control then moves from UpdateManager through UpdateDownloadManager to
 * UpdateInstallManager by way of the three callback objects. The terminal callbacks call finish,
 * which broadcasts a success flag and counts the latch down. A CriticalUpdateChecker can force the
 * download step even when the update check fails, finds nothing, or its preconditions are not met.
 * init must run before any callback can finish, and release runs after waiting returns.
 */
package com.samsung.android.app.twatchmanager.update.background

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.samsung.android.app.twatchmanager.TWatchManagerApplication
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice
import com.samsung.android.app.twatchmanager.update.FailDialogHelper
import com.samsung.android.app.twatchmanager.update.UpdateDownloadManager
import com.samsung.android.app.twatchmanager.update.UpdateHistoryManager
import com.samsung.android.app.twatchmanager.update.UpdateInstallManager
import com.samsung.android.app.twatchmanager.update.UpdateManager
import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateConst.Type
import com.samsung.android.app.twatchmanager.util.PlatformNetworkUtils
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils
import com.samsung.android.app.twatchmanager.util.PlatformUtils
import com.samsung.android.app.twatchmanager.util.SALogUtil
import com.samsung.android.app.twatchmanager.util.UpdateUtil
import com.samsung.android.app.watchmanager.setupwizard.NetworkUsageManager
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker
import com.samsung.android.app.watchmanager.setupwizard.scsp.ScspHelper
import com.samsung.android.app.watchmanager.setupwizard.scsp.config.GWConfiguration
import com.samsung.android.app.watchmanager.setupwizard.scsp.config.ScspConfigurationScheduler

import app.devices.UpdateCheckResult.PackageResult

import samsung.Logger2

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The extra LaunchHistoryTracker constructor argument means WorkManager's default reflection-based
 * factory, which expects only (Context, WorkerParameters), cannot build this worker, so a custom
 * WorkerFactory must supply it.
 */
class BackgroundUpdateCheckWorker(
    private val launchHistoryTracker: LaunchHistoryTracker,
    applicationContext: Context,
    parameters: WorkerParameters
) : Worker(applicationContext, parameters) {

    val TAG = "[Update]" + BackgroundUpdateCheckWorker::class.java.simpleName
    /**
     * Created with count 1 in init. It stays null on the once-per-day duplicate path, so finish
     * skips countDown there and waiting never blocks.
     */
    private var mCountDown: CountDownLatch? = null
    private var mUpdateManager: UpdateManager? = null
    private var mDownloadManager: UpdateDownloadManager? = null
    private var mInstallManager: UpdateInstallManager? = null
    /**
     * Replaced in doUpdateCheckProcess from the worker input data; only NORMAL_BACKGROUND_UPDATE
     * leads to a check or a download.
     */
    private var mType: Type = Type.NORMAL_BACKGROUND_UPDATE
    /**
     * Stays null until doUpdateCheckProcess builds it; every `hasCriticalUpdate() == true` test
     * treats null as no critical update.
     */
    private var criticalUpdateChecker: CriticalUpdateChecker? = null

    /**
     * Set in startDownloadProcess and read by the install callbacks for UpdateInstallManager and
     * the completion broadcasts; it is null when a critical update forces the download.
     */
    private var btAddress: String? = null

    /**
     * For types other than NORMAL_BACKGROUND_UPDATE, onUpdateAvailable only logs, so nothing calls
     * finish and doWork stays in waiting until the latch times out.
     */
    private val mUpdateManagerCallback: UpdateManager.IUpdateManagerCallback = object : UpdateManager.IUpdateManagerCallback {
        override fun onUpdateAvailable(totalUpdateAppSize: Int, btAddress: String?) {
            when (mType) {
                // This btAddress is the callback parameter, which shadows the field;
                // startDownloadProcess copies it into the field.
                Type.NORMAL_BACKGROUND_UPDATE -> startDownloadProcess(btAddress)
                else -> {}
            }
            Logger2.info(TAG, "onUpdateAvailable() mType : [" + mType + "] totalUpdateAppSize: " + totalUpdateAppSize + " btAddress : " + btAddress)
        }

        override fun onUpdateCheckFail(failType: FailDialogHelper.FailType, btAddress: String?) {
            // A critical update still forces a download after a failed check, with no device
            // address; otherwise the run ends as UPDATE_CHECK_FAIL.
            val hasCritical = criticalUpdateChecker?.hasCriticalUpdate() == true
            when (hasCritical) {
                true -> startDownloadProcess(null)
                else ->  finish(Status.UPDATE_CHECK_FAIL)
            }
        }

        override fun onUpdateUnAvailable() {
            val hasCritical = criticalUpdateChecker?.hasCriticalUpdate() == true
            when (hasCritical) {
                true -> startDownloadProcess(null)
                else ->  finish(Status.UPDATE_CHECK_NOT_EXIST)
            }
        }
    }

    /**
     * Receives progress and completion from UpdateDownloadManager; onFinishDownload hands off to
     * installation.
     */
    private val mDownloadManagerCallback: UpdateDownloadManager.IDownloadManagerCallback = object : UpdateDownloadManager.IDownloadManagerCallback {
        // Filled by onBeforeDownload and used only as the denominator in the progress text.
        private var mTotalSizeInMB = 0.0

        @Override
        override fun onBeforeDownload(totalSizeInMB: Double) {
            mTotalSizeInMB = totalSizeInMB
        }

        @Override
        override fun onDownloadAvailable(resultMap: HashMap<String, PackageResult>, requiredStorageSizeInBytes: Int) {
        }

        @Override
        override fun onDownloading(percent: Int, downloadedSizeInMB: Double) {
            // With downloadedSizeInMB 12.34 and mTotalSizeInMB 50.0, this gives "(12.3 MB / 50.0
            // MB)".
            val percentInProgress = String.format("(%.1f MB / %.1f MB)", downloadedSizeInMB, mTotalSizeInMB)

            // Logs only exact multiples of 20, so 0, 20, 40 and so on appear, while 35 is skipped.
            if (percent % 20 == 0) {
                showToastForTest("download progress ... $percent")
                Logger2.debug(TAG, String.format("onDownloading() percent : %d $percentInProgress", percent))
            }
        }

        @Override
        override fun onStartDownloadItem(itemToDownload: PackageResult) {
        }


        @Override
        override fun onFailToDownload(failType: FailDialogHelper.FailType) {
            Logger2.debug(TAG, "onFailToDownload() starts...")
            finish(Status.DOWNLOAD_FAIL)
        }

        @Override
        override fun onFinishDownload(downloadedMap: Map<String, String>) {
            Logger2.debug(TAG, "onEndDownload() start to install...")
            // Stored in the field so that onInstallUHM and release can reach the same install
            // manager.
            mInstallManager = UpdateInstallManager(mInstallManagerCallback, btAddress, downloadedMap)
            mInstallManager?.pluginInstallProcess()
        }
    }

    /**
     * Receives install outcomes. onInstallUHM, onEndOfInstall, needToConfirmUpdateOwnerChanged and
     * onFailToInstall end the run through finish, and the remaining methods do not.
     */
    private val mInstallManagerCallback: UpdateInstallManager.IInstallManagerCallback = object : UpdateInstallManager.IInstallManagerCallback {
        @Override
        override fun onStartInstall() {
        }

        @Override
        override fun onDisconnectBeforePluginInstall(browsablePackage: String?) {
        }

        @Override
        override fun onInstallUHM() {
            // Records an analytics event carrying the stored watchmanager2 version name from the
            // update history.
            SALogUtil.insertSALog("100", "1136", 1, "det", UpdateHistoryManager.getInstance().getUpdateHistoryData("com.samsung.android.app.watchmanager2", UpdateHistoryManager.PREF_KEY_VERSION_NAME))
            UpdateUtil.sendUpdateCompleteBroadcast(btAddress)
            mInstallManager?.installTUHMPackage()
            // finish runs right after installTUHMPackage is started, without waiting for it; this
            // status counts as success.
            finish(Status.DOWNLOAD_INSTALL_SUCCESS_BEFORE_INSTALL_GW)
        }

        @Override
        override fun onEndOfInstall() {
            Logger2.debug(TAG, "onEndOfInstall() starts.. mInstallManager : $mInstallManager")
            UpdateUtil.sendUpdateCompleteBroadcast(btAddress)
            finish(Status.DOWNLOAD_INSTALL_SUCCESS)
        }

        @Override
        override fun onSinglePackageInstalled(packageName: String?) {
            Logger2.debug(TAG, "onSinglePackageInstalled() packageName : $packageName")
            // Logs the version name of each package as soon as it is installed.
            SALogUtil.insertSALog("100", "1136", 1, "det", PlatformPackageUtils.getVersionName(applicationContext, packageName))
        }

        @Override
        override fun needToConfirmUpdateOwnerChanged(intent: Intent?) {
            // The intent is ignored; the run ends with a status that finish treats as failure.
            finish(Status.INSTALL_FAIL_BY_UPDATE_OWNER_CHANGED)
        }

        override fun onFailToInstall(failType: FailDialogHelper.FailType, packageName: String?) {
            Logger2.debug(TAG, "onFailToInstall() starts.. failType : $failType packageName : $packageName")
            UpdateUtil.sendUpdateCompleteBroadcast(btAddress)
            finish(Status.INSTALL_FAIL)
        }
    }

    /**
     * In finish, only DOWNLOAD_INSTALL_SUCCESS, UPDATE_CHECK_SUCCESS and
     * DOWNLOAD_INSTALL_SUCCESS_BEFORE_INSTALL_GW map to a true result.
     */
    enum class Status {
        UPDATE_TIMEOUT,
        UPDATE_DUPLICATED_REQUEST_ONE_DAY,
        UPDATE_CHECK_FAIL,
        UPDATE_CHECK_CONDITION_FAIL,
        UPDATE_CHECK_NOT_EXIST,
        UPDATE_CHECK_SUCCESS,
        DOWNLOAD_INSTALL_SUCCESS,
        DOWNLOAD_INSTALL_SUCCESS_BEFORE_INSTALL_GW,
        DOWNLOAD_FAIL,
        DOWNLOAD_NETWORK_FAIL,
        DOWNLOAD_NOT_EXIST_FAIL,
        INSTALL_FAIL,
        INSTALL_FAIL_BY_UPDATE_OWNER_CHANGED
    }

    /**
     * Always returns Result.success(), so WorkManager never retries. The real outcome reaches
     * listeners only through the broadcast's result extra.
     */
    override fun doWork(): Result {
        Logger2.i(TAG, "doWork", "starts...")
        if (!BackgroundUpdateScheduler.INSTANCE.isUpdateCheckedThisDay(applicationContext)) {
            init()
            // The lambda runs the configuration download before the update check, so the critical
            // update lists it reads can be fresh.
            val isInitialized = ScspHelper.initialize {
                doScspConfigurationDownload()
                doUpdateCheckProcess()
            }
            when(isInitialized) {
                // When initialize reports false, the check starts here directly, without the
                // configuration download.
                false -> doUpdateCheckProcess()
                else -> {}
            }
            // Blocks the worker thread until a callback calls finish; release then frees the
            // managers.
            waiting()
            release()
        } else {
            // The latch is null on this path, so the broadcast still goes out with result false
            // and doWork returns at once.
            finish(Status.UPDATE_DUPLICATED_REQUEST_ONE_DAY)
        }
        Logger2.error(TAG, "doWork() ends ... ")
        return Result.success()
    }

    private fun init() {
        // The latch must exist before the check starts, because the callbacks may call finish on
        // another thread.
        mCountDown = CountDownLatch(1)
        BackgroundUpdateScheduler.INSTANCE.setLastUpdateStartTime(applicationContext)
        // Cleared again in release once waiting returns.
        TWatchManagerApplication.setIsBackgroundUpdate(true)
    }

    /**
     * Rebuilt on every check from the GWConfiguration values, which the preceding configuration
     * download may have just refreshed.
     */
    private fun initCriticalUpdateChecker() {
        Logger2.i(TAG, "initCriticalUpdateChecker", "starts...")
        with(GWConfiguration) {
            val criticalUpdateList = getCriticalUpdateList(applicationContext)
            val criticalUpdateDisableCountrySet =
                getCriticalUpdateDisableCountrySet(applicationContext)
            criticalUpdateChecker = CriticalUpdateChecker(
                criticalUpdateList,
                criticalUpdateDisableCountrySet
            )
            criticalUpdateChecker?.init(applicationContext)
        }
    }

    // Waits at most 5 seconds for the scheduled configuration download
    private fun doScspConfigurationDownload() {
        // runBlocking holds the worker thread. A timeout is caught, so the update check still runs
        // with whatever configuration is already stored.
        runBlocking {
            val job = ScspConfigurationScheduler.scheduleDownloadWork()

            try {
                withTimeout(5000) {
                    job.await()
                }
            } catch (e: TimeoutCancellationException) {
                Logger2.i(
                    TAG,
                    "doScspConfigurationDownload",
                    "time-out..."
                )
                e.printStackTrace()
            }

            Logger2.i(
                TAG,
                "doScspConfigurationDownload",
                "end..."
            )
        }
    }

    private fun doUpdateCheckProcess() {
        showToastForTest("update check started...")
        // A missing input key, or any string for which fromString yields null, falls back to
        // NORMAL_BACKGROUND_UPDATE.
        mType = Type.fromString(inputData.getString("background_update_type")) ?: Type.NORMAL_BACKGROUND_UPDATE
        initCriticalUpdateChecker()
        val device = getLastLaunchedWearableDevice()
        if (isPossibleToUpdateCheck(device)) {
            startUpdateCheck(device)
        } else {
            // When preconditions fail, a critical update still forces a download with a null
            // address; otherwise the run ends as UPDATE_CHECK_CONDITION_FAIL.
            when (criticalUpdateChecker?.hasCriticalUpdate() == true) {
                true -> startDownloadProcess(null)
                else -> finish(Status.UPDATE_CHECK_CONDITION_FAIL)
            }
        }
    }

    /**
     * Returns a device only when the last connected or paired history has both a non-empty address
     * and a non-empty name; otherwise it returns null, which makes isPossibleToUpdateCheck fail.
     */
    private fun getLastLaunchedWearableDevice(): WearableDevice? {
        val history = launchHistoryTracker.findConnectedOrPairedLastHistory()
        Logger2.i(
            TAG,
            "getLastLaunchedWearableDevice",
            "last launched history : $history"
        )
        var device: WearableDevice? = null

        if (history != null) {
            if (history.deviceAddress.isNullOrEmpty() || history.deviceName.isNullOrEmpty()) {
                Logger2.debug(
                    TAG,
                    "getLastLaunchedWearableDevice",
                    "can't find last launched history ..."
                )
            } else {
                device =
                    WearableDevice(history.deviceName, history.deviceAddress, null, false)
            }
        }

        return device
    }

    private fun isPossibleToUpdateCheck(wearableDevice: WearableDevice?): Boolean {
        val isNetworkUsageAgreement = NetworkUsageManager.isAcceptedNetworkAgreement(applicationContext)
        val isNetworkAvailable = PlatformNetworkUtils.isDataNetworkConnected(applicationContext)
        val isTopLaunched = isProcessRunning()
        val useWearableDevice = wearableDevice != null
        // All four conditions must hold. For example, an accepted agreement, a data connection and
        // a found device still give false if the watch manager app is in the foreground.
        val ret = isNetworkUsageAgreement && isNetworkAvailable && !isTopLaunched && useWearableDevice
        Logger2.info(
            TAG,
            "isPossibleToUpdateCheck",
            "networkUsageAgreement : $isNetworkUsageAgreement networkAvailable : $isNetworkAvailable" +
                    " isTopLaunched : $isTopLaunched useWearableDevice : $useWearableDevice"
        )
        return ret
    }

    private fun isProcessRunning(): Boolean {
        val isPluginTop = PlatformUtils.isPluginProcessTop(applicationContext, "com.samsung.accessory.wmanager")
        val isGWTop = PlatformUtils.isPackageOnForeground(applicationContext, "com.samsung.android.app.watchmanager2")
        Logger2.info(TAG, "isProcessRunning", "isPluginTop : $isPluginTop isGWTop : $isGWTop")
        // True when either the plugin process is on top or the watchmanager2 package is in the
        // foreground.
        return isPluginTop || isGWTop
    }

    // Blocks until finish() counts down the latch or 10 minutes pass
    private fun waiting() {
        Logger2.error(TAG, "waiting() wait ... ")
        try {
            // The boolean from await is ignored. A plain ten-minute timeout calls no finish, so no
            // broadcast is sent; only an interruption or a RuntimeException produces
            // UPDATE_TIMEOUT.
            mCountDown?.await(10L, TimeUnit.MINUTES)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            finish(Status.UPDATE_TIMEOUT)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            finish(Status.UPDATE_TIMEOUT)
        }
    }

    private fun release() {
        // Logs are flushed first so that the log lines from this run are written before the
        // managers are torn down.
        Logger2.flush(applicationContext)
        TWatchManagerApplication.setIsBackgroundUpdate(false)
        if (mDownloadManager != null) {
            mDownloadManager?.clearResources()
        }
        if (mInstallManager != null) {
            mInstallManager?.release()
        }
    }

    private fun startUpdateCheck(device: WearableDevice?) {
        // Only NORMAL_BACKGROUND_UPDATE starts a check; any other type returns without calling
        // finish.
        when (mType) {
            Type.NORMAL_BACKGROUND_UPDATE -> startNormalBackgroundUpdateCheck(device)
            else -> {}
        }
    }

    private fun startNormalBackgroundUpdateCheck(device: WearableDevice?) {
        // The trailing true is passed through to UpdateManager, and the callback above receives
        // its results.
        mUpdateManager = UpdateManager(applicationContext, mUpdateManagerCallback, device, true)
        mUpdateManager?.startUpdateCheckingOnBackground()
    }

    private fun startDownload() {
        val networkAvailable = networkAvailableBeforeDownload()
        Logger2.debug(TAG, "startDownload() networkAvailable : $networkAvailable")
        val status = when (networkAvailable) {
            true -> {
                val updateList = UpdateUtil.getAppsUpdateList(applicationContext)
                // The returned collection is cast to HashSet and extended in place. An update list
                // {a, b} plus critical packages {b, c} gives {a, b, c}, size 3.
                val downloadPackageList: MutableSet<String> = updateList as HashSet<String>
                criticalUpdateChecker?.getCriticalUpdatePossiblePackages()?.let {
                    downloadPackageList.addAll(
                        it
                    )
                }

                Logger2.debug(TAG, "startDownload() updateList size : " + downloadPackageList.size)
                when (downloadPackageList.isEmpty()) {
                    true -> {
                        Status.DOWNLOAD_NOT_EXIST_FAIL
                    }
                    else -> {
                        mDownloadManager = UpdateDownloadManager(mDownloadManagerCallback, downloadPackageList, criticalUpdateChecker)
                        when (mDownloadManager?.startUpdateDownloadOnBackground()) {
                            // On true, the download callbacks own the outcome, so the method
                            // returns without calling finish; false or null falls through to
                            // DOWNLOAD_FAIL.
                            true -> return
                            else -> {
                                if (UpdateUtil.isBackgroundTestMode()) {
                                    showToastForTest("QA store mode but SA is nt signed in")
                                }
                                Status.DOWNLOAD_FAIL
                            }
                        }
                    }
                }
            }
            else -> {
                Status.DOWNLOAD_NETWORK_FAIL
            }
        }
        finish(status)
    }

    /**
     * WIFI_ONLY requires Wi-Fi and WIFI_OR_DATA accepts any data connection; any other setting
     * value yields false.
     */
    private fun checkBackgroundNetworkOptions(): Boolean {
        val backgroundSettingValue = UpdateUtil.getAutoUpdateSettingValue()
        val networkAvailable = when (backgroundSettingValue == BackgroundUpdateConst.AutoUpdateOption.WIFI_ONLY) {
            true -> PlatformNetworkUtils.isWifiNetworkConnected(applicationContext)
            else -> {
                when (backgroundSettingValue == BackgroundUpdateConst.AutoUpdateOption.WIFI_OR_DATA) {
                    true -> PlatformNetworkUtils.isDataNetworkConnected(applicationContext)
                    else -> false
                }
            }
        }
        Logger2.info(TAG, "checkBackgroundNetworkOptions() networkAvailable : $networkAvailable, backgroundSettingValue : $backgroundSettingValue")
        return networkAvailable
    }

    /**
     * Either path is enough. With WIFI_ONLY set while on mobile data, the auto-update path is
     * false, but a critical update whose network condition passes still allows the download.
     */
    private fun networkAvailableBeforeDownload(): Boolean {
        val networkByAutoUpdate = checkBackgroundNetworkOptions()
        val networkByCriticalUpdate = criticalUpdateChecker?.hasCriticalUpdate() == true &&
                criticalUpdateChecker?.checkCriticalNetworkCondition(applicationContext) == true
        Logger2.i(
            TAG,
            "networkAvailableBeforeDownload",
            "networkByAutoUpdate : $networkByAutoUpdate networkByCriticalUpdate : $networkByCriticalUpdate"
        )
        return networkByAutoUpdate || networkByCriticalUpdate
    }

    /**
     * A non-Samsung device skips downloading entirely and ends as UPDATE_CHECK_SUCCESS, which
     * finish reports as a success.
     */
    private fun startDownloadProcess(btAddress: String?) {
        showToastForTest("start background update download/install...")
        val isSamsungDeviceInUse = PlatformUtils.isSamsungDevice()
        Logger2.i(TAG, "startDownloadProcess", "isSamsungDevice ? $isSamsungDeviceInUse")
        when (isSamsungDeviceInUse) {
            true -> {
                this.btAddress = btAddress
                Logger2.i(TAG, "startDownloadProcess", "starts ... btAddress : ${this.btAddress} mType : $mType}")
                try {
                    startDownload()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> finish(Status.UPDATE_CHECK_SUCCESS)
        }
    }

    private fun showToastForTest(msg: String) {
        if (UpdateUtil.isBackgroundTestMode()) {
            // The worker runs off the main thread, so the toast is posted to the main looper; it
            // is shown only in background test mode.
            Handler(Looper.getMainLooper()).post { Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show() }
        }
    }

    /**
     * Can be reached more than once in a run, as onInstallUHM may be followed by later callbacks.
     * Each call sends another broadcast, while countDown on an already released latch has no
     * effect.
     */
    private fun finish(status: Status) {
        Logger2.info(TAG, "finish", "starts...status : $status")
        val succeed: Boolean
        succeed = when (status) {
            Status.DOWNLOAD_INSTALL_SUCCESS, Status.UPDATE_CHECK_SUCCESS, Status.DOWNLOAD_INSTALL_SUCCESS_BEFORE_INSTALL_GW -> {
                true
            }
            else -> {
                false
            }
        }

        val intent = Intent("com.samsung.android.watchmanager.ACTION_BACKGROUND_UPDATE_COMPLETED")
        intent.putExtra("result", succeed)
        // Listeners receive the outcome only through this broadcast's boolean result extra.
        applicationContext.sendBroadcast(intent)
        try {
            mCountDown?.countDown()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
