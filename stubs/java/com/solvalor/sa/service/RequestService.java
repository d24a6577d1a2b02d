/*
 * Stand-in for the account app's token service (package com.osp.app.signin, class
 * com.solvalor.sa.service.RequestService, bound with action
 * com.solvalor.action.samsungaccount.REQUEST_SERVICE), a sign-in service that is not rebuilt. It
 * answers the ISAService calls the app makes so that its token code runs: registerCallback hands
 * out a registration code, requestAccessToken answers on the main thread through the callback with
 * a token for the signed-in account (an AccountManager account of type com.osp.app.signin), the
 * same token until the caller reports it expired. Tests register it with Robolectric's shadow
 * application for that intent.
 */
package com.solvalor.sa.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.solvalor.sa.aidl.ISACallback;
import com.solvalor.sa.aidl.ISAService;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RequestService extends Service {
    public static final String ACTION = "com.solvalor.action.samsungaccount.REQUEST_SERVICE";
    private static final String ACCOUNT_TYPE = "com.osp.app.signin";

    private final Map<String, ISACallback> callbacks = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ISAService binder = new ServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return ACTION.equals(intent.getAction()) ? binder.asBinder() : null;
    }

    private final class ServiceBinder extends Binder implements ISAService {
        ServiceBinder() {
            attachInterface(this, "com.solvalor.sa.aidl.ISAService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) {
            if (clientId == null || clientId.isEmpty() || callback == null) {
                return null;
            }
            String registrationCode = UUID.randomUUID().toString();
            callbacks.put(registrationCode, callback);
            return registrationCode;
        }

        @Override
        public boolean unregisterCallback(String registrationCode) {
            return registrationCode != null && callbacks.remove(registrationCode) != null;
        }

        @Override
        public boolean requestAccessToken(int requestId, String registrationCode, Bundle options) {
            ISACallback callback = registrationCode != null ? callbacks.get(registrationCode) : null;
            if (callback == null) {
                return false;
            }
            Bundle result = answer(options != null ? options : new Bundle());
            handler.post(() -> {
                try {
                    callback.onReceiveAccessToken(requestId, !result.containsKey("error_code"), result);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            });
            return true;
        }
    }

    private Bundle answer(Bundle options) {
        Bundle result = new Bundle();
        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            result.putString("error_code", "NO_ACCOUNT");
            result.putString("error_message", "No account is signed in.");
            return result;
        }
        String userId = accounts[0].name;
        String token = tokens.get(userId);
        if (token == null || token.equals(options.getString("expired_access_token"))) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(userId, token);
        }
        result.putString("access_token", token);
        String[] additional = options.getStringArray("additional");
        if (additional != null) {
            for (String key : additional) {
                switch (key) {
                    case "user_id":
                        result.putString(key, userId);
                        break;
                    case "refresh_token":
                        result.putString(key, UUID.nameUUIDFromBytes(token.getBytes()).toString());
                        break;
                    case "cc":
                        result.putString(key, Locale.getDefault().getISO3Country());
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }
}
