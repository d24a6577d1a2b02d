/*
 * Runs one Bluetooth LE GATT client connection inside a bound service and forwards its events to a
 * single GattCallback listener. Clients reach the instance through LocalBinder, call initialize
 * with their listener and then requestBLEConnect; initialize must succeed first, or the connect
 * request returns false. On connect the service requests a 512-byte MTU, and the MTU callback then
 * starts service discovery, so discovery results arrive only after the MTU exchange. If the link
 * drops before it was ever connected, it reconnects to the same device up to MAX_RETRY_COUNT times
 * before reporting the disconnect. The retry state is shared between the callback object and the
 * request methods, and requestBLEConnect resets it.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.service

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.samsung.android.app.twatchmanager.connectionmanager.callback.GattCallback
import samsung.Logger2

@SuppressLint("MissingPermission")
class BluetoothLeService : Service() {

    companion object {
        private const val TAG = "BluetoothLeService"

        /**
         * Asked for right after connecting; onMtuChanged receives whatever value was actually
         * negotiated.
         */
        const val MAX_MTU_SIZE = 512
        /**
         * Extra attempts after a failed first connect: with 2, one request can cause at most three
         * connectGatt calls.
         */
        const val MAX_RETRY_COUNT = 2
    }

    private var bluetoothManager: BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Replaced on every connectGatt and nulled by close; the write, disconnect and service-list
     * methods reject or return null while it is null.
     */
    private var gattClient: BluetoothGatt? = null
    /**
     * Kept so a retry inside the callback can reconnect without the caller asking again.
     */
    private var requestedDevice: BluetoothDevice? = null

    private var gattCallback : GattCallback? = null

    private var retryCount = 0
    private var isAutoConnect = false
    /**
     * Once true, a later disconnect is reported to the listener instead of starting a retry.
     */
    private var hasConnectedHistory = false

    /**
     * One callback object is shared by every connection connectGatt creates; each event goes to
     * gattCallback, which stays null until initialize is called.
     */
    private val gattClientCallback = object : BluetoothGattCallback() {
        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            Logger2.i(TAG, "onMtuChanged:Client", "mtu : $mtu ,status : $status")
            // Discovery starts here whatever the MTU status is, so onServicesDiscovered only
            // follows a completed MTU exchange; the boolean from discoverServices is only logged.
            Logger2.i(TAG, "onMtuChanged:Client", "discoverServices : ${gattClient?.discoverServices()}")
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    // The listener hears about the connection before the MTU request is sent, and
                    // the result of requestMtu is only logged.
                    gattCallback?.onGattConnected(gatt)
                    Logger2.i(TAG, "onConnectionStateChange:Client", "connected!")
                    Logger2.i(
                        TAG,
                        "onConnectionStateChange:Client",
                        "requestMtu : ${gattClient?.requestMtu(MAX_MTU_SIZE)}"
                    )
                    hasConnectedHistory = true
                }

                BluetoothProfile.STATE_DISCONNECTED -> {
                    // Example: with MAX_RETRY_COUNT 2, two early drops set retryCount to 1 and
                    // then 2 and reconnect each time; a third drop logs the failure and falls
                    // through to onGattDisconnected.
                    if (!hasConnectedHistory) {
                        if (retryCount < MAX_RETRY_COUNT && requestedDevice != null) {
                            retryCount += 1
                            Logger2.warn(TAG, "onConnectionStateChange:Client", "retry : $retryCount")
                            connectGatt(requestedDevice!!)
                            // Returning here keeps the listener from seeing a disconnect while a
                            // retry is still in progress.
                            return
                        } else {
                            Logger2.warn(TAG, "onConnectionStateChange:Client", "fail : $MAX_RETRY_COUNT")
                        }
                    }

                    gattCallback?.onGattDisconnected()
                    Logger2.i(TAG, "onConnectionStateChange:Client", "disconnected!")
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    // A discovery failure is only logged, so the listener gets no call at all in
                    // that case.
                    gattCallback?.onGattServiceDiscovered()
                    Logger2.i(TAG, "onServicesDiscovered:Client", " GATT_SUCCESS")
                }
                else -> Logger2.error(TAG, "onServicesDiscovered:Client", "status = $status")
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    Logger2.i(TAG, "onDescriptorWrite:Client", "GATT_SUCCESS")
                    // Any successful descriptor write is reported as onCCCSet, whichever
                    // descriptor it was.
                    gattCallback?.onCCCSet()
                }
                else -> Logger2.error(TAG, "onDescriptorWrite:Client", "status = $status")
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic, status: Int) {
            Logger2.i(TAG, "onCharacteristicWrite:Client", "status : $status")
            // The status is passed on unchecked, so failed writes reach the listener too.
            gattCallback?.onGattDataSent(status)
        }

        // On API 33 and above the value comes as its own array parameter, rather than being read
        // from the characteristic.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, rawData: ByteArray) {
            //for Android T and above
            Logger2.debug(
                TAG, "onCharacteristicChanged:Client",
                "receive size: ${rawData.size}"
            )
            gattCallback?.onGattDataReceived(rawData)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            //for Android Tiramisu(33) low version
            if (Build.VERSION_CODES.TIRAMISU > Build.VERSION.SDK_INT) {
                // A null characteristic or value ends the callback without calling the listener.
                val rawData = characteristic?.value ?: return
                Logger2.debug(
                    TAG, "onCharacteristicChanged:Client",
                    "under T OS receive size: ${rawData.size}"
                )
                gattCallback?.onGattDataReceived(rawData)
            }
        }
    }

    private val binder = LocalBinder()

    /**
     * After this, writes and disconnects are rejected until requestBLEConnect opens a new handle.
     */
    fun close() {
        Logger2.info(TAG, "close()")
        gattClient?.close()
        gattClient = null
    }

    fun initialize(callback: GattCallback): Boolean {
        // The listener is stored before any check, so it stays set even when this returns false.
        this.gattCallback = callback

        // Below API 23 no manager is fetched here, so the adapter stays null and initialize fails
        // unless a manager was already set.
        if (bluetoothManager == null && Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            bluetoothManager = getSystemService(BluetoothManager::class.java)
            if (bluetoothManager == null) {
                Logger2.e(TAG, "initialize() : unable to initialize BluetoothManager")
                return false
            }
        }
        bluetoothAdapter = bluetoothManager?.adapter
        if (bluetoothAdapter == null) {
            Logger2.e(TAG, "initialize() : unable to obtain bluetoothAdapter")
            return false
        }

        Logger2.info(TAG, "initialize() : done")
        return true
    }

    override fun onBind(intent: Intent?): IBinder? {
        Logger2.info(TAG, "onBind()")
        return binder
    }

    /**
     * True only means a connect attempt was started; the outcome arrives later through the
     * listener.
     */
    fun requestBLEConnect(device: BluetoothDevice?, autoConnect: Boolean = false): Boolean {
        if (bluetoothAdapter == null) {
            Logger2.e(TAG, "requestBLEConnect() : bluetoothAdapter is null")
            return false
        }
        if (device == null) {
            Logger2.e(TAG, "requestBLEConnect() : device is null")
            return false
        }
        val address = device.address
        if (address == null) {
            Logger2.e(TAG, "requestBLEConnect() : device address is null")
            return false
        }
        // Resetting the retry state before connecting gives every request its own retry budget.
        initValues(device, autoConnect)
        connectGatt(device)
        return true
    }

    fun requestBLEDisconnect() {
        if (bluetoothAdapter == null) {
            Logger2.e(TAG, "requestBLEDisconnect() : bluetoothAdapter is null")
            return
        }
        if (gattClient == null) {
            Logger2.e(TAG, "requestBLEDisconnect() : bluetoothGatt is null")
            return
        }
        // The handle is not closed here; the disconnect result arrives in onConnectionStateChange,
        // and the handle stays until close or the next connectGatt.
        gattClient?.disconnect()
        Logger2.info(TAG, "requestBLEDisconnect()")
    }

    /**
     * The list reflects discovery, so it can be empty before onGattServiceDiscovered has fired.
     */
    fun getSupportedGattServices(): List<BluetoothGattService>? {
        if (gattClient == null) {
            return null
        }
        return gattClient?.services
    }

    private fun connectGatt(device: BluetoothDevice) {
        // The previous handle is closed first so that only one client connection exists at a time.
        gattClient?.close()
        // TRANSPORT_LE can only be passed from API 23 onward; older versions let the system choose
        // the transport.
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            gattClient = device.connectGatt(this, isAutoConnect, gattClientCallback, BluetoothDevice.TRANSPORT_LE)
        } else {
            gattClient = device.connectGatt(this, isAutoConnect, gattClientCallback)
        }
        Logger2.info(TAG, "connectGatt() : create a new GATT connection")
    }

    private fun initValues(device: BluetoothDevice, autoConnect: Boolean) {
        this.isAutoConnect = autoConnect
        this.retryCount = 0
        this.hasConnectedHistory = false
        this.requestedDevice = device
    }

    fun writeCharacteristic(char: BluetoothGattCharacteristic?) {
        if (char == null) {
            Logger2.e(TAG, "writeCharacteristic() : characteristic is null")
            return
        }
        if (gattClient == null) {
            Logger2.e(TAG, "writeCharacteristic() : bluetoothGatt is null")
            return
        }
        // The boolean from writeCharacteristic is ignored; completion is reported through
        // onCharacteristicWrite as onGattDataSent.
        gattClient?.writeCharacteristic(char)

        Logger2.info(TAG, "writeCharacteristic() : characteristic = ${char.uuid}")
    }

    /**
     * Returns the service object itself, so it can only be used by callers in the same process.
     */
    inner class LocalBinder : Binder() {
        fun getService(): BluetoothLeService {
            Logger2.v(TAG, "getService()")
            return this@BluetoothLeService
        }
    }
}
