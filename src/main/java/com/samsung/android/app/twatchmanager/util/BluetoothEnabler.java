/*
 * Turns Bluetooth on, or switches it to a requested state, and reports the outcome once through a
 * single static callback. turnOnBT and silentTurnOnBT store the listener and register a
 * BluetoothStateReceiver for adapter state changes. They then ask for Bluetooth to be enabled
 * directly, open the system enable prompt, or first show a confirmation dialog. The result comes
 * from the receiver's onReceive, from onBTEnableActivityResult, or from a failure path. Each of
 * these reports to the listener and then clears it, so a later report does nothing. Whether the
 * user allowed Bluetooth use in the dialog is kept in shared preferences.
 */
package com.samsung.android.app.twatchmanager.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.app.twatchmanager.ExcludeJacocoCoverageGenerated;
import com.samsung.android.app.watchmanager.R;

import samsung.Logger2;

public class BluetoothEnabler {
    public static final String TAG = BluetoothEnabler.class.getSimpleName();


    /**
     * Request code for the system enable prompt started by explicitTurnOnBTInternal; the hosting
     * activity receives it back in its result callback, and onBTEnableActivityResult is what
     * passes that result on to the listener.
     */
    public static final int NON_SAMSUNG_REQUEST_BT_ENABLE = 9999;
    /**
     * Preference file and key recording that the user pressed Allow in the confirmation dialog; a
     * missing key reads as not confirmed.
     */
    public static final String BLUETOOTH_USE_CONFIRM_PREF = "bluetooth_use_confirm";
    public static final String BLUETOOTH_USE_CONFIRM_KEY = "is_confirmed";

    public interface IBluetoothEnableCallback {
        void onResult(boolean isBluetoothOn);
    }

    /**
     * The one pending callback shared by every request. A new turnOnBT or silentTurnOnBT call
     * replaces any listener that has not yet been answered.
     */
    private static IBluetoothEnableCallback mListener = null;

