/*
 * Builds and parses the JSON messages the phone exchanges with a watch over BLE, and drives the
 * handshake that decides which reset pop-up the watch should show. Incoming bytes enter through
 * handleDataJsonType, which dispatches on msgId to private handlers; these reply through the base
 * class's sendDataTLV and report final outcomes to the BLEWatchEventCallback. sendInitialData
 * starts each session, either with a public key exchange on Samsung devices or with a direct
 * pop-up request otherwise. After that, replies follow a fixed chain: verification success,
 * feature exchange, status request, status response, then a pop-up request or account info, then
 * account verify. isKidsMode, isModeAll and isGoogleLogin carry state between these steps;
 * sendInitialData resets the last two.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.communication

import android.accounts.AccountManager
import android.bluetooth.BluetoothAdapter

import com.samsung.android.app.twatchmanager.ExcludeJacocoCoverageGenerated
import com.samsung.android.app.twatchmanager.TWatchManagerApplication
import com.samsung.android.app.twatchmanager.connectionmanager.callback.BLEWatchEventCallback
import com.samsung.android.app.twatchmanager.connectionmanager.communication.endian.BigEndianConvertor
import com.samsung.android.app.twatchmanager.util.PlatformUtils

import samsung.Logger2

import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends and receives through the base class, which holds the crypto and endian helpers that init
 * configures before any data is exchanged.
 */
@ExcludeJacocoCoverageGenerated
class WatchDataManager(private val watchEventCallback: BLEWatchEventCallback): BLEDataManager() {

    /**
     * Last is_kids_mode value taken from a status response; it is reported later with the pop-up
     * result, so it is only meaningful after a status response has been handled.
     */
    private var isKidsMode= false
    /**
     * Set to true by sendInitialData; the verification handler sets it to false when it asks for a
     * reset-only pop-up and to true when it asks for reset plus new phone.
     */
    private var isModeAll= true
    /**
     * Set to true by sendInitialData; cleared by buildAccountData when the phone holds no Google
     * accounts.
     */
    private var isGoogleLogin= true

    companion object{

        private const val TAG = "WatchDataManager"

        /**
         * Passed to AccountManager.getAccountsByType and echoed to the watch as account_type, so
         * the watch must use the same strings.
         */
        const val SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin"
        const val GOOGLE_ACCOUNT_TYPE =  "com.google"

        /**
         * Every outgoing message is an object with msgId and a nested data object. All outgoing
         * messages except the verification result also carry sender = "phone".
         */
        private const val MSG_ID = "msgId"
        private const val SENDER_ID = "sender"
        private const val SENDER_DATA = "phone"
        private const val MSG_ACCOUNT_INFO = "msg_account_info"
        private const val MSG_FEATURE_EXCHANGE = "msg_feature_exchange"
        private const val WATCH_POPUP_RESP = "msg_popup_response"
        private const val MSG_POPUP_REQUEST = "msg_popup_request"
        private const val MSG_MODE_CHANGE_REQUEST = "msg_mode_change_request"
        private const val MSG_VERIFICATION_SUCCESS = "msg_verification_success"

        private const val MSG_STATUS_REQUEST = "msg_status_request"

        //Received Msg Id
        private const val MSG_STATUS_RESP = "msg_status_response"
        /**
         * Keys of msg_status_response; every key is required except is_kids_mode.
         */
        private const val DATA_LOCK_ACTIVATION = "lock_activation"
        private const val DATA_NEW_PHONE_ACTIVATION = "new_phone_activation"
        private const val DATA_ACCOUNT_LOGIN = "account_login"
        private const val DATA_IS_CHINA = "is_china"
        private const val DATA_IS_KIDS = "is_kids_mode"

        private const val WATCH_MSG_MODE_CHANGE_RESP = "msg_mode_change_response"
        private const val WATCH_MSG_ACCOUNT_VERIFY = "msg_account_verify"

        // Sending Msg Id & Data key
        private const val DATA_ID = "data"
        private const val DATA_ACCOUNT = "account"
        private const val DATA_ACCOUNT_TYPE = "account_type"

        ////Received Msg Data key
        private const val DATA_STATUS = "status"
        private const val DATA_STORED_ADDRESS="stored_address"
        private const val DATA_CATEGORY = "category"
        private const val DATA_RESULT = "result"
        private const val DATA_NEW_PHONE = "new_phone"
        private const val DATA_ADDRESS = "address"
    }

