/*
 * Gets an access token from the same remote ISAService, keeping all state static and caching
 * results in "SCSP_SA_PREF_DATA" under the app id from ScspHelper.getAppId(). Unlike SATokenHelper
 * it never answers from the cache: each accepted requestSATokenData goes through
 * tokenProcessAfterSignIn to requestTokenToSAClient, or binds first so onServiceConnected sends
 * it. SACallback stores a successful result, resets the request counter, notifies the latest
 * caller and unbinds. The static block builds INSTANCE and the connection when the class loads.
 */
package com.samsung.android.app.twatchmanager.samsungaccount;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.solvalor.sa.aidl.ISACallback;
import com.solvalor.sa.aidl.ISAService;
import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.watchmanager.setupwizard.scsp.ScspHelper;

import samsung.Logger2;

public final class ScspSATokenHelper {
    private static final String SAMSUNG_ACCOUNT_REQUEST = "com.solvalor.action.samsungaccount.REQUEST_SERVICE";
    private static final String SAMSUNG_ACCOUNT_PACKAGE = "com.osp.app.signin";
    private static final String SAMSUNG_ACCOUNT_CLASS_NAME = "com.solvalor.sa.service.RequestService";
    private static final String SCSP_SA_TOKEN_PREF_NAME = "SCSP_SA_PREF_DATA";
    private static final String TAG;
    private static final String TEST_FILE_NAME_FOR_SCSP_STG_MODE = "scsp_stg.test";
    public static final ScspSATokenHelper INSTANCE;
    private static final SALoginHelper.ISALoginResultCallback mLoginCallback;
    /**
     * Replaced by every requestSATokenData call; only the latest caller hears the result.
     */
    private static ISATokenResponseCallback mResponseCallback;
    private static volatile ISAService mISaService;

    private static ServiceConnection mServiceConnection;
    /**
     * Set with mISaService in onServiceConnected and cleared with it on disconnect or unbind.
     */
    private static volatile ScspSATokenHelper.SACallback mSACallback;
    /**
     * Set to null by releaseSACallback, so a null value means no live registration.
     */
    private static String mRegistrationCode;
    private static int mRequestCounter;

    private ScspSATokenHelper() {
    }

    /**
     * Flag 1 is Context.BIND_AUTO_CREATE; the token request follows in onServiceConnected.
     */
    private final void bindSAService() {
        Intent intent = new Intent("com.solvalor.action.samsungaccount.REQUEST_SERVICE");
        intent.setClassName("com.osp.app.signin", "com.solvalor.sa.service.RequestService");
        TWatchManagerApplication.getAppContext().bindService(intent, mServiceConnection, 1);
    }

    /**
     * releaseSACallback nulls mRegistrationCode first, so a throw or a null service leaves it
     * null. Example: a first registerCallback that throws gives one retry; a null service skips
     * both attempts.
     */
    private final void setRegistrationCode() {
        String appId = ScspHelper.getAppId();
        releaseSACallback();

        try {
            ISAService service = mISaService;
            if (service != null) {
                mRegistrationCode = service.registerCallback(appId, "USING_CLIENT_PACKAGE_INFORMATION", "com.samsung.android.app.watchmanager2", mSACallback);
            } else {
                mRegistrationCode = null;
            }
        } catch (RuntimeException | RemoteException e) {
            e.printStackTrace();
        }

        if (mRegistrationCode == null) {
            try {
                ISAService service = mISaService;
                if (service != null) {
                    mRegistrationCode = service.registerCallback(appId, "USING_CLIENT_PACKAGE_INFORMATION", "com.samsung.android.app.watchmanager2", mSACallback);
                }
            } catch (RuntimeException | RemoteException e) {
                e.printStackTrace();
            }
        }


    }

    public final ServiceConnection getMServiceConnection() {
        return mServiceConnection;
    }

    /**
     * bindSAService and unbindService use whatever connection is set when they run, so the same
     * object must be in place for both.
     */
    public final void setMServiceConnection(ServiceConnection serviceConnection) {
        mServiceConnection = serviceConnection;
    }

    private final Bundle tokenPrefToBundle() {
        Bundle bundle = new Bundle();
        SharedPreferences sharedPreferences = TWatchManagerApplication.getAppContext().getSharedPreferences("SCSP_SA_PREF_DATA", Context.MODE_PRIVATE);
        bundle.putString("access_token", sharedPreferences.getString("access_token", ""));
        bundle.putString("user_id", sharedPreferences.getString("user_id", ""));
        bundle.putString("refresh_token", sharedPreferences.getString("refresh_token", ""));
        bundle.putString("auth_server_url", sharedPreferences.getString("auth_server_url", ""));
        return bundle;
    }

