/*
 * Sets up the SCSP framework client and downloads a configuration file and model images into
 * app-private storage. initialize checks the OS level, fetches an account token first when the
 * test condition holds, then calls initializeInternal, which loads the shared accountInfo and the
 * push and device suppliers into Scsp.initialize before running the callback. Each download builds
 * its target with getDownloadPath and sends the entity tag stored in the "scsp_download"
 * preferences. It then stores the returned tag, and for model images records each downloaded file
 * in ScspResourceDatabase.
 */
package com.samsung.android.app.watchmanager.setupwizard.scsp

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.samsung.android.app.twatchmanager.TWatchManagerApplication
import com.samsung.android.app.twatchmanager.samsungaccount.ScspSATokenHelper
import com.samsung.android.app.watchmanager.setupwizard.scsp.ScspHelperKt.stringInfo
import com.samsung.android.app.watchmanager.setupwizard.scsp.resource.ScspResourceDatabase
import com.samsung.android.app.watchmanager.setupwizard.scsp.resource.ScspResourceInfo
import com.samsung.scsp.framework.configuration.ScspConfiguration
import com.samsung.scsp.framework.core.Scsp
import com.samsung.scsp.framework.core.ScspConfig
import com.samsung.scsp.framework.core.ScspSuppliers
import com.samsung.scsp.framework.core.identity.AccountInfoSupplier
import com.samsung.scsp.framework.core.identity.DeviceIdSupplier
import com.samsung.scsp.framework.core.identity.PushInfo
import com.samsung.scsp.framework.core.identity.PushInfoSupplier
import com.samsung.scsp.framework.resource.ResourceInfo
import com.samsung.scsp.framework.resource.ScspResource
import samsung.Logger2
import java.io.File

object ScspHelper {

    private const val TAG = "ScspHelper"
    private const val RESOURCE_ETAG_KEY = "SCSP_RESOURCE_ETAG"
    private const val CONFIGURATION_ETAG_KEY = "SCSP_CONFIGURATION_ETAG"

    /**
     * This single supplier is handed to Scsp.initialize, and updateTokenInfo changes its token and
     * user id in place.
     */
    private var accountInfo = AccountInfo()

    // Entity tags are cached so unchanged server content is not downloaded again
    private fun getEntityTag(context: Context?, key: String): String {
        // Stays empty when context is null or the key was never stored; saveEntityTag never writes
        // an empty tag, so empty here means no tag saved yet.
        var entityTag = ""

        context?.run {
            getSharedPreferences("scsp_download", Context.MODE_PRIVATE)?.run {
                entityTag = getString(key, "") ?: ""
            }
        }

        return entityTag
    }

    private fun saveDownloadFileInfo(context: Context?, resource: ResourceInfo.Resource) {
        context?.run {
            // The lookup by resource name decides whether a new row is inserted or the found one
            // is updated.
            var found = ScspResourceDatabase.getInstance(this)?.scspResourceDao()?.get(resource.name)

            Logger2.i(TAG, "saveDownloadFileInfo", "insert ? $found")

            if(found == null) {
                val newDownloadFileInfo = ScspResourceInfo(
                    fileName = resource.name,
                    revision =  resource.revision,
                    endDate =  resource.endDate,
                    tag =  resource.tag?.toString() ?: ""
                )

                ScspResourceDatabase.getInstance(this)?.scspResourceDao()?.insert(newDownloadFileInfo)
            } else {
                // Keeps the found id and fileName so the update targets the same row, while
                // revision, end date and tag come from the new resource; a null tag becomes an
                // empty string.
                found = ScspResourceInfo(
                    found.id,
                    found.fileName,
                    revision =  resource.revision,
                    endDate =  resource.endDate,
                    tag =  resource.tag?.toString() ?: ""
                )

                ScspResourceDatabase.getInstance(this)?.scspResourceDao()?.update(found)
            }
        }
    }


