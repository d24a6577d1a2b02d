/*
 * Runs one BLE session with a wearable. It binds BluetoothLeService, opens a GATT connection to
 * the device at a given address, finds one of two known services and its write characteristic,
 * enables notifications, and then hands the data exchange to a BLEDataManager. Control passes from
 * start through service binding and the connect request into gattListener callbacks, which carry
 * the chain forward as the stack reports connection, service discovery, descriptor setup and data.
 * A main-looper handler holds at most one pending disconnectRunnable, re-armed at each step, so a
 * stalled step ends the session. Only the first outcome, success or failure, reaches the
 * WearableBLEListener until start is called again.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.manager

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder

import androidx.core.os.HandlerCompat

import com.samsung.android.app.twatchmanager.connectionmanager.callback.GattCallback
import com.samsung.android.app.twatchmanager.connectionmanager.callback.WearableBLEListener
import com.samsung.android.app.twatchmanager.connectionmanager.communication.BLEDataManager
import com.samsung.android.app.twatchmanager.connectionmanager.communication.LegacyWatchDataManager
import com.samsung.android.app.twatchmanager.connectionmanager.service.BluetoothLeService

import samsung.Logger2

import java.util.UUID

/**
 * Timeouts are milliseconds passed to Handler.postDelayed, and isAutoConnect is forwarded to the
 * service's connect request. The class is open so requestBLEConnect can be overridden.
 */
