/*
 * Checks whether a remote Bluetooth device is in setup mode by fetching its service UUIDs over
 * SDP. checkSetupModeDevice stores the target, requests the UUIDs, listens for ACTION_UUID
 * broadcasts and posts a 10-second timeout on the main looper. The first matching UUID broadcast
 * cancels the timeout, reports the result through the callback and unregisters. If the timeout
 * fires first, it unregisters and reports the timeout instead. onReceive also handles bond-state
 * broadcasts; a BOND_NONE stops the wait without calling back.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.samsung.android.app.twatchmanager.connectionmanager.callback.ModeCheckCallback;

import androidx.core.content.ContextCompat;

import samsung.Logger2;

public class SetupModeManager extends BroadcastReceiver {

    private static final String TAG = "SetupModeManager";

    private final Context mContext;
    /**
     * Null until checkSetupModeDevice runs, so isFindingDevice rejects every broadcast before a
     * check has begun.
     */
    private BluetoothDevice mTargetDevice;

    private final ModeCheckCallback mCallback;

    /**
     * Bound to the main looper, so onTimeout runs on the main thread whichever thread started the
     * check.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * One shared instance, so removeCallbacks cancels exactly the timeout that
     * checkSetupModeDevice posted.
     */
    private final Runnable mTimeoutRunnable = this::onTimeout;

    // UUID to check modes.
    private final ParcelUuid DATA_LAYER = ParcelUuid.fromString("5e8945b0-9525-11e3-a5e2-0800200c9a66");
    /**
     * SAK_INSECURE marks setup mode, but DATA_LAYER anywhere in the list overrides it.
     */
    private final ParcelUuid SAK_INSECURE = ParcelUuid.fromString("0bb62597-f040-42ef-82e4-0314fdfb7478");

    /**
     * Registers nothing; no broadcast is handled until checkSetupModeDevice is called.
     */
    public SetupModeManager(Context context, ModeCheckCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Matches by address string; false when no check has started or the intent carried no device.
     */
    private boolean isFindingDevice(BluetoothDevice device) {

        if (mTargetDevice == null) {
            return false;
        }

        if (device == null) {
            return false;
        }

        return mTargetDevice.getAddress().equals(device.getAddress());
    }

    /**
     * Returns true only if SAK_INSECURE is present and DATA_LAYER is absent: [SAK_INSECURE] gives
     * true, [SAK_INSECURE, DATA_LAYER] gives false, and null or empty gives false.
     */
    private boolean isSetupModeUUIDStatus(BluetoothDevice device) {
        boolean isSakInsecure = false;
        ParcelUuid[] uuid = device.getUuids();

        if (uuid != null) {
            Logger2.i(TAG, "isSetupModeUUIDStatus() : uuid size : - " + uuid.length);
            for (ParcelUuid parcelUuid : uuid) {
                Logger2.i(TAG, "isSetupModeUUIDStatus() : uuid - " + parcelUuid);
                if (parcelUuid.equals(DATA_LAYER)) {
                    Logger2.i(TAG, "isSetupModeUUIDStatus() : data layer found");
                    return false;
                }
                if (parcelUuid.equals(SAK_INSECURE)) {
                    isSakInsecure = true;
                }
            }
        } else {
            Logger2.i(TAG, "isSetupModeUUIDStatus() : uuid is null!");
        }

        return isSakInsecure;
    }

    private void onBondNoneEvent(BluetoothDevice device) {
        if (isFindingDevice(device)) {
            Logger2.d(TAG, "onBondNoneEvent - found device ");
        }
    }

    /**
     * Runs only if no matching ACTION_UUID arrived within the delay; mTargetDevice is set because
     * the runnable is posted after assignment.
     */
    private void onTimeout() {
        Logger2.d(TAG, "onTimeout");

        unregisterReceiver();

        mCallback.onTimeout(mTargetDevice.getAddress());
    }

    private void onUpdateUUIDEvent(BluetoothDevice device) {
        if (isFindingDevice(device)) {
            Logger2.d(TAG, "onUpdateUUIDEvent - found device");

            // Cancelled before the callback so onTimeout cannot also fire, giving one result per
            // check.
            mHandler.removeCallbacks(mTimeoutRunnable);
            boolean isSetupMode = isSetupModeUUIDStatus(device);
            mCallback.onModeFound(mTargetDevice.getAddress(), isSetupMode);

            unregisterReceiver();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Log.i(TAG, "onReceive : " + action);
        // May be null; isFindingDevice treats that as no match.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            // Defaulting to ERROR means a missing extra never counts as BOND_NONE.
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            Logger2.d(TAG, "onReceive : ACTION_BOND_STATE_CHANGED - " + state);
            if (state == BluetoothDevice.BOND_NONE) {
                Logger2.d(TAG, "onReceive : BluetoothDevice.BOND_NONE");
                // Applies to BOND_NONE for any device, before the address check, and ends the
                // current check with no callback.
                unregisterReceiver();
                mHandler.removeCallbacks(mTimeoutRunnable);
                onBondNoneEvent(device);
            }
        } else if (BluetoothDevice.ACTION_UUID.equals(action)) {
            Logger2.d(TAG, "onReceive : ACTION_UUID ");
            onUpdateUUIDEvent(device);
        }
    }

    /**
     * Only ACTION_UUID is added; registration errors are logged and swallowed.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_UUID);

        try {
            ContextCompat.registerReceiver(mContext, this, filter, Context.RECEIVER_EXPORTED);
        } catch (Exception e) {
            Logger2.d(TAG, "registerReceiver - " + e.toString());
        }
    }

    /**
     * Several paths call this, so a second call may find the receiver already gone; Android then
     * throws IllegalArgumentException, which is caught and logged.
     */
    public void unregisterReceiver() {
        try {
            mContext.unregisterReceiver(this);
        } catch (Exception e) {
            Logger2.d(TAG, "unregisterReceiver - " + e.toString());
        }
    }

    public void checkSetupModeDevice(String address) {
        Logger2.d(TAG, "checkSetupModeDevice - " + address);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        mTargetDevice = adapter.getRemoteDevice(address);

        // The UUID result arrives later as an ACTION_UUID broadcast handled by onReceive.
        mTargetDevice.fetchUuidsWithSdp();

        registerReceiver();

        // A delay of 10000 ms gives 10 seconds before onTimeout reports no answer.
        mHandler.postDelayed(mTimeoutRunnable, 10000);
    }
}
