/*
 * Runs a key-attestation check with a Bluetooth watch before bonding, then hands off to a secure
 * connection or a plain createBond. isSupportSAKVerify picks a verifier and its data-type codes,
 * and requestSAKVerify starts a session: a timeout on a private handler thread plus an insecure
 * connection. The insecure callbacks then drive the exchange: generate a key pair and send the
 * public key, store the watch's key and send the certificate chain, verify the received chain and
 * report the result, then open the secure connection. Errors and timeouts fall back to the secure
 * connection or createBond. A broadcast receiver for the current device delays createBond while an
 * ACL link is up and ends the session once bonding settles.
 */
package com.samsung.android.app.twatchmanager.sak;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.factory.SystemPropertyFactory;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

import samsung.Logger2;

public class VerificationManager {
    private static final String TAG = "SAK:VerificationManager";
    /**
     * Lazily created by getInstance and then shared by every caller.
     */
    private static VerificationManager mVerificationManager = null;
    /**
     * Both timeouts are in milliseconds, because they are passed to Handler.postDelayed through
     * setTimer.
     */
    private static final int INSECURE_CONNECTION_TIMEOUT = 10000;
    private static final int VERIFICATION_TIMEOUT = 10000;
    private BluetoothDevice mDevice;
    private final Context mContext;
    private VerificationStateCallback mVerificationStateCallback = null;
    /**
     * Holds addresses that got ACL_CONNECTED after the secure pairing was requested; createBond
     * for such an address waits until its ACL_DISCONNECTED arrives.
     */
    public Set<String> mCreateBondPendingDevice = new HashSet<>();
    private final Handler mHandler;
    private final BluetoothInsecureManager mInsecureManager;
    private final BluetoothSecureManager mSecureManager;
    private VerifierInterface mVerifier;

    private boolean isRegistered = false;
    /**
     * Becomes true once connectSecure has run. It gates bond-state handling and ACL tracking in
     * the receiver, and makes a secure error fall back to createBond.
     */
    private boolean isRequestedPairingBySAK = false;
    /**
     * These three data-type codes stay 0 until setDataTypeConstant runs after a verifier is
     * chosen: SAK uses 1/2/3 and GAK uses 4/5/6 for public key, certificate and verify result.
     */
    private int PUBLIC_KEY = 0;
    private int CERTIFICATE = 0;
    private int VERIFY_RESULT = 0;

    /**
     * Instance field initializers run before this body, so mSecureConnectionCallback is already
     * assigned when it is handed to the secure manager. The handler thread's looper runs only the
     * timeout tasks.
     */
    public VerificationManager() {
        mContext = TWatchManagerApplication.getAppContext();
        HandlerThread handlerThread = new HandlerThread("VerificationThread", 5);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
        mInsecureManager = new BluetoothInsecureManager();
        mSecureManager = new BluetoothSecureManager(mSecureConnectionCallback);
    }

    /**
     * Any pending timeout is removed first so it cannot start a second secure connect. The pairing
     * flag is set after the connect call.
     */
    private void connectSecure() {
        Logger2.info(TAG, "Connect secure");
        removeTimer();
        mSecureManager.connect(mDevice);
        isRequestedPairingBySAK = true;
    }

    /**
     * Called from the receiver once bonding ends, after which no further Bluetooth events are
     * handled for this session.
     */
    private void finish() {
        Logger2.info(TAG, "finish");
        stopAll();
        unregisterReceiver();
    }

    private void generateLocalKeyPair() {
        Logger2.info(TAG, "generate local key pair");
        mVerifier.generateLocalKeyPair();
    }

    public static VerificationManager getInstance() {
        if (mVerificationManager == null) {
            mVerificationManager = new VerificationManager();
        }
        return mVerificationManager;
    }

    /**
     * Stops any earlier session and resets per-device state before storing the new device, so
     * receiver events are compared against the new address.
     */
    private void init(BluetoothDevice bluetoothDevice) {
        Logger2.info(TAG, "init");
        stopAll();
        this.mCreateBondPendingDevice.clear();
        this.isRequestedPairingBySAK = false;
        this.mDevice = bluetoothDevice;
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        // Registered by init() only when not already registered, and unregistered only through
        // finish(). The flag lets unregisterReceiver() skip the call when nothing was registered.
        if (isRegistered) {
            return;
        }
        ContextCompat.registerReceiver(mContext, mConnectionEventReceiver, intentFilter, 2);
        isRegistered = true;
    }

