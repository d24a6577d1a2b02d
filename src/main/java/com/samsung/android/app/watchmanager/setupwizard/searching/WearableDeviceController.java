package com.samsung.android.app.watchmanager.setupwizard.searching;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.manager.DevicePairingManager;

import samsung.Logger2;

/**
 * Takes the device picked in the list and bonds it. A device already bonded is reported paired at
 * once; otherwise a bond is requested and its outcome reported when the bond state settles.
 */
public class WearableDeviceController {
    private static final String TAG = "WearableDeviceController";

    public interface IPairingListener {
        void onCancel();

        void onPaired(BluetoothDevice device);
    }

    private final Activity mActivity;
    private final DevicePairingManager mPairingManager;
    private IPairingListener mListener;
    private String mPairingAddress;
    private boolean isRegistered = false;

    private final BroadcastReceiver mBondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null || !device.getAddress().equals(mPairingAddress)) {
                return;
            }
            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            Logger2.d(TAG, "onReceive : bond state " + bondState + " - " + mPairingAddress);
            IPairingListener listener = mListener;
            if (bondState == BluetoothDevice.BOND_BONDED) {
                finishPairing();
                if (listener != null) {
                    listener.onPaired(device);
                }
            } else if (bondState == BluetoothDevice.BOND_NONE) {
                finishPairing();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }
    };

    public WearableDeviceController(Activity activity) {
        mActivity = activity;
        mPairingManager = new DevicePairingManager();
    }

    public void requestPairing(WearableDevice device, IPairingListener listener) {
        Logger2.d(TAG, "requestPairing : " + device);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bluetoothDevice = adapter != null ? adapter.getRemoteDevice(device.address) : null;
        if (bluetoothDevice == null) {
            listener.onCancel();
            return;
        }
        if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            listener.onPaired(bluetoothDevice);
            return;
        }
        mListener = listener;
        mPairingAddress = device.address;
        registerReceiver();
        if (!mPairingManager.requestPairing(device)) {
            Logger2.w(TAG, "requestPairing : bond request failed - " + device.address);
            finishPairing();
            listener.onCancel();
        }
    }

    private void registerReceiver() {
        if (!isRegistered) {
            ContextCompat.registerReceiver(mActivity, mBondStateReceiver,
                    new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED);
            isRegistered = true;
        }
    }

    private void finishPairing() {
        mListener = null;
        mPairingAddress = null;
        if (isRegistered) {
            mActivity.unregisterReceiver(mBondStateReceiver);
            isRegistered = false;
        }
    }

    public void destroy() {
        finishPairing();
        mPairingManager.terminate();
    }
}