    /**
     * Keys missing from the bundle are stored as "".
     */
    public final void tokenBundleToPref(Bundle bundle) {
        Logger2.methodDebug(TAG, "tokenBundleToPref", "starts ...");
        SharedPreferences.Editor editor = TWatchManagerApplication.getAppContext().getSharedPreferences("SCSP_SA_PREF_DATA", Context.MODE_PRIVATE).edit();
        editor.putString("access_token", bundle.getString("access_token", ""));
        editor.putString("user_id", bundle.getString("user_id", ""));
        editor.putString("refresh_token", bundle.getString("refresh_token", ""));
        editor.putString("auth_server_url", bundle.getString("auth_server_url", ""));
        editor.apply();
    }

    /**
     * The cached-token check feeds only the log; the service is asked for a new token whether or
     * not one is cached.
     */
    private final void tokenProcessAfterSignIn() {
        boolean isEmptyToken = TextUtils.isEmpty(TWatchManagerApplication.getAppContext().getSharedPreferences("SCSP_SA_PREF_DATA", Context.MODE_PRIVATE).getString("access_token", ""));
        Logger2.methodDebug(TAG, "tokenProcessAfterSignIn", "starts...hasToken : " + !isEmptyToken);
        if (this.isServiceBound()) {
            this.requestTokenToSAClient();
        } else {
            this.bindSAService();
        }

    }

    /**
     * True only when the test folder exists, PlatformUtils.isSamsungDevice() is true and the
     * account is signed in.
     */
    public final boolean isScspTestCondition() {
        boolean isTestMode = PlatformUtils.folderExistsInRootPath("scsp_stg.test");
        boolean isSamsungDevice = PlatformUtils.isSamsungDevice();
        boolean isSignedIn = SALoginHelper.isSignedIn(TWatchManagerApplication.getAppContext());
        Logger2.methodInfo(TAG, "isTokenRequestNeeded", "isTestMode : " + isTestMode + " isSamsungDevice : " + isSamsungDevice + " isSignedIn : " + isSignedIn);
        return isTestMode && isSamsungDevice && isSignedIn;
    }

    private final boolean isServiceBound() {
        boolean isBound;
        if (mISaService != null && mSACallback != null) {
            isBound = true;
        } else {
            isBound = false;
        }

        Logger2.methodDebug(TAG, "isServiceBound", "isBound : " + isBound);
        return isBound;
    }

    /**
     * The code is cleared even when the service is gone or unregistering throws, so
     * setRegistrationCode always starts fresh.
     */
    public final void releaseSACallback() {
        if (mRegistrationCode != null) {
            try {
                ISAService service = mISaService;
                if (service != null) {
                    service.unregisterCallback(mRegistrationCode);
                }
            } catch (RuntimeException | RemoteException e) {
                e.printStackTrace();
            }
            mRegistrationCode = null;
        }

    }

    /**
     * Leaves isServiceBound false, so the next request binds again.
     */
    private final void unbindService() {
        TWatchManagerApplication.getAppContext().unbindService(mServiceConnection);
        mISaService = null;
        mSACallback = null;
    }

    /**
     * At most 3 requests run until a final result in SACallback, or a rejected request, resets the
     * counter to 0. A call made at 3 returns without invoking the callback.
     */
    public final void requestSATokenData(ISATokenResponseCallback callback) {
        // The callback is stored before the counter check, so even a refused call replaces the
        // previous caller.
        mResponseCallback = callback;
        Logger2.methodDebug(TAG, "requestSATokenData", "starts...");
        if (mRequestCounter == 3) {
            Logger2.methodDebug(TAG, "requestSATokenData", "mRequestCounter : (" + mRequestCounter + "/3)");
        } else {
            Logger2.methodDebug(TAG, "requestSATokenData", "mRequestCounter : (" + mRequestCounter + "/3)");
            ++mRequestCounter;
            this.tokenProcessAfterSignIn();
        }
    }

