/*
 * Gets an account access token for a caller and caches it, with user id, refresh token and auth
 * server URL, in the "SA_PREF_DATA" preferences. requestSATokenData and
 * requestSATokenDataOnBackground store the caller's callback and expiry flag. When a cached token
 * exists and is not marked expired, they answer at once. Otherwise they start a login through
 * SALoginHelper or ask the remote ISAService for a token, binding to it first when needed. The
 * connection callback then sends the request, and SACallback caches the answer, notifies the
 * caller and usually unbinds. All state lives in one shared instance, so a new request replaces
 * the callback of a pending one.
 */
package com.samsung.android.app.twatchmanager.samsungaccount;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.solvalor.sa.aidl.ISACallback;
import com.solvalor.sa.aidl.ISAService;
import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.FileUtils;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import java.io.File;

import samsung.Logger2;

public class SATokenHelper {

    private static final String TAG = "[SA][Update]" + SATokenHelper.class.getSimpleName();

    private static final String SAMSUNG_ACCOUNT_REQUEST = "com.solvalor.action.samsungaccount.REQUEST_SERVICE";
    private static final String SAMSUNG_ACCOUNT_PACKAGE = "com.osp.app.signin";
    private static final String SAMSUNG_ACCOUNT_CLASS_NAME = "com.solvalor.sa.service.RequestService";

    /**
     * Written by the connection callbacks and read by request methods; isServiceBound treats the
     * pair being non-null as bound.
     */
    private volatile ISAService mISaService = null;
    private volatile SACallback mSACallback;
    /**
     * Set by each request and read again in requestTokenToSAClient, which may run later from
     * onServiceConnected, so it carries the request's expiry across the asynchronous bind.
     */
    private boolean mIsTokenExpired = false;
    /**
     * Returned by registerCallback; it identifies mSACallback in requestAccessToken and is needed
     * to unregister it.
     */
    private String mRegistrationCode = null;
    /**
     * Counts requests made with an expired token. Only a successful result in SACallback or a
     * web-login success resets it to 0.
     */
    private int mRequestCounter = 0;

    /**
     * Overwritten by every request, so only the latest caller is notified.
     */
    private ISATokenResponseCallback mResponseCallback = null;

