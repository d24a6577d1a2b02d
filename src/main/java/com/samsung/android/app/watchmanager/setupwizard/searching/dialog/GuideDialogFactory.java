/*
 * Chooses which guide dialog to create. With no device it returns an AllGuideDialog, and with a
 * WearableDevice it returns the WearableGuideDialog subclass matching that device's type. Both
 * methods live on the Companion singleton and return a new instance each call.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching.dialog;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;

public final class GuideDialogFactory {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final AllGuideDialog createGuideDialog(FragmentActivity activity) {
            return new AllGuideDialog(activity);
        }

        public final WearableGuideDialog createGuideDialog(FragmentActivity activity, WearableDevice wearableDevice) {
            // Types are tested in order: earbuds, watch, band, ring. The first match wins. A
            // device that matches none of them falls back to WatchGuideDialog, as does one whose
            // first match is the watch type.
            return wearableDevice.isEarBudType() ? new BudsGuideDialog(activity) : wearableDevice.isWatchType() ? new WatchGuideDialog(activity) : wearableDevice.isBandType() ? new BandGuideDialog(activity) : wearableDevice.isRingType() ? new RingGuideDialog(activity) : new WatchGuideDialog(activity);
        }
    }
}
