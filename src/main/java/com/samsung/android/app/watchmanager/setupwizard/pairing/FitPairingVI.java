/*
 * Reuses the watch pairing visual for band devices: after the parent's init, it swaps the device
 * image for a band drawable and enlarges the passkey text.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.watchmanager.R;

public final class FitPairingVI extends WatchPairingVI {
    public FitPairingVI(Context context, DevicePairingVIBase.IListener iListener, int pairingDeviceImageId) {
        super(context, iListener, pairingDeviceImageId);
    }

    @Override
    public void init(View view, boolean isCDMSupported) {
        super.init(view, isCDMSupported);
        if (view == null) {
            return;
        }
        int id = getPairingDeviceImageId();
        // An image id of zero means none was given, so the generic band drawable is used.
        if (id == 0) {
            id = R.drawable.vi_fit;
        }
        View mDeviceImage = getMDeviceImage();
        if (mDeviceImage != null) {
            Context mContext = getMContext();
            mDeviceImage.setBackground(mContext != null ? mContext.getDrawable(id) : null);
        }
        ((TextView) view.findViewById(R.id.passkey)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
    }
}
