/*
 * Starts an account sign-in flow from an activity and reports its outcome once through an
 * ISALoginResultCallback, using a broadcast receiver that removes itself after the first
 * broadcast. requestSALogin picks a path by PlatformUtils.isSamsungDevice(): it either launches
 * the external sign-in activity, falling back to a popup action, and listens for exported sign-in,
 * re-sign-in, sign-out and cancel broadcasts whose action names depend on the API level, or opens
 * SAWebViewActivity and listens for a non-exported login-success broadcast. mReceiver maps the
 * received action to a true or false result. isSignedIn answers separately, from AccountManager on
 * such devices or from the stored access token otherwise.
 */
package com.samsung.android.app.twatchmanager.samsungaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.watchmanager.setupwizard.contactus.connection.SAWebViewActivity;

import samsung.Logger2;

public class SALoginHelper {

    public static final String TAG = "[SA][Update]" + SALoginHelper.class.getSimpleName();

    public static final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";
    private static final String SA_ACTION_LOGIN = "com.osp.app.signin.action.ADD_SAMSUNG_ACCOUNT";
    private static final String SA_ACTION_LOGIN_POPUP = "com.solvalor.action.samsungaccount.SIGNIN_POPUP";

    /**
     * Each action has a _FROM_OOS twin; requestSALogin listens for the twins on API 26 (O) and up
     * and for these names below it.
     */
    private static final String ACTION_SA_SIGNIN_COMPLETED = "android.intent.action.SAMSUNGACCOUNT_SIGNIN_COMPLETED";
    private static final String ACTION_SA_SIGNIN_COMPLETED_FROM_OOS = "com.samsung.account.SAMSUNGACCOUNT_SIGNIN_COMPLETED";
    private static final String ACTION_SA_RESIGNIN_COMPLETED = "android.intent.action.SAMSUNGACCOUNT_RESIGNIN_COMPLETED";
    private static final String ACTION_SA_RESIGNIN_COMPLETED_FROM_OOS = "com.samsung.account.SAMSUNGACCOUNT_RESIGNIN_COMPLETED";
    private static final String ACTION_SA_SIGNOUT_COMPLETED = "android.intent.action.SAMSUNGACCOUNT_SIGNOUT_COMPLETED";
    private static final String ACTION_SA_SIGNOUT_COMPLETED_FROM_OOS = "com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED";
    private static final String ACTION_SA_REGISTRATION_CANCELLED = "android.intent.action.REGISTRATION_CANCELED";
    private static final String ACTION_SA_REGISTRATION_CANCELLED_FROM_OOS = "com.samsung.account.REGISTRATION_CANCELED";
    /**
     * Login result Callback interface
     */
    public interface ISALoginResultCallback {
        void onSALoginResult(boolean result, Bundle resultBundle);
    }

    /**
     * Written by each requestSALogin call and read by mReceiver, so only the latest request's
     * callback is notified.
     */
    private ISALoginResultCallback mCallback;

    public static class LazyHolder {
        private static final SALoginHelper INSTANCE = new SALoginHelper();

        private LazyHolder() {
        }
    }

    public static SALoginHelper getInstance() {
        return SALoginHelper.LazyHolder.INSTANCE;
    }

    private SALoginHelper() {
    }

    /**
     * Returns null when the context or AccountManager is null, otherwise an array that may be
     * empty.
     */
    public static Account[] getAccountArray(Context context, String accountType) {
        if (context != null) {
            AccountManager accountManager = AccountManager.get(context);
            if (accountManager != null) {
                return accountManager.getAccountsByType(accountType);
            }
        }
        return null;
    }

    /**
     * Samsung Account Sign In
     * <p>
     * Shows the Samsung Account SignIn screen, falling back to the SignIn popup
     * <p>
     * The activity should implement "onActivityResult"
     * Check resultCode for registered account or not
     * <p>
     *
     * @param activity context for Samsung Account dialog
     */