    /**
     * The result arrives in mServiceConnection.onServiceConnected, which itself sends the token
     * request, so callers bind instead of requesting when not bound.
     */
    public void bindSAService() {
        Intent samsungAccountService = new Intent(SAMSUNG_ACCOUNT_REQUEST);
        samsungAccountService.setClassName(SAMSUNG_ACCOUNT_PACKAGE, SAMSUNG_ACCOUNT_CLASS_NAME);
        TWatchManagerApplication.getAppContext().bindService(samsungAccountService, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private SATokenHelper() {
    }

    /**
     * LazyHolder creates the instance on first call; JVM class initialization makes that creation
     * happen once.
     */
    public static SATokenHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Test hook: while this folder exists, requests are treated as expired, and tokenBundleToPref
     * deletes a directory of that name under external storage the first time it stores a token.
     */
    public static boolean isSATokenExpiredTest() {
        return PlatformUtils.folderExistsInRootPath("sa_token_expired.test");
    }

    /**
     * Drops any earlier registration before registering mSACallback again. Exceptions are only
     * printed.
     */
    private void setRegistrationCode() {
        releaseSACallback();
        try {
            mRegistrationCode = mISaService.registerCallback("YOUR_SA_CLIENT_ID",
                    "USING_CLIENT_PACKAGE_INFORMATION",
                    "com.samsung.android.app.watchmanager2",
                    mSACallback);
        } catch (RuntimeException | RemoteException e) {
            e.printStackTrace();
        }

        // A null code from the first call leads to exactly one more identical attempt.
        if (mRegistrationCode == null) {
            try {
                mRegistrationCode = mISaService.registerCallback("YOUR_SA_CLIENT_ID",
                        "USING_CLIENT_PACKAGE_INFORMATION",
                        "com.samsung.android.app.watchmanager2",
                        mSACallback);
            } catch (RuntimeException | RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static so SACallback and the web-login path share one way of caching token data.
     */
    public static void tokenBundleToPref(Bundle bundle) {
        boolean isTokenExpiredTest = SATokenHelper.isSATokenExpiredTest();
        Logger2.info(TAG, "tokenBundleToPref() starts ... isTokenExpiredTest : " + isTokenExpiredTest);

        if (isTokenExpiredTest) {
            // once access token has made invalid only for one time
            FileUtils.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sa_token_expired.test");

            // invalidate Access Token
            bundle.putString("access_token", "0000");
        }

        // Keys missing from the bundle are stored as "", which later reads treat as having no
        // token; apply writes asynchronously but later reads through this preferences object
        // already see the values.
        SharedPreferences.Editor spf = TWatchManagerApplication.getAppContext().getSharedPreferences("SA_PREF_DATA", Activity.MODE_PRIVATE).edit();
        spf.putString("access_token", bundle.getString("access_token", ""));
        spf.putString("user_id", bundle.getString("user_id", ""));
        spf.putString("refresh_token", bundle.getString("refresh_token", ""));
        spf.putString("auth_server_url", bundle.getString("auth_server_url", ""));
        spf.apply();
    }

    /**
     * Rebuilds the same four keys from prefs; absent entries come back as "".
     */
    public static Bundle tokenPrefToBundle() {
        Bundle bundle = new Bundle();
        SharedPreferences spf = TWatchManagerApplication.getAppContext().getSharedPreferences("SA_PREF_DATA", Activity.MODE_PRIVATE);
        bundle.putString("access_token", spf.getString("access_token", ""));
        bundle.putString("user_id", spf.getString("user_id", ""));
        bundle.putString("refresh_token", spf.getString("refresh_token", ""));
        bundle.putString("auth_server_url", spf.getString("auth_server_url", ""));

        return bundle;
    }

    /**
     * Serves the cached token when allowed, otherwise fetches a new one. Example: mIsTokenExpired
     * false and a stored access_token give a synchronous callback with the prefs bundle, and the
     * service is never touched.
     */
    private void tokenProcessAfterSignIn(Activity activity) {
        boolean isEmptySAToken = TextUtils.isEmpty(TWatchManagerApplication.getAppContext().getSharedPreferences("SA_PREF_DATA", Activity.MODE_PRIVATE).getString("access_token", ""));

        Logger2.debug(TAG, "tokenProcessAfterSignIn() starts...mIsTokenExpired : " + mIsTokenExpired + " hasToken : " + !isEmptySAToken);
        if (!mIsTokenExpired && !isEmptySAToken) {
            Bundle bundle = tokenPrefToBundle();
            mResponseCallback.onReceivedTokenData(true, bundle);
        } else {
            boolean isSamsungDevice = PlatformUtils.isSamsungDevice();
            Logger2.debug(TAG, "tokenProcessAfterSignIn() request token to SAClient/WebView isSamsungDevice : " + isSamsungDevice);

            // On devices where PlatformUtils.isSamsungDevice() is true the token comes from the
            // bound service; elsewhere a login through SALoginHelper supplies it via
            // mLoginCallback.
            if (isSamsungDevice) {
                if (isServiceBound()) {
                    requestTokenToSAClient();
                } else {
                    bindSAService();
                }
            } else {
                SALoginHelper.getInstance().requestSALogin(activity, mLoginCallback);
            }
        }
    }

    /**
     * On a Samsung device, a successful login goes on to request the token from the SA service.
     * Elsewhere the web sign-in's bundle is stored in prefs, as the service's answer is, and then
     * passed to the caller.
     */
    private final SALoginHelper.ISALoginResultCallback mLoginCallback = new SALoginHelper.ISALoginResultCallback() {
        @Override
        public void onSALoginResult(boolean isSuccess, Bundle bundle) {
            Logger2.debug(TAG, "onSALoginResult() isSuccess : " + isSuccess);

            if (isSuccess) {
                if (PlatformUtils.isSamsungDevice()) {
                    if (isServiceBound()) {
                        requestTokenToSAClient();
                    } else {
                        bindSAService();
                    }
                } else {
                    mRequestCounter = 0;
                    tokenBundleToPref(bundle);
                    mResponseCallback.onReceivedTokenData(true, bundle);
                }
            } else {
                mResponseCallback.onReceivedTokenData(false, null);
            }
        }
    };

    /**
     * Returns "" when no token data has been cached.
     */
    public String getAuthAPIUrl() {
        return TWatchManagerApplication.getAppContext().getSharedPreferences("SA_PREF_DATA", Activity.MODE_PRIVATE).getString("auth_server_url", "");
    }

    public String getTokenFromPref() {
        return TWatchManagerApplication.getAppContext().getSharedPreferences("SA_PREF_DATA", Activity.MODE_PRIVATE).getString("access_token", "");
    }

    /**
     * Both are set together in onServiceConnected and cleared together on disconnect or
     * unbindService.
     */
    public boolean isServiceBound() {
        boolean isBound = (mISaService != null) && (mSACallback != null);
        Logger2.info(TAG, "isServiceBound() isBound : " + isBound);
        return isBound;
    }

    public void releaseSACallback() {
        if ((mISaService != null) && (mRegistrationCode != null)) {
            try {
                mISaService.unregisterCallback(mRegistrationCode);
            } catch (RuntimeException | RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs an Activity because it may start a login when not signed in.
     */
    public void requestSATokenData(Activity activity, boolean tokenExpired, ISATokenResponseCallback callback) {
        mResponseCallback = callback;

        boolean isTokenExpiredTest = SATokenHelper.isSATokenExpiredTest();
        // The test hook forces the expired path even when the caller passed false.
        mIsTokenExpired = tokenExpired || isTokenExpiredTest;

        boolean isSignedIn = SALoginHelper.isSignedIn(activity);
        Logger2.debug(TAG, "requestSATokenData() starts... isSignedIn : " + isSignedIn + " isTokenExpiredTest : " + isTokenExpiredTest + " tokenExpired : " + tokenExpired);

        // Only expired requests are counted. Example: three expired requests with no success move
        // the counter 0→1→2→3, and a fourth returns here without invoking the callback.
        if (mIsTokenExpired) {
            if (mRequestCounter == 3) {
                Logger2.debug(TAG, "requestSATokenData() mRequestCounter : (" + mRequestCounter + "/3)");
                return;
            }
            Logger2.debug(TAG, "requestSATokenData() mRequestCounter : (" + mRequestCounter + "/3)");
            mRequestCounter++;
        }

        if (isSignedIn) {
            tokenProcessAfterSignIn(activity);
        } else {
            SALoginHelper.getInstance().requestSALogin(activity, mLoginCallback);
        }
    }

    /**
     * Takes a Context and never starts a login, so only the cached token or the bound service can
     * answer.
     */
    public void requestSATokenDataOnBackground(Context context, boolean tokenExpired, ISATokenResponseCallback callback) {
        mResponseCallback = callback;

        boolean isTokenExpiredTest = SATokenHelper.isSATokenExpiredTest();
        mIsTokenExpired = tokenExpired || isTokenExpiredTest;

        boolean isEmptySAToken = TextUtils.isEmpty(context.getSharedPreferences("SA_PREF_DATA", Activity.MODE_PRIVATE).getString("access_token", ""));

        Logger2.debug(TAG, "requestSATokenDataOnBackground() starts...mIsTokenExpired : " + mIsTokenExpired + " hasToken : " + !isEmptySAToken);
        if (!mIsTokenExpired && !isEmptySAToken) {
            Bundle bundle = tokenPrefToBundle();
            mResponseCallback.onReceivedTokenData(true, bundle);
        } else {
            boolean isSamsungDevice = PlatformUtils.isSamsungDevice();
            Logger2.debug(TAG, "requestSATokenDataOnBackground() request token to SAClient/WebView isSamsungDevice : " + isSamsungDevice);

            // When PlatformUtils.isSamsungDevice() is false and no usable token is cached, nothing
            // is requested and the callback is not invoked.
            if (isSamsungDevice) {
                if (isServiceBound()) {
                    requestTokenToSAClient();
                } else {
                    bindSAService();
                }
            }
        }
    }

    /**
     * Called after isServiceBound() or from onServiceConnected, so mISaService is expected to be
     * set.
     */
    public void requestTokenToSAClient() {
        Bundle option = new Bundle();
        option.putStringArray("additional", new String[]{"user_id", "auth_server_url", "refresh_token"});

        // The stored token is sent as expired_access_token only for expired requests, and only
        // when one is cached.
        if (mIsTokenExpired) {
            SharedPreferences sharedPref = TWatchManagerApplication.getAppContext().getSharedPreferences("SA_PREF_DATA", Activity.MODE_PRIVATE);
            String expiredAccessToken = sharedPref.getString("access_token", "");
            Logger2.info(TAG, "checkExpiredToken() add expired token to get a refresh one");
            if (!TextUtils.isEmpty(expiredAccessToken)) {
                option.putString("expired_access_token", expiredAccessToken);
            }
        }

        option.putString("scope", "galaxystore.openapi");

        boolean requestResult = false;
        // Registration is redone before every request so the answer reaches the current
        // mSACallback.
        setRegistrationCode();
        try {
            requestResult = mISaService.requestAccessToken(0, mRegistrationCode, option);
        } catch (RuntimeException | RemoteException e) {
            e.printStackTrace();
        }
        Logger2.debug(TAG, "requestTokenToSAClient() requestResult : " + requestResult);
        // False means the request was refused or threw, and the failure is reported at once; true
        // means the answer arrives later in SACallback.onReceiveAccessToken.
        if (!requestResult && mResponseCallback != null) {
            mResponseCallback.onReceivedTokenData(false, null);
        }
    }

    /**
     * Clearing both fields makes isServiceBound false, so the next request binds again.
     */
    public void unbindService() {
        TWatchManagerApplication.getAppContext().unbindService(mServiceConnection);
        mISaService = null;
        mSACallback = null;
    }

    public static class LazyHolder {
        private static final SATokenHelper INSTANCE = new SATokenHelper();

        private LazyHolder() {
        }
    }

    public interface ISATokenResponseCallback {
        void onReceivedTokenData(boolean isSuccess, Bundle bundle);
    }

    /**
     * Continues the flow begun by bindSAService: on connect it wraps the binder, creates a new
     * SACallback and sends the pending token request.
     */
    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger2.info(TAG, "mServiceConnection.onServiceConnected() SA service is bound...");

            mISaService = ISAService.Stub.asInterface(service);
            // create callback
            mSACallback = new SACallback();

            requestTokenToSAClient();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.info(TAG, "mServiceConnection.onServiceDisconnected() SA service is unbound...");

            mISaService = null;
            mSACallback = null;
        }
    };

    /**
     * Only onReceiveAccessToken acts; the other callbacks are empty.
     */
    public class SACallback extends ISACallback.Stub {
        private SACallback() {
        }

        @Override
        public void onReceiveAccessToken(int requestCode, boolean isSuccess, Bundle resultData) {
            Logger2.info(TAG, "onReceiveAccessToken() starts ... isSuccess : " + isSuccess);

            // resultData is read without a null check, so the service is expected to always send a
            // bundle.
            String error = resultData.getString("error_code");
            if (isSuccess) {
                mRequestCounter = 0;
                tokenBundleToPref(resultData);
            }

            // The caller gets the service's bundle on failure as well, so it can inspect
            // error_code.
            if (mResponseCallback != null) {
                mResponseCallback.onReceivedTokenData(isSuccess, resultData);
            }

            // the binding is kept only when the request failed with SAC_0501
            if (isSuccess || !"SAC_0501".equals(error)) {
                // Unregistering comes first because unbindService clears mISaService, which
                // releaseSACallback needs.
                releaseSACallback();
                unbindService();
            }

        }

        @Override
        public void onReceiveAuthCode(int requestCode, boolean isSuccess, Bundle resultData) {
        }

        @Override
        public void onReceiveSCloudAccessToken(int requestCode, boolean isSuccess, Bundle resultData) {
        }

        @Override
        public void onReceivePasswordConfirmation(int requestCode, boolean isSuccess, Bundle resultData) {
        }

        @Override
        public void onReceiveChecklistValidation(int requestCode, boolean isSuccess, Bundle resultData) {
        }

        @Override
        public void onReceiveDisclaimerAgreement(int requestCode, boolean isSuccess, Bundle resultData) {
        }
    }
}