    /**
     * The crypto manager and the big-endian converter must exist before the first sendDataTLV or
     * received packet.
     */
    init {
        initCryptoManager()
        endianConvertor = BigEndianConvertor()
    }

    /**
     * Compared by ordinal with the integer status sent by the watch (0, 1, 2), so reordering these
     * values changes the protocol.
     */
    enum class AccountMode{
        WATCH_NOT_LOGIN, NOT_VERIFIED, VERIFIED
    }

    /**
     * The ordinal is sent as category. For example, RESET_ONLY goes out as 0 and
     * RESET_AND_NEW_PHONE as 1, and the watch echoes it back in msg_popup_response.
     */
    enum class PopUp{
        RESET_ONLY, RESET_AND_NEW_PHONE, DEPEND_ON_WATCH_STATUS
    }

    /**
     * Returns null only when no Samsung account exists. With no Google account it still returns a
     * message with an empty account array, so the watch can tell that the phone has no Google
     * login. Example: two Google accounts "a" and "b" give
     * {"msgId":"msg_account_info","sender":"phone","data":{"account":["a","b"],"account_type":"com.google"}}.
     */
    private fun buildAccountData(type: String) : ByteArray?{
        val jsonObject = JSONObject()
        val jsonData = JSONObject()

        val jsonAccount = JSONArray()
        val accountManager = AccountManager.get(TWatchManagerApplication.getAppContext())
        val accounts =accountManager.getAccountsByType(type)
        val accountName = getAccountType(type)

        try {
            if(accounts.isEmpty()){
                if(type == GOOGLE_ACCOUNT_TYPE){
                    isGoogleLogin = false
                }else {
                    Logger2.info(TAG, "buildAccountData", "$accountName is not login")
                    return null
                }
            }else{
                for(account in accounts){
                    // Logs the account object at debug level; the verbose line below logs only the
                    // name length.
                    Logger2.debug(TAG, "buildAccountData", account.toString())
                    account?.let { account ->
                        account.name?.let { name ->
                            Logger2.verbose(TAG, "buildAccountData", "name length : ${name.length}")
                            jsonAccount.put(name)
                        }
                    }
                }
            }


            jsonObject.put(MSG_ID, MSG_ACCOUNT_INFO)
            jsonObject.put(SENDER_ID, SENDER_DATA)
            Logger2.info(TAG, "buildAccountData", jsonObject.toString())

            jsonData.put(DATA_ACCOUNT, jsonAccount)
            jsonData.put(DATA_ACCOUNT_TYPE, type)

            jsonObject.put(DATA_ID, jsonData)

            Logger2.info(TAG, "buildAccountData", "$accountName : ${jsonAccount.length()}")
        } catch (e: Exception) {
            Logger2.error(TAG, "buildAccountData", e.toString())
        }
        // Kotlin's toByteArray encodes as UTF-8, which matches the decoding in handleDataJsonType.
        return jsonObject.toString().toByteArray()
    }

    private fun buildFeatureExchangeData(): ByteArray{
        val jsonObject = JSONObject()
        val jsonData = JSONObject()

        jsonObject.put(MSG_ID, MSG_FEATURE_EXCHANGE)
        jsonObject.put(SENDER_ID, SENDER_DATA)

        // Tells the watch that this phone supports the new-phone flow.
        jsonData.put(DATA_NEW_PHONE, true)
        jsonObject.put(DATA_ID, jsonData)
        Logger2.info(TAG, "buildFeatureExchangeData", jsonObject.toString())

        return jsonObject.toString().toByteArray()
    }

    /**
     * category is the ordinal of the requested ModeChange, and address is this phone's Bluetooth
     * address. If reading the address throws, the request is still sent without it.
     */
    private fun buildRequestActionData(mode: ModeChange): ByteArray{
        val jsonObject = JSONObject()
        val jsonData = JSONObject()

        jsonObject.put(MSG_ID, MSG_MODE_CHANGE_REQUEST)
        jsonObject.put(SENDER_ID, SENDER_DATA)

        jsonData.put(DATA_CATEGORY, mode.ordinal)

        try {
            jsonData.put(DATA_ADDRESS, BluetoothAdapter.getDefaultAdapter().address)
        }catch (e: Exception){
            Logger2.info(TAG, "buildRequestActionData", e.toString())
        }

        jsonObject.put(DATA_ID, jsonData)
        Logger2.info(TAG, "buildRequestActionData", jsonObject.toString())

        return jsonObject.toString().toByteArray()
    }

