/*
 * Chooses and builds the download/install effect for a wearable device. It passes the context and
 * listener it holds to the effect it creates.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import android.content.Context;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;

import logging.Logger;

public final class DownloadVIFactory {
    private final String TAG = "DownloadVIFactory";
    private Context mContext;
    private DownloadVIBase.IListener mListener;

    public DownloadVIFactory(Context context, DownloadVIBase.IListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Returns null when no context is set. Otherwise a non-null device that reports
     * supportNewDownloadVI gets NewParticleDownloadVI, and every other case, a null device
     * included, gets DefaultDownloadVI. The listener is passed on as it is, even if null.
     */
    public final DownloadVIBase createVIForDevice(WearableDevice device) {
        Logger.i(TAG, "createVIForDevice", "device : " + device);
        boolean isNewUI = device != null && device.supportNewDownloadVI();
        return (mContext == null)? null : (isNewUI)?
                new NewParticleDownloadVI(mContext, mListener) : new DefaultDownloadVI(mContext, mListener);
    }

    public final Context getMContext() {
        return mContext;
    }

    /**
     * Effects already created keep the context and listener they were given, so this setter and
     * setMListener affect only later calls to createVIForDevice.
     */
    public final void setMContext(Context context) {
        this.mContext = context;
    }

    public final DownloadVIBase.IListener getMListener() {
        return mListener;
    }

    public final void setMListener(DownloadVIBase.IListener iListener) {
        this.mListener = iListener;
    }
}
