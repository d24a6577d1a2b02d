/*
 * Runs a request/response exchange with a ring over BLE, with integers converted little-endian.
 * sendInitialData sends a status request, and handleByteArrayType takes the first byte of each
 * received message as its id and routes status and verify responses. A status response records
 * whether the ring has external input, then asks the ring to verify the CHARGING action. A
 * verified response either requests a device reset and reports the action alone, or, when external
 * input is present and the action is not ACCEPT_INPUT_PUSH, asks to verify ACCEPT_INPUT_PUSH next
 * and reports both. hasExternalInput carries state from the status response to the verify
 * responses.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.communication;

import android.content.Context;

import com.samsung.android.app.twatchmanager.connectionmanager.callback.BLERingEventCallback;
import com.samsung.android.app.twatchmanager.connectionmanager.communication.endian.LittleEndianConvertor;

import java.util.Locale;
import java.util.Objects;

import samsung.Logger2;

public class RingDataManager extends BLEDataManager {
    public static final Companion Companion = new Companion();
    private static final String TAG = "RingDataManager";
    private static final byte TRUE = (byte) 1;
    private static final int PROTOCOL_VERSION = 1;
    protected static final byte MSG_STATUS_REQUEST = (byte) 1;
    protected static final byte MSG_USER_ACTION_VERIFY_REQUEST = (byte) 2;
    protected static final byte MSG_DEVICE_RESET_REQUEST = (byte) 3;
    protected static final byte MSG_STATUS_RESPONSE = (byte) 17;
    protected static final byte MSG_USER_ACTION_VERIFY_RESPONSE = (byte) 18;
    private final Context context;
    private final BLERingEventCallback ringEventCallback;
    /**
     * Overwritten by each status response; it starts true, so a verify response that arrives
     * before any status response leads to the ACCEPT_INPUT_PUSH step.
     */
    private boolean hasExternalInput;

    /**
     * Each constant's value equals its ordinal, so the request builder can send ordinal() while
     * the response parser looks the code up by value.
     */
    public enum UserAction {
        CHARGING(0),
        ACCEPT_INPUT_PUSH(1),
        UN_CHARGING(2),
        RE_CHARGING(3),
        WEAR(4),
        TAKE_OFF(5),
        SPIN(6),
        ERROR(7);

        public static final Companion Companion = new Companion();
        /**
         * Cached because values() returns a new array on every call, which getByValue would
         * otherwise do on each lookup.
         */
        private static final UserAction[] VALUES = values();

        private final int value;

        UserAction(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }

        public static final class Companion {
            private Companion() {
            }

            /**
             * Linear search that returns null for any code outside 0..7; a received byte of 0x80
             * to 0xFF arrives as a negative int and also yields null.
             */
            public final UserAction getByValue(int i) {
                for (UserAction userAction : UserAction.VALUES) {
                    if (userAction.getValue() == i) {
                        return userAction;
                    }
                }
                return null;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public RingDataManager(Context context, BLERingEventCallback ringEventCallback) {
        this.context = context;
        this.ringEventCallback = ringEventCallback;
        // Always true because TRUE is 1.
        this.hasExternalInput = TRUE == ((byte) 1);
        setEndianConvertor(new LittleEndianConvertor());
    }

    /** Copies data[from..toInclusive]; throws if the range exceeds the array. */
    private static byte[] sliceArray(byte[] data, int from, int toInclusive) {
        // Both ends are included, so sliceArray(data, 8, 13) copies 6 bytes.
        byte[] slice = new byte[toInclusive - from + 1];
        System.arraycopy(data, from, slice, 0, slice.length);
        return slice;
    }

    private final void sendRingData(byte[] data) {
        // Every ring message goes out through the base class's sendDataTLV with 3 as the second
        // argument.
        super.sendDataTLV(data, 3);
    }

    public final byte[] buildDeviceResetRequest() {
        Logger2.enter(TAG, "buildDeviceResetRequest");
        // Two bytes: message id 3 followed by a flag of 1.
        return new byte[]{MSG_DEVICE_RESET_REQUEST, TRUE};
    }

    public byte[] buildStatusRequest() {
        Logger2.enter(TAG, "buildStatusRequest");
        // Five bytes: message id 1 followed by the four bytes that int2ByteArray gives for
        // PROTOCOL_VERSION.
        byte[] request = new byte[5];
        request[0] = MSG_STATUS_REQUEST;
        byte[] versionBytes = int2ByteArray(PROTOCOL_VERSION);
        // TRUE (1) serves here as the destination offset, so the version bytes land after the id
        // byte.
        System.arraycopy(versionBytes, 0, request, TRUE, versionBytes.length);
        return request;
    }

    public final byte[] buildUserActionVerifyRequest(UserAction userAction) {
        Logger2.enter(TAG, "buildUserActionVerifyRequest");
        // Sends the ordinal, which matches getValue for every constant; for example,
        // ACCEPT_INPUT_PUSH gives 02 01.
        return new byte[]{MSG_USER_ACTION_VERIFY_REQUEST, (byte) userAction.ordinal()};
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public byte handleByteArrayType(byte[] receivedData) {
        byte errorResult = (byte) -1;
        try {
            byte msgId = receivedData[0];
            byte[] payload = new byte[(receivedData.length - 1)];
            // TRUE is used as source offset 1, so the payload is everything after the id byte, and
            // a one-byte message gives an empty payload.
            System.arraycopy(receivedData, TRUE, payload, 0, receivedData.length - 1);
            Logger2.debug(TAG, "handleByteArrayType", "msgId : " + msgId);
            if (msgId == MSG_STATUS_RESPONSE) {
                onStatusResponse(payload);
            } else if (msgId == MSG_USER_ACTION_VERIFY_RESPONSE) {
                onUserActionVersifyResponse(payload);
            }
            return msgId;
        } catch (Exception e) {
            Logger2.error(TAG, "handleByteArrayType", e.toString());
            e.printStackTrace();
            return errorResult;
        }
    }

    /**
     * Expects at least 14 payload bytes: bytes 0-3 are the version, then the charging, wearing,
     * input and external-input flags, then six bytes logged as hex. Each flag is true only when
     * its byte is exactly 1, and only the external-input flag is stored. A shorter payload makes
     * an index throw, which is caught and returns ERROR before any request is sent.
     */
    public UserAction onStatusResponse(byte[] data) {
        Logger2.enter(TAG, "onStatusResponse");
        try {
            int version = byteArray2Int(sliceArray(data, 0, 3));
            byte chargingValue = data[4];
            byte trueValue = TRUE;
            boolean isCharging = chargingValue == trueValue;
            boolean isWearing = data[5] == trueValue;
            boolean isInput = data[6] == trueValue;
            boolean externalInput = data[7] == trueValue;
            this.hasExternalInput = externalInput;
            byte[] using = sliceArray(data, 8, 13);
            Logger2.info(TAG, "onStatusResponse", "version:" + version + ", charging:" + isCharging + ", wearing:" + isWearing + ", input:" + isInput + ", hasExternalInput:" + externalInput + ", using:" + convertBytesToHex(using).toUpperCase(Locale.ROOT));
            // Verification always starts with CHARGING, whatever the flags report, and the method
            // returns the action it requested.
            UserAction userAction = UserAction.CHARGING;
            sendRingData(buildUserActionVerifyRequest(userAction));
            return userAction;
        } catch (Exception e) {
            Logger2.error(TAG, "onStatusResponse", e.toString());
            e.printStackTrace();
            return UserAction.ERROR;
        }
    }

    /**
     * Payload byte 0 is the action code and byte 1 is 1 when verified. An unverified response
     * sends nothing and returns false, and true is returned only after the callback returns.
     */
    public final boolean onUserActionVersifyResponse(byte[] data) {
        Logger2.enter(TAG, "onUserActionVersifyResponse");
        boolean result = false;
        try {
            UserAction byValue = UserAction.Companion.getByValue(data[0]);
            boolean isVerified = data[TRUE] == ((byte) 1);
            // An unknown code is only logged here; if the response is verified, requireNonNull
            // below throws after the request has already been sent, and the method returns false.
            if (byValue == null) {
                Logger2.error(TAG, "onUserActionVersifyResponse", "action is null!!");
            }
            Logger2.info(TAG, "onUserActionVersifyResponse", "action:" + byValue + '-' + isVerified + ", hasExternalInput:" + this.hasExternalInput);
            if (isVerified) {
                UserAction nextAction = null;
                // For example, when CHARGING is verified and hasExternalInput is true, the else
                // branch sends 02 01 and reports (CHARGING, ACCEPT_INPUT_PUSH); when
                // ACCEPT_INPUT_PUSH is then verified, this branch sends the reset request.
                if (!this.hasExternalInput || byValue == UserAction.ACCEPT_INPUT_PUSH) {
                    sendRingData(buildDeviceResetRequest());
                    Objects.requireNonNull(byValue);
                    this.ringEventCallback.onUserVerified(byValue, null);
                } else {
                    nextAction = UserAction.ACCEPT_INPUT_PUSH;
                    sendRingData(buildUserActionVerifyRequest(nextAction));
                    BLERingEventCallback callback = this.ringEventCallback;
                    Objects.requireNonNull(byValue);
                    callback.onUserVerified(byValue, nextAction);
                }
                result = true;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "onStatusResponse", e.toString());
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void sendInitialData() {
        // Starts the exchange, because the status response drives every later request.
        sendRingData(buildStatusRequest());
    }
}