    /**
     * Acts only when an adapter exists and its current state differs from the request; asking for
     * true while Bluetooth is already on does nothing. It never touches mListener.
     */
    public static void changeBTSetting(boolean isBTEnable){
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() != isBTEnable) {
            if(isBTEnable){
                mBluetoothAdapter.enable();
            }else {
                mBluetoothAdapter.disable();
            }
        }
    }

    /**
     * Only a failed request is handled here; a successful one is left to the receiver, which waits
     * for the final state broadcast. On failure the receiver is unregistered before reporting
     * false, so it cannot report a second time.
     */
    private static void silentTurnOnBTInternal(BluetoothStateReceiver bluetoothStateReceiver) {
        boolean isRequested = BluetoothApiUtil.enable();

        if (!isRequested) {
            Logger2.info(TAG, "silentTurnOnBTInternal", "enabling bluetooth failed");

            bluetoothStateReceiver.cleanUp();

            if (mListener != null) {
                mListener.onResult(false);
                mListener = null;
            }
        }
    }

    /**
     * The system prompt's answer arrives later through onBTEnableActivityResult or through the
     * receiver, whichever comes first. If the activity cannot be started, for example because
     * nothing handles the intent, the listener gets false at once.
     */
    private static void explicitTurnOnBTInternal(Activity activity) {
        try {
            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBT, NON_SAMSUNG_REQUEST_BT_ENABLE);
        } catch (Exception e) {
            Logger2.error(TAG, "turnOnBT", "can't start activity for enabling BT");
            e.printStackTrace();

            if (mListener != null) {
                mListener.onResult(false);
                mListener = null;
            }
        }
    }

    /**
     * Reports the adapter's current state rather than the activity result code. If the receiver
     * has already reported, mListener is null and nothing happens.
     */
    public static void onBTEnableActivityResult() {
        if(mListener != null) {
            mListener.onResult(BluetoothApiUtil.isEnabled());
            mListener = null;
        }
    }

    /**
     * The dialog is not cancelable, so only Allow or Deny closes it. Allow saves the confirmation
     * so later calls skip the dialog, then goes on to enable Bluetooth. Deny unregisters the
     * receiver and reports false.
     */
    private static void showBluetoothUseConfirmDialog(Activity activity, BluetoothStateReceiver receiver) {
        Logger2.info(TAG, "showBluetoothUseConfirmDialog", "starts...");
        String appName = activity.getString(R.string.app_name);
        String bluetooth = activity.getString(R.string.bluetooth);

        UIUtils.getAlertDialogBuilder(activity)
                .setMessage(activity.getString(R.string.turn_on_bt_chn, appName, bluetooth))
                .setPositiveButton(R.string.allow, (dialog, which) -> {
                    setBluetoothUseConfirmed(activity);
                    turnOnBTInternal(activity, receiver);
                })
                .setNegativeButton(R.string.deny, (dialog, which) -> {
                    dialog.dismiss();
                    receiver.cleanUp();
                    if (mListener != null) {
                        mListener.onResult(false);
                        mListener = null;
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * A null context counts as not confirmed.
     */
    private static boolean isBluetoothUseConfirmed(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(BLUETOOTH_USE_CONFIRM_PREF, Context.MODE_PRIVATE);
            return pref.getBoolean(BLUETOOTH_USE_CONFIRM_KEY, false);
        }

        return false;
    }

    private static void setBluetoothUseConfirmed(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(BLUETOOTH_USE_CONFIRM_PREF, Context.MODE_PRIVATE);
            pref.edit().putBoolean(BLUETOOTH_USE_CONFIRM_KEY, true).apply();
        }
    }

    /**
     * Non-Samsung devices and Samsung China models on API 34 or higher get the system prompt. Any
     * other Samsung device gets the silent request.
     */
    private static void turnOnBTInternal(Activity activity, BluetoothStateReceiver receiver) {
        if (PlatformUtils.isSamsungDevice()) {
            if (PlatformUtils.isSamsungChinaModel() && Build.VERSION.SDK_INT >= 34) {
                explicitTurnOnBTInternal(activity);
            } else {
                silentTurnOnBTInternal(receiver);
            }
        } else {
            explicitTurnOnBTInternal(activity);
        }
    }

    /**
     * Never shows UI and always uses the silent request, whatever the device. If Bluetooth is
     * already on or the context is null, the listener gets true at once and no receiver is
     * registered.
     */
    public static void silentTurnOnBT(Context context, IBluetoothEnableCallback listener) {
        boolean isEnabled = BluetoothApiUtil.isEnabled();
        Logger2.info(TAG, "silentTurnOnBT", "starts ... isBTEnabled : " + isEnabled + " context : " + context + " listener : " + listener);

        // Stored before any internal call, because a failed request reports to the listener
        // straight away.
        mListener = listener;

        if (!isEnabled && context != null) {
            BluetoothStateReceiver bluetoothStateReceiver = new BluetoothStateReceiver(context);
            // Registered before the enable request so that the STATE_ON broadcast is not missed.
            androidx.core.content.ContextCompat.registerReceiver(context, bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), 2);

            silentTurnOnBTInternal(bluetoothStateReceiver);
        } else if (mListener != null) { //if listener exists
            mListener.onResult(true);
            mListener = null;
        }
    }

    public static void turnOnBT(Activity activity, IBluetoothEnableCallback listener) {
        boolean isEnabled = BluetoothApiUtil.isEnabled();
        Logger2.info(TAG, "turnOnBT", "starts ... isBTEnabled : " + isEnabled + " activity : " + activity + " listener : " + listener);

        mListener = listener; //it should be set before the turnOnBTInternal

        if (!isEnabled && activity != null) {
            BluetoothStateReceiver bluetoothStateReceiver = new BluetoothStateReceiver(activity);
            androidx.core.content.ContextCompat.registerReceiver(activity, bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), 2);

            // The dialog appears only on Samsung China models below API 34 that have not yet
            // confirmed. From API 34 these models get the system prompt through turnOnBTInternal
            // instead.
            if (PlatformUtils.isSamsungChinaModel() && !isBluetoothUseConfirmed(activity) && Build.VERSION.SDK_INT < 34) {
                showBluetoothUseConfirmDialog(activity, bluetoothStateReceiver);
            } else {
                turnOnBTInternal(activity, bluetoothStateReceiver);
            }
        } else if (mListener != null) { //if listener exists
            mListener.onResult(true);
            mListener = null;
        }
    }

    @ExcludeJacocoCoverageGenerated
    public static class BluetoothStateReceiver extends BroadcastReceiver {
        Context mContext;
        private AlertDialog dialog;

        public BluetoothStateReceiver(Context context) {
            mContext = context;
        }

        public void setDialog(AlertDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Dismisses a dialog that is still showing, unregisters, and drops the context. A second
         * call finds mContext null, and the resulting exception is caught and logged as a warning.
         */
        public void cleanUp() {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
            try {
                mContext.unregisterReceiver(this);
            } catch (Exception e) {
                Logger2.warn(TAG, "activity.unregisterReceiver(mBluetoothStateReceiver);", e);
            }
            mContext = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                boolean isBluetoothOn = false;
                // A missing extra defaults to ERROR, which is treated the same as off.
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (btState) {
                    case BluetoothAdapter.STATE_ON:
                        isBluetoothOn = true;
                        break;
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.ERROR:
                        isBluetoothOn = false;
                        break;
                    // Intermediate states such as turning on are ignored and the receiver keeps
                    // waiting. Only STATE_ON, STATE_OFF or ERROR ends the wait.
                    default:
                        return;
                }

                // The result is reported before cleanUp so the listener sees it even if
                // unregistering fails.
                if (mListener != null) {
                    mListener.onResult(isBluetoothOn);
                    mListener = null;
                }
                cleanUp();
            }
        }

    }
}
