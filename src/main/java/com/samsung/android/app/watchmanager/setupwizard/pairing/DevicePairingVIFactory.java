/*
 * Chooses which pairing visual to build for a wearable, based on the device's capability flags:
 * none, a watch visual, a band visual or a default one. The factory holds a context and a listener
 * and passes both to every visual it creates. The setters let a caller swap either of them before
 * the next createVIForDevice call.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.content.Context;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.watchmanager.R;

import samsung.Logger2;

public final class DevicePairingVIFactory {
    private DevicePairingVIBase.IListener mListener;
    private Context mContext;
    private final String TAG = "DevicePairingVIFactory";
    public DevicePairingVIFactory(Context context, DevicePairingVIBase.IListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public final DevicePairingVIBase createVIForDevice(WearableDevice wearableDevice) {
        Logger2.i(TAG, "createVIForDevice", "device : " + wearableDevice);
        boolean isWearOSDevice = wearableDevice != null ? wearableDevice.isWearOSDevice() : false;
        boolean supportPairingNumberConfirm = wearableDevice != null ? wearableDevice.supportPairingNumberConfirm() : true;
        boolean supportPairingVI = wearableDevice != null ? wearableDevice.supportPairingVI() : true;
        // Returns null when there is no context or the device lacks number confirmation. A Wear OS
        // device with pairing VI gets a WatchPairingVI. Otherwise a band device with pairing VI
        // gets a FitPairingVI, and any other device gets a DefaultParingVI. A null device counts
        // as supporting both flags and as not Wear OS, so with a context it yields a
        // DefaultParingVI.
        return (this.mContext == null || !supportPairingNumberConfirm) ? null : (!isWearOSDevice || !supportPairingVI) ? ((wearableDevice != null && wearableDevice.isBandDevice()) && supportPairingVI) ? new FitPairingVI(this.mContext, this.mListener, wearableDevice != null ? wearableDevice.getPairingDeviceImage() : R.drawable.vi_fit) : new DefaultParingVI(this.mContext, this.mListener) : new WatchPairingVI(this.mContext, this.mListener, wearableDevice != null ? wearableDevice.getPairingDeviceImage() : R.drawable.vi_watch);
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final DevicePairingVIBase.IListener getMListener() {
        return this.mListener;
    }

    public final void setMContext(Context context) {
        this.mContext = context;
    }

    public final void setMListener(DevicePairingVIBase.IListener iListener) {
        this.mListener = iListener;
    }
}