    /**
     * Any cached token is sent as expired_access_token, since this helper has no expiry flag.
     */
    public final void requestTokenToSAClient() {
        Bundle option = new Bundle();
        option.putStringArray("additional", new String[]{"user_id", "auth_server_url", "refresh_token"});
        SharedPreferences sharedPreferences = TWatchManagerApplication.getAppContext().getSharedPreferences("SCSP_SA_PREF_DATA", Context.MODE_PRIVATE);
        String accessToken = sharedPreferences.getString("access_token", "");
        if (!TextUtils.isEmpty(accessToken)) {
            option.putString("expired_access_token", accessToken);
        }

        boolean requestResult = false;
        this.setRegistrationCode();

        try {
            ISAService service = mISaService;
            if (service != null) {
                requestResult = service.requestAccessToken(0, mRegistrationCode, option);
            }
        } catch (RuntimeException | RemoteException e) {
            e.printStackTrace();
        }
        Logger2.methodDebug(TAG, "requestTokenToSAClient", "requestResult : " + requestResult);
        // A refused request, a throw or a null service resets the counter and reports failure at
        // once; on true the answer comes later in SACallback.
        if (!requestResult) {
            ScspSATokenHelper.mRequestCounter = 0;
            ISATokenResponseCallback callback = ScspSATokenHelper.mResponseCallback;
            if (callback != null) {
                callback.onReceivedTokenData(false, null);
            }
        }
    }

    static {
        INSTANCE = new ScspSATokenHelper();
        TAG = "[SA]" + ScspSATokenHelper.class.getSimpleName();
        // Static method reference, so the login callback needs no instance.
        mLoginCallback = ScspSATokenHelper::onSALoginResult;
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Logger2.methodDebug(TAG, "mServiceConnection.onServiceConnected", "SA service is bound...");
                mISaService = ISAService.Stub.asInterface(service);
                ScspSATokenHelper.mSACallback = new ScspSATokenHelper.SACallback();
                // Sends the request that bindSAService deferred.
                ScspSATokenHelper.INSTANCE.requestTokenToSAClient();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger2.methodDebug(TAG, "mServiceConnection.onServiceDisconnected", "SA service is unbound...");
                mISaService = null;
                ScspSATokenHelper.mSACallback = null;
            }
        };
    }

    /**
     * After a successful login the token is requested, binding first when needed; a failed login
     * reports failure at once.
     */
    private static void onSALoginResult(boolean isSuccess, Bundle bundle) {
        Logger2.methodDebug(TAG, "onSALoginResult", "isSuccess : " + isSuccess);
        if (isSuccess) {
            if (INSTANCE.isServiceBound()) {
                INSTANCE.requestTokenToSAClient();
            } else {
                INSTANCE.bindSAService();
            }
        } else {
            ISATokenResponseCallback callback = mResponseCallback;
            if (callback != null) {
                callback.onReceivedTokenData(false, null);
            }
        }
    }

    public static final class SACallback extends ISACallback.Stub {
        @Override
        public void onReceiveAccessToken(int requestCode, boolean isSuccess, Bundle resultData) {
            // resultData is read without a null check, so the service is expected to always send a
            // bundle.
            String error = resultData.getString("error_code");
            Logger2.methodDebug(TAG, "onReceiveAccessToken", "starts ... isSuccess : " + isSuccess + " error : " + error);
            if (isSuccess) {
                INSTANCE.tokenBundleToPref(resultData);
            }

            // the binding is kept only when the request failed with SAC_0501
            if (isSuccess || !"SAC_0501".equals(error)) {
                // In the SAC_0501 case the counter keeps counting and the caller hears nothing
                // until a later result arrives.
                ScspSATokenHelper.mRequestCounter = 0;
                ISATokenResponseCallback callback = ScspSATokenHelper.mResponseCallback;
                if (callback != null) {
                    callback.onReceivedTokenData(isSuccess, resultData);
                }

                // Unregistering comes before unbinding because unbindService clears mISaService.
                INSTANCE.releaseSACallback();
                INSTANCE.unbindService();
            }
        }

        @Override
        public void onReceiveAuthCode(int requestCode, boolean isSuccess, Bundle resultData) {
        }

        @Override
        public void onReceiveChecklistValidation(int requestCode, boolean isSuccess, Bundle resultData) {
        }

        @Override
        public void onReceiveDisclaimerAgreement(int requestCode, boolean isSuccess, Bundle resultData) {
        }

        @Override
        public void onReceivePasswordConfirmation(int requestCode, boolean isSuccess, Bundle resultData) {
        }

        @Override
        public void onReceiveSCloudAccessToken(int requestCode, boolean isSuccess, Bundle resultData) {
        }
    }

    /**
     * Given true with the stored token bundle, or false with the service's bundle or null.
     */
    public interface ISATokenResponseCallback {
        void onReceivedTokenData(boolean isSuccess, Bundle bundle);
    }
}