    /**
     * Joins filesDir, path and fileName with no separator, so path must start and end with "/".
     * For example, path "/scsp/configuration/" and fileName "a.json" give
     * "<filesDir>/scsp/configuration/a.json". The directory is created if missing, and null comes
     * back when context or filesDir is null or an exception is thrown.
     */
    fun getDownloadPath(context: Context?, path: String, fileName: String = ""): String?{
        var destPath: String ?= null

        context?.run {
            filesDir?.run {
                try {
                    val dir = File("${this@run.path}${path}")

                    if (!dir.exists()) {
                        dir.mkdirs()
                    }

                    destPath = "${this@run.path}${path}${fileName}"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return destPath
    }

    @JvmStatic
    fun checkOSVersion(): Boolean {
        // Below Android N (API 24) this returns false, and initialize then stops without calling
        // its callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false
        }

        return true
    }

    class AccountInfo : AccountInfoSupplier {
        private var token: String ?= null
        private var userid: String ?= null

        override fun getAppId(): String {
            return "YOUR_SCSP_APP_ID"
        }

        fun updateTokenInfo(token: String?, userid: String?) {
            this.token = token
            this.userid = userid
        }

        override fun getAccessToken(): String? {
            return token
        }

        override fun getUserId(): String? {
            return userid
        }

        override fun onUnauthorized() {
        }
    }

    @JvmStatic
    fun signOut() {
        accountInfo?.signOut()
    }

    @JvmStatic
    fun getAppId() = accountInfo.appId

    @JvmStatic
    fun getPushInfos(): Array<PushInfo> = arrayOf()

    /**
     * Supplies neither IMEI nor serial; both are null.
     */
    class DeviceIdInfo  : DeviceIdSupplier {
        override fun getImei(): String? {
            return null;
        }

        override fun getSerial(): String? {
            return null;
        }
    }

    @JvmStatic
    private fun initializeInternal(context: Context?, token: String?, userId: String?) {
        // Any exception from setup is printed here and not passed to the caller.
        try {
            accountInfo?.updateTokenInfo(token, userId)

            Scsp.initialize(ScspSuppliers.Builder(context, accountInfo)
                .with(ScspPushInfoSupplier())
                .with(DeviceIdInfo())
                .with(ScspConfig.Builder().forceFallback(true).build())
                .build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A true result means setup was started, not finished. Under the test condition,
     * initializeInternal and afterInitialized run later inside the token callback. Otherwise they
     * run before this returns.
     */
    fun initialize(afterInitialized: (()->Unit)?): Boolean {
        if(checkOSVersion() == false) {
            Logger2.info(TAG, "initialize", "can't support SCSP OS version : ${Build.VERSION.SDK_INT}")
            return false
        }

        if(ScspSATokenHelper.INSTANCE.isScspTestCondition()) {
            ScspSATokenHelper.INSTANCE.requestSATokenData(object : ScspSATokenHelper.ISATokenResponseCallback {
                override fun onReceivedTokenData(success: Boolean, tokenData: Bundle?) {
                    var token: String ?= null
                    var userId: String ?= null

                    // On failure, token and userId stay null and setup still goes ahead without an
                    // account.
                    if (success) {
                        token = tokenData?.getString("access_token" ,null)
                        userId = tokenData?.getString("user_id" ,null)
                    }

                    initializeInternal(TWatchManagerApplication.getAppContext(), token, userId)
                    afterInitialized?.invoke()
                }

            })
        } else {
            initializeInternal(TWatchManagerApplication.getAppContext(), null, null)
            afterInitialized?.invoke()
        }

        return true
    }

    @JvmStatic
    fun downloadConfiguration(context: Context) {
        // Nothing is attempted when the path is null.
        getDownloadPath(context, "/scsp/configuration/", "galaxy_wearable_configuration.json")?.let {
            Logger2.i(TAG, "downloadConfiguration", "result : $it")

            try {
                ScspConfiguration().download("galaxy-wearable-configuration-f778", getEntityTag(context, CONFIGURATION_ETAG_KEY),it)?.also {
                    Logger2.info(TAG, "downloadConfiguration", "result : ${stringInfo(it)}")
                    // The returned tag is saved whatever the status, so the next call sends it.
                    saveEntityTag(context, CONFIGURATION_ETAG_KEY, it.etag)

                    // The revision is logged only for status 200.
                    if(it.status == 200) {
                        Logger2.info(TAG, "downloadConfiguration", "result : ${it.file.revision}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun saveEntityTag(context: Context?, key: String, tag: String?) {
        context?.let {
            it.getSharedPreferences("scsp_download", Context.MODE_PRIVATE)?.run {
                // A null or empty tag leaves the stored one unchanged. This return leaves
                // saveEntityTag itself, because run is inline.
                if (tag == null || tag.isEmpty()) {
                    Logger2.warn(TAG, "saveEntityTag", "entity tag is empty")
                    return
                }

                // apply writes the preference asynchronously.
                edit()?.putString(key, tag)?.apply()
            }
        }
    }

    @JvmStatic
    fun downloadModelImages(context: Context): Boolean {
        Logger2.i(TAG, "downloadModelImages", "starts ... $context")

        var result: Boolean = false
        // No fileName is passed, so this is the model_image directory itself; each file goes below
        // it as name.extension.
        val destinationPath = getDownloadPath(context, "/scsp/model_image/")

        if (destinationPath != null) {
            try {
                ScspResource().run {
                    // The list request sends the stored resource tag, and the tag it returns is
                    // saved even when the status is not 200.
                    list("gw-welcome-model-image", getEntityTag(context, RESOURCE_ETAG_KEY))?.also {
                        Logger2.i(TAG, "downloadModelImages", "checking result : ${stringInfo(it)}")
                        saveEntityTag(context, RESOURCE_ETAG_KEY, it.etag)

                        if(it.status == 200) {
                            it?.resources?.forEach {
                                val resource = it
                                // result is overwritten for each resource, so the return value
                                // reflects only the last download. It stays false if the path is
                                // null, nothing is listed, the status is not 200 or an exception
                                // comes before any download.
                                result = download(resource.downloadApi, "$destinationPath/${resource.name}.${resource.extension}")
                                // Only successful downloads are recorded in the database.
                                if (result) {
                                    saveDownloadFileInfo(context, resource)
                                }

                                Logger2.i(TAG, "downloadModelImages", "download result : $result info : ${stringInfo(resource)}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
