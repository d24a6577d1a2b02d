/*
 * Frames outgoing data as type-length-value packets, sends them to a watch over a BLE
 * characteristic in chunks, and reassembles incoming chunks into complete values that are
 * dispatched by type. A send runs sendDataTLV, then sendRawData, then sendData. After each GATT
 * write event the owner calls onSentData, which sends the next chunk of the pending sendingPacket.
 * Received bytes go through onReceivedData to parser, which buffers payload in byteArrayStream
 * until the header length is reached and then hands it to handleDataTLVType. A public key and
 * certificate exchange through cryptoManager sets isVerifySuccess, after which outgoing chunks are
 * encrypted and incoming chunks decrypted; without initBLEInterface and initCryptoManager, these
 * calls log and return early.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.communication

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Handler

import com.samsung.android.app.twatchmanager.connectionmanager.communication.endian.BigEndianConvertor
import com.samsung.android.app.twatchmanager.connectionmanager.communication.endian.EndianConvertor
import com.samsung.android.app.twatchmanager.connectionmanager.crypto.CryptoManager
import com.samsung.android.app.twatchmanager.connectionmanager.service.BluetoothLeService

import androidx.core.os.HandlerCompat

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Arrays

import logging.Logger

abstract class BLEDataManager {

    companion object {
        private const val TAG = "BLEDataManager"
        /**
         * Header layout: byte 0 is the type, bytes 1 to 4 are the value length, and the value
         * starts at byte 5, so a first chunk needs more than 5 bytes.
         */
        private const val HEADER_DATA_TYPE_IDX = 0
        private const val HEADER_LEN_IDX = 1
        private const val HEADER_VALUE_IDX = 5
        const val TYPE_PUBLIC_KEY = 0
        const val TYPE_CERTIFICATE = 1
        const val TYPE_JSON = 2
        const val TYPE_BYTE_ARRAY = 3
        const val TYPE_NON_SAMSUNG_JSON = 12
        /**
         * Largest slice of a packet passed to one write, counted before encryption; a 1205-byte
         * packet goes out as 500, 500 and 205 bytes.
         */
        const val BUFFER_SIZE = 500
    }

    private var context: Context? = null
    private var innerHandler: Handler? = null
    private var watchDataCharacteristic: BluetoothGattCharacteristic? = null
    private var bluetoothLeService: BluetoothLeService? = null
    private var cryptoManager: CryptoManager? = null

    /**
     * Packet still being sent, where null means nothing is pending; sendDataTLV replaces it, and
     * it is cleared after the last chunk is taken or on an error.
     */
    private var sendingPacket : SendingPacket? = null
    private var receivedTargetData = ReceivedData()
    /**
     * Accumulates the payload of the packet being received, without its header; resetReceivedData
     * clears it together with receivedTargetData.
     */
    private var byteArrayStream: ByteArrayOutputStream

    /**
     * Writes the length header on send and reads it on receive, so both ends must use the same
     * byte order.
     */
    var endianConvertor: EndianConvertor

    /**
     * Header values of the packet being reassembled; while isRemainingData is true, parser treats
     * the next chunk as plain payload with no header.
     */
    inner class ReceivedData {
        var isRemainingData = false
        var valueLength = 0
        var dataType = TYPE_JSON
        var originData: ByteArray? = null

        fun reset() {
            originData = null
            isRemainingData = false
            dataType = TYPE_JSON
            valueLength = 0
        }
    }

    /**
     * raw is the whole framed packet and sentLength is the offset of its next unsent byte;
     * sendDataTLV passes size equal to raw.size.
     */
    inner class SendingPacket(val raw: ByteArray, val size: Int, val type: Int = TYPE_JSON) {
        var sentLength = 0

        fun remainSize() = size - sentLength

        override fun toString(): String {
            return "type : $type - size : $size, sentLength : $sentLength"
        }
    }

    init {
        // Must be assigned before resetReceivedData, which calls byteArrayStream.reset().
        byteArrayStream = ByteArrayOutputStream()
        resetReceivedData()
        endianConvertor = BigEndianConvertor()
    }

    enum class ModeChange {
        RESET, NEW_PHONE
    }

    /**
     * Raise when send data
     */
    fun sendData(data: ByteArray?): Boolean {
        // Returns false when initBLEInterface supplied no characteristic or no service; true only
        // means the write was handed to bluetoothLeService.
        if (watchDataCharacteristic == null) {
            Logger.error(TAG, "sendData", "watchDataCharacteristic = null")
            return false
        }
        watchDataCharacteristic!!.setValue(data)
        // A no-response write does not wait for an acknowledgement; the next chunk goes out only
        // when the owner calls onSentData.
        watchDataCharacteristic!!.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE

        if (bluetoothLeService != null) {
            bluetoothLeService?.writeCharacteristic(watchDataCharacteristic)
            Logger.trace(TAG, "sendData", "requested : ${data?.size}")
        } else {
            Logger.error(TAG, "sendData", "bluetoothLeService == null!!!")
            return false
        }

        return true
    }

    fun int2ByteArray(value: Int): ByteArray {
        return endianConvertor.int2ByteArray(value)
    }

    fun byteArray2Int(value: ByteArray): Int {
        return endianConvertor.byteArray2Int(value)
    }

    fun convertBytesToHex(value: ByteArray): String {
        return endianConvertor.convertBytesToHex(value)
    }

    fun onSentData() {
        //check if we have remaining data to send
        if (sendingPacket != null) {
            Logger.info(TAG, "onSentData", "send the remaining data after gatt event")
            Logger.debug(TAG, "onSentData", sendingPacket.toString())
            // sendRawData sets sendingPacket to null after the final chunk, so later calls do
            // nothing.
            sendRawData(sendingPacket!!)
        }
    }

    private fun sendRawData(packet: SendingPacket) {
        try {
            // Takes at most BUFFER_SIZE bytes starting at sentLength; with size 1205 and
            // sentLength 1000, remainSize is 205 and that whole remainder becomes the chunk.
            val size = if (packet.remainSize() > BUFFER_SIZE) {
                BUFFER_SIZE
            } else {
                packet.remainSize()
            }

            val txbuff = ByteArrayOutputStream()
            try {
                txbuff.write(packet.raw, packet.sentLength, size)
                packet.sentLength += size
                // Clearing the pending packet on its last chunk stops onSentData from sending
                // again.
                if (packet.sentLength == packet.size) {
                    sendingPacket = null
                }
            } catch (ex: IOException) {
                Logger.error(TAG, "sendRawData() : IOException - $ex")
                sendingPacket = null
            }

            // Each chunk is encrypted on its own, so the receiver decrypts chunk by chunk; an
            // exception from encrypt, or a null result hitting !!, drops the pending packet in the
            // outer catch.
            val result = if (cryptoManager?.isVerifySuccess == true) {
                Logger.warn(TAG, "sendRawData", "data should encrypt!")
                cryptoManager?.encrypt(txbuff.toByteArray())!!
            } else {
                txbuff.toByteArray()
            }
            sendData(result)
        } catch (e: Exception) {
            sendingPacket = null
            Logger.error(TAG, "sendRawData() : Exception - $e")
        }
    }

    /**
     * @param rawData
     * 1. check if the certificate verification succeeded -> then decrypt it / if not, keep going
     * 2. check if the remaining data exist.
     *    - if not, set raw device data that just arrived
     *    - if yes, skip
     * 3. parse TLV data
     * @return : result of the parser
     */
    fun onReceivedData(rawData: ByteArray): Boolean {
        // Decrypts per chunk, matching sendRawData; a null result throws NullPointerException to
        // the caller, since nothing here catches it.
        val encDecMsg = if (cryptoManager?.isVerifySuccess == true) {
            Logger.warn(TAG, "onReceivedData", "data should decrypt!")
            cryptoManager?.decrypt(rawData)!!
        } else {
            rawData
        }

        if (!receivedTargetData.isRemainingData) {
            // Holds the first chunk of a packet, header included; later chunks leave it unchanged.
            receivedTargetData.originData = encDecMsg
        }

        return parser(encDecMsg)
    }

    private fun parser(data: ByteArray): Boolean {

        var payload = data

        if (!receivedTargetData.isRemainingData) {
            // A first chunk of 5 bytes or fewer has no value bytes, so it is dropped, true is
            // returned and the state is left untouched.
            if (data.size <= HEADER_VALUE_IDX) {
                Logger.error(TAG, "parser() : invalid length = ${data.size}")
                return true // filter
            }

            var bytes = data.copyOfRange(HEADER_LEN_IDX, HEADER_VALUE_IDX)
            // For example, header bytes 02 00 00 04 B0 give type 2 (JSON) and, read big-endian, a
            // length of 1200.
            receivedTargetData.valueLength = byteArray2Int(bytes)
            receivedTargetData.dataType = data[HEADER_DATA_TYPE_IDX].toInt()

            Logger.info(TAG, "parser() : origin received data init >> type - ${receivedTargetData.dataType}, length - ${receivedTargetData.valueLength}")
        }

        if (!receivedTargetData.isRemainingData) {
            // Only the first chunk carries a header, so later chunks are stored whole.
            payload = data.copyOfRange(HEADER_VALUE_IDX, data.size)
        }

        Logger.debug(TAG, "parser() : payload = ${Arrays.toString(payload)}")
        storeReceivedChunk(payload)

        // Get the total accumulated data
        val receivedData = getReceivedChunk() ?: return true.also {
            Logger.error(TAG, "parser() : receivedData is null")
        }

        // For a length of 1200 sent as 500, 500 and 205 bytes, the stored sizes are 495, 995 and
        // 1200, so the first two chunks wait and the third completes; bytes beyond valueLength
        // stay in the result, because only a shortfall is tested.
        if (receivedTargetData.valueLength > receivedData.size) {
            Logger.info(TAG, "parser() : data is receiving... wait please")
            receivedTargetData.isRemainingData = true
            return true
        }

        // The type is read before resetReceivedData sets dataType back to TYPE_JSON.
        val type = receivedTargetData.dataType
        // Resetting before dispatch makes the next chunk parse as a new packet with a header,
        // whatever the handler does.
        resetReceivedData()
        Logger.debug(TAG, "parser() : Total Rx Data = ${Arrays.toString(receivedData)}")
        return handleDataTLVType(receivedData, type)
    }

    private fun getReceivedChunk(): ByteArray {
        return byteArrayStream.toByteArray()
    }

    private fun storeReceivedChunk(payload: ByteArray?) {
        try {
            byteArrayStream.write(payload)
        } catch (exception: IOException) {
            Logger.error(TAG, "storeReceivedChunk() : IOException = $exception")
        }
    }

    private fun resetReceivedData() {
        Logger.info(TAG, "resetReceivedData()")
        byteArrayStream.reset()
        receivedTargetData.reset()
    }

    fun sendDataTLV(data: ByteArray?, type: Int = TYPE_JSON) {
        val watchCharacteristic = getGattInterface()
        if (watchCharacteristic == null) {
            Logger.error(TAG, "sendDataTLV() : watchDataCharacteristic = null")
            return
        }

        if (data == null) {
            Logger.error(TAG, "sendDataTLV() : data is null")
            return
        }

        val writer = ByteArrayOutputStream().apply {
            // Only the low 8 bits of type fit the one-byte header, so a type of 256 goes out as 0.
            write(type.and(0xFF))
            // parser reads bytes 1 to 4 as the length, so int2ByteArray must give four bytes; the
            // length counts the data only, not the 5-byte header.
            write(int2ByteArray(data.size))
            write(data)
        }

        val rawData = writer.toByteArray()
        // Replaces any packet still pending, whose remaining chunks are then never sent.
        sendingPacket = SendingPacket(rawData, rawData.size, type)
        Logger.verbose(TAG, "sendDataTLV", "rawData:$sendingPacket")

        // Only the first chunk goes out here; the rest follow through onSentData.
        sendRawData(sendingPacket!!)
    }

    private fun getGattInterface(): BluetoothGattCharacteristic? {
        return watchDataCharacteristic
    }

    abstract fun sendInitialData()

    open fun onVerifyCertificationOnPhone(state: Boolean) {
        Logger.warn(TAG, "onVerifyCertificationOnPhone", "it have to be override from extended class")
    }

    open fun requestToDevice(modeChange: ModeChange) {
        Logger.warn(TAG, "requestToDevice", "it have to be override from extended class")
    }

    open fun handleDataJsonType(receivedData: ByteArray): Boolean {
        Logger.warn(TAG, "handleDataJsonType", "it have to be override from extended class")
        return false
    }

    open fun handleByteArrayType(receivedData: ByteArray): Byte {
        Logger.warn(TAG, "handleByteArrayType", "it have to be override from extended class")
        return 0
    }

    fun setContext(context: Context) {
        this.context = context
        innerHandler = HandlerCompat.createAsync(context.mainLooper)
    }

    /**
     * Initialize BLE interface to need
     *
     * @param watchDataCharacteristic characteristic used to write data to the watch
     * @param bluetoothLeService service used to write the characteristic
     */
    fun initBLEInterface(
        watchDataCharacteristic: BluetoothGattCharacteristic?,
        bluetoothLeService: BluetoothLeService?
    ) {
        // Both may be null: sendData then returns false, while sendDataTLV returns early only when
        // the characteristic is null.
        this.watchDataCharacteristic = watchDataCharacteristic
        this.bluetoothLeService = bluetoothLeService
    }

    /**
     * Dispatches a completely received TLV payload by its type.
     */
    private fun handleDataTLVType(data: ByteArray, type: Int): Boolean {
        Logger.info(TAG, "handleDataTLVType() : $type")

        // Only the JSON branch passes its handler's result back; other types, including those with
        // no branch such as 12, return true, and the Byte from handleByteArrayType is discarded.
        when (type) {
            TYPE_PUBLIC_KEY -> {
                cryptoManager?.setRemotePublicKey(data) // Cache public key of watch
                // Answers the watch's public key with this side's certificate chain; nothing is
                // sent if cryptoManager is null or returns no chain.
                sendCertificateChain()
            }
            TYPE_CERTIFICATE -> verifyCertificateChain(data)
            TYPE_BYTE_ARRAY -> handleByteArrayType(data)
            TYPE_JSON -> return handleDataJsonType(data)
        }
        return true
    }

    fun setCryptoVerifySuccess() {
        // Turns on per-chunk encryption and decryption in sendRawData and onReceivedData; does
        // nothing before initCryptoManager.
        cryptoManager?.isVerifySuccess = true
    }

    fun initCryptoManager() {
        // Must run before sendPublicKey and the key exchange, which otherwise see a null
        // cryptoManager and skip their work.
        cryptoManager = CryptoManager().getInstance()
        generateKeyPair()
    }

    private fun generateKeyPair() {
        cryptoManager?.generateKeyPair()
    }

    private fun verifyCertificateChain(data: ByteArray?) {
        if (data == null) {
            Logger.warn(TAG, "verifyCertificateChain() : data is null")
            return
        }

        // A missing cryptoManager counts as failure; the result switches encryption on or off and
        // is reported to onVerifyCertificationOnPhone.
        val result = cryptoManager?.verifyCertificate(data) ?: false
        Logger.info(TAG, "verifyCertificateChain() : verify certificate chain result = $result")
        cryptoManager?.isVerifySuccess = result
        onVerifyCertificationOnPhone(result)
    }

    fun sendPublicKey() {
        Logger.info(TAG, "send public key")
        val pubKey = cryptoManager?.getPublicKey()
        if (pubKey == null) {
            Logger.info(TAG, "Failed to get public key. Public key is null")
            return
        }
        sendDataTLV(pubKey, TYPE_PUBLIC_KEY)
    }

    private fun sendCertificateChain() {
        Logger.info(TAG, "send certificate chain")
        val certificateChain = cryptoManager?.getCertificateChain()
        certificateChain?.let {
            sendDataTLV(certificateChain, TYPE_CERTIFICATE)
        }
    }
}
