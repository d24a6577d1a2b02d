/*
 * Runs classic Bluetooth discovery and turns the adapter's broadcasts into EventBus events. The
 * receiver is registered on construction for ACTION_FOUND and ACTION_DISCOVERY_FINISHED. Each
 * found device is posted as DeviceFound, and the end of discovery is posted as DiscoveryFinished.
 * stopDiscovery cancels discovery and unregisters, so no more events arrive until registerReceiver
 * is called again.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.greenrobot.eventbus.EventBus;

import com.samsung.android.app.twatchmanager.connectionmanager.event.DeviceFound;
import com.samsung.android.app.twatchmanager.connectionmanager.event.DiscoveryFinished;

import androidx.core.content.ContextCompat;

import samsung.Logger2;

public class BluetoothAdapterScanner extends BroadcastReceiver implements Scanner {

    static final String TAG = BluetoothAdapterScanner.class.getSimpleName();

    private final Context mContext;
    private final BluetoothAdapter mBluetoothAdapter;

    /**
     * Registers at once, so discoveries started outside this class are also posted.
     */
    public BluetoothAdapterScanner(Context context) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mContext = context;

        initialize();
    }

    @Override
    public void initialize() {
        Logger2.d(TAG, "initialize");
        registerReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger2.d(TAG, "onReceive - intent is null");
            return;
        }

        Logger2.d(TAG, "onReceive - " + intent.getAction());

        switch (intent.getAction()) {
            case BluetoothDevice.ACTION_FOUND:
                BluetoothDevice target = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (target != null) {
                    // Carries only the device, with no RSSI or manufacturer data.
                    EventBus.getDefault().post(new DeviceFound(target));
                } else {
                    Logger2.d(TAG, "onReceive - device is null");
                }
                break;

            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                // Posted whenever the adapter ends discovery, including a cancel from
                // stopDiscovery made while the receiver is still registered.
                EventBus.getDefault().post(new DiscoveryFinished(true));
                break;

            default:
                Logger2.i(TAG, "onReceive - should not be enter here!!");
                break;
        }
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // With a null context the receiver is never registered and no events are posted.
        if (mContext != null) {
            ContextCompat.registerReceiver(mContext, this, filter, Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    public boolean startDiscovery() {
        // A running discovery is cancelled first, so this call restarts it; the adapter's own
        // result is returned.
        if (mBluetoothAdapter.isDiscovering()) {
            Logger2.d(TAG, "startDiscovery - isDiscovering. so cancel & start again");
            mBluetoothAdapter.cancelDiscovery();
        }

        return mBluetoothAdapter.startDiscovery();
    }

    @Override
    public boolean stopDiscovery() {
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }

        unregisterReceiver();

        return false;
    }

    @Override
    public void terminate() {
        Logger2.d(TAG, "terminate");
        stopDiscovery();
    }

    public void unregisterReceiver() {
        Logger2.d(TAG, "unregisterReceiver");
        if (mContext != null) {
            try {
                // Fails if the receiver is not registered, for example after stopDiscovery already
                // ran; the error is logged and ignored.
                mContext.unregisterReceiver(this);
            } catch (Exception e) {
                Logger2.d(TAG, "unregisterReceiver - " + e.toString());
                e.printStackTrace();
            }
        }
    }
}