    /**
     * Asks the watch to show a pop-up of the given kind; the watch answers with
     * msg_popup_response.
     */
    private fun buildRequestPopUpData(mode: PopUp): ByteArray{
        val jsonObject = JSONObject()
        val jsonData = JSONObject()

        jsonObject.put(MSG_ID, MSG_POPUP_REQUEST)
        jsonObject.put(SENDER_ID, SENDER_DATA)

        jsonData.put(DATA_CATEGORY, mode.ordinal)

        jsonObject.put(DATA_ID, jsonData)
        Logger2.info(TAG, "buildRequestPopUpData", jsonObject.toString())

        return jsonObject.toString().toByteArray()
    }

    /**
     * Carries no data object, unlike the other requests; the reply is msg_status_response.
     */
    private fun buildStatusRequestData():ByteArray{
        val jsonObject = JSONObject()

        jsonObject.put(MSG_ID, MSG_STATUS_REQUEST)
        jsonObject.put(SENDER_ID, SENDER_DATA)

        Logger2.info(TAG, "buildStatusRequestData", jsonObject.toString())

        return jsonObject.toString().toByteArray()
    }

    /**
     * Short label for logs only. Any type other than Google, including an empty one, is labelled
     * as Samsung.
     */
    private fun getAccountType(type: String) : String{
        return when (type) {
            GOOGLE_ACCOUNT_TYPE -> "[G]"
            else -> "[S]"
        }
    }

    /**
     * Returns false only when the watch is verified and the stored address differs from this
     * phone; in that case the callback is told that the user is verified and no pop-up is
     * requested. Every other path returns true. Example: status 2 with the stored address equal to
     * this adapter's address requests RESET_ONLY, because this phone was paired before.
     */
    private fun onWatchAccountVerification(status: Int, accountType: String, storedAddress: String): Boolean{
        var isSendPopUp = false

        Logger2.info(TAG, "onWatchAccountVerification", "status : $status | ${getAccountType(accountType)}")

        if(status == AccountMode.VERIFIED.ordinal){
            Logger2.info(TAG, "onWatchAccountVerification", storedAddress)

            //저장된 Address가 현재 device 값과 같으면 verified가 되었지만 이전 연결 이력이 있으므로 reset only로 설정
            if(storedAddress == BluetoothAdapter.getDefaultAdapter().address){
                Logger2.info(TAG, "onWatchAccountVerification", "verified. but have history before connected!")

                isModeAll = false
                sendDataTLV(buildRequestPopUpData(PopUp.RESET_ONLY))
            }else{
                Logger2.info(TAG, "onWatchAccountVerification", "verified!")
                watchEventCallback.onUserVerified()
                return false
            }

        }else{
            // If the Samsung account was not verified, the phone retries the verification with its
            // Google accounts.
            if(SAMSUNG_ACCOUNT_TYPE == accountType){
                buildAccountData(GOOGLE_ACCOUNT_TYPE)?.let {
                    sendDataTLV(it)
                }?: run{
                    Logger2.error(TAG, "onWatchAccountVerification", "exception case!")
                }
            }else{
                //G-계정의 경우
                if(AccountMode.WATCH_NOT_LOGIN.ordinal == status){
                    // The watch has no Google login, so the new-phone option cannot be offered.
                    sendDataTLV(buildRequestPopUpData(PopUp.RESET_ONLY))
                } else{
                    sendDataTLV(buildRequestPopUpData(PopUp.RESET_AND_NEW_PHONE))
                    isSendPopUp = true
                }

                isModeAll = isSendPopUp
            }

            Logger2.error(TAG, "onWatchAccountVerification", "not expected data")
        }

        return true
    }