    /**
     * Passing null removes every pending callback and message, which here means any scheduled
     * timeout.
     */
    private void removeTimer() {
        Logger2.info(TAG, "Remove timer");
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void requestConnectSecure() {
        Logger2.info(TAG, "requestConnectSecure() : current state - " + mInsecureManager.getState());
        connectSecure();
    }

    /**
     * If the address is in the pending set, an ACL link is up and createBond is left to the
     * receiver's ACL_DISCONNECTED branch; otherwise bonding starts at once.
     */
    private void requestCreateBondAfterACLCheck() {
        if (mDevice == null) {
            return;
        }
        Logger2.methodInfo(TAG, "requestCreateBondAfterACLCheck", mDevice.getName() + " / " + mDevice.getAddress());
        if (mCreateBondPendingDevice.contains(mDevice.getAddress())) {
            Logger2.methodDebug(TAG, "requestCreateBondAfterACLCheck", " it should be requested after ACL_DISCONNECTED");
        } else {
            Logger2.methodDebug(TAG, "requestCreateBondAfterACLCheck", "call createBond");
            mDevice.createBond();
        }
    }

    /**
     * When no chain is available, the watch is notified and the error path runs with type 3, which
     * stops only the insecure side and then requests the secure connection.
     */
    private void sendCertificateChain() {
        Logger2.info(TAG, "send certificate chain");
        byte[] certificateChain = mVerifier.getCertificateChain();
        if (certificateChain == null) {
            mInsecureManager.send(2, 9);
            mInsecureCallback.onError(3, 8);
        } else {
            Logger2.info(TAG, "send certificate: " + CERTIFICATE);
            mInsecureManager.send(certificateChain, CERTIFICATE);
        }
    }

    /**
     * The timer is started before the key is sent, so if the exchange stalls for 10000 ms the
     * timeout switches to the secure connection.
     */
    private void sendPublicKey() {
        Logger2.info(TAG, "send public key");
        byte[] publicKey = mVerifier.getPublicKey();
        if (publicKey == null) {
            Logger2.info(TAG, "Failed to get public key. Public key is null");
            mInsecureManager.send(1, 9);
            mInsecureCallback.onError(3, 8);
            return;
        }
        setTimer(INSECURE_CONNECTION_TIMEOUT);
        Logger2.info(TAG, "data type public key: " + PUBLIC_KEY);
        mInsecureManager.send(publicKey, PUBLIC_KEY);
    }

    /**
     * The payload is a single byte, 1 for a passed verification and 0 otherwise, tagged with the
     * verifier's result type code.
     */
    private void sendVerifyResultToWatch(boolean result) {
        byte[] resultData = { result ? (byte) 1 : (byte) 0 };
        Logger2.info(TAG, "send verify result: " + VERIFY_RESULT);
        mInsecureManager.send(resultData, VERIFY_RESULT);
    }

    /**
     * If the verifier is of neither type, the codes keep their previous values.
     */
    private void setDataTypeConstant() {
        if (mVerifier instanceof SAKVerifier) {
            Logger2.info(TAG, "set constants as SAK");
            PUBLIC_KEY = 1;
            CERTIFICATE = 2;
            VERIFY_RESULT = 3;
        }
        else if (mVerifier instanceof GAKVerifier) {
            Logger2.info(TAG, "set constants as GAK");
            PUBLIC_KEY = 4;
            CERTIFICATE = 5;
            VERIFY_RESULT = 6;
        }
    }

    /**
     * Replaces any earlier timeout. While it is pending the insecure manager is set not-validate;
     * if it fires, validate is set back before the secure connection is requested.
     */
    private void setTimer(int timeout) {
        Logger2.info(TAG, "Timer started. timeout = " + timeout);
        removeTimer();
        mInsecureManager.setValidate(false);
        mHandler.postDelayed(() -> {
            Logger2.error(TAG, "setTimer() : timeout!!");
            mInsecureManager.setValidate(true);
            requestConnectSecure();
        }, timeout);
    }

    private void stopInsecure() {
        if (mInsecureManager != null) {
            mInsecureManager.stop();
        }
    }

    /**
     * The flag is cleared even when unregistering throws, so a later registerReceiver registers
     * again.
     */
    private void unregisterReceiver() {
        Logger2.info(TAG, "unregisterReceiver");
        if (isRegistered) {
            try {
                mContext.unregisterReceiver(mConnectionEventReceiver);
            } catch (Exception e) {
                Logger2.info(TAG, "unregisterReceiver : " + e.toString());
            }
        }
        this.isRegistered = false;
    }

    /**
     * For SAK the boolean returned here is sent at once. For any other verifier this method sends
     * nothing, and the result reaches the watch only through mVerificationCallback.
     */
    private void verifyCertificateChain(byte[] certificateChain) {
        boolean verifyCertificate = mVerifier.verifyCertificate(certificateChain, mVerificationCallback);
        if (mVerifier instanceof SAKVerifier) {
            Logger2.info(TAG, "verify certificate chain result: " + verifyCertificate);
            sendVerifyResultToWatch(verifyCertificate);
        }
    }

    /**
     * The receiver stays registered, but with mDevice null it ignores every event at its null
     * check.
     */
    public void clearPairingStep() {
        mDevice = null;
        mCreateBondPendingDevice.clear();
        stopAll();
    }

    /**
     * Example: a Samsung device with first API level 28 and a key type containing "sak" gets
     * SAKVerifier. A non-Samsung device on SDK 30 with first API level 29 gets GAK. Any exception,
     * including a non-numeric level, returns false.
     */
    public boolean isSupportSAKVerify() {
        try {
            int firstApiLevel = 0;
            String systemProperty = SystemPropertyFactory.getAndroidSystemProperty().getSystemProperty("ro.product.first_api_level");
            // A missing or empty property leaves the level at 0, which fails both the Samsung
            // check (below 27) and the non-Samsung check (below 26).
            if (systemProperty != null && !"".equals(systemProperty)) {
                firstApiLevel = Integer.parseInt(systemProperty);
            }
            if (PlatformUtils.isSamsungDevice()) {
                // if it's Samsung Device
                String keyType = SystemPropertyFactory.getAndroidSystemProperty().getSystemProperty("ro.security.keystore.keytype").toLowerCase();
                // "sak" is tested before "gak", so a key type containing both selects SAK.
                if (keyType == null || "".equals(keyType) || firstApiLevel < 27) {
                    Logger2.debug(TAG, "No information about Key type or Attestation not supported");
                    return false;
                } else if (keyType.contains("sak")) {
                    mVerifier = SAKVerifier.getInstance();
                    setDataTypeConstant();
                    Logger2.debug(TAG, "isSupportSAKVerify : SAK support");
                    return true;
                } else if (keyType.contains("gak")) {
                    mVerifier = GAKVerifier.getInstance();
                    setDataTypeConstant();
                    Logger2.debug(TAG, "isSupportSAKVerify : GAK support");
                    return true;
                }
                Logger2.debug(TAG, "isSupportSAKVerify : not support verifier");
                return false;
            } else {
                // Non-Samsung devices on SDK 33 or newer are refused before the GAK level checks
                // are made.
                if (Build.VERSION.SDK_INT >= 33) {
                    Logger2.debug(TAG, "isSupportSAKVerify : Non Samsung Device - not support for Android T/U OS issue");
                    return false;
                }
                if (Build.VERSION.SDK_INT < 26 || firstApiLevel < 26) {
                    Logger2.debug(TAG, "isSupportSAKVerify : Non Samsung Device, GAK not support");
                    return false;
                }
                mVerifier = GAKVerifier.getInstance();
                setDataTypeConstant();
                Logger2.debug(TAG, "isSupportSAKVerify : Non Samsung Device, GAK support");
                return true;
            }
        } catch (Exception e) {
            Logger2.info(TAG, "isSupportSAKVerify Exception : " + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    public void registerVerificationStateCallback(VerificationStateCallback verificationStateCallback) {
        mVerificationStateCallback = verificationStateCallback;
    }

    /**
     * The order matters: init stops the old session first, then the timeout is armed before
     * connecting so that a connection that never completes still falls through to the secure
     * connect.
     */
    public void requestSAKVerify(BluetoothDevice bluetoothDevice) {
        Logger2.info(TAG, "requestSAKVerify()");
        init(bluetoothDevice);
        setTimer(VERIFICATION_TIMEOUT);
        mInsecureManager.connect(bluetoothDevice, mInsecureCallback);
    }

    public void stopAll() {
        Logger2.info(TAG, "stopAll");
        stopInsecure();
        if (mSecureManager != null) {
            mSecureManager.stop();
        }
    }

    /**
     * An error code of 0 never triggers bonding. A nonzero code after the secure pairing was
     * requested tries createBond, and both managers are stopped in either case.
     */
    public SecureConnectionCallback mSecureConnectionCallback = new SecureConnectionCallback() {
        @Override
        public void onError(int errorCode) {
            Logger2.info(TAG, "onError - Secure: " + errorCode + " isRequested: " + isRequestedPairingBySAK);
            removeTimer();
            if (isRequestedPairingBySAK && errorCode != 0) {
                Logger2.info(TAG, "onError - call createBond");
                requestCreateBondAfterACLCheck();
            }
            stopAll();
        }
    };

    public InsecureConnectionCallback mInsecureCallback = new InsecureConnectionCallback() {
        @Override
        public void onCertificateChainReceived(byte[] certificateChain) {
            Logger2.debug(TAG, "onCertificateChainReceived");
            verifyCertificateChain(certificateChain);
        }

        @Override
        public void onCertificateChainSent() {
            Logger2.debug(TAG, "onCertificateChainSent");
        }

        @Override
        public void onError(int errorType, int dataType) {
            Logger2.info(TAG, "onError - insecure :  Error type: " + errorType + " Data type: " + dataType);
            removeTimer();
            // Error type 1 stops everything and bonds directly. Type 2 stops both managers and
            // type 3 only the insecure one, and both then request the secure connection. Any other
            // type only cancels the timer.
            if (errorType != 1) {
                if (errorType != 2) {
                    if (errorType != 3) {
                        return;
                    }
                    stopInsecure();
                } else {
                    stopAll();
                }
                requestConnectSecure();
                return;
            }
            stopAll();
            if (mDevice != null) {
                Logger2.methodDebug(TAG, "onError", "call createBond()");
                requestCreateBondAfterACLCheck();
            }
        }

        @Override
        public void onInsecureConnected() {
            Logger2.debug(TAG, "onInsecureConnected");
            removeTimer();
            try {
                // The state callback is told about the connection before the validate check, so it
                // fires even when the key exchange is skipped.
                if (mVerificationStateCallback != null) {
                    mVerificationStateCallback.onInsecureConnected();
                }
                // setTimer sets validate to false and its timeout sets it to true; when it reads
                // false here, no key pair is generated and no public key is sent.
                if (!mInsecureManager.isValidateState()) {
                    Logger2.info(TAG, "Insecure connected, but not validate state");
                    return;
                }
                generateLocalKeyPair();
            } catch (Exception e) {
                Logger2.info(TAG, "Failed to generate local key pair. create bond");
                e.printStackTrace();
                onError(3, 8);
                return;
            }
            sendPublicKey();
        }

        @Override
        public void onPublicKeyReceived(byte[] publicKey) {
            Logger2.debug(TAG, "onPublicKeyReceived");
            // The watch's key must be stored before the chain is sent. The timer started in
            // sendPublicKey stays armed through this step, until connectSecure or an error removes
            // it.
            mVerifier.setRemotePublicKey(publicKey);
            sendCertificateChain();
        }

        @Override
        public void onPublicKeySent() {
            Logger2.debug(TAG, "onPublicKeySent");
        }

        @Override
        public void onVerificationFinished() {
            Logger2.debug(TAG, "onVerificationFinished, connect to Secure Thread");
            // Reaching this point skips any remaining timeout, because connectSecure removes the
            // timer before connecting.
            connectSecure();
        }
    };

    /**
     * Called by the verifier with its result; for GAK this is the only path that sends the result
     * to the watch.
     */
    public VerificationCallback mVerificationCallback = result -> {
        Logger2.info(TAG, "verify certificate chain result: " + result);
        sendVerifyResultToWatch(result);
    };

    private final BroadcastReceiver mConnectionEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                BluetoothDevice eventDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // Events with no device, or that arrive when no session device is set, are
                // dropped.
                if (eventDevice == null || mDevice == null) {
                    Logger2.info(TAG, "onReceive() : device is null");
                    return;
                }
                try {
                    if (mDevice.getAddress().equals(eventDevice.getAddress())) {
                        if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
                            int intExtra = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
                            Logger2.info(TAG, "onReceive() : ACTION_BOND_STATE_CHANGED - " + intExtra);
                            // BOND_NONE (10) and BOND_BONDED (12) both mean bonding has ended, so
                            // the session is finished whether pairing failed or succeeded.
                            if (isRequestedPairingBySAK && (intExtra == 10 || intExtra == 12)) {
                                Logger2.info(TAG, "onReceive() : finish BluetoothServices after pairing");
                                removeTimer();
                                finish();
                                isRequestedPairingBySAK = false;
                            }
                        } else if (isRequestedPairingBySAK && "android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
                            Logger2.info(TAG, "onReceive() : ACTION_ACL_CONNECTED - " + eventDevice.getAddress());
                            mCreateBondPendingDevice.add(eventDevice.getAddress());
                        } else if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
                            Logger2.info(TAG, "onReceive() : ACTION_ACL_DISCONNECTED - " + eventDevice.getAddress());
                            if (mCreateBondPendingDevice.contains(eventDevice.getAddress())) {
                                Logger2.info(TAG, "onReceive() : call createBond - " + eventDevice.getAddress());
                                // This is the same address as the event's, checked above, so one
                                // ACL connect leads to at most one deferred createBond.
                                mCreateBondPendingDevice.remove(mDevice.getAddress());
                                mDevice.createBond();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "exception : " + e);
                    e.printStackTrace();
                }
            }
        }
    };
}
