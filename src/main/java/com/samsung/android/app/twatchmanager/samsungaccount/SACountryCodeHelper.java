/*
 * Fetches the signed-in account's country code from a bound remote account service and hands it
 * once to a caller-supplied ISACountryCodeCallback, or hands over "FAIL" or "NONE" instead.
 * requestCountryCodeData checks the device and sign-in state, arms a 3000 ms main-thread timeout,
 * then requests at once if already bound or binds first, in which case onServiceConnected sends
 * the request. requestTokenToSAClient registers an SACallback stub and asks for an access token
 * with "cc" as additional data. The answer arrives in SACallback.onReceiveAccessToken, which
 * cancels the timeout, reports, and usually releases everything. The singleton's service proxy,
 * stub, registration code and timeout flag are shared by all of these steps.
 */
package com.samsung.android.app.twatchmanager.samsungaccount;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.solvalor.sa.aidl.ISACallback;
import com.solvalor.sa.aidl.ISAService;
import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import samsung.Logger2;

public class SACountryCodeHelper {

    private static final String TAG = "[SA][Update]" + SACountryCodeHelper.class.getSimpleName();

    private static final String SAMSUNG_ACCOUNT_PACKAGE = "com.osp.app.signin";
    private static final String SAMSUNG_ACCOUNT_REQUEST = "com.solvalor.action.samsungaccount.REQUEST_SERVICE";
    private static final String SAMSUNG_ACCOUNT_CLASS_NAME = "com.solvalor.sa.service.RequestService";

    /**
     * Set in onServiceConnected and cleared on disconnect or release; isServiceBound treats the
     * helper as bound only while both this and mSACallback are non-null.
     */
    private volatile ISAService mISaService = null;
    private volatile SACallback mSACallback = null;
    /**
     * Reset to false at the start of each qualifying request and set true when the timeout fires;
     * once true, a late onReceiveAccessToken only cancels the handler and reports nothing.
     */
    private volatile boolean mTimeout = false;

    private Handler mTimeoutHandler = null;

    /**
     * Token returned by registerCallback and passed to requestAccessToken and unregisterCallback;
     * releaseSACallback does not clear it, so the next setRegistrationCode first tries to
     * unregister the old value.
     */
    private String mRegistrationCode = null;
    private ISACountryCodeCallback mResponseCallback = null;

    private SACountryCodeHelper() {
    }

    public static class LazyHolder {
        private static final SACountryCodeHelper INSTANCE = new SACountryCodeHelper();

        private LazyHolder() {
        }
    }

