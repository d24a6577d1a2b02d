/*
 * Binds to a plugin service in each installed package that DeviceRuleRegistry lists, then
 * exchanges Messenger messages with those services. bindAllSupportSwitchConnection turns the
 * implicit PLUGIN_SWITCH_SERVICE action into an explicit intent for each package and binds to it.
 * Once a service connects, its Messenger is stored in senderMap and message type 100 is sent.
 * After that, enable and disable requests send 101 or 102, but only to packages that are bound.
 * Replies come back to IncomingHandler through the replyTo Messenger; each one is posted to
 * EventBus as a PluginEvent, and types 200 to 202 also go to the callback.
 */
package com.samsung.android.app.twatchmanager.packagecontroller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ResolveInfo
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.devicerule.DeviceRuleRegistry
import org.greenrobot.eventbus.EventBus
import com.samsung.android.app.twatchmanager.TWatchManagerApplication
import com.samsung.android.app.twatchmanager.packagecontroller.event.PluginEvent
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils
import samsung.Logger2
import java.util.ArrayList
import java.util.HashMap

class PluginMessenger {

    companion object {
        private const val TAG = "PluginMessenger"
        /**
         * Created by the first getInstance call; the context given in later calls is ignored.
         */
        private var INSTANCE: PluginMessenger? = null
        private const val PLUGIN_SWITCH_SERVICE = "com.samsung.android.app.watchmanager.PLUGIN_SWITCH_SERVICE"

        fun getInstance(context: Context): PluginMessenger {
            if (INSTANCE == null) {
                INSTANCE = PluginMessenger(context)
            }
            return INSTANCE!!
        }
    }

    private var context: Context? = null
    private var receiver: Messenger? = null
    /**
     * An entry for a package means it is bound; entries are added on connect and removed on
     * disconnect.
     */
    private val senderMap: HashMap<String, Messenger?> = HashMap()
    private var mCallback: PluginCallback? = null

    /**
     * With this constructor both context and receiver are null, so binding does nothing and
     * outgoing messages carry no replyTo.
     */
    constructor()
    constructor(context: Context) : this() {
        this.context = context
        // Handler() uses the Looper of the current thread, so the first getInstance call has to
        // run on a thread that has one.
        this.receiver = Messenger(IncomingHandler(this))
    }

    /**
     * One connection object serves every package; the component's package name tells the plugins
     * apart.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            senderMap[name.packageName] = Messenger(service)
            Logger2.v(TAG, "onServiceConnected : ${name.packageName}")
            // Type 100 goes out as soon as the service connects, with both mode arguments set to
            // 0.
            sendMessageToPackage(name.packageName, 100)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            senderMap.remove(name.packageName)
            Logger2.v(TAG, "onServiceDisconnected : ${name.packageName}")
        }
    }

    private fun bindServiceToPlugin(packageName: String) {
        Logger2.v(TAG, "bindServiceToPackage : $packageName")
        // Only completed connections count as bound, so calling this again before
        // onServiceConnected asks for the bind again.
        if (!isBound(packageName)) {
            Logger2.v(TAG, "bindServiceToPackage : $packageName - request bind")
            val switchIntent = Intent(PLUGIN_SWITCH_SERVICE)
            val explicitIntent =
                convertImplicitToExplicitIntent(packageName, switchIntent)
            if (explicitIntent != null && context != null) {
                context!!.bindService(explicitIntent, serviceConnection, Context.BIND_AUTO_CREATE)
            }
        }
    }

    /**
     * Example: if the query matches services in packages A and B and pluginPackage is B, the
     * intent is pointed at B's service; if neither matches, the result is null.
     */
    private fun convertImplicitToExplicitIntent(pluginPackage: String?, implicitIntent: Intent): Intent? {
        Logger2.v(TAG, "convertImplicitToExplicitIntent")
        if (context == null) {
            Logger2.e(TAG, "context == null")
            return null
        }

        // Retrieve all services that can match the given intent
        val resolveInfo = context!!.packageManager?.queryIntentServices(implicitIntent, 0)

        // Make sure at least one match was found
        if (resolveInfo == null) {
            Logger2.e(TAG, "resolveInfo == null")
            return null
        } else if (resolveInfo.size == 0) {
            Logger2.e(TAG, "resolveInfo size is 0")
            return null
        }

        // Pick the service that belongs to the plugin package
        var serviceInfo: ResolveInfo? = null
        for (info in resolveInfo) {
            if (info.serviceInfo.packageName == pluginPackage) {
                serviceInfo = info
                break
            }
        }

        // Create a new intent. Use the old one for extras and such reuse
        if (serviceInfo != null) {
            // Copying the implicit intent keeps its action and extras, and only the explicit
            // component is added.
            val explicitIntent = Intent(implicitIntent)
            explicitIntent.component = ComponentName(
                serviceInfo.serviceInfo.packageName,
                serviceInfo.serviceInfo.name
            )
            Logger2.v(TAG, "convertImplicitToExplicitIntent - ${explicitIntent.component}")
            return explicitIntent
        }
        return null
    }

