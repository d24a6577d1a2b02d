package com.samsung.android.app.watchmanager.setupwizard.searching;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity;
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingFragment;
import com.samsung.android.app.watchmanager.setupwizard.pairing.WearOSWatchPairingFragment;

import samsung.Logger2;

/**
 * Takes the device picked in the list on. A device already bonded is reported paired at once;
 * any other becomes DeviceManager's current device and goes to the pairing screen, which checks,
 * bonds and (for a Wear OS watch) associates it, or leads it to its transfer, charging or guide
 * screen.
 */
public class WearableDeviceController {
    private static final String TAG = "WearableDeviceController";

    public interface IPairingListener {
        void onCancel();

        void onPaired(BluetoothDevice device);
    }

    private final Activity mActivity;

    public WearableDeviceController(Activity activity) {
        mActivity = activity;
    }

    public void requestPairing(WearableDevice device, IPairingListener listener) {
        Logger2.d(TAG, "requestPairing : " + device);
        BluetoothDevice bluetoothDevice = BluetoothApiUtil.getBluetoothDevice(device.address);
        if (bluetoothDevice == null) {
            listener.onCancel();
            return;
        }
        if (BluetoothApiUtil.isBondedDevice(bluetoothDevice)) {
            listener.onPaired(bluetoothDevice);
            return;
        }
        DeviceManager.setCurrentDevice(device);
        ((BasePluginStartActivity) mActivity).getFragmentUpdater().updateFragment(device.isWearOSDevice()
                ? WearOSWatchPairingFragment.class : PairingFragment.class, FragmentOption.PRESET_REPLACE);
    }

    public void destroy() {
        Logger2.d(TAG, "destroy");
    }
}