open class BLEDeviceManager(
    private val context: Context,
    private val connectionTimeout: Long = DEFAULT_TIMEOUT,
    private val communicationTimeout: Long = DEFAULT_TIMEOUT,
    private val isAutoConnect: Boolean = false,
) {
    var bluetoothLeService: BluetoothLeService? = null
    var requestedDevice : BluetoothDevice? = null
    private var wearableBLEListener: WearableBLEListener? = null
    private var wearableDataCharacteristic: BluetoothGattCharacteristic? = null
    private var isServiceBound = false
    private var isGattConnected = false
    /**
     * Set by the first success or failure report and cleared only by start, so it guards both
     * outcomes, not just failures.
     */
    private var isAlreadySentFailCallback = false
    /**
     * Only disconnectRunnable is ever posted here, which lets removeCallbacks clear everything
     * with a null token.
     */
    private val innerHandler: Handler = HandlerCompat.createAsync(context.mainLooper)
    /**
     * With the default LegacyWatchDataManager, the first completed write counts as success.
     * setDataManager replaces it before a session starts.
     */
    private var bleDataManager: BLEDataManager = LegacyWatchDataManager()

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            // initialize registers gattListener, so GATT callbacks reach this class only after
            // this point.
            bluetoothLeService = (service as BluetoothLeService.LocalBinder).getService()
            val leService = bluetoothLeService ?: return
            // When initialize fails, the binding is undone here, because destroy unbinds only
            // while isServiceBound is true.
            if (!leService.initialize(gattListener)) {
                Logger2.error(TAG, "onServiceConnected", "unable to initialize Bluetooth")
                isServiceBound = false
                failure(WearableBLEListener.Reason.SERVICE_BINDING_FAIL)
                context.unbindService(this)
                bluetoothLeService = null
                return
            }
            Logger2.info(TAG, "onServiceConnected", "componentName = $componentName: $service")
            isServiceBound = true
            // Resumes the connection that connectViaBLE deferred while the service was binding.
            connectBLEDevice()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Logger2.info(TAG, "onServiceDisconnected", "componentName = $componentName")
            bluetoothLeService = null
            isServiceBound = false
        }
    }

    private val gattListener: GattCallback = object: GattCallback {
        override fun onCCCSet() {
            Logger2.debug(TAG, "onCCCSet")
            sendInitialData()
        }

        override fun onGattConnected(gatt: BluetoothGatt) {
            Logger2.info(TAG, "onGattConnected", "connected")
            isGattConnected = true
            // The handle lives in the companion, so every instance shares it.
            // findWriteCharacteristic uses it to enable notifications.
            wearableGatt = gatt
        }

        override fun onGattDataReceived(rawData: ByteArray) {
            Logger2.debug(TAG, "onGattDataReceived : size - ${rawData.size}")
            // true restarts the communication timeout at full length, for example 10000 ms from
            // this packet with the default. false cancels the pending timeout.
            if (bleDataManager.onReceivedData(rawData)) {
                postDelayed(communicationTimeout, "onGattDataReceived")
            } else {
                removeCallbacks()
            }
        }

        override fun onGattDataSent(status: Int) {
            Logger2.info(TAG, "onGattDataSent", "status : $status")
            // For the legacy manager, one completed write ends the session, because success
            // reports and then requests disconnection.
            if (bleDataManager is LegacyWatchDataManager) {
                success()
            } else {
                bleDataManager.onSentData()
            }
        }

        override fun onGattDisconnected() {
            Logger2.info(TAG, "onGattDisconnected", "disconnected")
            // A disconnect before onGattConnected is reported as a connection failure, and one
            // after it as a disconnection. Both are dropped if an outcome was already sent, for
            // example after success requested this disconnect.
            if (!isGattConnected) {
                Logger2.info(TAG, "onGattDisconnected", "never connected")
                removeCallbacks()
                failure(WearableBLEListener.Reason.BLE_CONNECTION_FAIL)
            } else {
                Logger2.info(TAG, "onGattDisconnected", "disconnected after connected")
                removeCallbacks()
                failure(WearableBLEListener.Reason.BLE_DISCONNECTION)
            }
            isGattConnected = false
            bluetoothLeService?.close()
        }

        override fun onGattServiceDiscovered() {
            Logger2.info(TAG, "onGattServiceDiscovered", "should find characteristic for watch reset")
            findWearableServiceUUID()
        }
    }

    // Runs when a connection or communication step times out.
    private var disconnectRunnable = Runnable {
        // Reports NULL_POINTER as the reason, then requests disconnection, which also clears the
        // handler.
        Logger2.debug(TAG, "run - disconnectRunnable")
        failure(WearableBLEListener.Reason.NULL_POINTER)
        disconnectBLEDevice()
    }

    fun start(paramDevice: BluetoothDevice, listener: WearableBLEListener) {
        // Resets the once-only outcome flag for this session. prepare returns null when Bluetooth
        // is unavailable or the address is invalid, and connectViaBLE reports that as a state
        // error.
        isAlreadySentFailCallback = false
        wearableBLEListener = listener
        connectViaBLE(prepare(paramDevice.address))
    }

    /**
     * Same flow as the device overload, but it takes a raw address string.
     */
    fun start(address: String, listener: WearableBLEListener) {
        Logger2.info(TAG, "start", "$address should be connect via BLE ")
        isAlreadySentFailCallback = false
        wearableBLEListener = listener
        connectViaBLE(prepare(address))
    }

    private fun bindBLEServiceAndConnect() {
        val intent = Intent(context, BluetoothLeService::class.java)
        // The connection continues asynchronously in onServiceConnected. A false return means no
        // callback will come, so the failure is reported here.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            Logger2.info(TAG, "bindBLEServiceAndConnect", "bindService. wait serviceConnection")
        } else {
            failure(WearableBLEListener.Reason.SERVICE_BINDING_FAIL)
        }
    }

    private fun connectBLEDevice() {
        if (bluetoothLeService == null) {
            Logger2.error(TAG, "connectBLEDevice", "bluetoothLeService is null")
            failure(WearableBLEListener.Reason.NULL_POINTER)
            return
        }
        if (requestedDevice == null) {
            Logger2.error(TAG, "connectBLEDevice", "requestedDevice is null")
            failure(WearableBLEListener.Reason.NULL_POINTER)
            return
        }
        // requestBLEConnect yields null when the service is gone, and comparing with true treats
        // that like false. The connection timeout stays armed until a later step re-arms or clears
        // it.
        if (requestBLEConnect() == true) {
            Logger2.info(TAG, "connectBLEDevice", "$requestedDevice")
            postDelayed(connectionTimeout, "connectBLEDevice")
            return
        }
        failure(WearableBLEListener.Reason.BLE_CONNECTION_FAIL)
    }

    private fun connectViaBLE(requestedDevice: BluetoothDevice?) {
        // The block after null.run runs only when requestedDevice is null.
        requestedDevice ?: null.run {
            Logger2.info(TAG, "connectViaBLE", "REASON_BLUETOOTH_STATE_ERROR")
            failure(WearableBLEListener.Reason.BLUETOOTH_STATE_ERROR)
            return
        }
        // Stored so that connectBLEDevice can use it later, possibly from onServiceConnected.
        this.requestedDevice = requestedDevice
        if (!isServiceBound) {
            Logger2.info(TAG, "connectViaBLE", "try ble connection after ble service binding")
            bindBLEServiceAndConnect()
            return
        }
        Logger2.info(TAG, "connectViaBLE", "service already bound. request BLE connection")
        connectBLEDevice()
    }

    private fun disconnectBLEDevice() {
        // The block runs only when the service is null, so no disconnect is requested and timers
        // are left as they are.
        bluetoothLeService ?: null.run {
            Logger2.error(TAG, "disconnectBLEDevice", "bluetoothLeService is null")
            return
        }
        bluetoothLeService?.requestBLEDisconnect()
        Logger2.warning(TAG, "disconnectBLEDevice", "request BLE disconnection")
        removeCallbacks()
    }

    private fun findWriteCharacteristic(list: List<BluetoothGattCharacteristic>): BluetoothGattCharacteristic? {
        var characteristic: BluetoothGattCharacteristic?
        val iterator = list.iterator()
        // Linear search where the first match wins. It returns null on an empty list or when no
        // characteristic has WRITE_CHARACTERISTIC_UUID.
        do {
            if (!iterator.hasNext()) {
                return null
            }
            characteristic = iterator.next()
        } while (characteristic.uuid != WRITE_CHARACTERISTIC_UUID)
        Logger2.info(TAG, "findWriteCharacteristic", "setCharacteristicNotification")
        // Notifications need both the local setCharacteristicNotification call and the enable
        // value written to this descriptor on the device.
        val descriptor = characteristic!!.getDescriptor(CUSTOM_UUID_CONFIG)
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        wearableGatt?.setCharacteristicNotification(characteristic, true)
        wearableGatt?.writeDescriptor(descriptor)
        return characteristic
    }

    private fun postDelayed(timeout: Long, additionalInfo: String) {
        // Cancels any earlier timer first, so only the latest step's timeout can fire.
        removeCallbacks()
        Logger2.verbose(TAG, "postDelayed : $additionalInfo after $timeout")
        innerHandler.postDelayed(disconnectRunnable, timeout)
    }

    private fun prepare(address: String): BluetoothDevice? {
        // Returns null when there is no adapter, the adapter is disabled, or the address format is
        // invalid. Any running discovery is cancelled before the device object is returned.
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter() ?: return null
        if (!defaultAdapter.isEnabled) {
            return null
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return null
        }
        if (defaultAdapter.isDiscovering) {
            defaultAdapter.cancelDiscovery()
        }
        return defaultAdapter.getRemoteDevice(address)
    }

    private fun removeCallbacks() {
        Logger2.verbose(TAG, "removeCallbacks()")
        innerHandler.removeCallbacksAndMessages(null)
    }

    private fun sendInitialData() {
        bleDataManager.sendInitialData()
    }

    /**
     * Hands the characteristic and the current service to the data manager, then its context.
     */
    private fun setWearableDataCharacteristic(wearableDataCharacteristic: BluetoothGattCharacteristic?) {
        this.wearableDataCharacteristic = wearableDataCharacteristic
        bleDataManager.initBLEInterface(wearableDataCharacteristic, bluetoothLeService)
        bleDataManager.setContext(context)
    }

    private fun startDataCommunication(list: List<BluetoothGattCharacteristic>) {
        val findWriteCharacteristic = findWriteCharacteristic(list)
        // Returns without a failure report. Any timeout armed earlier, if still pending, then ends
        // the session.
        if (findWriteCharacteristic == null) {
            return
        }
        Logger2.notice(TAG, "startDataCommunication", "send init data through each device's data manager")
        if (bluetoothLeService == null) {
            Logger2.error(TAG, "startDataCommunication", "bluetoothLeService is null")
            failure(WearableBLEListener.Reason.NULL_POINTER)
        } else {
            // The timer is armed before the data manager is set up, so it covers notification
            // setup and the initial data exchange.
            postDelayed(communicationTimeout, "sendInitialData")
            setWearableDataCharacteristic(findWriteCharacteristic)
        }
    }

    fun complete() {
        Logger2.trace(TAG, "complete")
        // Requests disconnection without reporting an outcome. The disconnect callback then
        // reports one, unless an outcome was already sent.
        disconnectBLEDevice()
    }

    /**
     * Unlike onDestroy, this also drops the listener, so later outcomes go nowhere, and unbinds
     * the service if it is bound.
     */
    fun destroy() {
        wearableBLEListener = null
        bluetoothLeService?.close()
        bluetoothLeService = null
        if (isServiceBound) {
            context.unbindService(serviceConnection)
            isServiceBound = false
        }
    }

    fun failure(reason: WearableBLEListener.Reason) {
        Logger2.warning(TAG, "failure", "$reason")
        // The service is closed only with the first report, and later failures are only logged.
        if (!isAlreadySentFailCallback) {
            Logger2.verbose(TAG, "failure() - callback")
            wearableBLEListener?.onComplete(false, reason)
            bluetoothLeService?.close()
            isAlreadySentFailCallback = true
        }
    }

    fun findWearableServiceUUID() {
       // The block runs only when the service is null.
       bluetoothLeService ?: null.run {
            Logger2.error(TAG, "findWearableServiceUUID", "bluetoothLeService is null")
            failure(WearableBLEListener.Reason.NULL_POINTER)
            return
        }
        val supportedGattServices =
            if (bluetoothLeService != null) bluetoothLeService!!.getSupportedGattServices() else null
        (supportedGattServices ?: null.also {
            Logger2.error(TAG, "findWearableServiceUUID", "supportedGattServices is empty")
            failure(WearableBLEListener.Reason.UUID_NOT_FOUND)
        })?.run {
            Logger2.debug(TAG, "findWearableServiceUUID", "size : ${this.size}")
            for (next in this) {
                if (next != null && next.characteristics != null) {
                    Logger2.debug(TAG, "findWearableServiceUUID", "${next.uuid}")
                    // The first service matching either UUID is used, and services with null
                    // characteristics are skipped.
                    if (next.uuid == WEAROS_WATCH_UUID || next.uuid == RTOS_RING_UUID) {
                        startDataCommunication(next.characteristics)
                        return
                    }
                }
            }
            failure(WearableBLEListener.Reason.UUID_NOT_FOUND)
        }
    }

    public fun onDestroy() {
        Logger2.debug(TAG, "onDestroy()")
        // Only closes the service, keeping the binding and listener, unlike destroy.
        bluetoothLeService?.close()
    }

    /**
     * Returns null when the service is not bound, which connectBLEDevice treats as failure.
     */
    open fun requestBLEConnect(): Boolean? {
        return bluetoothLeService?.requestBLEConnect(requestedDevice, isAutoConnect)
    }

    fun requestToDevice(modeChange: BLEDataManager.ModeChange) {
        bleDataManager.requestToDevice(modeChange)
    }

    /**
     * Takes effect for the next callbacks that reach the manager, so it is set before start.
     */
    fun setDataManager(dataManager: BLEDataManager) {
        bleDataManager = dataManager
    }

    /**
     * Shares the once-only flag with failure, so the disconnection failure this call triggers is
     * not reported. Disconnection is requested even when no callback was sent.
     */
    fun success(reason: WearableBLEListener.Reason = WearableBLEListener.Reason.NONE) {
        Logger2.trace(TAG, "success()")
        if (!isAlreadySentFailCallback) {
            Logger2.verbose(TAG, "success() - callback")
            wearableBLEListener?.onComplete(true, reason)
            isAlreadySentFailCallback = true
        }
        disconnectBLEDevice()
    }

    companion object {
        private const val DEFAULT_TIMEOUT = 10000L
        private const val TAG = "BLEDeviceManager"
        /**
         * Shared by all instances and overwritten by each GATT connection.
         */
        private var wearableGatt: BluetoothGatt? = null
        private val WEAROS_WATCH_UUID = UUID.fromString("eed6d5cc-c3b2-4d7b-8c6b-7acbf7965bb6")
        private val RTOS_RING_UUID = UUID.fromString("79d34772-bc93-4360-8244-42b50a4a2b27")
        private val WRITE_CHARACTERISTIC_UUID =
            UUID.fromString("2fb6a5aa-1219-4129-bc97-dd4df70613cd")
        /**
         * The descriptor that receives the enable-notification value in findWriteCharacteristic.
         */
        private val CUSTOM_UUID_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
