/*
 * Wraps Android PackageManager queries and enable or disable requests in static helpers that
 * tolerate a null package name or context. They return a fallback (false, null, "", -1 or
 * "(unknown)") instead of throwing when a lookup fails. Enable and disable requests branch on
 * RuleUtil.isSupportSharedUserId: when it is true the app's enabled setting is changed directly
 * through PackageManager, otherwise the request goes to PluginMessenger. existPackage,
 * getVersionCode, getPackageSharedUserId and getVersionName all go through getPackageInfo, so they
 * share its failure handling. The only state is the TAG constant.
 */
package com.samsung.android.app.twatchmanager.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import com.samsung.android.app.twatchmanager.ExcludeJacocoCoverageGenerated
import com.samsung.android.app.twatchmanager.packagecontroller.PluginMessenger
import com.samsung.android.app.twatchmanager.rules.RuleUtil
import samsung.Logger2

class PlatformPackageUtils {
    companion object {
        const val TAG = "PlatformPackageUtils"

        // 앱 활성화 상태 변경
        private fun changeComponentState(context : Context?, appName: String?, state : Int): Boolean {
            // Returns false only for a null appName or a caught exception. Every other path
            // returns true, including a null context or package manager where no call is made.
            var result = false
            if(appName != null) {
                if (context != null) {
                    try {
                        val packageManager = context.packageManager
                        if (packageManager != null) {
                            // Passing 0 as the flags leaves PackageManager.DONT_KILL_APP unset. A
                            // SecurityException is caught and logged rather than passed to
                            // callers, which then see false.
                            packageManager.setApplicationEnabledSetting(appName, state, 0);
                        }
                    } catch (e : SecurityException) {
                        Logger2.error(TAG, "changeComponentState", e.toString())
                        return result
                    } catch (e : PackageManager.NameNotFoundException) {
                        Logger2.error(TAG, "changeComponentState", e.toString())
                        return result
                    } catch (e : Exception) {
                        e.printStackTrace()
                        return result
                    }
                }
                result = true
            }
            return result
        }

        // get package info from path
        private fun getPackageInfoFromPath(context : Context?, path : String?) : PackageInfo? {
            // getPackageArchiveInfo parses an APK file at the given path without installing it. A
            // null path, null context, unparseable file or exception all leave this null.
            var packageInfo : PackageInfo? = null
            path?.let {
                try {
                    val packageManager = context?.packageManager
                    if (packageManager != null) {
                        packageInfo = packageManager.getPackageArchiveInfo(path, 0)
                    }
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }
            return packageInfo
        }

        // 컴포넌트 활성화 상태 확인
        @ExcludeJacocoCoverageGenerated
        @JvmStatic
        private fun isComponentEnabled(context: Context?, componentName: ComponentName): Boolean {
            // DEFAULT and ENABLED count as enabled. Any disabled state gives false, and so does a
            // null context, because a null setting matches neither branch. An exception, for
            // example from a component that does not exist, leaves the initial true in place.
            var enabled = true

            try {
                val packageManager = context?.packageManager
                val enableSetting = packageManager?.getComponentEnabledSetting(componentName)
                if(enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                    enabled = true
                } else if(enableSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    enabled = true
                } else {
                    enabled = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return enabled
        }

        // 앱 활성화 상태 변경 요청
        @JvmStatic
        fun disableApplication(context : Context?, pkgName: String?) : Boolean {
            // The method returns isComponent, not result. true means the request was handed to
            // PluginMessenger. false means either the direct disable path ran or pkgName or
            // context was null. The outcome of the direct disable is only logged.
            var isComponent = false
            var result = true
            pkgName?.let {
                context?.let {
                    if(RuleUtil.isSupportSharedUserId(pkgName)) {
                        // 앱 비활성화
                        result = disableApplicationByPackage(context, pkgName)
                        Logger2.debug(TAG, "disableApplication",
                                "app : $pkgName - $result")
                    }
                    else {
                        // 앱 비활성화 요청
                        PluginMessenger.getInstance(context).disablePackageComponents(pkgName);

                        isComponent = true
                        Logger2.debug(TAG, "disableApplication", "cp : $pkgName")
                    }

                    Logger2.log(TAG, "disableApplication", "$pkgName request ? $result - isComponent: $isComponent")
                }
            }

            return isComponent
        }

        // 앱 비활성화 시도
        @JvmStatic
        fun disableApplicationByPackage(context : Context?, pkgName: String?) : Boolean {
            // false for a null name or context, otherwise whatever changeComponentState reports.
            var result = false
            pkgName?.let {
                context?.let {
                    // 앱 비활성화
                    result = changeComponentState(context, pkgName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                }
            }
            return result
        }

        // 앱 활성화 상태변경 요청
        @JvmStatic
        fun enableApplication(context : Context?, pkgName: String?) {
            // Returns nothing, and the log always says true because neither branch's outcome is
            // checked here.
            pkgName?.let {
                context?.let {
                    if(RuleUtil.isSupportSharedUserId(pkgName)) {
                        // 앱 활성화
                        enableApplicationByPackage(context, pkgName)
                    }
                    else {
                        // 앱 활성화 요청
                        PluginMessenger.getInstance(context).enablePackageComponents(pkgName);
                    }

                    Logger2.info(TAG, "enableApplication", "$pkgName request ? true")
                }
            }
        }

        // 앱 활성화 시도
        @JvmStatic
        fun enableApplicationByPackage(context : Context?, pkgName: String?) : Boolean {
            // false is also returned when the app is already enabled, because no change is
            // attempted then. So false does not by itself mean the enable failed.
            var result = false
            pkgName?.let {
                context?.let {
                    // 활성화 여부 확인
                    if(!isApplicationEnabled(context, pkgName)) {
                        // 앱 활성화
                        result = changeComponentState(context, pkgName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                    }
                }
            }
            return result
        }

        // 패키지 설치여부 확인
        @JvmStatic
        fun existPackage(context : Context?, pkgName: String?) : Boolean {
            // A package counts as installed when getPackageInfo returns non-null.
            // NameNotFoundException and any other failure both become false, so a lookup error
            // looks the same as an absent package.
            var exist = false
            if (getPackageInfo(context, pkgName, PackageManager.GET_META_DATA) != null) {
                exist = true
            }
            return exist
        }

        @JvmStatic
        fun getApplicationIcon(context : Context?,pkgName: String?) : Drawable? {
            // Stays null for a null name or context, a missing package manager, or any exception
            // such as an unknown package.
            var drawable : Drawable? = null
            pkgName?.let {
                context?.let {
                    try {
                        val packageManager = context.packageManager
                        if (packageManager != null) {
                            drawable = packageManager.getApplicationIcon(pkgName)
                        }
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return drawable
        }

        @JvmStatic
        fun getApplicationLabel(context : Context?,pkgName: String?) : String {
            // The "(unknown)" fallback is kept when the name or context is null or when the
            // application lookup throws.
            var label = "(unknown)"
            pkgName?.let {
                context?.let {
                    try {
                        val packageManager = context.packageManager
                        if (packageManager != null) {
                            val appInfo = packageManager.getApplicationInfo(pkgName, 0);
                            appInfo?.let {
                                val text = packageManager.getApplicationLabel(appInfo)
                                label = text?.toString().toString()
                            }
                        }
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return label;
        }

        @JvmStatic
        fun getInstallerPackage(context: Context, pkgName: String?): String? {
            var retStr: String? = null
            pkgName?.let {
                try {
                    // From Android R onward the installer is read from InstallSourceInfo. Earlier
                    // releases use getInstallerPackageName. Both early returns give the still-null
                    // retStr.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val packageManager = context.packageManager ?: return retStr
                        // 패키지 명으로 설치출처 정보를 조회
                        val installerInfo = packageManager.getInstallSourceInfo(pkgName) ?: return retStr
                        retStr = installerInfo.installingPackageName
                    } else {
                        val packageManager = context.packageManager
                        packageManager?.getInstallerPackageName(pkgName)?.let {
                            retStr = it
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return retStr
        }

        fun getPackageInfo(context : Context?, pkgName: String?, flags : Int = 0) : PackageInfo? {
            var info : PackageInfo? = null;
            pkgName?.let {
                context?.let {
                    try {
                        val packageManager = context.packageManager
                        if (packageManager != null) {
                            info = packageManager.getPackageInfo(pkgName, flags);
                        }
                    } catch (e : PackageManager.NameNotFoundException) {
                        Logger2.error(TAG, "getPackageInfo", e.toString())
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return info
        }

        @JvmStatic
        fun getPackageNameFromPath(context : Context?, path : String?): String {
            val packageInfo = getPackageInfoFromPath(context, path)
            // A path that cannot be parsed as a package archive gives an empty string rather than
            // null.
            return packageInfo?.packageName ?: ""
        }

        @JvmStatic
        fun getPackageSharedUserId(context : Context?, pkgName: String?) : String {
            val info = getPackageInfo(context, pkgName, PackageManager.GET_META_DATA)
            // An empty string covers both a package with no shared user id and a package that
            // could not be found.
            return info?.sharedUserId ?: ""
        }

        @JvmStatic
        fun getUpdateOwnerPackageName(context : Context?, pkgName: String?) : String? {
            try {
                // Applies only on Android 14 (UPSIDE_DOWN_CAKE) and later with a non-empty name
                // and a non-null context. getUpdateOwnerPackageName is called by reflection on the
                // InstallSourceInfo object. A non-String or null result, an older SDK, or an
                // exception all give null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !pkgName.isNullOrEmpty() && context != null) {
                    context.packageManager?.getInstallSourceInfo(pkgName)?.let {
                        val method = it::class.java.getMethod("getUpdateOwnerPackageName")
                        method?.invoke(it).let { result ->
                            return result as? String
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        @JvmStatic
        fun getVersionCode(context : Context?, pkgName: String?) : Long {
            val info = getPackageInfo(context, pkgName, PackageManager.GET_META_DATA)
            info?.let {
                // From Android P the long version code is used; before that the int versionCode is
                // widened. For example, versionCode 1203 becomes 1203L.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong();
            }
            // -1 signals that the package was not found. It is below any non-negative version
            // code, so comparisons against a target version treat a missing package as older.
            return -1
        }

        @JvmStatic
        fun getVersionName(context : Context?, pkgName: String?) : String {
            // Uses flags 0 rather than GET_META_DATA, so only basic package info is requested.
            val info = getPackageInfo(context, pkgName)
            return info?.versionName ?: ""
        }

        // 앱 활성화 상태 확인
        @JvmStatic
        fun isApplicationEnabled(context : Context?, pkgName: String?) : Boolean {
            // Starts false, unlike isComponentEnabled, so an exception or a null context reports
            // the app as disabled. A null or empty name returns before any query is made.
            var enabled = false

            if(pkgName.isNullOrEmpty()) {
                Logger2.info(TAG, "isApplicationEnabled", "$pkgName - not valid name")
                return enabled
            }

            try {
                val packageManager = context?.packageManager
                val enableSetting = packageManager?.getApplicationEnabledSetting(pkgName)
                if(enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                    enabled = true
                } else if(enableSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    enabled = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return enabled
        }

        @JvmStatic
        fun isSystemApp(context : Context?, pkgName: String?): Boolean {
            var isSystemApp = false
            pkgName?.let {
                context?.let {
                    try {
                        val packageManager = context.packageManager
                        if (packageManager != null) {
                            val appInfo = packageManager.getApplicationInfo(pkgName, 0);
                            appInfo?.let {
                                val flags = appInfo.flags
                                val mask = ApplicationInfo.FLAG_SYSTEM
                                // The FLAG_SYSTEM bit is tested with a mask, so any flags value
                                // with that bit set reports a system app.
                                isSystemApp = (flags and mask) != 0
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            return isSystemApp;
        }

        // check if the plugin package is enabled
        @JvmStatic
        fun verifyPluginEnabled(context : Context?, pkgName: String?) : Boolean {
            // When RuleUtil gives no component name, the whole app's enabled setting decides the
            // result. Otherwise existPackage is checked first, because isComponentEnabled reports
            // true when its query throws. Without that check, an uninstalled package could count
            // as enabled. A null pkgName returns false.
            var enabled = false
            pkgName?.let {
                // package 전용 확인
                val componentName = RuleUtil.getComponentName(pkgName)
                if(componentName == null) {
                    // 앱 확인
                    enabled = isApplicationEnabled(context, pkgName)
                    Logger2.verbose(TAG, "verifyPluginEnabled", "$pkgName [app] : $enabled")
                }
                else {
                    // 컴포넌트 확인
                    if (existPackage(context, pkgName) && isComponentEnabled(context, componentName)) {
                        enabled = true
                    }
                    Logger2.verbose(TAG, "verifyPluginEnabled", "$pkgName [component] : $enabled")
                }
            }
            return enabled;
        }
    }
}