    private boolean launchSALoginActivity(Activity activity) {
        Logger2.d(TAG, "launchSALoginActivity() starts...");
        Intent loginIntent = new Intent(SA_ACTION_LOGIN);
        loginIntent.putExtra("client_id", "YOUR_CLIENT_ID");
        // client_secret is added only on API level 23 and below.
        if (android.os.Build.VERSION.SDK_INT <= 23) {
            loginIntent.putExtra("client_secret", "USING_CLIENT_PACKAGE_INFORMATION");
        }
        loginIntent.putExtra("mypackage", "com.samsung.android.app.watchmanager2");
        loginIntent.putExtra("OSP_VER", "OSP_02");
        loginIntent.putExtra("MODE", "ADD_ACCOUNT");
        try {
            // If this start throws, for example when no activity handles the action, the same
            // intent is retried with the popup action, without MODE and with a light theme, under
            // the same request code 1000; false means both starts threw.
            activity.startActivityForResult(loginIntent, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            loginIntent.setAction(SA_ACTION_LOGIN_POPUP);
            loginIntent.removeExtra("MODE");
            loginIntent.putExtra("theme", "light");
            try {
                activity.startActivityForResult(loginIntent, 1000);
            } catch (Exception ignored) {
                ignored.printStackTrace();
                Logger2.d(TAG, "launchSALoginActivity() unexpected problem...");
                return false;
            }
        }
        return true;
    }

    /**
     * A null context gives false; on such devices any account of SAMSUNG_ACCOUNT_TYPE counts,
     * elsewhere any non-empty stored "access_token".
     */
    public static boolean isSignedIn(Context context) {
        boolean isSignedIn = false;
        if (context != null) {
            if(PlatformUtils.isSamsungDevice()) {
                Account[] accountArray = SALoginHelper.getAccountArray(context, SALoginHelper.SAMSUNG_ACCOUNT_TYPE);
                isSignedIn = (accountArray != null && accountArray.length > 0);
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences("SA_PREF_DATA", Context.MODE_PRIVATE);
                String accessToken = sharedPreferences.getString("access_token", "");
                isSignedIn = !TextUtils.isEmpty(accessToken);
            }
        }
        Logger2.d(TAG, "isSignedIn() " + isSignedIn);
        return isSignedIn;
    }

    public void requestSALogin(Activity activity, ISALoginResultCallback callback) {
        Logger2.d(TAG, "requestSALoginPopup() starts..." + "activity = " + activity);

        // A null activity returns without registering a receiver or calling the callback.
        if (activity == null) {
            return;
        }

        mCallback = callback;

        IntentFilter filter = new IntentFilter();
        int receiverFlags;

        if (PlatformUtils.isSamsungDevice()) {
            // Exported so broadcasts from the separate account app can reach the receiver; the web
            // view path below uses not-exported because its broadcast comes from this app.
            receiverFlags = ContextCompat.RECEIVER_EXPORTED;
            String cancelAction;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                filter.addAction(ACTION_SA_SIGNIN_COMPLETED_FROM_OOS);
                filter.addAction(ACTION_SA_RESIGNIN_COMPLETED_FROM_OOS);
                filter.addAction(ACTION_SA_SIGNOUT_COMPLETED_FROM_OOS);
                cancelAction = ACTION_SA_REGISTRATION_CANCELLED_FROM_OOS;
            } else {
                filter.addAction(ACTION_SA_SIGNIN_COMPLETED);
                filter.addAction(ACTION_SA_RESIGNIN_COMPLETED);
                filter.addAction(ACTION_SA_SIGNOUT_COMPLETED);
                cancelAction = ACTION_SA_REGISTRATION_CANCELLED;
            }
            filter.addAction(cancelAction);
            // When neither start succeeds, the failure is reported at once and no receiver is
            // registered.
            if (!launchSALoginActivity(activity)) {
                mCallback.onSALoginResult(false, null);
                return;
            }
        } else {
            receiverFlags = ContextCompat.RECEIVER_NOT_EXPORTED;
            String action = "com.samsung.android.app.watchmanager.ACTION_SA_WEBVIEW_LOGIN_SUCCESS";
            filter.addAction(action);

            Intent intent = new Intent(activity, SAWebViewActivity.class);
            intent.putExtra("intent_data_scope_key", "galaxystore.openapi");
            // A failed start is only logged; the receiver is still registered and waits for a
            // broadcast.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ContextCompat.registerReceiver(activity, mReceiver, filter,
                receiverFlags);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means only the first matching broadcast per request is handled.
            context.unregisterReceiver(this);
            String action = intent.getAction();
            Bundle resultBundle = null;
            switch(action) {
                // The web view case falls through to the success cases, so it reports true with
                // its result bundle, while the other sign-in actions report true with null.
                case "com.samsung.android.app.watchmanager.ACTION_SA_WEBVIEW_LOGIN_SUCCESS":
                    resultBundle = intent.getBundleExtra("SA_WEBVIEW_LOGIN_RESULT");
                case ACTION_SA_SIGNIN_COMPLETED_FROM_OOS:
                case ACTION_SA_RESIGNIN_COMPLETED_FROM_OOS:
                case ACTION_SA_SIGNIN_COMPLETED:
                case ACTION_SA_RESIGNIN_COMPLETED:
                    mCallback.onSALoginResult(true, resultBundle);
                    break;
                // Sign-out and cancel actions land here and report false.
                default:
                    mCallback.onSALoginResult(false, null);
                    break;
            }
        }
    };
}
