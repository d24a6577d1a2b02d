/*
 * Sets up a BLE data manager for older watches: integers are converted big-endian, and the initial
 * message is a single reset byte.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.communication;

import com.samsung.android.app.twatchmanager.connectionmanager.communication.endian.BigEndianConvertor;

public final class LegacyWatchDataManager extends BLEDataManager {
    private static final String TAG = "LegacyWatchDataManager";
    public static final byte RESET_VALUE = (byte) 1;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public LegacyWatchDataManager() {
        super.setEndianConvertor(new BigEndianConvertor());
    }

    @Override
    public void sendInitialData() {
        // The initial payload is one byte, RESET_VALUE (1), sent with sendData rather than the TLV
        // form that RingDataManager uses.
        super.sendData(new byte[]{RESET_VALUE});
    }
}