    /**
     * Keeps the registry order and drops duplicates, so each installed package is bound at most
     * once per pass.
     */
    private fun getNotUseSharedUserIdPackageList(): ArrayList<String> {
        val result = ArrayList<String>()

        for (pkgName in DeviceRuleRegistry.getPackagesWithComponent()) {
            // Existence is checked with the application context rather than the stored context.
            val exist = PlatformPackageUtils.existPackage(TWatchManagerApplication.getAppContext(), pkgName)
            Logger2.debug(TAG, "getNotUseSharedUserIdPackageList", "exists - $pkgName")

            if (exist && !result.contains(pkgName)) {
                Logger2.debug(TAG, "getNotUseSharedUserIdPackageList", "added - $pkgName")
                result.add(pkgName)
            }
        }

        return result
    }

    private fun isBound(packageName: String): Boolean {
        return senderMap[packageName] != null
    }

    private fun sendMessageToPackage(packageName: String, messageType: Int, pluginChooserMode: Int = 0, cadaMode: Int = 0) {
        // The two mode values travel as arg1 and arg2, and replies come back to receiver.
        val message: Message = Message.obtain(null, messageType, pluginChooserMode, cadaMode)
        try {
            message.replyTo = receiver
            // A package that is not bound is skipped without an error, though the send is still
            // logged.
            senderMap[packageName]?.send(message)
            Logger2.v(TAG, "sendMessageToPackage - $packageName -> $messageType")
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun bindAllSupportSwitchConnection() {
        Logger2.v(TAG, "bindAllSupportSwitchConnection")

        val packageList = getNotUseSharedUserIdPackageList()

        for (list in packageList) {
            bindServiceToPlugin(list)
        }
    }

    fun disablePackageComponents(packageName: String) {
        Logger2.v(TAG, "disablePackageComponents : ${senderMap.size} - $packageName")
        // Packages that are not bound are ignored, so nothing is queued to send after they bind.
        if (isBound(packageName)) {
            sendMessageToPackage(packageName, 102)
        }
    }

    fun enablePackageComponents(packageName: String) {
        Logger2.v(TAG, "enablePackageComponents : ${senderMap.size} - $packageName")
        if (isBound(packageName)) {
            sendMessageToPackage(packageName, 101)
        }
    }

    /**
     * 패키지의 설치 여부와 바인드 여부를 판단한다
     * @return true: 바인드 성공, false: 바인드 실패
     */
    fun isBoundAllComponentSwitchPackages() : Boolean {
        // The result starts true and turns false at the first unbound package. Example: A bound, B
        // unbound, C bound gives true, false, false. An empty package list returns true.
        var result = true

        val packageList = getNotUseSharedUserIdPackageList()

        for (list in packageList) {
            result = if (isBound(list)) {
                result
            } else {
                false
            }

            Logger2.v(TAG, "isBoundAllComponentSwitchPackages : $list - $result")
        }
        return result
    }

    /**
     * Runs on the Looper of the thread that created the PluginMessenger.
     */
    class IncomingHandler(pluginMessenger: PluginMessenger) : Handler() {

        companion object {
            private const val TAG = "PluginMessenger:I"
        }

        private val messenger = pluginMessenger

        override fun handleMessage(msg: Message) {
            Logger2.v(TAG, "handleMessage - $msg")
            try {
                // Every reply, including unknown types, is posted to EventBus before the switch
                // runs.
                EventBus.getDefault().post(PluginEvent(msg.what, msg.arg1, msg.arg2))
                when (msg.what) {
                    200 -> {
                        Logger2.v(TAG, "STATUS_RESP - ${msg.arg1} | ${msg.arg2}")
                        // The callbacks always receive an empty string and true, whatever arg1 and
                        // arg2 hold.
                        messenger.mCallback?.onStatus("", true)
                    }
                    201 -> {
                        Logger2.v(TAG, "ENABLE_RESP - ${msg.arg1} | ${msg.arg2}")
                        messenger.mCallback?.onCompleteEnable("", true)
                    }
                    202 -> {
                        Logger2.v(TAG, "DISABLE_RESP - ${msg.arg1} | ${msg.arg2}")
                        messenger.mCallback?.onCompleteDisable("", true)
                    }
                    else -> super.handleMessage(msg)
                }
            } catch (e: Exception) {
                // Exceptions from EventBus subscribers or from the callback are caught here, so
                // they never reach the Looper.
                e.printStackTrace()
            }
        }
    }
}
