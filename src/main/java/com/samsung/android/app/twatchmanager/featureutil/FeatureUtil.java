package com.samsung.android.app.twatchmanager.featureutil;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;

/**
 * Which platform features the phone offers.
 */
public final class FeatureUtil {
    private FeatureUtil() {
    }

    /**
     * Whether the device maker's extended framework APIs are there, which only the maker's own
     * phones have; any other phone answers false.
     */
    public static boolean supportSem() {
        return PlatformUtils.isSamsungDevice();
    }
}