    /**
     * category is converted to a flag that is true only when it equals the ordinal of
     * ModeChange.NEW_PHONE.
     */
    private fun onWatchModeChangeComplete(result: Boolean, address: String, category: Int){
        Logger2.info(TAG, "onWatchModeChangeComplete", "result : $result, address: $address")

        watchEventCallback.onModeChangeResult(result, category == ModeChange.NEW_PHONE.ordinal, address)
    }

    /**
     * The callback gets true when the pop-up was reset-only. The kids flag comes from the most
     * recent status response, not from this message.
     */
    private fun onWatchPopUpComplete(result: Boolean, category: Int){
        Logger2.info(TAG, "onWatchPopUpComplete", "result : " + result)

        watchEventCallback.onPopUpResult(result,PopUp.RESET_ONLY.ordinal == category, isKidsMode)
    }

    /**
     * The checks run in order, and the first match decides. China, kids mode, new phone not
     * activated and not logged in each lead to RESET_ONLY. A locked watch leads to
     * RESET_AND_NEW_PHONE. Otherwise the phone sends its account list so the watch can verify it.
     * Example: logged in, unlocked, no Samsung account but one Google account; the phone sends
     * account_info with account_type com.google.
     */
    private fun onWatchStatusResp(isActiveLock: Boolean, isActiveNewPhone: Boolean, isLogin: Boolean, isChineseModel: Boolean, isKidsMode: Boolean){

        if(isChineseModel){
            Logger2.info(TAG, "onWatchStatusResp", "CN model doses not support")
            //중국 모들의 경우 무조건 reset only.
            sendDataTLV(buildRequestPopUpData(PopUp.RESET_ONLY))

        }else if(isKidsMode){
            Logger2.info(TAG, "onWatchStatusResp", "KIDs mode doses not support")
            sendDataTLV(buildRequestPopUpData(PopUp.RESET_ONLY))

        }else{
            if( !isActiveNewPhone){
                Logger2.info(TAG, "onWatchStatusResp", "NewPhone feature was not activation")
                sendDataTLV(buildRequestPopUpData(PopUp.RESET_ONLY))

            }else{
                if(!isLogin)
                {
                    Logger2.info(TAG, "onWatchStatusResp", "not logged-in")
                    sendDataTLV(buildRequestPopUpData(PopUp.RESET_ONLY))
                }
                else
                {
                    if (isActiveLock) {
                        Logger2.info(TAG, "onWatchStatusResp", "locked")
                        sendDataTLV(buildRequestPopUpData(PopUp.RESET_AND_NEW_PHONE))

                    } else {

                        // Samsung accounts are tried first. Google is used only when
                        // buildAccountData returns null, which happens when the phone has no
                        // Samsung account.
                        var accountType = SAMSUNG_ACCOUNT_TYPE
                        var data = buildAccountData(accountType)
                        if ((data == null)) {
                            accountType = GOOGLE_ACCOUNT_TYPE
                            data = buildAccountData(accountType)
                        }

                        data?.let {
                            Logger2.info(TAG, "onWatchStatusResp", "verify ${getAccountType(accountType)}")
                            sendDataTLV(it)
                        }?: run{
                            Logger2.error(TAG, "onWatchStatusResp", "should not be happened!!")
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes the bytes as UTF-8 JSON. msgId and data are required, and each field is cast to the
     * exact type expected, so a missing key or a mistyped value throws out of this method. Returns
     * true only when an account-verify message led to a pop-up request; every other message
     * returns false.
     */
    override fun handleDataJsonType(receivedData: ByteArray): Boolean {

        var isPopUpSent = false
        JSONObject(String(receivedData, Charsets.UTF_8)).let { json ->
            val msgId = json.getString(MSG_ID)
            val data =  JSONObject(json.getString(DATA_ID))
            Logger2.verbose(TAG, "handleReceiveData", msgId)

            when (msgId) {
                //워치에서 feature exchange요청을 받으면 워치에 추가적으로 긴요한 정보를 요청해야 한다.
                MSG_FEATURE_EXCHANGE -> {
                    sendDataTLV(buildStatusRequestData())
                }
                // The crypto layer is marked verified before the feature exchange message is sent.
                MSG_VERIFICATION_SUCCESS -> {
                    Logger2.warning(TAG, "handleDataJsonType() : verification for BLE data transfer finished")
                    setCryptoVerifySuccess()
                    sendDataTLV(buildFeatureExchangeData())
                }
                // Watch >> Phone ::Mode Date Information Response
                WATCH_MSG_MODE_CHANGE_RESP -> {
                    val isSuccess = data[DATA_RESULT] as Boolean
                    val address = data[DATA_ADDRESS] as String
                    val category = data[DATA_CATEGORY] as Int
                    onWatchModeChangeComplete(isSuccess, address, category)
                }
                WATCH_MSG_ACCOUNT_VERIFY -> {
                    val status= data[DATA_STATUS] as Int
                    // account_type and stored_address are optional. A missing account_type takes
                    // the non-Samsung branch in onWatchAccountVerification.
                    var accountType = ""
                    if(data.has(DATA_ACCOUNT_TYPE)){
                        accountType= data[DATA_ACCOUNT_TYPE] as String
                    }

                    var storedAddr = ""
                    if(data.has(DATA_STORED_ADDRESS)){
                        storedAddr = data[DATA_STORED_ADDRESS] as String
                    }
                    isPopUpSent = onWatchAccountVerification(status, accountType, storedAddr)
                }
                MSG_STATUS_RESP ->{
                    val lock = data[DATA_LOCK_ACTIVATION] as Boolean
                    val newPhone = data[DATA_NEW_PHONE_ACTIVATION] as Boolean
                    val login = data[DATA_ACCOUNT_LOGIN] as Boolean
                    val isChina =  data[DATA_IS_CHINA] as Boolean
                    // Older watches may omit is_kids_mode, so a missing key is treated as false.
                    // The field is updated before the handler runs so that a later pop-up result
                    // reports it.
                    val isKidsMode =   if(data.has(DATA_IS_KIDS)){
                        data[DATA_IS_KIDS] as Boolean
                    }else{
                        false
                    }

                    this.isKidsMode = isKidsMode
                    Logger2.warning(TAG, "handleDataJsonType() : isKidsMode : $isKidsMode")

                    onWatchStatusResp(lock, newPhone, login, isChina, isKidsMode)
                }
                //Watch >> Phone :: PopUp Result
                WATCH_POPUP_RESP -> {
                    val isSuccess = data[DATA_RESULT] as Boolean
                    val category = data[DATA_CATEGORY] as Int

                    onWatchPopUpComplete(isSuccess, category)
                }
                else -> {}
            }
        }

        return isPopUpSent
    }

    /**
     * Forwards the result of the phone-side certificate check to the watch.
     */
    override fun onVerifyCertificationOnPhone(isSuccess: Boolean) {
        Logger2.info(TAG, "onVerifyCertificationOnPhone", "isSuccess:$isSuccess")
        sendVerifyResultToWatch(isSuccess)
    }

    override fun requestToDevice(modeChange: ModeChange,) {
        Logger2.info(TAG, "requestToDevice", "modeChange:${modeChange}" )
        sendDataTLV(buildRequestActionData(modeChange))
    }

    /**
     * Resets the per-session flags before the handshake starts. Samsung phones begin with the key
     * exchange; other phones skip it and request a pop-up whose kind depends on the watch's state.
     */
    override fun sendInitialData() {
        isModeAll = true
        isGoogleLogin = true

        if(PlatformUtils.isSamsungDevice()){
            sendPublicKey()
        }else{
            sendNonSamsungPopupRequest()
        }
    }

    private fun sendNonSamsungPopupRequest(){
        Logger2.enter(TAG, "sendNonSamsungPopupRequest")
        // TLV type 12
        sendDataTLV(buildRequestPopUpData(PopUp.DEPEND_ON_WATCH_STATUS), 12)
    }

    /**
     * The msgId is msg_verification_success even when isSuccess is false; the outcome travels in
     * data.result, and there is no sender field.
     */
    private fun sendVerifyResultToWatch(isSuccess: Boolean){
        JSONObject().let {dataJson->
            val data = JSONObject()

            dataJson.put(MSG_ID, MSG_VERIFICATION_SUCCESS)
            data.put(DATA_RESULT,isSuccess)

            dataJson.put(DATA_ID, data)

            val doc = dataJson.toString()
            Logger2.info(TAG, "sendVerifyResultToWatch", doc)
            val dataDoc = doc.toByteArray()
            sendDataTLV(dataDoc)
        }
    }
}