    public static SACountryCodeHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The retry below runs only when mRegistrationCode is still null after the first attempt, that
     * is when registerCallback returned null, or threw while no earlier code was held.
     */
    private void setRegistrationCode() {
        if (mRegistrationCode != null) {
            try {
                mISaService.unregisterCallback(mRegistrationCode);
            } catch (RuntimeException | RemoteException e) {
                e.printStackTrace();
            }
        }
        try {
            mRegistrationCode = mISaService.registerCallback(
                    "YOUR_CLIENT_ID", "USING_CLIENT_PACKAGE_INFORMATION",
                    "com.samsung.android.app.watchmanager2", mSACallback);
        } catch (RuntimeException | RemoteException e) {
            e.printStackTrace();
        }
        if (mRegistrationCode == null) {
            try {
                mRegistrationCode = mISaService.registerCallback(
                        "YOUR_CLIENT_ID", "USING_CLIENT_PACKAGE_INFORMATION",
                        "com.samsung.android.app.watchmanager2", mSACallback);
            } catch (RuntimeException | RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isServiceBound() {
        boolean isBound = (mISaService != null && mSACallback != null);
        Logger2.i(TAG, "isServiceBound() isBound : " + isBound);

        return isBound;
    }

    /**
     * The handler is nulled so the next request builds a fresh one; unbinding comes before
     * releaseSACallback, which still needs mISaService to unregister.
     */
    public void release() {
        if (mTimeoutHandler != null) {
            mTimeoutHandler.removeCallbacksAndMessages(null);
            mTimeoutHandler = null;
        }
        unbindService();
        releaseSACallback();
    }

    public void releaseSACallback() {
        if (mISaService != null && mRegistrationCode != null) {
            try {
                mISaService.unregisterCallback(mRegistrationCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mISaService = null;
        mSACallback = null;
    }

    /**
     * When the request had to bind first, this is where it continues: a new stub is created for
     * each connection and the token request is sent straight away.
     */
    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger2.i(TAG, "mServiceConnection.onServiceConnected() SA service is bound...");
            mISaService = ISAService.Stub.asInterface(iBinder);
            mSACallback = new SACallback();
            requestTokenToSAClient();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger2.i(TAG, "mServiceConnection.onServiceDisconnected() SA service is unbound...");
            mISaService = null;
            mSACallback = null;
        }
    };

    public class SACallback extends ISACallback.Stub {

        private SACallback() {
        }

        @Override
        public void onReceiveAccessToken(int requestID, boolean result, Bundle bundle) {
            // Cancelling first keeps the timeout from also reporting "FAIL" after a real answer.
            mTimeoutHandler.removeCallbacksAndMessages(null);
            Logger2.i(TAG, "onReceiveAccessToken() starts ... isSuccess : " + result + " mTimeout : " + mTimeout);

            if (!mTimeout) {
                String errorCode = bundle.getString("error_code");
                String countryCode = bundle.getString("cc");
                // For example, result false with "cc" set gives "FAIL"; result true passes the
                // bundle's "cc", which is null if absent.
                countryCode = result ? countryCode : "FAIL";

                Logger2.i(TAG, "onReceiveAccessToken() result ... cc : " + countryCode + " error : " + errorCode
                        + " mResponseCallback : " + mResponseCallback);

                // With error "SAC_0501" the caller is not told; if result is also false, nothing
                // is released here either.
                if (!"SAC_0501".equals(errorCode) && mResponseCallback != null) {
                    mResponseCallback.onReceived(countryCode);
                }

                // Releases on success or on any failure whose error code is not "SAC_0501".
                if (result || !"SAC_0501".equals(errorCode)) {
                    // Release all resources after receiving result
                    release();
                }
            }
        }

        @Override
        public void onReceiveSCloudAccessToken(int i, boolean b, Bundle bundle) {

        }

        @Override
        public void onReceiveAuthCode(int i, boolean b, Bundle bundle) {

        }

        @Override
        public void onReceivePasswordConfirmation(int i, boolean b, Bundle bundle) {

        }

        @Override
        public void onReceiveChecklistValidation(int i, boolean b, Bundle bundle) {

        }

        @Override
        public void onReceiveDisclaimerAgreement(int i, boolean b, Bundle bundle) {

        }
    }

    public void bindSAService() {
        Intent serviceIntent = new Intent(SAMSUNG_ACCOUNT_REQUEST);
        serviceIntent.setClassName(SAMSUNG_ACCOUNT_PACKAGE, SAMSUNG_ACCOUNT_CLASS_NAME);
        // BIND_AUTO_CREATE starts the service if needed; the connection is reported asynchronously
        // to mServiceConnection.
        TWatchManagerApplication.getAppContext().bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        try {
            // Context.unbindService throws IllegalArgumentException for a connection that is not
            // bound, so calling this twice only logs a stack trace.
            TWatchManagerApplication.getAppContext().unbindService(mServiceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestCountryCodeData(Context context, final ISACountryCodeCallback callback) {
        // Replaces any earlier callback; a request still in flight will report to this new one.
        mResponseCallback = callback;

        boolean isSamsungDevice = PlatformUtils.isSamsungDevice();
        Logger2.d(TAG, "requestCountryCodeData() only used to the samsung device : " + isSamsungDevice);

        // When the device check or sign-in check fails, "NONE" is reported immediately with no
        // timeout and no binding.
        if (isSamsungDevice && SALoginHelper.isSignedIn(context)) {
            mTimeout = false;
            if (mTimeoutHandler == null) {
                mTimeoutHandler = new Handler(Looper.getMainLooper());
            }

            // After 3000 ms with no answer, reports "FAIL" and drops the binding and registration,
            // but keeps the handler for later requests.
            mTimeoutHandler.postDelayed(() -> {
                Logger2.d(TAG, "requestCountryCodeData() time-out happens ...");
                mTimeout = true;
                mResponseCallback.onReceived("FAIL");
                unbindService();
                releaseSACallback();
            }, 3000);

            if (isServiceBound()) {
                requestTokenToSAClient();
            } else {
                bindSAService();
            }
        } else {
            mResponseCallback.onReceived("NONE");
        }
    }

    /**
     * Needs mISaService to be non-null; it is called only from onServiceConnected or after
     * isServiceBound returned true.
     */
    public void requestTokenToSAClient() {
        Bundle extras = new Bundle();
        extras.putStringArray("additional", new String[]{"cc"});

        SharedPreferences sharedPreferences = TWatchManagerApplication.getAppContext().
                getSharedPreferences("SA_PREF_DATA", Context.MODE_PRIVATE);

        // Reads the same "SA_PREF_DATA" preference that SALoginHelper.isSignedIn checks off such
        // devices; an empty string means no stored token.
        String accessToken = sharedPreferences.getString("access_token", "");
        boolean tokenExists = !TextUtils.isEmpty(accessToken);
        Logger2.i(TAG, "requestTokenToSAClient() add expired token to get a refresh one, tokenExists :" + tokenExists);

        if (tokenExists) {
            extras.putString("expired_access_token", accessToken);
        }

        setRegistrationCode();
        boolean requestResult = false;
        try {
            // The boolean only says whether the request was accepted; the country code itself
            // arrives later in onReceiveAccessToken.
            requestResult = mISaService.requestAccessToken(
                    0, mRegistrationCode, extras);
        } catch (RuntimeException | RemoteException e) {
            e.printStackTrace();
        }

        Logger2.d(TAG, "requestTokenToSAClient() requestResult : " + requestResult);
    }

    /**
     * Receives the country code, "FAIL" on failure or timeout, or "NONE" when the device or
     * sign-in check fails.
     */
    public interface ISACountryCodeCallback {
        void onReceived(String countryCode);
    }
}
